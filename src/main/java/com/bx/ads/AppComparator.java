package com.bx.ads;

/** Order of the scanned app list: largest first. */
public class AppComparator extends SortBySizeComparator {
}
