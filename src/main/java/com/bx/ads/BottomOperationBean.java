package com.bx.ads;

/**
 * One action row of the bottom operation dialog. The text colour is a colour resource id.
 */
public class BottomOperationBean {
    private String title;
    private boolean highlighted;
    private int textColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int colorResId) {
        this.textColor = colorResId;
    }
}
