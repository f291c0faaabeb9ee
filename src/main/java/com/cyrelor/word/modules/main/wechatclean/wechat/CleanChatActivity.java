/*
 * Shows the manual clean screen as a ViewPager with a tab strip. It holds three thumbnail tabs
 * (types 1, 4 and 16) and two plain file-list tabs (types 2 and 8). args gives each tab its type
 * and the value of cleanType(), so a subclass that overrides cleanType() and title() shows the
 * same tabs on its own scan.
 */
package com.cyrelor.word.modules.main.wechatclean.wechat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.adapter.FragmentAdapter;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatFileFragment;
import com.cyrelor.word.modules.main.wechatclean.fragment.WeChatImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual WeChat clean: one tab per kind the scan found (pictures, videos, emoji, voice, files).
 */
public class CleanChatActivity extends AbstractBaseActivity {
    public static String CLEAN_TYPE = "clean_wechat";
    /**
     * These titles are matched to the fragments by position, so their order has to follow the
     * fragments added in onCreate: 1, 4, 16, 2, 8.
     */
    public String[] titles = {"图片", "视频", "表情", "语音", "文件"};

    /**
     * Bundles are built through this method rather than the static field, because a subclass's
     * CLEAN_TYPE only hides this one; overriding the method is what makes args carry clean_qq.
     */
    public String cleanType() {
        return CLEAN_TYPE;
    }

    public String title() {
        return "微信专清";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_deep_clean_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab gets a fresh fragment with its own argument Bundle, so the fragment learns its
        // kind of file and which scan to read.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeChatImageFragment.newInstance(args(1)));
        fragments.add(WeChatImageFragment.newInstance(args(4)));
        fragments.add(WeChatImageFragment.newInstance(args(16)));
        fragments.add(WeChatFileFragment.newInstance(args(2)));
        fragments.add(WeChatFileFragment.newInstance(args(8)));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        ((XTabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    public Bundle args(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("clean_type", cleanType());
        return bundle;
    }
}
