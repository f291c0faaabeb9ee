/*
 * Sizes its stroke from the view's width and draws two arcs in one oval: a grey full circle, then
 * a coloured sweep for the progress. Both setters invalidate, so the next draw uses the new value.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A ring showing a 0..100 progress in its line colour over a grey track. */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    public int lineColor = Color.GREEN;
    public int progress;

    public CircleProgressBar(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 8f;
        paint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the thick line stays inside the view: width 80
        // gives stroke 10 and an oval from 5 to 75.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(lineColor);
        // Starts at the top (-90°) and sweeps clockwise 3.6° per point: progress 25 draws 90°.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
