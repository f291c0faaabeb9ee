package com.bx.ads;

/**
 * Told when the junk list's checked items change.
 */
public interface SelectionListener {
    void onSelectionChanged(boolean all);
}
