package mobi.android;

import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;

/**
 * Stand-in for the ad SDK's reward ad: loads at once; showing it reports shown and then finished
 * with rewarded=true (main thread).
 */
public class RewardAd {
    public static void loadAd(final String adUnitId, final RewardAdLoadListener listener) {
        AdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded(adUnitId, new RewardAdResponse() {
                    @Override
                    public void showAd(final RewardAdShowListener showListener) {
                        AdView.MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                showListener.onADShow(adUnitId);
                                showListener.onADFinish(adUnitId, true);
                            }
                        });
                    }
                });
            }
        });
    }
}
