/*
 * Robolectric tests, run with native graphics so drawn pixels can be read back. They cover the
 * loading, message and update dialogs, DrawableListAdapter, two particle shapes and Scheduler.
 * Each test gets a freshly set-up AppCompatActivity. idle advances the paused main looper's clock
 * and runs every posted or delayed task that falls due, so the timing checks are exact.
 */
package com.bx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrelor.word.view.ProgressButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's own dialogs, adapter, shapes and scheduler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsAndHelpersTest {
    /**
     * JUnit makes a new instance for each test, so each test builds its own activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void loadingDialogShowsMessageSpinsAndBackCancels() {
        // showLoading returns the dialog already shown. The test expects the message, a spinner
        // running an AnimationSet, a full-width window and dismissal on back.
        Dialog dialog = LoadingDialog.showLoading(activity, "正在加载");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        assertTrue(dialog.findViewById(R.id.pb_loading).getAnimation() instanceof AnimationSet);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        // A null message falls back to "加载中…".
        Dialog plain = LoadingDialog.showLoading(activity, null);
        assertEquals("加载中…", ((TextView) plain.findViewById(R.id.tv_message)).getText().toString());
    }

    @Test
    public void messageDialogButtonsDismissAndCallBack() {
        List<String> calls = new ArrayList<>();
        Dialog dialog = new MessageDialog.Builder(activity).setTitle("标题").setMessage("内容")
                .setPositiveText("好的").setNegativeText("不了")
                .setPositiveListener(v -> calls.add("yes")).setNegativeListener(v -> calls.add("no")).create();
        dialog.show();
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("不了", ((TextView) dialog.findViewById(R.id.btnNegative)).getText().toString());
        // Each button both dismisses the dialog and calls its listener. The dialog is shown again
        // to test the second button, and calls records the order: yes, then no.
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("yes", "no"), calls);
    }

    @Test
    public void updateDialogTextCloseLockAndProgress() {
        // The update text is read from UpdateManager's preferences under a key ending in the
        // current language; once those are cleared, the dialog falls back to the string resource.
        UpdateManager.getInstance().prefs().edit().putString("description_" + LanguageUtils.getLanguage(), "新版更清晰").apply();
        List<String> calls = new ArrayList<>();
        UpdateDialog.UpdateListener listener = new UpdateDialog.UpdateListener() {
            public void onUpdate() {
                calls.add("update");
            }

            public void cancel() {
                calls.add("cancel");
            }
        };
        // With false, the close button is gone and back does not dismiss the dialog.
        UpdateDialog locked = new UpdateDialog(activity, false);
        locked.setListener(listener);
        locked.show();
        assertEquals("新版更清晰", ((TextView) locked.findViewById(R.id.update_dialog_content)).getText().toString());
        assertEquals(View.GONE, locked.findViewById(R.id.close).getVisibility());
        locked.onBackPressed();
        assertTrue(locked.isShowing());
        ProgressButton download = locked.findViewById(R.id.download);
        // A tap calls onUpdate and leaves the button unclickable.
        download.performClick();
        assertEquals(Arrays.asList("update"), calls);
        assertFalse(download.isClickable());
        // updateProgress shows on the ProgressButton as the state text plus a percentage: 45 gives
        // "下载中 45%".
        locked.updateProgress(45);
        assertEquals("下载中 45%", download.getText().toString());

        UpdateManager.getInstance().prefs().edit().clear().apply();
        // With true, close is shown, and a click on it dismisses the dialog and calls cancel.
        UpdateDialog open = new UpdateDialog(activity, true);
        open.setListener(listener);
        open.show();
        assertEquals(activity.getString(R.string.update_dialog_content),
                ((TextView) open.findViewById(R.id.update_dialog_content)).getText().toString());
        open.findViewById(R.id.close).performClick();
        assertFalse(open.isShowing());
        assertEquals(Arrays.asList("update", "cancel"), calls);
    }

    @Test
    public void drawableListShowsOneRowPerItem() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        DrawableListAdapter adapter = new DrawableListAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        ArrayList<DrawableItem> items = new ArrayList<>();
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            DrawableItem item = new DrawableItem();
            item.icon = new ColorDrawable(color);
            items.add(item);
        }
        adapter.setItems(items);
        // Clearing the caller's list after setItems must not remove rows, so the adapter is
        // expected to keep its own list.
        items.clear();
        // Runs posted work, then measures and lays out the list by hand at 300 by 600, so its rows
        // exist before they are counted.
        idle(10);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        assertEquals(2, list.getChildCount());
        // The second row holds the second item's blue icon, so rows follow item order.
        assertEquals(Color.BLUE, ((ColorDrawable) ((ImageView) list.getChildAt(1).findViewById(R.id.image)).getDrawable()).getColor());
    }

    /**
     * The three tints a particle may take: the base colour overlaid with white at alpha 0x33, 0x66
     * and 0x99, about 20, 40 and 60 percent.
     */
    private static int[] tints(Context c, int colorRes) {
        int base = ContextCompat.getColor(c, colorRes);
        return new int[]{ColorUtils.compositeColors(0x33FFFFFF, base), ColorUtils.compositeColors(0x66FFFFFF, base),
                ColorUtils.compositeColors(0x99FFFFFF, base)};
    }

    @Test
    public void particlesDrawTheirShapeInOneOfThreeTints() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        CircleParticle circle = new CircleParticle(25, 25, 20);
        circle.draw(canvas, paint);
        RoundRectShape rect = new RoundRectShape(50, 50, 40, 40);
        rect.draw(canvas, paint);
        // Each shape's colour must be one of its resource colour's tints: accent for the circle,
        // primary for the rectangle.
        assertTrue(Arrays.toString(tints(activity, R.color.colorAccent)).contains(String.valueOf(circle.color)));
        assertTrue(Arrays.toString(tints(activity, R.color.colorPrimary)).contains(String.valueOf(rect.color)));
        assertEquals(circle.color, bitmap.getPixel(25, 25));
        // (7,7) is about 25.5 px from the filled pixel (25,25), beyond 20, so it stays
        // transparent.
        assertEquals("outside the circle", 0, bitmap.getPixel(7, 7));
        assertEquals(rect.color, bitmap.getPixel(70, 70));
        // (70,70) is filled but the corner pixel (50,50) is not, so the shape's corners are
        // rounded.
        assertEquals("rounded corner", 0, bitmap.getPixel(50, 50));
    }

    /** A worker on the main looper, as a Scheduler subclass would give. */
    static class LooperWorker extends Scheduler.Worker implements SchedulerRunnable {
        /**
         * Posting everything on the main looper lets idle drive every run.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        boolean disposed;
        int disposedFromTask;

        @Override
        public Disposable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            // A run that is already posted still checks the flag, so disposing stops it even if
            // its callback stays queued.
            Runnable guarded = () -> {
                if (!disposed) {
                    run.run();
                }
            };
            handler.postDelayed(guarded, unit.toMillis(delay));
            // Disposing the returned handle removes only this run's callback and leaves the
            // worker's other callbacks queued.
            return Disposables.fromRunnable(() -> handler.removeCallbacks(guarded));
        }

        @Override
        public long now(TimeUnit unit) {
            // Uptime milliseconds are the clock that idle advances, so periodic runs line up with
            // the idled time.
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public void disposeNow() {
            // Counted apart from dispose, so the test can see the worker disposed from inside the
            // single run.
            disposedFromTask++;
            disposed = true;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Drops every queued callback as well as setting the flag.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    @Test
    public void schedulerRunsOnceAndPeriodicallyUntilDisposed() {
        List<LooperWorker> workers = new ArrayList<>();
        Scheduler scheduler = new Scheduler() {
            @Override
            public Worker createWorker() {
                LooperWorker worker = new LooperWorker();
                workers.add(worker);
                return worker;
            }
        };
        int[] runs = new int[2];
        scheduler.schedule(() -> runs[0]++, 50, TimeUnit.MILLISECONDS);
        // Due at 50 ms: nothing has run after 40 ms, and one run has happened after 60.
        idle(40);
        assertEquals(0, runs[0]);
        idle(20);
        assertEquals(1, runs[0]);
        assertEquals("the single run disposes its worker from inside", 1, workers.get(0).disposedFromTask);

        // Runs fall at 10, 110, 210 and 310 ms: one after idling 10 ms, and four after 300 more.
        // After dispose, another 500 ms adds none.
        Disposable periodic = scheduler.schedulePeriodic(() -> runs[1]++, 10, 100, TimeUnit.MILLISECONDS);
        idle(10);
        assertEquals(1, runs[1]);
        idle(300);
        assertEquals(4, runs[1]);
        periodic.dispose();
        idle(500);
        assertEquals(4, runs[1]);
    }
}
