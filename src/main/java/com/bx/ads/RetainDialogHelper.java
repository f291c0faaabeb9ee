package com.bx.ads;

/** The keep dialog (KeepDialog) as the phone boost calls it. */
public class RetainDialogHelper extends KeepDialog {
    public interface OnContinueListener extends ContinueListener {
    }

    public interface OnCancelListener extends CancelListener {
    }
}
