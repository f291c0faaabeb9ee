package mobi.android;

import android.view.ViewGroup;

import mobi.android.base.SplashListener;

/**
 * Stand-in for the ad SDK's splash ad: adds a plain placeholder view with the word 广告 to the
 * container at once, reports it shown, and dismisses itself after SHOW_MILLIS (main thread).
 */
public class SplashAd {
    public static final long SHOW_MILLIS = 2000;

    public static void loadAdMutSyn(final ViewGroup container, String placementId, final SplashListener listener) {
        AdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                container.addView(AdView.create(container.getContext(), ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdLoadedAndShow();
                AdView.MAIN.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismiss();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
