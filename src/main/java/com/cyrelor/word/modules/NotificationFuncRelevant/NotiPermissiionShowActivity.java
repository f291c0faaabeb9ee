/*
 * Shows a guide screen that tells the user how to turn on one permission, picked by the "type"
 * intent extra, and plays a looping hint animation. onCreate inflates the layout and calls
 * initViews, which fills the tip text for the chosen type, then initListeners, then schedules
 * startSlideAnimation if the slide image is visible. Each slide cycle swaps the pulse image's
 * background, waits 1.5 s, restores it and calls startSlideAnimation again. finish cancels the
 * current animator, and onDestroy nulls pulseImage, which the posted callbacks check before they
 * touch the view or restart the loop.
 */
package com.cyrelor.word.modules.NotificationFuncRelevant;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.DensityUtils;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * 业务逻辑: 指导权限开启
 */
public class NotiPermissiionShowActivity extends AbstractBaseActivity {


    public RelativeLayout closeLayout;
    public ObjectAnimator slideAnimator; // 移动动画
    public ImageView pulseImage; // 脉冲效果图片
    public ImageView slideImage; // 平滑移动图片
    public TextView tipText; // 提示文字
    /**
     * Incremented once at the start of every slide cycle.
     */
    public int animationCount = 0; // 动画播放次数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_noti_emission_show);

        initViews();

        initListeners();

        //启动动画效果
        if (slideImage.getVisibility() == View.VISIBLE) {
            // Posted through the view so startSlideAnimation runs on the main thread 200 ms later.
            // Type 4 hides slideImage in initViews, so that type never starts the loop.
            pulseImage.postDelayed(() -> {
                startSlideAnimation();
            }, 200);
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        MyApp.enabled = false;
        closeLayout = findViewById(R.id.layout_notiAnim_close);
        pulseImage = findViewById(R.id.image_noti_pulse);
        slideImage = findViewById(R.id.image_notiAnim_slide);
        tipText = findViewById(R.id.text_notiAnim_bottom);
        RelativeLayout blackLayout = findViewById(R.id.layout_notiAnim_black);
        ConstraintLayout guideLayout = findViewById(R.id.conts_notiAnim_guide_layout);

        findViewById(R.id.image_notiAnim_title_close).setOnClickListener(view -> finish());
        // Defaults to 0 when the extra is absent. Any value outside 1 to 4 leaves tipText as the
        // layout set it.
        int NotiType = getIntent().getIntExtra("type", 0);//用来区分是哪个权限
        StringBuffer sb = new StringBuffer();
        // Types 1 to 3 build HTML steps split by <br>, and Html.fromHtml renders the highlighted
        // names in the green font color.
        if (NotiType == 1) {
            //悬浮窗权限
            sb.append("1.进入").append("<font color=#27C794>").append("【老人放大镜极速版】").append("</font>").append("<br>");
            sb.append("2.找到").append("<font color=#27C794>").append("【允许显示在其他应用上层】").append("</font>").append("并开启");
            tipText.setText(Html.fromHtml(sb.toString()));
        } else if (NotiType == 2) {
            //使用记录权限
            sb.append("1.进入").append("<font color=#27C794>").append("【老人放大镜极速版】").append("</font>").append("<br>");
            sb.append("2.找到").append("<font color=#27C794>").append("【允许访问使用记录】").append("</font>").append("并开启");
            tipText.setText(Html.fromHtml(sb.toString()));
        } else if (NotiType == 3) {
            //电池优化白名单
            sb.append("1.点击").append("<font color=#27C794>").append("【任意】").append("</font>").append("<br>");
            sb.append("2.选择").append("<font color=#27C794>").append("【所有应用】").append("</font><br>");
            sb.append("3.找到").append("<font color=#27C794>").append("【老人放大镜极速版】").append("</font><br>");
            sb.append("4.选择").append("<font color=#27C794>").append("【不优化】").append("</font>并完成");
            tipText.setText(Html.fromHtml(sb.toString()));
        } else if (NotiType == 4) {
            //子权限弹窗说明页
            blackLayout.setVisibility(View.GONE);
            slideImage.setVisibility(View.GONE);
            guideLayout.setVisibility(View.VISIBLE);
            sb.append("1.找到并点击").append("<font color=#27C794>").append("【老人放大镜极速版】").append("</font>").append("<br>");
            sb.append("2.将弹框中的三项权限开启");
            tipText.setText(Html.fromHtml(sb.toString()));
        }
    }

    /**
     * 启动平滑向右滑动动画
     */
    public final void startSlideAnimation() {
        animationCount++;
        // 显示滑动图片
        slideImage.setVisibility(View.VISIBLE);

        // 平滑向右移动
        int distance = DensityUtils.dpToPx(this, 64);
        // Moves from 64 dp left of the image's laid-out spot back to that spot. For example, at a
        // density of 3 the start offset is -192 px. Each cycle replaces this field, so finish and
        // onDestroy always cancel the latest animator.
        slideAnimator = ObjectAnimator.ofFloat(slideImage, "translationX", -distance, 0f);
        slideAnimator.setDuration(500);
        slideAnimator.setInterpolator(new android.view.animation.AccelerateInterpolator());
        slideAnimator.start();

        // 滑动完成后进行脉冲
        slideAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                // After onDestroy nulls pulseImage, this return ends the loop.
                if (pulseImage == null) {
                    return;
                }
                // 切换图标背景
                pulseImage.setBackgroundResource(R.drawable.pic_icons_4_big);

                // 延迟1.5秒后恢复并重新开始滑动动画
                pulseImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because onDestroy may run during the 1.5 s wait.
                        if (pulseImage == null) {
                            return;
                        }
                        pulseImage.setBackgroundResource(R.drawable.pic_icons_3);
                        // 重新开始滑动动画
                        startSlideAnimation();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void finish() {
        // Stops the running slide. The end callback that cancel fires still posts one more wait,
        // which the null check in the runnable then stops.
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        super.finish();
        // Called after super.finish so the screen closes with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 销毁时清理资源
     */
    @Override
    public void onDestroy() {
        // Nulling the field is what stops pending runnables from restarting the loop once the
        // activity is gone.
        if (pulseImage != null) {
            pulseImage = null;
        }
        // During the 1.5 s pause no animator is running, so only the null check on pulseImage
        // halts that stage.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        super.onDestroy();
    }
}
