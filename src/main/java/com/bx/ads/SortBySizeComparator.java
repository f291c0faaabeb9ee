/*
 * Orders DrawableItems by size, largest first.
 */
package com.bx.ads;

import java.util.Comparator;

/** Largest first. */
public class SortBySizeComparator implements Comparator<DrawableItem> {
    @Override
    public int compare(DrawableItem a, DrawableItem b) {
        // The swapped arguments give descending order.
        return Long.compare(b.getSize(), a.getSize());
    }
}
