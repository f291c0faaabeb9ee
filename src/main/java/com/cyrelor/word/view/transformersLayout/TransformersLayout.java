package com.cyrelor.word.view.transformersLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The Me screen's strip of hot activity entries: a horizontal row that holds the entries the
 * layout puts in it.
 */
public class TransformersLayout extends LinearLayout {

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
