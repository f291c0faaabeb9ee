/*
 * A SurfaceView that runs a camera preview and also paints each frame itself. onPreviewFrame
 * converts the NV21 bytes into an ARGB bitmap, and onDraw rotates, mirrors and scales that bitmap
 * to fill the view through the selected filter. syncCamera, called from the attach and visibility
 * callbacks, opens the camera through startCamera and releases it as those conditions change.
 * startCamera applies the saved zoom, a preview size, the focus mode and the orientation. The
 * public controls toggle paused, frozen, torchOn and filterIndex, and camera is null while no
 * camera is open.
 */
package com.cyrelor.word.modules.main.view;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bx.ads.CameraColorFilter;
import com.cyrelor.word.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The magnifier's live camera picture (android.hardware.Camera). The view opens the camera while
 * it is shown in a visible window and releases it when it goes, and it draws each preview frame
 * itself (through the current colour filter), so a View.draw copy of it holds the picture.
 * Zoom levels are saved per view in the preference file and key that MagnifyActivity reads.
 */
public class MagnifySurfaceView extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "MagnifySurfaceView";
    /**
     * Zoom step used until a level is saved. startCamera clamps it to the camera's maximum, so a
     * camera whose maximum is 20 starts at 20.
     */
    public static final int DEFAULT_ZOOM = 30;

    public static final CameraColorFilter FIRST_FILTER = new CameraColorFilter("原色", new float[]{
            1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
    /**
     * .299, .587 and .114 are the standard luma weights, so each colour channel receives the same
     * grey level.
     */
    public static final CameraColorFilter SECOND_FILTER = new CameraColorFilter("黑白", new float[]{
            .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0});
    /**
     * Each channel becomes 255 minus itself; for example, red 200 turns into 55.
     */
    public static final CameraColorFilter THIRD_FILTER = new CameraColorFilter("反色", new float[]{
            -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    /**
     * Each channel is doubled and then has 128 taken off, so 100 becomes 72 and 200 becomes 272,
     * which is capped at 255.
     */
    public static final CameraColorFilter FOURTH_FILTER = new CameraColorFilter("高对比", new float[]{
            2, 0, 0, 0, -128, 0, 2, 0, 0, -128, 0, 0, 2, 0, -128, 0, 0, 0, 1, 0});
    // Black text on yellow: the grey level drives red and green, blue stays off.
    public static final CameraColorFilter FIFTH_FILTER = new CameraColorFilter("黄底", new float[]{
            .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0});

    public int maxZoomLevel;
    public int captureState;
    public Camera camera;
    /**
     * The direction asked for; startCamera overwrites it with the facing of the camera actually
     * opened.
     */
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * This view's own torch flag for the open camera, separate from FlippableView.torchOn. It
     * turns false whenever a camera is opened or released.
     */
    public boolean torchOn;
    /**
     * While true, no preview runs and onPreviewFrame ignores frames, so frame keeps the last
     * picture.
     */
    public boolean paused;
    /**
     * The preview keeps running, but onPreviewFrame drops frames, so the drawn picture stays
     * still.
     */
    public boolean frozen;
    /**
     * Reused across frames and recreated only when the preview size changes. It is null until the
     * first frame arrives, and onDraw draws nothing before that.
     */
    public Bitmap frame;
    /**
     * Position in filters. It resets to 0 when the list is replaced and wraps around in
     * onPreviewClicked.
     */
    public int filterIndex;

    /**
     * Preference file and key for the saved zoom; a subclass replaces both in its constructor to
     * keep a separate level.
     */
    protected String zoomFile = String.valueOf(2131689968);
    protected String zoomKey = String.valueOf(2131689970);
    private List<CameraColorFilter> filters = new ArrayList<>();
    private ImageView flashButton;
    /**
     * Clockwise degrees that turn a camera frame upright on the display; set in startCamera and
     * used by onDraw.
     */
    private int frameRotation;
    private Camera.Size previewSize;
    /**
     * ARGB buffer of width × height entries, reused together with frame.
     */
    private int[] pixels;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public MagnifySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SurfaceView skips onDraw by default, and clearing this flag lets onDraw paint the
        // converted frame.
        setWillNotDraw(false);
        getHolder().addCallback(this);
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens or releases the camera as the view appears or goes. */
    private void syncCamera() {
        // All three checks must pass: the view is attached, shown through every ancestor, and in a
        // visible window. Any one failing releases the camera. Without the permission no camera
        // opens, and nothing retries until the next attach or visibility change.
        if (isAttachedToWindow() && isShown() && getWindowVisibility() == View.VISIBLE) {
            if (camera == null && hasPermission()) {
                openCamera();
            }
        } else {
            releaseCamera();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        syncCamera();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        syncCamera();
    }

    public void openCamera() {
        try {
            startCamera(facing);
        } catch (IOException | RuntimeException e) {
            // A failed open, for example Camera.open throwing while another app holds the camera,
            // ends with camera null after the release.
            Log.w(TAG, "openCamera", e);
            releaseCamera();
        }
    }

    /** Opens the first camera facing the given way (else the first one) and starts its preview. */
    private void startCamera(int wantFacing) throws IOException {
        // Releasing first frees the old camera before another one opens, which lets switchCamera
        // reuse this method.
        releaseCamera();
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Starting at 0 means the first camera is used when none faces the wanted way.
        int id = 0;
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wantFacing) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        camera = Camera.open(id);
        facing = info.facing;
        Camera.Parameters p = camera.getParameters();
        maxZoomLevel = p.isZoomSupported() ? p.getMaxZoom() : 0;
        if (maxZoomLevel > 0) {
            // The saved level is clamped to [0, maxZoomLevel]; for example, a saved 50 with a
            // maximum of 30 gives 30.
            p.setZoom(Math.max(0, Math.min(prefs().getInt(zoomKey, DEFAULT_ZOOM), maxZoomLevel)));
        }
        // The largest preview up to 1280 wide keeps the per-frame conversion light.
        Camera.Size best = null;
        for (Camera.Size s : p.getSupportedPreviewSizes()) {
            // Example: among 640×480, 1280×720 and 1920×1080, 1920×1080 is too wide and 1280×720
            // wins on area.
            if (s.width <= 1280 && (best == null || s.width * s.height > best.width * best.height)) {
                best = s;
            }
        }
        if (best != null) {
            p.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = p.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(p);
        // The size is read back after setParameters because onPreviewFrame sizes its buffers from
        // the size actually in effect.
        previewSize = camera.getParameters().getPreviewSize();
        // getRotation returns 0 to 3 in quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = 90 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: the rotation is added and the display orientation is its inverse. For
            // example, orientation 270 with degrees 0 gives frameRotation 270 and display
            // orientation 90.
            frameRotation = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - frameRotation) % 360);
        } else {
            // Back camera: for example, orientation 90 with the display at 90 gives (90 − 90 +
            // 360) % 360 = 0.
            frameRotation = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(frameRotation);
        }
        Surface surface = getHolder().getSurface();
        // If the surface does not exist yet, surfaceCreated attaches the preview display later.
        if (surface != null && surface.isValid()) {
            camera.setPreviewDisplay(getHolder());
        }
        // A newly opened camera starts with its torch off, so the flag and the button are reset to
        // match.
        torchOn = false;
        updateFlashButton();
        // While paused the camera opens but no preview starts; togglePause starts it later.
        if (!paused) {
            startPreview();
        }
    }

    private void startPreview() {
        // Frames reach onPreviewFrame through this callback, which releaseCamera clears.
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so that no frame arrives for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            torchOn = false;
            updateFlashButton();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.w(TAG, "surfaceCreated", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /** Moves to the other facing camera; the torch goes off. */
    public void switchCamera() throws IOException {
        startCamera(facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** Stops or restarts the preview; the last frame stays drawn meanwhile. */
    public void togglePause() {
        paused = !paused;
        if (camera != null) {
            if (paused) {
                camera.stopPreview();
            } else {
                startPreview();
            }
        }
    }

    /** Holds the current frame, or lets new frames through again. */
    public void toggleFreeze() {
        frozen = !frozen;
    }

    /** A tap on the picture moves to the next colour filter. */
    public void onPreviewClicked() {
        if (!filters.isEmpty()) {
            // Wraps around; with 5 filters, index 4 moves back to 0.
            filterIndex = (filterIndex + 1) % filters.size();
            invalidate();
        }
    }

    public void setCameraColorFilters(List<CameraColorFilter> colorFilters) {
        // Copies the list so later changes to the caller's list do not alter the cycle.
        filters = new ArrayList<>(colorFilters);
        filterIndex = 0;
        invalidate();
    }

    public void setFlashButton(ImageView button) {
        flashButton = button;
        updateFlashButton();
    }

    private void updateFlashButton() {
        if (flashButton != null) {
            flashButton.setImageResource(torchOn ? R.drawable.mag_flash_on : R.drawable.mag_flash_off);
        }
    }

    public void switchFlashLight(Context context) {
        // Checks torch support on the open camera. With no camera open, modes stays null and the
        // toast is shown.
        List<String> modes = camera == null ? null : camera.getParameters().getSupportedFlashModes();
        if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            Toast.makeText(context, "当前摄像头没有手电筒", Toast.LENGTH_SHORT).show();
            return;
        }
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        torchOn = !torchOn;
        updateFlashButton();
    }

    /** -1 while no camera with zoom is open. */
    public int getCameraCurrentZoomLevel() {
        // The level is read from the camera's parameters, not from the preferences.
        return camera == null || maxZoomLevel <= 0 ? -1 : camera.getParameters().getZoom();
    }

    /** Clamps to [0, maxZoomLevel], applies and saves the level; without an open camera it is ignored. */
    public void setCameraZoomLevel(int level) {
        if (camera == null || maxZoomLevel <= 0) {
            return;
        }
        int zoom = Math.max(0, Math.min(level, maxZoomLevel));
        Camera.Parameters p = camera.getParameters();
        p.setZoom(zoom);
        camera.setParameters(p);
        // Saved under this view's own file and key; apply writes it in the background.
        prefs().edit().putInt(zoomKey, zoom).apply();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(zoomFile, Context.MODE_PRIVATE);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // Frames are dropped while paused, frozen or with no camera, so frame keeps the last
        // converted picture.
        if (paused || frozen || camera == null) {
            return;
        }
        int w = previewSize.width;
        int h = previewSize.height;
        // NV21 holds w×h luma bytes plus half as many again for chroma; for example, 1280×720
        // needs 1,382,400 bytes.
        if (data == null || data.length < w * h * 3 / 2) {
            return;
        }
        // The bitmap and pixel buffer are replaced only when the size changes, such as after
        // switching cameras.
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pixels = new int[w * h];
        }
        nv21ToArgb(data, w, h, pixels);
        frame.setPixels(pixels, 0, w, 0, 0, w, h);
        invalidate();
    }

    /** Converts an NV21 (YCrCb 4:2:0) preview frame to ARGB pixels. */
    static void nv21ToArgb(byte[] data, int w, int h, int[] out) {
        // The luma plane comes first. The interleaved chroma plane starts at frameSize, with one
        // row of pairs for every two luma rows.
        int frameSize = w * h;
        for (int j = 0; j < h; j++) {
            int uvRow = frameSize + (j >> 1) * w;
            for (int i = 0; i < w; i++) {
                // Fixed-point BT.601 with coefficients scaled by 1024 (1.164 → 1192, 1.596 → 1634,
                // 0.813 → 833, 0.391 → 400, 2.018 → 2066). Each channel is clamped to 0–262143,
                // which is 18 bits.
                int y = Math.max(0, (data[j * w + i] & 0xff) - 16) * 1192;
                // NV21 stores V before U in each pair, and i & ~1 points both pixels of a pair at
                // the same chroma bytes.
                int v = (data[uvRow + (i & ~1)] & 0xff) - 128;
                int u = (data[uvRow + (i & ~1) + 1] & 0xff) - 128;
                int r = Math.max(0, Math.min(262143, y + 1634 * v));
                int g = Math.max(0, Math.min(262143, y - 833 * v - 400 * u));
                int b = Math.max(0, Math.min(262143, y + 2066 * u));
                // Each 18-bit channel keeps its top 8 bits: r << 6 puts bits 10–17 at 16–23, g >>
                // 2 at 8–15, and b >> 10 at 0–7. Example: y = 235 with no colour gives (235 − 16)
                // × 1192 = 261,048, and 261,048 >> 10 = 254.
                out[j * w + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null) {
            return;
        }
        int bw = frame.getWidth();
        int bh = frame.getHeight();
        // At 90 or 270 degrees the frame's width and height swap on screen.
        boolean turned = frameRotation % 180 != 0;
        // Taking the larger ratio fills the view and crops the overflow. For example, a 1280×720
        // frame turned 90 degrees into a 1080×1920 view gives max(1080/720, 1920/1280) = 1.5.
        float scale = Math.max(getWidth() / (float) (turned ? bh : bw), getHeight() / (float) (turned ? bw : bh));
        matrix.reset();
        // The order matters: centre the frame on the origin, rotate it, mirror it for the front
        // camera, scale it, then move it to the view's centre.
        matrix.postTranslate(-bw / 2f, -bh / 2f);
        matrix.postRotate(frameRotation);
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front-camera frames are mirrored horizontally after rotating.
            matrix.postScale(-1, 1);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        // filterIndex stays within filters because setCameraColorFilters resets it and
        // onPreviewClicked wraps it.
        paint.setColorFilter(filters.isEmpty() ? null : filters.get(filterIndex).getColorFilter());
        canvas.drawBitmap(frame, matrix, paint);
    }
}
