package com.bx.ads;

/**
 * Presenter of the Me screen (MeFragment does its own loading).
 */
public class MePresenter extends BasePresenter {
}
