/*
 * A two-button confirmation dialog built through a nested Builder. The setters only store the
 * title, message, button texts and callbacks. create inflates dialog_message_layout, fills in only
 * the non-empty texts, and wires both buttons to dismiss the dialog first and then call their
 * callback if one is set. The dialog cannot be closed by back or an outside touch, so the buttons
 * are the only way out. create does not show the dialog; the caller must.
 */
package com.bx.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends Dialog {

    /**
     * The builder argument is ignored; all setup happens in Builder.create.
     */
    private MessageDialog(Context context, int themeResId, MessageDialog.Builder builder) {
        super(context, themeResId);
    }

    public static class Builder {

        private String positiveText;
        private String negativeText;
        private String title;
        private CharSequence message;
        private PositiveCallback positiveListener;
        private NegativeCallback negativeListener;

        /**
         * These view fields are filled by bindViews during create and are overwritten on each
         * later create call.
         */
        private TextView positiveButton;

        private TextView negativeButton;

        private TextView titleText;

        private TextView messageText;

        /**
         * This panel window type is applied in create, and no setter changes it.
         */
        private int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
         Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }


        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }
        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
        public Builder setPositiveListener(PositiveCallback listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(NegativeCallback listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * This must run after inflation and before any text or listener is set, because create
         * dereferences these fields right after.
         */
        private void bindViews(View view) {
            titleText = view.findViewById(R.id.tvTitle);
            messageText = view.findViewById(R.id.tvMessage);
            positiveButton = view.findViewById(R.id.btnPositive);
            negativeButton = view.findViewById(R.id.btnNegative);
        }

        @SuppressLint({"MissingInflatedId", "NewApi"})
        public MessageDialog create() {
            @SuppressLint("WrongConstant") LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Initialize MessageDialog
            final MessageDialog dialog = new MessageDialog(context, R.style.dialog, this);
            // Inflate the custom layout
            View layout = inflater.inflate(R.layout.dialog_message_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Set window type
            dialog.getWindow().setType(windowType);

            // 绑定所有视图
            bindViews(layout);
            // Null or empty texts leave the layout's default title, message and button labels
            // showing.
            if (!TextUtils.isEmpty(title)){
                titleText.setText(title);
            }
            if (!TextUtils.isEmpty(message)){
                messageText.setText(message);
            }
            if (!TextUtils.isEmpty(positiveText)){
                positiveButton.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)){
                negativeButton.setText(negativeText);
            }

            // Set click listener for the confirm button
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure to dismiss is swallowed so that the callback still runs.
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // The listener field is read at click time, so calling setPositiveListener on
                    // the builder after create still changes what this dialog's button calls.
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });

            // Set dialog properties
            dialog.setCancelable(false);
            // Together with setCancelable(false), this means neither back nor an outside touch
            // closes the dialog.
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }
    }

    public interface NegativeCallback {
        void onClick(View view);
    }

    public interface PositiveCallback {
        void onClick(View view);
    }
}
