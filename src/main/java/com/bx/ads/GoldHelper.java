package com.bx.ads;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.cyrelor.word.bean.GoldParameterHelper;

/** The coin rewards' dialog. Coins go with the wallet: no wallet, no coins. */
public class GoldHelper {

    public static boolean isDisabled() {
        return !FeatureFlags.isWalletEnabled();
    }

    /** Shows the coins just granted; onClose runs when the dialog is closed. */
    public static void showReward(Activity activity, GoldParameterHelper param, Runnable onClose) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("恭喜获得金币")
                .setMessage("+" + param.gold + " 金币，已存入钱包")
                .setPositiveButton("好的", (dialog, which) -> onClose.run())
                .setCancelable(false)
                .show();
    }
}
