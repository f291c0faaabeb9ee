package com.bx.ads;

/**
 * Base presenter of the mvpbase fragments.
 */
public class BasePresenter implements Presenter {
}
