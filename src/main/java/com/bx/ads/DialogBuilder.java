package com.bx.ads;

import java.util.ArrayList;

/**
 * The other builder of a BottomOperationDialog: buttons are its action rows and a title always
 * shows.
 */
public class DialogBuilder extends BottomOperationDialogBuilder {
    public DialogBuilder() {
        showTitle = true;
    }

    public DialogBuilder setButtons(ArrayList<DialogButton> buttons) {
        operations = buttons;
        return this;
    }

    public DialogBuilder setDialogRadii(float[] radii) {
        titleCorners = radii;
        return this;
    }

    public DialogBuilder setButtonRadii(float[] radii) {
        corners = radii;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
}
