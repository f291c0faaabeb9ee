/*
 * Hosts four tabbed pages of cleanable media: two DeepCleanImageFrag pages and two
 * DeepCleanFileFrag pages. start turns a MediaType into an int extra. onCreate reads that extra as
 * the starting tab, binds the views, runs DeepCleanData.scan, builds the pager and loads an ad.
 * Page changes, and the first page shown, send analytics events.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.bx.ads.FeatureFlags;
import com.bx.ads.AdLoader;
import com.bx.ads.DeepCleanData;
import com.bx.ads.Analytics;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DeepCleanDetailAct extends AbstractBaseActivity {
    /**
     * Intent key for the starting tab index, from 0 to 3, written by start and read in onCreate.
     */
    public static String LABEL_EXTRA = "label";
    /**
     * Tab to open first. It stays 0 when the launching intent carries no LABEL_EXTRA.
     */
    public int initialPage = 0;
    public XTabLayout tabLayout;
    public Toolbar toolbar;
    public ViewPager viewPager;
    public enum MediaType {
        PHOTO,
        VIDEO,
        AUDIO,
        FILE
    }

    /**
     * The index written for each MediaType matches that type's position in titles and fragments.
     * For example, AUDIO opens tab 2.
     */
    public static void start(Context context, MediaType mediaType) {
        Intent intent = new Intent(context, DeepCleanDetailAct.class);
        switch (mediaType) {
            case PHOTO:
                intent.putExtra(LABEL_EXTRA, 0);
                break;
            case VIDEO:
                intent.putExtra(LABEL_EXTRA, 1);
                break;
            case AUDIO:
                intent.putExtra(LABEL_EXTRA, 2);
                break;
            case FILE:
                intent.putExtra(LABEL_EXTRA, 3);
                break;

        }
        context.startActivity(intent);
    }

    /**
     * Indexed in parallel with fragments, so tab i shows titles[i] over fragments.get(i).
     */
    public String[] titles = {"图片", "视频", "音频", "文件"};
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Needs bindViews to have run first, since viewPager and tabLayout are used directly here.
     * Order matters: positions 2 and 3 are DeepCleanFileFrag in audio mode and in file mode.
     */
    public final void setupViewPager() {
        fragments.add(DeepCleanImageFrag.newInstance(false));
        fragments.add(DeepCleanImageFrag.newInstance(true));
        fragments.add(DeepCleanFileFrag.newInstance(false));
        fragments.add(DeepCleanFileFrag.newInstance(true));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // false switches to the initial tab without a scroll animation.
        viewPager.setCurrentItem(initialPage,false);
        // The page listener is only added below, so the event for the first page is sent here.
        // Positions 0, 1 and 3 send an event; position 2 sends none.
        switch (initialPage) {
            case 0:
                Analytics.onEvent("depth_detail_image_page_show");
                break;
            case 1:
                Analytics.onEvent("depth_detail_video_page_show");
                break;
            case 3:
                Analytics.onEvent("depth_detail_file_page_show");
                break;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same position-to-event mapping as the initial-page switch above.
                switch (position) {
                    case 0:
                        Analytics.onEvent("depth_detail_image_page_show");
                        break;
                    case 1:
                        Analytics.onEvent("depth_detail_video_page_show");
                        break;
                    case 3:
                        Analytics.onEvent("depth_detail_file_page_show");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void setupToolbar() {
        // setupToolbar runs only after bindViews; if the layout has no toolbar, this check leaves
        // the activity without a back handler.
        if (this.toolbar != null) {
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    DeepCleanDetailAct.this.finish();
                }
            });

        }
    }

    public final void bindViews(){
        this.toolbar = findViewById(R.id.toolbar);
        this.tabLayout = findViewById(R.id.tab_layout);
        this.viewPager = findViewById(R.id.viewPager);
    }
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_deep_clean_detail);
        // Must be read before setupViewPager, which switches to this page.
        initialPage = getIntent().getIntExtra(LABEL_EXTRA, 0);
        bindViews();
        setupToolbar();
        // Runs before the pager creates the fragments, which later read DeepCleanData's lists.
        DeepCleanData.scan();
        setupViewPager();
        AdLoader.load(FeatureFlags.Config.adPlacement);

    }
}
