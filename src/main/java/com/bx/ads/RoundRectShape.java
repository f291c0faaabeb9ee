/*
 * Draws a filled rectangle with rounded corners at a fixed position and size, in a color fixed at
 * construction: one of three tints made by compositing translucent white over the app's primary
 * color, picked at random.
 */
package com.bx.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import java.util.Random;

public class RoundRectShape extends PaintedShape {

    public float left;
    public float top;
    public float width;
    public float height;

    public int color;

    public RoundRectShape(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        Random random = new Random();
        int mainColor = ContextCompat.getColor(AppContext.getContext(), R.color.colorPrimary);
        //给主色添加 80% 透明度
        int color80 = ColorUtils.compositeColors(Color.parseColor("#33FFFFFF"), mainColor);
        //给主色添加 60% 透明度
        int color60 = ColorUtils.compositeColors(Color.parseColor("#66FFFFFF"), mainColor);
        int[] colors = new int[]{ColorUtils.compositeColors(Color.parseColor("#99FFFFFF"), mainColor), color60, color80};
        color = colors[random.nextInt(3)];
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(left, top, left + width, top + height);
        // The corner radii of 8 on both axes are in canvas units, so the rounding stays the same
        // whatever the width or height.
        canvas.drawRoundRect(rect, 8, 8, paint);
    }
}
