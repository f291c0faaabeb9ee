package com.bx.ads;

/** The scanned-app record (CleanItem) as the battery saver and the app lists name it. */
public class AppItem extends CleanItem {
}
