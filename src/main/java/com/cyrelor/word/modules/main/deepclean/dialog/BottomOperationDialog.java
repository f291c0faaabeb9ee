/*
 * Builds a bottom sheet in code from a BottomOperationDialogBuilder: a white rounded panel with an
 * optional grey title row and one text row per operation, then a separate rounded cancel row below
 * it. show builds a new Dialog on each call and keeps it in dialog for dismiss. The item text size
 * is read while the rows are built, but the two listeners are read from their fields at click
 * time, so they can still be set after show. Cancelling runs the OnCancelListener, which hands
 * actionListener.onCancel a copy of the operations.
 */
package com.cyrelor.word.modules.main.deepclean.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.ads.BottomOperationBean;
import com.bx.ads.BottomOperationDialogBuilder;
import com.bx.ads.DensityUtils;
import com.bx.ads.DialogActionListener;
import com.bx.ads.DialogButton;
import com.bx.ads.OnOperationClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A confirm sheet at the bottom of the screen: a panel with the title and the action rows, and a
 * cancel button below it. A click on an action row goes to the listener, which dismisses the sheet
 * itself; cancel (button, back or outside) dismisses it and tells the action listener.
 */
public class BottomOperationDialog {
    private final BottomOperationDialogBuilder builder;
    /**
     * Text size in sp for the action rows and the cancel row. show reads it only while building,
     * so a later change takes effect on the next show.
     */
    private int itemTextSize = 16;
    private OnOperationClickListener operationClickListener;
    private DialogActionListener actionListener;
    private Dialog dialog;

    public BottomOperationDialog(BottomOperationDialogBuilder builder) {
        this.builder = builder;
    }

    public void setItemTextSize(int sp) {
        itemTextSize = sp;
    }

    public void setButtonTextSize(int sp) {
        itemTextSize = sp;
    }

    public void setOnOperationClickListener(OnOperationClickListener listener) {
        operationClickListener = listener;
    }

    public void setOnActionListener(DialogActionListener listener) {
        actionListener = listener;
    }

    public void showDialog(Activity activity) {
        show(activity);
    }

    public void show(Activity activity) {
        // Nothing is built for a null or finishing activity, and dialog keeps any earlier instance
        // it had.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dp2px(10f);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // titleCorners rounds the panel that holds the title and actions, while builder.corners
        // rounds the separate cancel row. A null array leaves the corners square (see rounded).
        panel.setBackground(rounded(builder.titleCorners));
        if (builder.showTitle && builder.title != null) {
            panel.addView(row(activity, builder.title, builder.titleTextSize, Color.GRAY));
        }
        for (final BottomOperationBean bean : builder.operations) {
            // A non-zero text colour is treated as a colour resource id and resolved through the
            // activity; 0 falls back to black.
            int color = bean.getTextColor() != 0 ? activity.getResources().getColor(bean.getTextColor()) : Color.BLACK;
            TextView item = row(activity, bean.getTitle(), itemTextSize, color);
            if (bean.isHighlighted()) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neither listener dismisses the sheet here. DialogButton beans also reach
                    // actionListener.onConfirm, while other beans go only to
                    // operationClickListener.
                    if (operationClickListener != null) {
                        operationClickListener.onOperationClick(bean);
                    }
                    if (actionListener != null && bean instanceof DialogButton) {
                        actionListener.onConfirm((DialogButton) bean);
                    }
                }
            });
            panel.addView(item);
        }
        root.addView(panel);
        TextView cancel = row(activity, "取消", itemTextSize, Color.BLACK);
        cancel.setBackground(rounded(builder.corners));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin leaves one pad (10dp) between the panel and the cancel row.
        params.topMargin = pad;
        root.addView(cancel, params);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the OnCancelListener below runs as it does for
                // back. The dialog field is assigned below before the sheet is shown, so it is set
                // by the time this runs.
                dialog.cancel();
            }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // When builder.cancelable is false, back does not cancel the sheet, but the cancel row
        // still does through dialog.cancel.
        dialog.setCancelable(builder.cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onCancel(DialogInterface d) {
                if (actionListener != null) {
                    // The listener gets a new list copied from builder.operations, so changing
                    // that list leaves the builder untouched.
                    actionListener.onCancel(new ArrayList<>((List<DialogButton>) builder.operations));
                }
            }
        });
        Window window = dialog.getWindow();
        // The transparent window background lets the root's 10dp padding show as a gap around the
        // white panels. Bottom gravity and full width turn the dialog into a bottom sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show or once the sheet is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds one centred text row with 14dp padding on every side; the title, each action and
     * cancel all use it.
     */
    private static TextView row(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(14f);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * Creates a white fill with per-corner radii. GradientDrawable.setCornerRadii takes eight
     * values, an x/y pair per corner starting at top-left.
     */
    private static GradientDrawable rounded(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        if (radii != null) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }
}
