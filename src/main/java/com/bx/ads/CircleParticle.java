/*
 * A filled circle with a fixed centre and radius. Its colour is chosen at construction as the app
 * accent colour under white at one of three opacities, picked at random. draw paints it with the
 * caller's Paint, overwriting that Paint's colour and style.
 */
package com.bx.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;

import java.util.Random;

public class CircleParticle extends PaintedShape {
    public float centerX;
    public float centerY;
    public float radius;
    public int color;

    public CircleParticle(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        Random random = new Random();
        int accent = ContextCompat.getColor(AppContext.getContext(), R.color.colorAccent);

        // compositeColors lays the translucent white over the accent, so a larger white alpha
        // gives a paler tint.
        int color1 = ColorUtils.compositeColors(0x33FFFFFF, accent);
        int color2 = ColorUtils.compositeColors(0x66FFFFFF, accent);
        int color3 = ColorUtils.compositeColors(0x99FFFFFF, accent);
        // 随机选择三种颜色中的一种
        int[] colors = {color3, color2, color1};
        this.color = colors[random.nextInt(colors.length)];
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
