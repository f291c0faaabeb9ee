package com.bx.ads;

/**
 * Asks the app lists to re-sort or refresh: type 5 by name, 6 by size (ApkManageFrament).
 */
public class SortEvent {
    public final int type;

    public SortEvent(int type) {
        this.type = type;
    }
}
