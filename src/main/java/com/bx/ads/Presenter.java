package com.bx.ads;

/**
 * A screen's presenter, as returned by BaseFragment.createPresenter().
 */
public interface Presenter {
}
