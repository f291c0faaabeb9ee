package com.bx.ads;

/** The scanned-app record (CleanItem) as the phone boost names it. */
public class RunningAppInfo extends AppItem {
}
