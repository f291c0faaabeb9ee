package com.bx.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/** The splash placement an activity's launch belongs to: its "key_from" source, or the default one. */
public class SourceResolver {
    public static final String DEFAULT = "splash_default";

    public static String resolve(Context context) {
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            String from = ((Activity) context).getIntent().getStringExtra("key_from");
            if (!TextUtils.isEmpty(from)) {
                return "splash_" + from;
            }
        }
        return DEFAULT;
    }
}
