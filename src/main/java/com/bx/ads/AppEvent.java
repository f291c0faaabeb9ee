package com.bx.ads;

/**
 * A SortEvent that can name the package it concerns (e.g. type 2 with an uninstalled package).
 */
public class AppEvent extends SortEvent {
    public final String packageName;

    public AppEvent(int type) {
        this(null, type);
    }

    public AppEvent(String packageName, int type) {
        super(type);
        this.packageName = packageName;
    }
}
