/*
 * Full-screen result panel that shows an icon, a title and a description, and can grow the icon in
 * from half size to full size. Each constructor runs init, which inflates the layout into this
 * view, stretches the container to the screen size from ScreenUtils and caches the child views
 * that the setters write to. For the grow-in effect a caller first calls setBeginViewStats(true),
 * which puts the icon and title at half scale and half opacity, and then calls
 * startScaleAnimation. The registered AnimationEndListener hears when that animation ends, and
 * cancelAnimations stops it.
 */
package com.cyrelor.word.modules.phoneBoost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.Logger;
import com.bx.ads.ScreenUtils;
import com.cyrelor.word.R;

public class FunctionFinishView extends RelativeLayout{

    public Context context;
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    /**
     * Cancelled by cancelAnimations when it is non-null and running; no method in this class
     * assigns it, so it stays null unless set from outside.
     */
    public AnimatorSet animatorSet=null;
    public RelativeLayout circleLayout;

    public RelativeLayout containerView;

    /**
     * Screen size in pixels, captured once in init and forced onto the container.
     */
    public int width=0;
    public int height=0;

    /**
     * Params of circleLayout after init adds the horizontal-centering rule; setViewTop later edits
     * the top margin of the params circleLayout holds.
     */
    public RelativeLayout.LayoutParams centerLayoutParams;
    public ValueAnimator scaleAnimator;

    /**
     * When true, the icon and title start at 0.5 scale and alpha, so startScaleAnimation visibly
     * grows them to 1.0.
     */
    public boolean beginViewStats=false;


    public FunctionFinishView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Sets the title; the String overload below does the same.
     */
    public void setShowtext(CharSequence text) {
        titleView.setText(text);
    }

    public void setShowtext(String text){
        titleView.setText(text);
    }

    public void setShowtextDes(CharSequence text) {
        descriptionView.setText(text);
    }

    public void setShowtextDes(String text){
        descriptionView.setText(text);
    }

    public void setShowImg(int id){
        iconView.setImageResource(id);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passed to TextView.setTextSize(float), so the value is taken in scaled pixels (sp).
     */
    public void setShowSize(float fontsize){
        titleView.setTextSize(fontsize);
    }

    /**
     * topMargin is the dp_78 dimension plus the extra pixels given; e.g. with the dimension at
     * 234px and top 20, topMargin is 254px. The local variable shadows the field of the same name,
     * and the field is not changed here.
     */
    public void setViewTop(int top){
        RelativeLayout.LayoutParams centerLayoutParams= (LayoutParams) circleLayout.getLayoutParams();
        centerLayoutParams.topMargin=getResources().getDimensionPixelSize(R.dimen.dp_78)+top;
        circleLayout.setLayoutParams(centerLayoutParams);
    }

    /**
     * Shared by all three constructors; it must run before any setter because it fills titleView,
     * descriptionView, iconView and circleLayout, which the setters dereference.
     */
    public void init(Context context){
        this.context=context;
        // With this view as root, the layout is attached as its children, so the returned view is
        // this view and findViewById searches the inflated tree.
        View view=LayoutInflater.from(context).inflate(R.layout.new_layout_function_finish_view,this);
        containerView= view.findViewById(R.id.container_layout);

        width= ScreenUtils.getScreenSize().x;
        height= ScreenUtils.getScreenSize().y;
        Logger.log(width+"----"+height);

        // Stretch the container over the whole screen
        RelativeLayout.LayoutParams selflp=(LayoutParams)containerView.getLayoutParams();
        selflp.height=height;
        selflp.width=width;
        containerView.setLayoutParams(selflp);
        circleLayout= view.findViewById(R.id.circle_layout);
        iconView= view.findViewById(R.id.iv_boost_img);
        titleView= view.findViewById(R.id.tv_show_size);
        descriptionView= view.findViewById(R.id.tv_show_des);
        // The flag is false during construction; setBeginViewStats applies these starting values.
        if(beginViewStats){
            iconView.setScaleX(0.5f);//Initial scaling set
            iconView.setScaleY(0.5f);
            iconView.setAlpha(0.5f);
            titleView.setAlpha(0.5f);
        }

        centerLayoutParams= (LayoutParams) circleLayout.getLayoutParams();
        centerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);//Center horizontally in the parent

    }

    public FunctionFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public FunctionFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Starting scaling animation
     * @param time duration in milliseconds
     */
    public void startScaleAnimation(int time) {
        // Set value scaling
        scaleAnimator=ValueAnimator.ofFloat(0.5f,1.0f);
        scaleAnimator.setDuration(time);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value= (float) animation.getAnimatedValue();
                iconView.setScaleX(value);
                iconView.setScaleY(value);
                titleView.setAlpha(value);
                titleView.setAlpha(value);
            }
        });
        // onAnimationEnd also runs after cancel(), so the listener gets finished = true even when
        // cancelAnimations stopped the animation early.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(animaEndListener != null){
                    animaEndListener.onFinished(true);
                }
            }
        });
        scaleAnimator.start();
    }

    /**
     * Cancels the running animations
     */
    public void cancelAnimations(){
        // Each animator is cancelled only when it exists and is running; scaleAnimator stays null
        // until startScaleAnimation is first called.
        if(scaleAnimator!=null&& scaleAnimator.isRunning()){
            scaleAnimator.cancel();
        }
        if(animatorSet!=null&&animatorSet.isRunning()){
            animatorSet.cancel();
        }
    }

    /**
     * Optional; while it is null, the end of the scale animation is not reported.
     */
    public AnimationEndListener animaEndListener;

    public void setAnimaEndListenner(AnimationEndListener animaEndListener) {
        this.animaEndListener = animaEndListener;
    }

    /**
     * Listener notified when the scale animation ends
     */
    public interface AnimationEndListener{
        /**
         * Called with true whenever the scale animator ends, whether it completed or was
         * cancelled.
         */
        public void onFinished(boolean finished);
    }

    /**
     * Set if initial view state
     * @param beginViewStats
     */
    public void setBeginViewStats(boolean beginViewStats) {
        this.beginViewStats = beginViewStats;
        // Only the true case touches the views; passing false later leaves their current scale and
        // alpha as they are.
        if (beginViewStats) {
            iconView.setScaleX(0.5f);
            iconView.setScaleY(0.5f);
            iconView.setAlpha(0.5f);
            titleView.setAlpha(0.5f);
        }
    }
}
