/*
 * Builds its row in code from an icon, a text column and a button, and setType fills them from a
 * FunctionType. The row and the button share one click listener, which opens the set type through
 * FlippableView.open with the source "result".
 */
package com.cyrelor.word.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.FunctionType;
import com.cyrelor.word.modules.main.view.FlippableView;

/** A result page row offering another function: icon, title, description and a button opening it. */
public class ResultFunctionItem extends LinearLayout {
    public FunctionType type;
    public final ImageView icon;
    public final TextView title;
    public final TextView desc;
    public final Button button;

    public ResultFunctionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 40 dp in pixels: a density of 3 gives 120.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        title = new TextView(context);
        desc = new TextView(context);
        texts.addView(title);
        texts.addView(desc);
        // Zero width with weight 1 gives the text column the space left between the icon and the
        // button.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        button = new Button(context);
        button.setText("去使用");
        addView(button);
        OnClickListener open = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setType is called no type is set, and a click does nothing.
                if (type != null) {
                    FlippableView.open(getContext(), type, "result");
                }
            }
        };
        setOnClickListener(open);
        button.setOnClickListener(open);
    }

    public void setType(FunctionType type) {
        this.type = type;
        // The icon is a plain oval filled with the type's colour; setType reads the type's fields,
        // so it needs a non-null type.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(type.color);
        icon.setImageDrawable(circle);
        title.setText(type.title);
        desc.setText(type.desc);
    }
}
