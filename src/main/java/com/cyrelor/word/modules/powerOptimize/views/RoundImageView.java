/*
 * Clips its drawing to a rounded rectangle the size of the view, rebuilt on every draw so it
 * follows size changes.
 */
package com.cyrelor.word.modules.powerOptimize.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image clipped to a rounded rectangle of the given corner radius in pixels. */
public class RoundImageView extends AppCompatImageView {
    public int radius;
    public Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        // invalidate redraws with the new radius; a radius of 0 gives square corners.
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset drops the previous frame's shape; without it, rectangles would pile up in the one
        // path.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image is drawn inside it.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
