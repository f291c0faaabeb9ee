/*
 * Hands the tapped bottom operation's bean to its listener.
 */
package com.bx.ads;

public interface OnOperationClickListener {
    void onOperationClick(BottomOperationBean bean);
}
