/*
 * Empty-state view: a LinearLayout that inflates view_empty into itself and exposes its icon and
 * title. Every constructor calls initView, so iconView and titleView are set before any setter
 * runs, and icon taps go to whichever ImageStatusClickListener is registered when the tap happens.
 */
package com.cyrelor.word.modules.main.deepclean.dialog;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelor.word.R;

/**
 * 空页面
 */

public class EmptyView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;
    public ImageStatusClickListener imageStatusClickListener;

    public void setIcon(int resId){
        iconView.setImageResource(resId);
    }


    /**
     * Looks up the string resource and passes the text to the CharSequence overload.
     */
    public void setTitle(int resid){
       String value= getResources().getString(resid);
       setTitle(value);
    }
    public void setTitle(CharSequence charSequence){
        titleView.setText(charSequence);
    }
    public void setTitleVisiable(int visibility){
        titleView.setVisibility(visibility);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface ImageStatusClickListener{
        public void onEvent(View view);
    }
    public void setOnImageStatusClickListener(ImageStatusClickListener listener){
        this.imageStatusClickListener=listener;
    }
    /**
     * Inflating with this as root attaches the layout's views as children, so the lookups that
     * follow find them in this view's own tree.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_empty,this);
        iconView=findViewById(R.id.imageview);
        titleView=findViewById(R.id.textview);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the icon are ignored.
                if(imageStatusClickListener!=null){
                    imageStatusClickListener.onEvent(v);
                }
            }
        });
    }

}
