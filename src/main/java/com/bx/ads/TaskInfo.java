package com.bx.ads;

/** The scanned-app record (CleanItem) as the CPU cooling names it. */
public class TaskInfo extends AppItem {
}
