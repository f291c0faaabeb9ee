/*
 * Summary screen for app management. start scans the installed apps and package files off the main
 * thread into the static stores on NewMainFragment, and launches the activity only after that.
 * onResume reads those stores every time the screen comes to the front. It fills three
 * TransitionModuleItem blocks and sets apkCount and unusedCount. onBackPressed reads the two
 * counts to decide whether to finish at once or ask first.
 */
package com.cyrelor.word.modules.softmanage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bx.ads.ApkScanner;
import com.bx.ads.AppComparator;
import com.bx.ads.AppScanner;
import com.bx.ads.DialogUtils;
import com.bx.ads.DrawableItem;
import com.bx.ads.ScanType;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.mvpbase.BaseActivity;
import com.cyrelor.word.view.TransitionModuleItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoftActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.module_noUser)
    public TransitionModuleItem module_noUser;

    @BindView(R.id.ad_view)
    public RelativeLayout adView;

    @BindView(R.id.ad_view_content)
    public RelativeLayout viewGroup;

    @BindView(R.id.module_apk)
    public TransitionModuleItem moduleApk;

    @BindView(R.id.module_cache)
    public TransitionModuleItem moduleCache;

    /**
     * Both counts are recomputed in each onResume and read only by onBackPressed. When both are
     * zero, back leaves without a dialog.
     */
    public int apkCount = 0;
    public int unusedCount = 0;

    /**
     * Scans the installed apps and the install packages into NewMainFragment.appData off the main
     * thread, then opens the summary on them.
     */
    public static void start(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                List<DrawableItem> apps = AppScanner.scanApps(ScanType.ALL);
                // The list is sorted before it is stored, so every later reader of the shared list
                // gets it in AppComparator order.
                Collections.sort(apps, new AppComparator());
                NewMainFragment.appData.setAppList(apps);
                NewMainFragment.appCache.setApps(new ApkScanner(context).scan());
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // This runs on the main thread after doInBackground returns, so the screen never
                // opens on stores that are still unfilled. The task keeps the given context until
                // then.
                context.startActivity(new Intent(context, SoftActivity.class));
            }
        }.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_soft;
    }

    @Override
    public void initView() {
        BaseActivity.setLightStatusBar( this , false ) ;
        setupToolbar( mToolbar , true )  ;
    }

    @Override
    public void onBackPressed() {
        if ( 0 == apkCount && 0 == unusedCount ) {
            finish();
        } else {
            // Builds an HTML-style message. The font tag opens right after the first literal and
            // closes after whichever count comes first. For example, apkCount 3 and unusedCount 2
            // give 还有<font color=#E42D15>3</font>个无用安装包，2款4周未使用的应用，是否继续处理？
            StringBuffer sbf = new StringBuffer();
            sbf.append( "还有" ).append( "<font color=#E42D15>" );
            if ( apkCount > 0 ) {
                sbf.append( apkCount + "" ).append( "</font>个无用安装包，" );
                if ( unusedCount > 0 ) {
                    sbf.append( unusedCount + "" ).append( "款4周未使用的应用，" );
                }
            } else {
                if ( unusedCount > 0 ) {
                    sbf.append( unusedCount + "" ).append( "</font>款4周未使用的应用，" );
                }
            }
            sbf.append( "是否继续处理？" );
            // Cancel keeps the user on this screen; only confirm finishes it.
            DialogUtils.show(
                    SoftActivity.this, R.drawable.empty_pic_manage, sbf.toString() ,
                    new DialogUtils.CancelListener() {
                        @Override
                        public void onClick() {}
                    } ,
                    new DialogUtils.ConfirmListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    }
            );
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        List<DrawableItem> appList = NewMainFragment.appData.getAppList() ;
        // The counts and lists are rebuilt from the stores each time, since the stores may have
        // changed while the screen was hidden.
        unusedCount = 0 ;
        List<DrawableItem> unusedList = null ;
        long totalSize = 0 ;
        if ( null != appList && appList.size() > 0 ) {
            unusedList = new ArrayList<>() ;
            for ( DrawableItem item : appList ) {
                // An app whose last-used time is 0 goes into the unused list. Cache sizes are
                // summed over every app, whether it is unused or not.
                if ( 0 == item.getLastUsedTime() ) {
                    unusedList.add( item ) ;
                }
                totalSize += item.getCacheSize() ;
            }
            // If no app has a last-used time of 0, the whole app list is counted and shown
            // instead. For example, 10 apps with none at 0 give unusedCount 10, while 3 apps at 0
            // give 3.
            unusedCount = unusedList.size() == 0 ? appList.size() : unusedList.size() ;
            moduleCache.setVisibility( View.VISIBLE );
            module_noUser.setVisibility( View.VISIBLE );
            moduleCache.setSoftCacheSize( SizeFormatter.format(totalSize) );
            module_noUser.setItems( unusedList.size() == 0 ? appList : unusedList , 0 );
            moduleCache.setItems(appList , 2 );
        }

        // totalSize is reused for the package total, so it is reset here; otherwise the app cache
        // sum would be added in.
        totalSize = 0 ;
        apkCount = 0 ;
        List<DrawableItem> apkList = NewMainFragment.appData.getApkList() ;
        if ( null != apkList && apkList.size() > 0 ) {
            apkCount = apkList.size() ;
            moduleApk.setVisibility( View.VISIBLE );
            for ( DrawableItem item : apkList ) {
                totalSize += item.getApkSize() ;
            }
            moduleApk.setSoftCacheSize( SizeFormatter.format(totalSize) );
            moduleApk.setItems( apkList , 1 ) ;
        } else {
            // With no packages the block is hidden. The app blocks have no matching else branch,
            // so without apps they keep the visibility the layout gives them.
            moduleApk.setVisibility( View.GONE );
        }
    }
}
