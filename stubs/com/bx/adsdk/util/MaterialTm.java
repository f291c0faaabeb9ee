package com.bx.adsdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the material (banner image) ad SDK: every request succeeds at once, on the main
 * thread, with the app's placeholder image from assets.
 */
public class MaterialTm {
    public static final String PLACEHOLDER_URL = "file:///android_asset/material.png";

    public interface Callback {
        void onFailure(String code, String errMsg);

        void onSuccess(String imgUrl, String placeMateId, String materialId);
    }

    public void loadMaterialData(final String appKey, final String placeId, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(PLACEHOLDER_URL, placeId + "_mate", placeId + "_material");
            }
        });
    }
}
