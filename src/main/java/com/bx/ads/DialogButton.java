package com.bx.ads;

/**
 * The other name of a bottom operation dialog's action row (text = title).
 */
public class DialogButton extends BottomOperationBean {
    public String getText() {
        return getTitle();
    }

    public void setText(String text) {
        setTitle(text);
    }

    public void setHighlight(boolean highlight) {
        setHighlighted(highlight);
    }
}
