package com.cyrelor.word.mvpbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bx.ads.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments that only name their layout. Each time the view is created it inflates
 * getLayoutId(), binds it, creates the presenter and calls initView() and initData(); the binding
 * is released in onDestroyView.
 */
public abstract class BaseFragment<P> extends Fragment {

    protected P mPresenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public void initView() {
    }

    public void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        initView();
        initData();
        return view;
    }

    public void showToast(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
