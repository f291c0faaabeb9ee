package com.bx.ads;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** A colour mode of the magnifier's picture: a 4x5 colour matrix applied when a frame is drawn. */
public class CameraColorFilter {
    public final String name;
    public final ColorMatrix matrix;

    public CameraColorFilter(String name, float[] matrix) {
        this.name = name;
        this.matrix = new ColorMatrix(matrix);
    }

    public ColorMatrixColorFilter getColorFilter() {
        return new ColorMatrixColorFilter(matrix);
    }
}
