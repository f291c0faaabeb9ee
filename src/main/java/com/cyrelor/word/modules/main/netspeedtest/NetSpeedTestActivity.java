/*
 * Shows the network speed test fragment inside this screen and remembers whether the screen was
 * launched from outside the app.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.OnClick;

import com.bx.ads.AdManager;
import com.bx.ads.Analytics;
import com.bx.ads.FeatureFlags;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.mvpbase.BaseActivity;

public class NetSpeedTestActivity extends BaseActivity {
    public boolean fromExternal = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_netspeedtest;
    }

    @Override
    public void initData() {
        BaseActivity.setLightStatusBar(this, false);
        // A non-empty "key_from" extra marks an external launch. Only in that case is the "showAd"
        // flag read, the event tracked and fromExternal set.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("key_from"))) {
            if (getIntent().getBooleanExtra("showAd", false)) {
                AdManager.showAd(FeatureFlags.Config.adPosition);
            }
            Analytics.track("external_click", Pair.create("scenes_window_scenes_app", "外部场景手机加速进入app"));
            this.fromExternal = true;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, NetSpeedTestFrag.newInstance(2)).commit();
    }

    // Opens the main screen unless it is already running and this screen was not opened from outside
    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        if (!MainActivity.isRunning || this.fromExternal) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // The screen closes in both branches, so leaving an external launch still lands on the
        // main screen.
        finish();
    }
}
