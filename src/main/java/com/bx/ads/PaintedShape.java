package com.bx.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape that draws itself with the paint it is handed (the caller reuses one Paint for many).
 */
public abstract class PaintedShape {
    public abstract void draw(Canvas canvas, Paint paint);
}
