/*
 * Shows an image and, on startLoading, turns it about its own centre, one full turn every 800 ms
 * at constant speed, repeating without end.
 */
package com.cyrelor.word.modules.viruskillnew.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that turns round while a step is running.
 */
public class RotationLoadingView extends ImageView {

    public RotationLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResId(int resId) {
        setImageResource(resId);
    }

    public void startLoading() {
        // Pivots of 0.5 relative to the view itself put the axis at its centre; each call starts a
        // new animation in place of the current one.
        RotateAnimation rotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(800);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }
}
