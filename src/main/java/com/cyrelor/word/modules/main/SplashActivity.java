package com.cyrelor.word.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.bx.ads.FeatureFlags;
import com.cyrelor.word.R;

import mobi.android.SplashAd;
import mobi.android.base.SplashListener;

/** Cold start: shows the splash ad, then opens MainActivity and finishes. */
public class SplashActivity extends AppCompatActivity {
    /** Whether a splash screen is in front (AdActivity toggles it on pause/resume). */
    public static boolean isSplashShowing;
    /** Set when the app came back from the background (hot start), cleared by a cold start. */
    public static boolean isFromBackground;

    public FrameLayout container;
    public boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        isFromBackground = false;
        container = findViewById(R.id.splash_ad_container);
        if (!FeatureFlags.isEnabled()) {
            openMain();
            return;
        }
        SplashAd.loadAdMutSyn(container, FeatureFlags.Config.defaultSplashId, new SplashListener() {
            @Override
            public void onAdLoadedAndShow() {
                isSplashShowing = true;
            }

            @Override
            public void onAdDismiss() {
                openMain();
            }

            @Override
            public void onError(String code, String message) {
                openMain();
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    public void openMain() {
        if (!done) {
            done = true;
            isSplashShowing = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
