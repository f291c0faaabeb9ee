package com.bx.ads;

import com.cyrelor.word.modules.main.deepclean.dialog.BottomOperationDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a BottomOperationDialog: a panel with the title and the action rows (titleCorners) and
 * below it a cancel button (corners). Corner arrays are GradientDrawable radii (eight values, x/y
 * per corner) in pixels.
 */
public class BottomOperationDialogBuilder {
    public List<? extends BottomOperationBean> operations = new ArrayList<>();
    public String title;
    public boolean showTitle;
    public int titleTextSize = 14;
    public float[] titleCorners;
    public float[] corners;
    public boolean cancelable = true;

    public BottomOperationDialogBuilder setOperations(ArrayList<BottomOperationBean> operations) {
        this.operations = operations;
        return this;
    }

    public BottomOperationDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomOperationDialogBuilder setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public BottomOperationDialogBuilder setTitleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public BottomOperationDialogBuilder setTitleCorners(float[] radii) {
        this.titleCorners = radii;
        return this;
    }

    public BottomOperationDialogBuilder setCorners(float[] radii) {
        this.corners = radii;
        return this;
    }

    public BottomOperationDialog build() {
        return new BottomOperationDialog(this);
    }
}
