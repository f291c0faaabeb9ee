package com.bx.ads;

import android.app.Activity;

/** The keep dialog (KeepDialog) as the battery saver and the software summary call it. */
public class DialogUtils {
    public interface CancelListener {
        void onClick();
    }

    public interface ConfirmListener {
        void onClick();
    }

    public static void show(Activity activity, int iconRes, String html, CancelListener stay, ConfirmListener leave) {
        KeepDialog.show(activity, iconRes, html, stay::onClick, leave::onClick);
    }

    public static void showDialog(Activity activity, int iconRes, String html, KeepDialog.ContinueListener stay, KeepDialog.CancelListener leave) {
        KeepDialog.show(activity, iconRes, html, stay, leave);
    }
}
