/*
 * Activity for manually clearing short videos, shown as two tabs that are each backed by a
 * WeChatImageFragment. start turns a fileType into a starting tab and passes fileType and
 * cleanFrom as extras. onCreate reads them back, finds the views, wires the back arrow and then
 * builds the pager. setupViewPager derives each tab's fragment arguments from those fields, so the
 * extras and initViews must come before it. The first page shown and later page changes are
 * reported through Logger and Analytics.
 */
package com.cyrelor.word.modules.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bx.ads.Analytics;
import com.bx.ads.Logger;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 手动清理短视频
 */
public class CleanShortVideoAct extends AbstractBaseActivity {
    /**
     * These values go under "clean_type" in both fragments' arguments, chosen from cleanFrom in
     * setupViewPager.
     */
    public static String CLEAN_SHORT_VIDEO_TYPE = "clean_short_video";
    public static String CLEAN_DOUYIN_SHORT_VIDEO_TYPE = "clean_douyin_short_video";
    public static String CLEAN_KUAISHOU_SHORT_VIDEO_TYPE = "clean_kuaishou_short_video";
    /**
     * These are the intent extra keys that start writes and onCreate reads.
     */
    public static String EXTRA_LABEL = "label";
    public static String EXTRA_FILE_TYPE = "fileType";
    public static String EXTRA_CLEAN_FROM = "cleanfrom";

    public Toolbar toolbar;
    public TextView tvTitle;
    public XTabLayout tabLayout;
    public ViewPager viewPager;

    public int initialTab = 0;
    public int fileType;
    public int cleanFrom;
    /**
     * Index 0 is the saved tab and index 1 the shot tab, and fragments are added in the same order
     * so the titles line up.
     */
    public String[] tabTitles = {"保存的视频", "拍摄的视频"};
    public List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, int cleanFrom, int fileType) {
        Intent intent = new Intent(context, CleanShortVideoAct.class);
        // For example, fileType 105 puts label 1 and opens the shot tab, while 103 puts 0. Any
        // other value puts no label, and onCreate then falls back to tab 0.
        switch (fileType) {
            case 103:
                intent.putExtra(EXTRA_LABEL, 0);
                break;
            case 102:
            case 105:
            case 106:
                intent.putExtra(EXTRA_LABEL, 1);
                break;
        }
        intent.putExtra(EXTRA_FILE_TYPE, fileType);
        intent.putExtra(EXTRA_CLEAN_FROM, cleanFrom);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_short_video);
        initialTab = getIntent().getIntExtra(EXTRA_LABEL, 0);
        // Without the extra, fileType becomes 102, which setupViewPager sends to the shot tab like
        // any value other than 105 or 106.
        fileType = getIntent().getIntExtra(EXTRA_FILE_TYPE, 102);
        cleanFrom = getIntent().getIntExtra(EXTRA_CLEAN_FROM, 0);
        initViews();
        setupBackButton();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onEvent("short_manual_clean_page_show");
    }

    /**
     * Builds two argument bundles. The saved tab is fixed at type 103, and the shot tab gets 105,
     * 106 or otherwise 102 from fileType. Both get the same clean_type from cleanFrom: 11012 gives
     * the kuaishou constant, and anything other than 11011 or 11012 gives the generic one.
     */
    public final void setupViewPager() {
        Bundle savedArgs = new Bundle();
        savedArgs.putInt("type", 103);// 保存的短视频
        Bundle shotArgs = new Bundle();

        if (fileType == 105) {
            shotArgs.putInt("type", 105);
        } else if (fileType == 106) {
            shotArgs.putInt("type", 106);
        } else {
            shotArgs.putInt("type", 102);// 拍摄的短视频
        }

        if (cleanFrom == 11011) {
            savedArgs.putString("clean_type", CLEAN_DOUYIN_SHORT_VIDEO_TYPE);
            shotArgs.putString("clean_type", CLEAN_DOUYIN_SHORT_VIDEO_TYPE);
        } else if (cleanFrom == 11012) {
            savedArgs.putString("clean_type", CLEAN_KUAISHOU_SHORT_VIDEO_TYPE);
            shotArgs.putString("clean_type", CLEAN_KUAISHOU_SHORT_VIDEO_TYPE);
        } else {
            savedArgs.putString("clean_type", CLEAN_SHORT_VIDEO_TYPE);
            shotArgs.putString("clean_type", CLEAN_SHORT_VIDEO_TYPE);
        }

        fragments.add(
                WeChatImageFragment.newInstance(
                        savedArgs
                )
        );
        fragments.add(
                WeChatImageFragment.newInstance(
                        shotArgs
                )
        );
        FragmentAdapter adapter = new FragmentAdapter(
                getSupportFragmentManager(),
                fragments,
                tabTitles
        );
        viewPager.setAdapter(adapter);
        // The listener is attached before setCurrentItem, so opening on tab 1 reports that page
        // through onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:// 保存的短视频
                        // M_SHORT_VIDEO_CLEAN	short_manual_save_video_page_show	手动清理保存的视频页面展示
                        Logger.log("M_SHORT_VIDEO_CLEAN", "short_manual_save_video_page_show");
                        Analytics.onEvent("short_manual_save_video_page_show");
                        break;
                    case 1://拍摄的短视频
                        // M_SHORT_VIDEO_CLEAN	short_manual_shoot_video_page_show	手动清理拍摄的视频页面展示
                        Logger.log("M_SHORT_VIDEO_CLEAN", "short_manual_shoot_video_page_show");
                        Analytics.onEvent("short_manual_shoot_video_page_show");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(initialTab, false);
        // Tab 0 is already current, so setCurrentItem does not call onPageSelected, and its
        // page-show event is sent here instead.
        if (initialTab == 0) {
            // M_SHORT_VIDEO_CLEAN	short_manual_save_video_page_show	手动清理保存的视频页面展示
            Logger.log("M_SHORT_VIDEO_CLEAN", "short_manual_save_video_page_show");
            Analytics.onEvent("short_manual_save_video_page_show");
        }
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
    }

    public final void setupBackButton() {
        // findViewById yields null when the layout has no title_toolbar, and then no back action
        // is set.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * This must run before setupBackButton and setupViewPager, which read these fields.
     */
    public final void initViews() {
        toolbar = findViewById(R.id.title_toolbar);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        tvTitle.setText("手动清理");
    }
}
