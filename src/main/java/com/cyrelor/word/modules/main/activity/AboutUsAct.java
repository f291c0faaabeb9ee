/*
 * Shows the app name and the installed version after a "V" in a toolbar screen that the navigation
 * button closes. A version name that cannot be read shows as just "V".
 */
package com.cyrelor.word.modules.main.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bx.ads.VersionUtils;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseActivity;

/**
 * About: the app's name and version.
 */
public class AboutUsAct extends AbstractBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_setform);
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + VersionUtils.getVersionName(this));
    }
}
