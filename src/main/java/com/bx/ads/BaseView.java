package com.bx.ads;

/**
 * Marks a screen as the view side of the app's MVP classes.
 */
public interface BaseView {
}
