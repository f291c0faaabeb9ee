package com.bx.ads;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelor.word.R;

/**
 * The dialog that asks a user leaving a care function to stay: an icon, the HTML text and two
 * buttons, continue (stay) and leave. RetainDialogHelper and DialogUtils show
 * this dialog under their names.
 */
public class KeepDialog {
    public interface ContinueListener {
        void onContinue();
    }

    public interface CancelListener {
        void onCancel();
    }

    public static void show(Activity activity, int iconRes, String html, ContinueListener stay, CancelListener leave) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_keep, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        ((ImageView) view.findViewById(R.id.keep_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.keep_text)).setText(Html.fromHtml(html));
        view.findViewById(R.id.keep_continue).setOnClickListener(v -> {
            dialog.dismiss();
            stay.onContinue();
        });
        view.findViewById(R.id.keep_leave).setOnClickListener(v -> {
            dialog.dismiss();
            leave.onCancel();
        });
        dialog.show();
    }
}
