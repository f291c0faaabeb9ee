package mobid.anasutil.anay.lited;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for the ad SDK's device data provider: the advertising id is the device's Android id. */
public class BaseDataProvider {
    public static String getGaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
