package com.bx.ads;

import java.util.List;

/**
 * Told when an action button is clicked (onConfirm) or the dialog is cancelled (onCancel, with
 * the buttons it offered).
 */
public interface DialogActionListener {
    void onCancel(List<DialogButton> buttons);

    void onConfirm(DialogButton button);
}
