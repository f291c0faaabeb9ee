/*
 * Keeps a progress value and an optional state text. Each progress change rebuilds the text when a
 * state text is set, and drawing puts the fill under the text that the TextView draws.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that fills from the left with its progress (0..100) under its text; the state text
 * can carry the percentage ("下载中 45%").
 */
public class ProgressButton extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String stateText;
    private boolean showProgress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(0x55000000);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // Until setStateText is called, text set by other means is left alone.
        if (stateText != null) {
            setStateText(stateText, showProgress);
        }
        invalidate();
    }

    public void setStateText(String text, boolean showProgress) {
        this.stateText = text;
        this.showProgress = showProgress;
        // With showProgress, "下载中" at 45 reads "下载中 45%".
        setText(showProgress ? text + " " + progress + "%" : text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // Fill width scales with progress: a button 200 px wide at 45 fills 90 px. The fill is
            // drawn before super.onDraw so the text stays on top.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
