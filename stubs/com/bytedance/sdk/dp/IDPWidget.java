package com.bytedance.sdk.dp;

import android.support.v4.app.Fragment;

/** Stand-in for the short-video content SDK's widget. */
public interface IDPWidget {
    Fragment getFragment();
}
