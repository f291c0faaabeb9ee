package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the short-video content SDK: its draw widget is a fragment showing a plain
 * placeholder (the word 广告 over the feed's ad code); no video is fetched.
 */
public class DPSdk {
    private static final Factory FACTORY = new Factory();
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static Factory factory() {
        return FACTORY;
    }

    public static class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            final DrawFragment fragment = new DrawFragment();
            fragment.params = params;
            return new IDPWidget() {
                @Override
                public Fragment getFragment() {
                    return fragment;
                }
            };
        }
    }

    public static class DrawFragment extends Fragment {
        DPWidgetDrawParams params;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("广告 " + (params == null ? "" : params.adCodeId));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            if (params != null && params.listener != null) {
                // Reports refresh finished at once from onCreateView, with no feed loaded, whereas
                // the real widget calls it after its content request completes.
                params.listener.onDPRefreshFinish();
            }
            return view;
        }
    }
}
