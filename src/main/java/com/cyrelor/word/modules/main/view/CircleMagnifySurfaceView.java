package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * The magnifier's round picture: the same camera view, drawn inside a circle, with its own saved
 * zoom level.
 */
public class CircleMagnifySurfaceView extends MagnifySurfaceView {
    private final Path circle = new Path();

    public CircleMagnifySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomFile = String.valueOf(2131689969);
        zoomKey = String.valueOf(2131689971);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
