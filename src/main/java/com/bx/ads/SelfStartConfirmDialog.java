package com.bx.ads;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Self-start cannot be queried, so after its settings page the user says whether it is on.
 */
public class SelfStartConfirmDialog {

    public interface Callback {
        void call();
    }

    public static AlertDialog show(Activity activity, Callback enabled, Callback notEnabled) {
        return new AlertDialog.Builder(activity)
                .setTitle("自启动权限")
                .setMessage("是否已开启自启动权限？")
                .setCancelable(false)
                .setPositiveButton("已开启", (d, w) -> enabled.call())
                .setNegativeButton("未开启", (d, w) -> notEnabled.call())
                .show();
    }
}
