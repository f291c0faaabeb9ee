/*
 * One static call builds the delete confirmation, shows it at once and returns the dialog, so a
 * caller can dismiss it later.
 */
package com.bx.ads;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/** Asks before deleting; the action runs only on confirm. */
public class DialogHelper {

    /**
     * The negative button has no listener and only closes the dialog; onConfirm must be non-null
     * or the delete tap throws.
     */
    public static AlertDialog showConfirm(Context context, Runnable onConfirm) {
        return new AlertDialog.Builder(context)
                .setMessage("确定删除选中的文件吗？删除后无法恢复。")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> onConfirm.run())
                .show();
    }
}
