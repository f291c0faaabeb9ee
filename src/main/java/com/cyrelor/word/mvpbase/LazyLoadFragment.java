package com.cyrelor.word.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A BaseFragment for ViewPager pages that loads its data once, the first time the page is both
 * created and visible to the user. A page that becomes visible later gets onLazyLoad() posted
 * after setUserVisibleHint returns, so the subclass's own visibility handling runs first.
 */
public abstract class LazyLoadFragment<P> extends BaseFragment<P> {

    public boolean isUserVisible;
    private boolean viewCreated;
    private boolean lazyLoaded;

    public void initView(View view) {
    }

    /**
     * Called after the views are bound and before any onLazyLoad().
     */
    public void onViewCreated(View view) {
    }

    public void onLazyLoad() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        isUserVisible = getUserVisibleHint();
        initView(view);
        onViewCreated(view);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            getView().post(this::tryLazyLoad);
        }
    }

    private void tryLazyLoad() {
        if (viewCreated && isUserVisible && !lazyLoaded && isAdded()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }
}
