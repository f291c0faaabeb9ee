/*
 * Builds in code a vertical, centred block with a large white label over a button. The button
 * opens ScanDetialJunkActivity with the extra "from" set to "home", and setJunkSize decides what
 * the label says.
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.SizeFormatter;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;

/** The home's top block: the junk size last found and a clean button opening the junk scan. */
public class TopCleanView extends LinearLayout {
    public final TextView sizeText;
    public final Button cleanButton;

    public TopCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        sizeText = new TextView(context);
        sizeText.setTextColor(Color.WHITE);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        sizeText.setGravity(Gravity.CENTER);
        addView(sizeText);
        cleanButton = new Button(context);
        cleanButton.setText("立即清理");
        addView(cleanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ScanDetialJunkActivity.class).putExtra("from", "home"));
            }
        });
        // Starts with the scan prompt, since no size is known yet.
        setJunkSize(0);
    }

    public void setJunkSize(long size) {
        // Zero or below shows the prompt; a positive size shows "垃圾 " followed by SizeFormatter's
        // text for it.
        sizeText.setText(size > 0 ? "垃圾 " + SizeFormatter.format(size) : "点击扫描垃圾");
    }
}
