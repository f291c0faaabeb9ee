/*
 * Draws a 270-degree arc that moves on 12 degrees each frame and redraws itself every 30 ms, until
 * setFinishLoading(true) stops the loop; after that only the view's background shows.
 */
package com.cyrelor.word.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A group's select control: a turning arc while the group is loading; once loading has finished
 * only its background (the select icon) shows.
 */
public class CacheLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean finishLoading;
    private int angle;

    public CacheLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, converted to pixels by the screen density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#2E7D32"));
    }

    public void setFinishLoading(boolean finishLoading) {
        this.finishLoading = finishLoading;
        invalidate();
    }

    public boolean getFinishLoading() {
        return finishLoading;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (finishLoading) {
            return;
        }
        // Insetting by the stroke width keeps the stroke from being clipped at the view's edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // The angle wraps at 360, so one full turn takes 30 frames, about 0.9 s with the 30 ms
        // delay.
        angle = (angle + 12) % 360;
        postInvalidateDelayed(30);
    }
}
