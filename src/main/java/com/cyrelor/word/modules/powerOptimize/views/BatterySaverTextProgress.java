/*
 * Animates the text from "0%" to "100%" with a ValueAnimator; start first cancels any running
 * count, and the listener hears only when the current animator runs to its end.
 */
package com.cyrelor.word.modules.powerOptimize.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A percentage text that counts from 0 to 100 over the given time, then tells its listener. */
public class BatterySaverTextProgress extends AppCompatTextView {
    public interface StateListener {
        void onFinished();
    }

    public StateListener stateListener;
    public ValueAnimator animator;

    public BatterySaverTextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * durationMs covers the whole 0 to 100 span; e.g. 2000 gives roughly one percent every 20 ms.
     */
    public void start(int durationMs) {
        // Cancels first so two animators never write the text at the same time.
        stop();
        animator = ValueAnimator.ofInt(0, 100).setDuration(durationMs);
        animator.addUpdateListener(a -> setText(a.getAnimatedValue() + "%"));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling also fires onAnimationEnd; the identity check drops that call because
                // stop nulls animator before cancel, and an older animator that ends after a
                // restart no longer matches.
                if (animation == animator && stateListener != null) {
                    stateListener.onFinished();
                }
            }
        });
        animator.start();
    }

    /** Stops the count without telling the listener. */
    public void stop() {
        if (animator != null) {
            // animator is cleared before cancel so the end callback of the old one sees the
            // mismatch.
            ValueAnimator old = animator;
            animator = null;
            old.cancel();
        }
    }
}
