/*
 * Orders DrawableItems by name using a China-locale Collator.
 */
package com.bx.ads;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** By name, in Chinese collation order. */
public class SortByNameComparator implements Comparator<DrawableItem> {
    public Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(DrawableItem a, DrawableItem b) {
        // String.valueOf turns a null name into "null" instead of throwing.
        return collator.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
