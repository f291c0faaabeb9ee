/*
 * Fragment that only supplies the fragment_active_game layout; initData does nothing and
 * createPresenter returns null, so no presenter exists.
 */
package com.cyrelor.word.modules.main.fragment;

import com.bx.ads.BasePresenter;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseFragment;

public class ActiveGameFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_active_game;
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
