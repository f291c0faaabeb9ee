package mobi.android.base;

/** Stand-in for the ad SDK's splash callback interface. */
public interface SplashListener {
    void onAdLoadedAndShow();

    void onAdDismiss();

    void onError(String code, String message);

    void onAdClicked();
}
