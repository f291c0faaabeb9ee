package mobi.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's internals: the plain placeholder view (the word 广告) that the stand-in
 * ads put into their containers, and the main-thread handler their callbacks come on.
 */
final class AdView {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static TextView create(Context context, int heightPx) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }
}
