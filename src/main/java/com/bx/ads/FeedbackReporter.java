package com.bx.ads;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback is kept locally (no feedback server is here): submit stores the text and the contact
 * as pending, report moves the pending entries to the sent list and logs how many went.
 */
public class FeedbackReporter {

    public static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    public static void submit(String content, String contact) {
        try {
            JSONArray pending = read("pending");
            pending.put(new JSONObject().put("content", content).put("contact", contact)
                    .put("time", System.currentTimeMillis()));
            prefs().edit().putString("pending", pending.toString()).apply();
        } catch (JSONException e) {
            Logger.log("FeedbackReporter", e.toString());
        }
    }

    public static void report() {
        JSONArray pending = read("pending");
        JSONArray sent = read("sent");
        for (int i = 0; i < pending.length(); i++) {
            sent.put(pending.opt(i));
        }
        prefs().edit().putString("sent", sent.toString()).remove("pending").apply();
        Logger.log("FeedbackReporter", "reported " + pending.length());
    }

    /** The entries under key ("pending" or "sent"), oldest first. */
    public static JSONArray read(String key) {
        try {
            return new JSONArray(prefs().getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
