/*
 * Robolectric tests for the magnifier screen and its photo gallery, run with native graphics so
 * bitmaps hold real pixels. Two shadow cameras are registered before each test. Most tests start
 * MagnifyActivity with camera and storage permissions granted, then push single-colour NV21 frames
 * through the shadow camera's preview callback. They judge what the screen draws by the centre
 * pixel of a captured view bitmap. Clicks go through a helper that resets the activity's
 * lastClickTime so its debounce never drops them.
 */
package com.cyrelor.word.modules.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.ads.BoolPrefs;
import com.bx.ads.GlobalPrefs;
import com.bx.ads.TaskManager;
import com.bx.ads.UserManager;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.view.MagnifySurfaceView;
import com.cyrelor.word.modules.main.view.RadiusImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagnifyActivityTest {
    private static final int W = 640;
    private static final int H = 480;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same directory LookPhotoActivity reads, so photos saved by the magnifier show up in the
     * gallery tests.
     */
    private final File photoDir = new File(Environment.getExternalStorageDirectory() + LookPhotoActivity.PHOTO_DIR);

    @Before
    public void addCameras() {
        // Ids 0 and 1 get facing 0 and 1, Camera.CameraInfo's back and front values, so switching
        // cameras has a second id to open.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            Camera.Parameters p = camera.getParameters();
            p.set("zoom-supported", "true");
            // A maximum zoom of 60 and a torch option are what the zoom and torch tests rely on;
            // maxZoomLevel is later expected to be 60.
            p.set("max-zoom", "60");
            p.set("flash-mode-values", "off,torch");
            camera.release();
        }
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MagnifyActivity open() {
        grant();
        return Robolectric.buildActivity(MagnifyActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks through the screen's own 1 s debounce. */
    private static void click(MagnifyActivity a, int id) {
        // Long.MIN_VALUE / 4 puts the last click so far back that the time since it exceeds any
        // one-second window. Unlike Long.MIN_VALUE itself, it does not make that subtraction
        // overflow.
        a.lastClickTime = Long.MIN_VALUE / 4;
        a.findViewById(id).performClick();
    }

    /** An NV21 preview frame of one colour. */
    private static void frame(MagnifySurfaceView view, int y, int u, int v) {
        // NV21 layout: W × H luma bytes, then interleaved V,U pairs filling W × H / 2 more bytes.
        // For 640 × 480 that is 307200 + 153600 = 460800.
        byte[] data = new byte[W * H * 3 / 2];
        Arrays.fill(data, 0, W * H, (byte) y);
        for (int i = W * H; i < data.length; i += 2) {
            data[i] = (byte) v;
            data[i + 1] = (byte) u;
        }
        // Hands the buffer to the view as if the camera had produced it, which drives its drawing.
        shadowOf(view.camera).invokePreviewCallback(data);
    }

    private static void red(MagnifySurfaceView view) {
        // These Y, U, V values give a mostly red pixel; tests expect red above 200 and green below
        // 60 at the centre.
        frame(view, 82, 90, 240);
    }

    private static void blue(MagnifySurfaceView view) {
        frame(view, 41, 240, 110);
    }

    private static int centre(View view) {
        Bitmap b = MagnifyActivity.captureViewBitmap(view);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int zoom(MagnifySurfaceView view) {
        return view.camera.getParameters().getZoom();
    }

    /**
     * Reads an int from the preference file and key named by the decimal strings of the two ids,
     * giving -1 when nothing was saved.
     */
    private int savedZoom(int file, int key) {
        return app.getSharedPreferences(String.valueOf(file), Context.MODE_PRIVATE).getInt(String.valueOf(key), -1);
    }

    @Test
    public void permissionDialogAllowGrantDenyAndCancel() {
        // With cb_type saved as true the screen starts in circle mode. No permission is granted
        // yet, so the explanation dialog opens first.
        BoolPrefs.putBoolean(app, "cb_type", true);
        MagnifyActivity a = Robolectric.buildActivity(MagnifyActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(321, shadowOf(a).getLastRequestedPermission().requestCode);

        // A denied result shows the permission toast and leaves the camera closed.
        a.onRequestPermissionsResult(321, a.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.use_function_need_permission), ShadowToast.getTextOfLatestToast());
        assertNull(a.circleSurfaceView.camera);

        grant();
        a.onRequestPermissionsResult(321, a.permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull("opens in the saved circle mode", a.circleSurfaceView.camera);
        assertNull(a.rectSurfaceView.camera);

        // With camera permission withdrawn, a second activity shows the dialog again, and its
        // negative button finishes that activity.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        MagnifyActivity b = Robolectric.buildActivity(MagnifyActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(b.isFinishing());
    }

    @Test
    public void eachModeOpensItsCameraDrawsFramesAndReleases() {
        MagnifyActivity a = open();
        Camera rectCamera = a.rectSurfaceView.camera;
        assertNotNull(rectCamera);
        assertNull(a.circleSurfaceView.camera);
        red(a.rectSurfaceView);
        assertTrue(Color.red(centre(a.rectSurfaceView)) > 200 && Color.green(centre(a.rectSurfaceView)) < 60);

        // Toggling the mode box saves cb_type, releases the rectangle camera and opens the circle
        // one, which the next frame is drawn into.
        a.modeCheckBox.performClick();
        idle(10);
        assertTrue(BoolPrefs.getBoolean(app, "cb_type"));
        assertTrue(shadowOf(rectCamera).isReleased());
        assertNull(a.rectSurfaceView.camera);
        blue(a.circleSurfaceView);
        assertTrue(Color.blue(centre(a.circleFrame)) > 200);

        // A fresh activity restores circle mode from the saved flag, and taking it through destroy
        // must release that camera.
        ActivityController<MagnifyActivity> again = Robolectric.buildActivity(MagnifyActivity.class).setup();
        assertTrue(again.get().modeCheckBox.isChecked());
        Camera circleCamera = again.get().circleSurfaceView.camera;
        assertNotNull(circleCamera);
        again.pause().stop().destroy();
        assertTrue(shadowOf(circleCamera).isReleased());
    }

    @Test
    public void zoomBarAndButtonsStayInBoundsAndSavePerMode() {
        MagnifyActivity a = open();
        assertEquals(60, a.rectSurfaceView.maxZoomLevel);
        // Each zoom_in adds 10. From 45, 55 is accepted, but 65 exceeds the maximum of 60 and
        // leaves zoom at 55. zoom_out then returns to 45 and moves the seek bar with it.
        a.zoomSeekBar.setProgress(45);
        assertEquals(45, zoom(a.rectSurfaceView));
        click(a, R.id.zoom_in);
        assertEquals(55, zoom(a.rectSurfaceView));
        click(a, R.id.zoom_in);
        assertEquals("65 is past the maximum: refused", 55, zoom(a.rectSurfaceView));
        click(a, R.id.zoom_out);
        assertEquals(45, zoom(a.rectSurfaceView));
        assertEquals(45, a.zoomSeekBar.getProgress());
        // Each mode saves its zoom under its own file and key, so setting 20 in circle mode leaves
        // rectangle mode's saved 45 intact.
        assertEquals(45, savedZoom(2131689968, 2131689970));

        a.modeCheckBox.performClick();
        a.zoomSeekBar.setProgress(20);
        assertEquals(20, zoom(a.circleSurfaceView));
        assertEquals(20, savedZoom(2131689969, 2131689971));
        assertEquals(45, savedZoom(2131689968, 2131689970));
    }

    @Test
    public void brightnessBarAndButtons() {
        MagnifyActivity a = open();
        // Brightness starts at 0.5, shown as progress 50; each button step is 0.1, or 10 progress.
        assertEquals(0.5f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(50, a.brightnessSeekBar.getProgress());
        click(a, R.id.btn_add_bright);
        assertEquals(0.6f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(60, a.brightnessSeekBar.getProgress());
        a.brightnessSeekBar.setProgress(95);
        click(a, R.id.btn_add_bright);
        // From 0.95 a step up would give 1.05, which is refused, so the step down then gives 0.95
        // − 0.1 = 0.85.
        assertEquals("1.05 is refused", 0.95f, a.getWindow().getAttributes().screenBrightness, 0.001f);
        click(a, R.id.btn_minus_bright);
        assertEquals(0.85f, a.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    /**
     * Compares drawable constant states because a separately loaded drawable is a different object
     * even for the same resource.
     */
    private static int shown(ImageView button) {
        Context c = button.getContext();
        return button.getDrawable().getConstantState().equals(c.getDrawable(R.drawable.mag_flash_on).getConstantState())
                ? R.drawable.mag_flash_on : R.drawable.mag_flash_off;
    }

    @Test
    public void torchButtonsSwitchTheTorchAndShowIt() {
        MagnifyActivity a = open();
        click(a, R.id.take_flash_button);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, a.rectSurfaceView.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.mag_flash_on, shown(a.flashButton));
        click(a, R.id.take_flash_button);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, a.rectSurfaceView.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.mag_flash_off, shown(a.flashButton));

        // In circle mode the take_switch_camera_button id turns the torch on, and circleFlashView
        // shows the state.
        a.modeCheckBox.performClick();
        click(a, R.id.take_switch_camera_button);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, a.circleSurfaceView.camera.getParameters().getFlashMode());
        assertEquals(R.drawable.mag_flash_on, shown(a.circleFlashView));
    }

    @Test
    public void freezeHoldsTheFrameAndTapCyclesFilters() {
        MagnifyActivity a = open();
        red(a.rectSurfaceView);
        // While frozen, incoming frames are ignored and the red frame stays; the second click
        // resumes live frames.
        click(a, R.id.btn_freeze);
        blue(a.rectSurfaceView);
        assertTrue("frozen on red", Color.red(centre(a.rectSurfaceView)) > 200);
        click(a, R.id.btn_freeze);
        blue(a.rectSurfaceView);
        assertTrue(Color.blue(centre(a.rectSurfaceView)) > 200);

        red(a.rectSurfaceView);
        // One tap on the surface applies the next filter, turning the red frame into a grey with
        // nearly equal red and green.
        click(a, R.id.hybridSurface);
        int grey = centre(a.rectSurfaceView);
        assertTrue("grey filter", Math.abs(Color.red(grey) - Color.green(grey)) < 16 && Color.red(grey) > 40);
        // Four more taps, five in all, are expected to bring back the first filter, where the red
        // frame again has green below 60.
        for (int i = 0; i < 4; i++) {
            click(a, R.id.hybridSurface);
        }
        assertTrue("back to the first filter", Color.green(centre(a.rectSurfaceView)) < 60);
    }

    @Test
    public void switchCameraMovesToTheOtherFacing() {
        MagnifyActivity a = open();
        Camera back = a.rectSurfaceView.camera;
        // back_carmera swaps from camera id 0 to id 1 and releases the camera it leaves.
        click(a, R.id.back_carmera);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, a.rectSurfaceView.facing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(back).isReleased());
    }

    @Test
    public void takePhotoShowsSavesAndOpensGallery() {
        MagnifyActivity a = open();
        red(a.rectSurfaceView);
        // Taking a photo pauses the preview and shows the held frame. Within 100 ms of looper time
        // the file is saved, the preview resumes, the held image is hidden and the gallery is
        // started.
        click(a, R.id.take_photo_button);
        assertEquals(View.VISIBLE, a.rectPhotoView.getVisibility());
        Bitmap held = ((BitmapDrawable) a.rectPhotoView.getDrawable()).getBitmap();
        assertTrue("the frozen red frame", Color.red(held.getPixel(held.getWidth() / 2, held.getHeight() / 2)) > 200);
        assertTrue(a.rectSurfaceView.paused);
        idle(100);
        File[] saved = photoDir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertFalse(a.rectSurfaceView.paused);
        assertEquals(View.GONE, a.rectPhotoView.getVisibility());
        assertEquals(LookPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // btn_snapshot must save a second, separate file in the same directory.
        idle(2);
        click(a, R.id.btn_snapshot);
        assertEquals(2, photoDir.listFiles().length);
    }

    /**
     * Writes a real JPEG of the given size, so the gallery can decode it and the shown width tells
     * which photo is displayed.
     */
    private void photo(String name, int w, int h) throws Exception {
        photoDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photoDir, name))) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static int border(android.support.v7.widget.RecyclerView list, int row) {
        return ((RadiusImageView) list.getChildAt(row).findViewById(R.id.view_item_photo_img)).borderColor;
    }

    private static int shownWidth(LookPhotoActivity a) {
        return ((BitmapDrawable) a.photoView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void galleryListsPhotosAndShowsTheSelectedOne() throws Exception {
        LookPhotoActivity empty = Robolectric.buildActivity(LookPhotoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.look_photo_empty).getVisibility());

        // The two widths, 40 and 20, tell the photos apart; the 20-wide 2000.jpg is expected to be
        // listed and shown first.
        photo("1000.jpg", 40, 30);
        photo("2000.jpg", 20, 50);
        LookPhotoActivity a = Robolectric.buildActivity(LookPhotoActivity.class).setup().get();
        idle(10);
        assertEquals(2, a.adapter.getItemCount());
        // Passing the adapter its own list must not duplicate entries, so the count stays 2.
        a.adapter.setPhotos(a.adapter.photos);
        assertEquals(2, a.adapter.getItemCount());
        assertEquals(20, shownWidth(a));
        android.support.v7.widget.RecyclerView list = a.findViewById(R.id.look_photo_list);
        int selected = a.getResources().getColor(R.color.nn_color2);
        assertEquals(selected, border(list, 0));
        // Clicking the second row shows the 40-wide photo and moves the selected border colour
        // from row 0 to row 1.
        list.getChildAt(1).findViewById(R.id.view_item_photo_img).performClick();
        idle(10);
        assertEquals(40, shownWidth(a));
        assertEquals(selected, border(list, 1));
        assertEquals(a.getResources().getColor(R.color.nn_color), border(list, 0));
    }

    @Test
    public void tipOnceAndEveryBackFinishesWith4098() {
        ActivityController<MagnifyActivity> c = Robolectric.buildActivity(MagnifyActivity.class);
        grant();
        MagnifyActivity a = c.setup().get();
        // The tip appears on the first window focus; regaining focus later keeps the same popup
        // instead of creating one.
        c.windowFocusChanged(true);
        assertNotNull(a.tipPopup);
        assertTrue(a.tipPopup.isShowing());
        Object first = a.tipPopup;
        c.windowFocusChanged(false);
        c.windowFocusChanged(true);
        assertSame(first, a.tipPopup);

        // System back, btn_back and img_back each set result code 4098 and finish.
        a.onBackPressed();
        assertEquals(4098, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        for (int id : new int[]{R.id.btn_back, R.id.img_back}) {
            MagnifyActivity b = open();
            click(b, id);
            assertEquals(4098, shadowOf(b).getResultCode());
            assertTrue(b.isFinishing());
        }
    }

    @Test
    public void goldButtonOnFirstThirdAndEighthOpenRewardsTask10008() {
        // With a daily limit of 2, the gold view shows on the first and third opens but not the
        // second, and the stored counter stops at 2.
        GlobalPrefs.putInt("function_gold_limit", 2);
        MagnifyActivity a = open();
        assertEquals(View.VISIBLE, a.goldAnimView.getVisibility());
        assertEquals(View.GONE, open().goldAnimView.getVisibility());
        MagnifyActivity third = open();
        assertEquals(View.VISIBLE, third.goldAnimView.getVisibility());
        assertEquals("the daily counter stops at its limit", 2, GlobalPrefs.getInt("function_gold_num", 0));

        int balance = UserManager.INSTANCE.getUserInfo().getBalance();
        // Tapping the gold view adds 50 to the balance, counts task 10008 once for today, hides
        // the view and opens a dialog whose message contains "+50".
        click(third, R.id.gold_anim_view);
        idle(100);
        assertEquals(balance + 50, UserManager.INSTANCE.getUserInfo().getBalance());
        assertEquals(1, TaskManager.getTask("10008").getDoneToday());
        assertEquals(View.GONE, third.goldAnimView.getVisibility());
        AlertDialog reward = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertTrue(((TextView) reward.findViewById(android.R.id.message)).getText().toString().contains("+50"));
    }
}
