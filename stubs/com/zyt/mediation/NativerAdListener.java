package com.zyt.mediation;

/** Stand-in for the ad mediation SDK's native ad callbacks. */
public interface NativerAdListener {
    void onAdLoaded(String adUnitId, NativerAdResponse response);

    void onAdClosed(String adUnitId);

    void onAdClicked(String adUnitId);

    void onError(String adUnitId, String message);
}
