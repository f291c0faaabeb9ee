/*
 * Draws the image clipped to a rounded rectangle and then strokes a border of the same shape over
 * it. The corner radius (8dp) and the stroke width (3dp) are fixed when the view is built. Only
 * the border colour can change, through setBorderColor, which redraws the view.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image with rounded corners and a coloured border. */
public class RadiusImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    public int borderColor;

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The radius is converted from dp to pixels, so on a density-2 screen the corners are
        // 16px.
        radius = 8 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * density);
    }

    public void setBorderColor(int colorInt) {
        borderColor = colorInt;
        borderPaint.setColor(colorInt);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle and path are fields that are refilled on each draw, so they always follow
        // the current size.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The save/restore pair limits the clip to the image, so the border drawn after it is not
        // clipped away.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke is centred on its outline, so the rectangle shrinks by half the stroke width to
        // keep the whole border inside the view; at density 2 the stroke is 6px and the inset 3px.
        float inset = borderPaint.getStrokeWidth() / 2;
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
