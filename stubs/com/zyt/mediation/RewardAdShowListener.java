package com.zyt.mediation;

/** Stand-in for the ad mediation SDK's reward ad show callbacks. */
public interface RewardAdShowListener {
    void onADFinish(String adUnitId, boolean rewarded);

    void onADShow(String adUnitId);

    void onADClick(String adUnitId);
}
