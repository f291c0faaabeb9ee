/*
 * Tabbed app-management screen. initView builds the pages: uninstall (unless the config turns it
 * off), app cleaning and package files. It then either runs ScanTask or, when opened from home,
 * reuses the list already in NewMainFragment.appData. Scan results, the select and invert menu
 * actions, and package removals caught by PackageRemovedReceiver all reach other code as EventBus
 * AppEvent posts. Usage access is requested through a dialog that opens system settings with
 * request code 10, and onActivityResult rescans on that code. The receiver is registered in
 * initView and unregistered in onDestroy.
 */
package com.cyrelor.word.modules.softmanage;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.AppComparator;
import com.bx.ads.AppEvent;
import com.bx.ads.AppScanner;
import com.bx.ads.ConfigManager;
import com.bx.ads.DrawableItem;
import com.bx.ads.PermissionUtils;
import com.bx.ads.ResultEvent;
import com.bx.ads.ScanType;
import com.bx.ads.StatsLogger;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.VersionControlBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.mvpbase.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SoftManageActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager ;

    @BindView(R.id.lottie_anim_view)
    public LottieAnimationView lottieAnimView;

    @BindView(R.id.group)
    public Group group;

    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    public PackageRemovedReceiver packageReceiver ;
    public IntentFilter intentFilter = new IntentFilter() ;

    /**
     * Starts empty, so the select and invert menu items do nothing until a scan or the home data
     * fills it.
     */
    public List<DrawableItem> appList = new ArrayList<>();
    public List<Fragment> pageFragments = new ArrayList<>();

    public boolean fromHome ;
    /**
     * Read from the version-control config; it stays 0 when there is no config.
     */
    public int uninstallMode; // 非0时不显示软件卸载页

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft_manage;
    }

    @Override
    public void initView() {
        fromHome = getIntent() .getBooleanExtra( "FROM_HOME" , false ) ;
        int index = getIntent().getIntExtra( "index" , 0 ) ;
        // From home, the animation and tip are skipped and only the permission check runs.
        // Otherwise the scan starts at once, and the animation plays until the scan ends.
        if ( fromHome ) {
            lottieAnimView.setVisibility( View.GONE );
            tv_tip.setVisibility( View.GONE );
            group.setVisibility( View.VISIBLE );
            checkUsagePermission() ;
        } else {
            new ScanTask().execute();
        }

        toolbar.setTitle ( "软件管理" ) ;
        setupToolbar( toolbar , true )  ;
        BaseActivity.setLightStatusBar( this , false ) ;

        // 获取配置信息
        VersionControlBean versionControl = ConfigManager.getVersionControl( this ) ;
        if ( null != versionControl ) {
            uninstallMode = versionControl.getUninstall() ;
        }

        // Pages and tabs are added under the same condition and in the same order, so tab
        // positions match pager positions: 3 pages with uninstall, 2 without.
        if ( 0 == uninstallMode ) {
            pageFragments.add( AppUninstallListFragment.newInstance( 0 ) );
        }
        pageFragments.add( AppListsFragment.newInstance( 1 ));
        pageFragments.add( ApkManageFrament.newInstance() );

        if ( 0 == uninstallMode ) {
            tabLayout.addTab(tabLayout.newTab().setText( "软件卸载" ));
        }
        tabLayout.addTab(tabLayout.newTab().setText( "软件清理" ));
        tabLayout.addTab(tabLayout.newTab().setText( "安装包" ));

        // A limit of size minus 1 keeps every page alive at once, so no page is torn down while
        // the user swipes between them.
        viewPager.setOffscreenPageLimit( pageFragments.size() -1 );
        viewPager.setAdapter( new FragmentAdapter( getSupportFragmentManager(),pageFragments ));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // The index drops by one when it is not below the page count. With uninstall off there are
        // 2 pages, so index 2 opens page 1. With 3 pages, index 1 stays 1.
        viewPager.setCurrentItem( pageFragments.size() <= index ? index - 1 : index );

        packageReceiver = new PackageRemovedReceiver() ;
        // Package added and removed broadcasts carry a package: data URI, so without this scheme
        // the filter would match neither action.
        intentFilter .addDataScheme( "package" );
        intentFilter .addAction( Intent.ACTION_PACKAGE_ADDED );
        intentFilter .addAction( Intent.ACTION_PACKAGE_REMOVED);
        try {
            registerReceiver( packageReceiver , intentFilter ) ;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        if ( fromHome ) {
            // Reuses the list from the shared store instead of scanning. AppEvent code 4, posted
            // half a second later, is the same event ScanTask posts after its own scan.
            appList = NewMainFragment.appData.getAppList() ;
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post( new AppEvent( 4 ) ) ;
                }
            }, 500) ;
        }
    }

    // 使用权限
    public final void checkUsagePermission() {
        // The dialog appears only when both usage-access checks report no access.
        if ( (!PermissionUtils.hasUsageAccess() && !PermissionUtils.hasUsageAccess(this) )) {
            showUsageAccessDialog( this ) ;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 is the one the permission dialog uses. The result code is not checked, so coming
        // back from settings always rescans, whether or not access was granted.
        if ( requestCode == 10 ) {
            EventBus.getDefault().post( new ResultEvent(80014)) ;
            new ScanTask().execute(); // 去扫描
        }
    }

    public class FragmentAdapter extends FragmentPagerAdapter {
        /**
         * The adapter uses the list it is given, so pager position n is element n of
         * pageFragments.
         */
        public List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_common_options , menu );
        return true ;
    }

    public final void startScanAnimation() {
        // The home path hides the animation view, so nothing is loaded or played there.
        if ( lottieAnimView.getVisibility() == View.GONE) return ;
        lottieAnimView.useHardwareAcceleration();
        lottieAnimView.setImageAssetsFolder( "anim/softscan/images" );
        lottieAnimView.setAnimation( "anim/softscan/data.json" );
        // Playback starts 200 ms later. The null check covers the case where onDestroy has cleared
        // the field in the meantime.
        lottieAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ( lottieAnimView != null ) {
                    lottieAnimView.playAnimation();
                }
            }
        },200) ;
    }

    @Override
    public void onDestroy() {
        // The delayed runnables and ScanTask check this field against null, so clearing it stops
        // them from touching the view after destruction.
        if (lottieAnimView != null) {
            lottieAnimView.cancelAnimation();
            lottieAnimView = null;
        }
        if (packageReceiver != null) {
            try {
                unregisterReceiver( packageReceiver );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            packageReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId() ;
        switch ( id ) {
            case android.R.id.home: {
                onBackPressed() ;
                break ;
            }
            case R.id.action_select: {
                // Select-all and invert are posted as AppEvent codes 5 and 6, and only when there
                // is a list to act on. Every item, handled or not, returns true.
                if ( appList .size() > 0 ) {
                    EventBus.getDefault().post( new AppEvent( 5 ) );
                }
                break ;
            }
            case R.id.action_invert: {
                if ( appList .size() > 0 ) {
                    EventBus.getDefault().post( new AppEvent( 6 ) );
                }
                break ;
            }
        }
        return true ;
    }

    @Override
    public void onResume() {
        // Called before super on every resume, so the animation restarts whenever the screen
        // returns while the view is still visible.
        startScanAnimation() ;
        super.onResume();
    }

    public class ScanTask extends AsyncTask<Void,Void,List<DrawableItem>> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<DrawableItem> doInBackground(Void... params) {
            List<DrawableItem> list = AppScanner.scanApps( ScanType.ALL ) ;
            Collections.sort( list, new AppComparator() );
            // An empty scan returns early, skipping the UI switch and leaving the animation and
            // tip on screen. onPostExecute still runs with the empty list.
            if ( 0 == list.size() ) {
                return list;
            }
            // Views may only be changed on the main thread, so the switch from animation to tabs
            // is posted there. The null check skips it once onDestroy has run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( lottieAnimView == null ) return ;
                    lottieAnimView.cancelAnimation();
                    lottieAnimView.setVisibility( View.GONE );
                    tv_tip.setVisibility( View.GONE );
                    group.setVisibility( View.VISIBLE );
                }
            });
            return list ;
        }
        @Override
        public void onPostExecute(List<DrawableItem> list) {
            super.onPostExecute(list);
            // A screen left while the scan ran shows no dialog; its window is gone.
            if ( !isFinishing() && !isDestroyed() ) {
                checkUsagePermission()  ;
            }
            // The list is refilled in place before AppEvent code 4 is posted, so handlers of that
            // event see the new contents.
            getAppList ().clear();
            getAppList ().addAll ( list )  ;
            EventBus.getDefault().post( new AppEvent( 4 ) ) ;
            // 将扫描结果存入NewMainFragment
            NewMainFragment.appData.setAppList( getAppList() );
        }
    }

    public List<DrawableItem> getAppList() {
        return appList;
    }

    public void showUsageAccessDialog(final Context context ) {
        new AlertDialog.Builder( context )
                .setTitle( R.string.dialog_title_permission )
                .setMessage(R.string.dialog_content_permission)
                .setNegativeButton( R.string.no , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                })
                .setPositiveButton( R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // MyApp.enabled is cleared before leaving for settings. Request code
                            // 10 ties the return to onActivityResult.
                            MyApp.enabled = false;
                            Intent intent = new Intent( Settings.ACTION_USAGE_ACCESS_SETTINGS ) ;
                            startActivityForResult( intent , 10 );
                            StatsLogger.logEvent( context , 103 ) ;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }})
                .create()
                .show();
    }

    public class PackageRemovedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive( Context context, Intent intent) {
            // Only removals are forwarded; added packages reach onReceive but are ignored. The
            // removed package name is the scheme-specific part of the data URI.
            if( intent.getAction().equals( Intent.ACTION_PACKAGE_REMOVED )) {
                String packageName = intent.getData().getSchemeSpecificPart();
                EventBus.getDefault().post( new AppEvent( packageName, 2 ) ) ;
            }
        }
    }
}
