/*
 * Names the three folders FileUtils.getDirectory can resolve files into.
 */
package com.telnobex.write.name.candlei_shapes;

public enum DirType {
    FREE_CROP,
    CAMERA,
    GALLERY
}
