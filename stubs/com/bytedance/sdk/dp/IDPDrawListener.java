package com.bytedance.sdk.dp;

import java.util.Map;

/** Stand-in for the short-video content SDK's draw widget callbacks (all optional). */
public abstract class IDPDrawListener {
    public void onDPRefreshFinish() {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPPageChange(int position) {
    }

    public void onDPClose() {
    }
}
