package com.zyt.mediation;

import android.view.ViewGroup;

/** Stand-in for the ad mediation SDK's loaded native ad. */
public interface NativerAdResponse {
    void show(ViewGroup container);
}
