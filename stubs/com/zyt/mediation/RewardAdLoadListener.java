package com.zyt.mediation;

/** Stand-in for the ad mediation SDK's reward ad load callbacks. */
public interface RewardAdLoadListener {
    void onLoaded(String adUnitId, RewardAdResponse response);

    void onError(String adUnitId, String message);
}
