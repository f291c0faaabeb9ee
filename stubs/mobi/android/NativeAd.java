package mobi.android;

import android.view.ViewGroup;

import com.zyt.mediation.AdParam;
import com.zyt.mediation.NativerAdListener;
import com.zyt.mediation.NativerAdResponse;

/**
 * Stand-in for the ad SDK's native ad: every request is filled at once (on the main thread) with a
 * response that adds a plain placeholder view with the word 广告 to the container it gets.
 */
public class NativeAd {
    public static void loadAd(final String adUnitId, AdParam param, final NativerAdListener listener) {
        AdView.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(adUnitId, new NativerAdResponse() {
                    @Override
                    public void show(ViewGroup container) {
                        float density = container.getResources().getDisplayMetrics().density;
                        container.addView(AdView.create(container.getContext(), (int) (80 * density)));
                    }
                });
            }
        });
    }
}
