/*
 * Base activity for the app's screens. On creation it makes the status bar transparent in light
 * mode. It logs onStart, onResume and onPause under one fixed tag through Logger. onStop and
 * onWindowFocusChanged only forward to the parent class.
 */
package com.cyrelor.word.modules.main.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bx.ads.Logger;
import com.bx.ads.BaseView;
import com.phonefangdajing.common.base.BaseActivity;

public abstract class AbstractBaseActivity extends BaseActivity implements BaseView{
    /**
     * On API 21+, light picks one of two visibility flag sets and the status bar color becomes 0. On
     * API 19-20, only a window flag is added and light is ignored. Below 19, nothing changes.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(light
                        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // setStatusBarColor only takes effect once the window draws the system bar
                // backgrounds, so this flag is added before the color is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Returning here keeps the API 19-20 translucent-status branch below from also
                // applying on API 21+.
                return;
            }
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // OR-ing the flag keeps every window flag already set in the attributes.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Every subclass gets the light=true variant unless it calls this again.
        setLightStatusBar(this,true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // onPause, onResume and onStart log under the same tag, so the three calls can be traced
        // together.
        Logger.log("老人放大镜极速版","onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("老人放大镜极速版","onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("老人放大镜极速版","onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
