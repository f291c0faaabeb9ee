package com.zyt.mediation;

/** Stand-in for the ad mediation SDK's loaded reward ad. */
public interface RewardAdResponse {
    void showAd(RewardAdShowListener listener);
}
