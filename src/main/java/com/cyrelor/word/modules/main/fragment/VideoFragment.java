package com.cyrelor.word.modules.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bx.ads.Logger;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.base.AbstractBaseFragment;

import java.util.Map;

/**
 * Page hosting a DPSdk short-video feed widget. The widget's own fragment is placed into
 * draw_container, and this page forwards lifecycle and visibility calls to it.
 */
public class VideoFragment extends AbstractBaseFragment {
    public IDPWidget drawWidget;
    public View rootView;
    public FrameLayout drawContainer;
    public Fragment drawFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept and reused when the view is recreated, so the layout is
        // inflated once per fragment instance.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_video, viewGroup, false);
        }
        this.drawContainer = this.rootView.findViewById(R.id.draw_container);
        // The feed widget is built once per fragment instance, like the view, so a recreated view
        // keeps the feed that its reused container already shows.
        if (this.drawFragment == null) {
            this.drawFragment = createDrawFragment();
        }
        // The pager may mark the page visible before its view exists; the feed is added now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // createDrawFragment sets drawFragment and drawWidget together, so a non-null drawFragment
        // means drawWidget is set.
        if (this.drawFragment != null) {
            this.drawWidget.getFragment().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.drawFragment != null) {
            this.drawWidget.getFragment().onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Attach the feed fragment the first time this page becomes visible
        if (isVisibleToUser && this.drawContainer != null && this.drawContainer.getChildCount() == 0) {
            // drawContainer is assigned only in onCreateView, which adds the feed itself when the
            // page was marked visible before. commitAllowingStateLoss lets the add go through even
            // after the activity saved its state, and the empty-container check keeps it from
            // being added twice.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.draw_container, this.drawFragment).commitAllowingStateLoss();
        }
        if (this.drawFragment != null) {
            // Forwarded on every call, whether the page becomes visible or hidden.
            this.drawWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.drawFragment != null) {
            this.drawWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    /**
     * Builds the feed widget with a fixed ad code id and its close button hidden. The listener
     * only logs. The widget is stored in drawWidget and its fragment is returned.
     */
    public final Fragment createDrawFragment() {
        IDPWidget widget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().adCodeId("5100330").hideClose(true, null).listener(new IDPDrawListener() {
            @Override
            public void onDPRefreshFinish() {
                Logger.log("onDPRefreshFinish");
            }

            @Override
            public void onDPVideoPlay(Map<String, Object> map) {
                Logger.log("onDPVideoPlay");
            }

            @Override
            public void onDPVideoOver(Map<String, Object> map) {
                Logger.log("onDPVideoOver");
            }

            @Override
            public void onDPPageChange(int position) {
                Logger.log("onDPPageChange: " + position);
            }

            @Override
            public void onDPClose() {
                Logger.log("onDPClose");
            }
        }));
        this.drawWidget = widget;
        return widget.getFragment();
    }
}
