package com.bx.ads;

/**
 * The Me screen as its presenter sees it.
 */
public interface MeView {
}
