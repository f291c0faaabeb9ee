/*
 * Runs a download speed test when the view is created and again on each button press. startTest
 * reads the URL, shows a testing state, disables the button and calls download on a new thread.
 * The result is posted to the main thread through handler and shown by showResult, which clears
 * testing and re-enables the button. The testing flag is set and cleared only on the main thread
 * and blocks a second test while one is running.
 */
package com.cyrelor.word.modules.main.netspeedtest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bx.ads.Preferences;
import com.bx.ads.SizeFormatter;
import com.cyrelor.word.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the download speed: fetches the file at the URL setting ("net_speed_url" in the app's
 * preferences, default R.string.net_speed_url) and shows bytes per second, or an error.
 */
public class NetSpeedTestFrag extends Fragment {
    public static final String KEY_URL = "net_speed_url";
    public TextView tvSpeed, tvStatus;
    public Button btnStart;
    /**
     * True from startTest until showResult runs; calls to startTest in between return at once.
     */
    public boolean testing;
    /**
     * Bound to the main looper so the worker thread can hand its result back to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NetSpeedTestFrag newInstance(int type) {
        NetSpeedTestFrag fragment = new NetSpeedTestFrag();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_net_speed, container, false);
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvStatus = view.findViewById(R.id.tv_speed_status);
        btnStart = view.findViewById(R.id.btn_speed_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
            }
        });
        // The first test starts as soon as the view exists, without waiting for the button.
        startTest();
        return view;
    }

    public void startTest() {
        if (testing) {
            return;
        }
        testing = true;
        final String url = Preferences.getInstance().getString(KEY_URL, getString(R.string.net_speed_url));
        tvStatus.setText(R.string.net_speed_testing);
        tvSpeed.setText("--");
        btnStart.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 marks failure; any exception from download, timeouts included, ends up as -1.
                long speed = -1;
                try {
                    speed = download(url);
                } catch (Exception e) {
                    speed = -1;
                }
                final long result = speed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    /** Downloads the whole file; returns bytes per second. */
    public static long download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten-second limits apply to connecting and to each read, so a stalled server ends in an
        // exception, and so in -1, instead of blocking the thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Timing starts before getInputStream, so the measured time also covers connecting and
        // waiting for the response.
        long start = System.nanoTime();
        long bytes = 0;
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes += n;
            }
        } finally {
            connection.disconnect();
        }
        // Elapsed time in microseconds, at least 1 so the division never divides by zero. For
        // example, 5,000,000 bytes in 2,000,000 µs gives 5,000,000 × 1,000,000 / 2,000,000 =
        // 2,500,000 bytes per second.
        long micros = Math.max(1, (System.nanoTime() - start) / 1000);
        return bytes * 1000000 / micros;
    }

    public void showResult(long speed) {
        testing = false;
        // Once onDestroyView has cleared tvSpeed the result is dropped, but testing is still reset
        // so a new view can start a test.
        if (tvSpeed == null) {
            return;
        }
        btnStart.setEnabled(true);
        if (speed < 0) {
            tvSpeed.setText("--");
            tvStatus.setText(R.string.net_speed_failed);
        } else {
            tvSpeed.setText(SizeFormatter.format(speed) + "/s");
            tvStatus.setText(R.string.net_speed_done);
        }
    }

    @Override
    public void onDestroyView() {
        // tvSpeed is the field showResult checks to tell whether the view is gone.
        tvSpeed = null;
        super.onDestroyView();
    }
}
