/*
 * An update prompt dialog. onCreate sizes the window to 80% of screen width and shows a
 * description taken from UpdateManager, falling back to a string resource. It wires a download
 * button and a close icon to the listener. Once download is tapped, the dialog locks itself open
 * and updateProgress drives the button's progress. setListener must be called before either
 * control is tapped, and setMessage and updateProgress only work after onCreate has bound the
 * views.
 */
package com.bx.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelor.word.view.ProgressButton;

public class UpdateDialog extends Dialog {

    private Context context;
    private TextView messageText;
    private ProgressButton progressButton;
    /**
     * When false, the close icon is hidden and the dialog cannot be cancelled by back or an
     * outside touch.
     */
    private boolean closeVisible;

    public interface UpdateListener {
        abstract void onUpdate();
        abstract void cancel();
    }
    private UpdateListener listener;

    public UpdateDialog(Context context, boolean closeVisible) {
        super(context);
        this.closeVisible = closeVisible;
        Logger.log("UpdateDialog", "UpdateDialog show");
        this.context = context;
    }
    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Android requires requestFeature to be called before setContentView adds content;
        // otherwise it throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_dialog);

        adjustWidth(context);
        messageText = findViewById(R.id.update_dialog_content);
        ImageView closeImageView = findViewById(R.id.close);
        progressButton = findViewById(R.id.download);
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After notifying the listener, the button is disabled and cancelling is switched
                // off. Repeated taps cannot restart the update and the dialog cannot be dismissed
                // during it.
                listener.onUpdate();
                progressButton.setClickable(false);
                setCancelable(false);
                setCanceledOnTouchOutside(false);
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then cancel() closes the dialog.
                listener.cancel();
                cancel();
            }

        });
        UpdateManager.getInstance().getUpdateInfo().getIconUrl();
        String description = UpdateManager.getInstance().getDialogType().getDescription(LanguageUtils.getLanguage());
        // An empty description for the current language falls back to
        // R.string.update_dialog_content.
        if (TextUtils.isEmpty(description)){
            description =getContext().getString(R.string.update_dialog_content);
        }
        messageText.setText(description);
        if(!closeVisible){
            closeImageView.setVisibility(View.GONE);
        }else {
            closeImageView.setVisibility(View.VISIBLE);
        }
        if(!closeVisible){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }
    private void adjustWidth(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a screen width of 1080 gives (int)(1080 * 0.8) = 864 for the window.
        lp.width = (int) (ScreenUtils.getScreenWidth(context)*0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
    public void setMessage(String message){
        messageText.setText(message);
    }
    /**
     * Each call also sets the button's state text to the downloading label, so it can be called
     * repeatedly as progress arrives.
     */
    public void updateProgress(int progress){
        progressButton.setProgress(progress);
        progressButton.setStateText("下载中",true);
    }
}
