package mobi.android.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad SDK's component holder: its init (app context and id) and the activity it
 * must not show ads over.
 */
public class ComponentHolder {
    public static Context appContext;
    public static String appId;

    public static void init(Context context, String id) {
        appContext = context.getApplicationContext();
        appId = id;
    }

    private static WeakReference<Activity> noDisplayActivity;

    public static void setNoDisplayActivity(Activity activity) {
        noDisplayActivity = new WeakReference<>(activity);
    }

    public static Activity getNoDisplayActivity() {
        return noDisplayActivity == null ? null : noDisplayActivity.get();
    }
}
