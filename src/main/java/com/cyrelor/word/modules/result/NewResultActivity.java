/*
 * Builds the result screen from the launching intent: the type picks which finished function is
 * shown, and its color paints the round image. The main and sub tips come from the type and the
 * "title", "result_tip" and "count" extras. Two other functions from RECOMMENDED, minus the
 * finished one, fill the two function items. A native ad then loads into adView unless ads are
 * hidden, and the ad area is hidden if the load fails.
 */
package com.cyrelor.word.modules.result;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.ads.FeatureFlags;
import com.bx.ads.FunctionType;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseActivity;
import com.cyrelor.word.view.ResultFunctionItem;
import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.android.NativeAd;

/**
 * Result page after a clean: "title" in the toolbar, tip and sub-tip and image for the "type"
 * (0 battery, 1 cooling, 7 boost, 3 notification clean), two other functions and the native ad.
 */
public class NewResultActivity extends BaseActivity {
    /**
     * The order decides which two functions are offered: the first two left once the finished one
     * is removed.
     */
    public static final List<FunctionType> RECOMMENDED = Arrays.asList(FunctionType.PHONE_BOOST,
            FunctionType.CPU, FunctionType.BATTERY, FunctionType.JUNK, FunctionType.VIRUS_CLEAN);

    public Toolbar toolbar;
    public TextView tvMainTip, tvSubTip, tvMainTip_1, tvSubTip_1;
    public ImageView imgPic, imgPic_1;
    public ResultFunctionItem functionItem1, functionItem2;
    public RelativeLayout viewGroup, adView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_result;
    }

    @Override
    public void initData() {
        // -1 when the extra is missing, which falls through to the plain done text.
        int type = getIntent().getIntExtra("type", -1);
        String title = getIntent().getStringExtra("title");
        setupToolbar(toolbar, true);
        setTitle(title == null ? "清理完成" : title);
        // Only types 0, 1 and 7 map to a function; any other type, e.g. 2 from the junk clean,
        // leaves done null.
        FunctionType done = type == 0 ? FunctionType.BATTERY : type == 1 ? FunctionType.CPU
                : type == 7 ? FunctionType.PHONE_BOOST : null;
        String subTip = getIntent().getStringExtra("result_tip");
        // Type 3 replaces the result_tip extra with a count text, and a missing count shows as 0.
        if (type == 3) {
            String count = getIntent().getStringExtra("count");
            tvMainTip.setText("通知栏已清理");
            subTip = "已清理 " + (count == null ? "0" : count) + " 条通知";
        } else if (done == null) {
            tvMainTip.setText("清理完成");
        } else {
            tvMainTip.setText(done.title + "完成");
        }
        tvSubTip.setText(subTip == null ? "" : subTip);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // When no function is known, a fixed fallback color paints the circle.
        circle.setColor(done == null ? 0xFF2B7BF0 : done.color);
        imgPic.setImageDrawable(circle);
        // The second tip, sub tip and image are hidden on this screen.
        tvMainTip_1.setVisibility(View.GONE);
        tvSubTip_1.setVisibility(View.GONE);
        imgPic_1.setVisibility(View.GONE);

        List<FunctionType> others = new ArrayList<>(RECOMMENDED);
        // remove(null) removes nothing, so with done null the first two of RECOMMENDED are offered
        // (boost, CPU); with done CPU they are boost and battery.
        others.remove(done);
        functionItem1.setType(others.get(0));
        functionItem2.setType(others.get(1));

        if (!FeatureFlags.isAdHidden()) {
            NativeAd.loadAd(FeatureFlags.AdConfig.NATIVE_MID, AdParam.create().setSize(-1, -2).build(), new NativerAdListener() {
                @Override
                public void onAdLoaded(String id, NativerAdResponse response) {
                    // The ad arrives later, so an activity that is already finishing is skipped,
                    // and adView is emptied so only this ad is shown.
                    if (!isFinishing()) {
                        adView.removeAllViews();
                        response.show(adView);
                    }
                }

                @Override
                public void onAdClosed(String id) {
                }

                @Override
                public void onAdClicked(String id) {
                }

                @Override
                public void onError(String id, String message) {
                    // Hiding viewGroup removes the whole ad area, the same result as when ads are
                    // turned off.
                    viewGroup.setVisibility(View.GONE);
                }
            });
        } else {
            viewGroup.setVisibility(View.GONE);
        }
    }
}
