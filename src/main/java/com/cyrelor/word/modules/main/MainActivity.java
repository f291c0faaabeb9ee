package com.cyrelor.word.modules.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.FunctionFragment;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.fragment.VideoFragment;

/** The main screen: home, tools and short-video tabs in a ViewPager. */
public class MainActivity extends AppCompatActivity {
    /** One "main screen is alive" state under the names other screens read; set only by setAlive. */
    public static boolean isRunning, isAlive, launched, mainLaunched;
    /** When true, the WeChat/QQ file deletions add to the cleaned-size totals. */
    public static boolean countCleanedSize = true;
    public static final String[] TITLES = {"首页", "高级功能", "短视频"};

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final Fragment[] fragments = {new NewMainFragment(), new FunctionFragment(), new VideoFragment()};

    public static void setAlive(boolean alive) {
        isRunning = isAlive = launched = mainLaunched = alive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setAlive(true);
        viewPager = findViewById(R.id.main_view_pager);
        tabLayout = findViewById(R.id.main_tabs);
        // All pages are created up front, so no page is made visible before its view exists.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        setAlive(false);
        super.onDestroy();
    }
}
