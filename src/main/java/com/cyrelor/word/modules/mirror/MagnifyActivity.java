/*
 * Runs a camera magnifier screen with a live preview in one of two modes, rectangular or circular,
 * chosen by a checkbox whose state persists under the "cb_type" flag. onCreate binds the views,
 * decides whether a reward-ad gold icon shows, wires the clicks and asks for camera permission;
 * the preview then starts in startCamera, which picks the mode and sets up the brightness slider.
 * Clicks are limited to one per second and dispatched by view id to zoom, brightness, flash,
 * freeze, capture and gallery actions. Taking a photo pauses the active surface, copies its image
 * into a photo view, saves a JPEG, restores the live view and opens the gallery screen. Daily
 * counters kept in preferences decide whether the gold icon shows and how the gold count grows.
 */
package com.cyrelor.word.modules.mirror;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.ads.Analytics;
import com.bx.ads.BoolPrefs;
import com.bx.ads.BrightnessUtil;
import com.bx.ads.CameraColorFilter;
import com.bx.ads.ChannelUtil;
import com.bx.ads.DateUtil;
import com.bx.ads.FeatureFlags;
import com.bx.ads.GlobalPrefs;
import com.bx.ads.GoldHelper;
import com.bx.ads.Logger;
import com.bx.ads.SharedPrefUtil;
import com.bx.ads.TaskChecker;
import com.bx.ads.TaskConfig;
import com.bx.ads.TaskManager;
import com.bx.ads.TaskReward;
import com.bx.ads.TaskRewardCallback;
import com.bx.ads.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.cyrelor.word.bean.GoldParameterHelper;
import com.cyrelor.word.modules.main.view.CircleMagnifySurfaceView;
import com.cyrelor.word.modules.main.view.MagnifySurfaceView;
import com.phonefangdajing.common.base.BaseActivity;
import com.qq.e.comm.util.StringUtil;
import com.zyt.mediation.RewardAdLoadListener;
import com.zyt.mediation.RewardAdResponse;
import com.zyt.mediation.RewardAdShowListener;
import com.zyt.mediation.ks.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.android.RewardAd;

import org.jetbrains.annotations.NotNull;

public class MagnifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0 (camera) gates the preview in requestCameraPermission and recheckCameraPermission,
     * and index 1 (storage) gates openGallery; the whole array is requested together under code
     * 321.
     */
    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public FrameLayout rectFrame;
    public FrameLayout circleFrame;
    public CheckBox modeCheckBox;
    public RelativeLayout toolbarLayout;
    public RelativeLayout bottomBar;
    public ImageView backToLiveView;
    public ImageView overlayView;
    public ImageView retakeView;
    public ImageView tipAnchorButton;
    public ImageView flashButton;
    public ImageView circleFlashView;
    public ImageView takePhotoButton;
    public ImageView switchCameraButton;
    public MagnifySurfaceView rectSurfaceView;
    public CircleMagnifySurfaceView circleSurfaceView;
    public PhotoView rectPhotoView;
    public PhotoView circlePhotoView;
    /**
     * Drives the zoom level of whichever surface is active; showRectMode and showCircleMode each
     * replace its listener, and progress values pass straight through as zoom levels.
     */
    public VerticalSeekBar zoomSeekBar;
    /**
     * Progress runs from 0 to 100 and maps to window brightness as progress / 100, so 40 becomes
     * 0.4.
     */
    public VerticalSeekBar brightnessSeekBar;
    public PopupWindow tipPopup;
    /**
     * Carries the delayed onTaskFinished call from handleTaskIntent; onDestroy clears everything
     * posted to it.
     */
    public Handler handler = new Handler();
    public LottieAnimationView goldAnimView;

    /**
     * Today's visit count, recomputed on each onCreate by refreshActivityAd.
     */
    public int activityTimes;
    public Animation clickAnimation;
    /**
     * Time of the last accepted click; onClick drops any click that arrives within clickIntervalMs
     * of it, and because it starts at 0 the first click always passes.
     */
    public long lastClickTime;
    public long clickIntervalMs = 1000;
    /**
     * Added or removed by the brightness buttons on each press, so 0.5 becomes 0.6 or 0.4.
     */
    public float brightnessStep = 0.1f;
    /**
     * Zoom levels added or removed on each zoom-button press; the buttons act on the rectangular
     * surface.
     */
    public int zoomStep = 10;
    /**
     * Kept so the storage or camera permission dialog can be dismissed once the permission turns
     * out to be granted.
     */
    public AlertDialog permissionDialog;

    /**
     * bindViews must run before refreshActivityAd, initClickListeners and requestCameraPermission,
     * because those read the view fields it fills. The camera then starts either at once or after
     * the permission answer arrives in onRequestPermissionsResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levitation);
        Analytics.onEvent("page_show", Pair.create("page_show", "放大镜功能页"));
        bindViews();
        refreshActivityAd();
        initClickListeners();
        requestCameraPermission();
        handleTaskIntent();
        updateGoldCount();

        try {
            // The null check comes first so the equals call below never runs on a missing extra;
            // any exception here is printed and ignored.
            if (getIntent().getStringExtra("from") == null) {
                return;
            }
            if (getIntent().getStringExtra("from").equals("home")) {
                BoolPrefs.getBoolean(MagnifyActivity.this, "cb_type").booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps a per-day count in global preferences. On the same day it adds one to the count only
     * while the count is below the stored limit; on a new day it resets the count to 1. Example: a
     * limit of 3 with a count of 3 today leaves 3, while the same values under yesterday's date
     * give 1. With the default limit of 0, the same-day branch never adds to the count.
     */
    public final void updateGoldCount() {
        if (GoldHelper.isDisabled()) return;
        String current_date = ChannelUtil.format(ChannelUtil.DAY_PATTERN);
        String old_date = GlobalPrefs.getString("function_gold_date", null);
        // On first use the date is seeded with today, so the comparison below takes the same-day
        // branch.
        if (TextUtils.isEmpty(old_date)) {
            old_date = current_date;
            GlobalPrefs.putString("function_gold_date", current_date);
        }
        int gold_limit = GlobalPrefs.getInt("function_gold_limit", 0);
        int gold_num = GlobalPrefs.getInt("function_gold_num", 0);

        if (current_date.equals(old_date)) {
            if (gold_limit > gold_num) {
                GlobalPrefs.putInt("function_gold_num", gold_num + 1);
            }
        } else {
            GlobalPrefs.putString("function_gold_date", current_date);
            GlobalPrefs.putInt("function_gold_num", 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides whether the gold icon for task "10008" shows. The icon is hidden when ads are off,
     * when the task is missing or when it is already finished; otherwise it shows only on the 1st,
     * 3rd and 8th visit of the current day. When FeatureFlags reports a restriction the method
     * returns early and leaves the icon as the layout set it.
     */
    public final void refreshActivityAd() {
        TaskConfig ad = TaskManager.getTask("10008");
        if (!FeatureFlags.isAdEnabled() || ad == null || TaskManager.isFinished(ad.getState())) {
            goldAnimView.setVisibility(View.GONE);
            return;
        }
        if (FeatureFlags.isRestricted()) {
            return;

        }
        String currentDate = DateUtil.today();
        String preDate = (String) SharedPrefUtil.get(this, "MagnifyActivityDate", "");
        // A stored date that differs from today resets the visit count to 0 before it is read
        // below; an empty stored date is only seeded.
        if (TextUtils.isEmpty(preDate)) {
            SharedPrefUtil.put(this, "MagnifyActivityDate", currentDate);
        } else {
            if (!TextUtils.equals(currentDate, preDate)) {
                SharedPrefUtil.put(this, "MagnifyActivityDate", currentDate);
                SharedPrefUtil.put(this, "MagnifyActivityTimes", 0);
            }
        }
        // The count is read after any reset, then increased and saved before the check, so every
        // call counts as one visit. Example: yesterday's date with a count of 5 resets to 0,
        // becomes 1 and shows the icon; a later visit on the same day makes 2 and hides it.
        activityTimes = (int) SharedPrefUtil.get(this, "MagnifyActivityTimes", 0);
        activityTimes += 1;
        SharedPrefUtil.put(this, "MagnifyActivityTimes", activityTimes);

        if (activityTimes == 1 || activityTimes == 3 || activityTimes == 8) {
            goldAnimView.setVisibility(View.VISIBLE);
        } else {
            goldAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the full-screen flags whenever the window regains focus. Below Jelly Bean only the
     * navigation bar is hidden, and from KitKat on sticky immersive mode is added.
     * showFirstTipPopup runs on every focus change, gained or lost, but shows its popup only once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
        showFirstTipPopup();

    }

    /**
     * Returns result code 4098 with an empty intent, the same result the two back controls give in
     * onClick.
     */
    @Override
    public void onBackPressed() {
        setResult(4098, new Intent());
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed onTaskFinished call so it does not run after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        // A first-run tip still showing would leak its window.
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    /**
     * Routes all button clicks to onClick, restores the saved mode into the checkbox and positions
     * the two sliders from preferences.
     */
    public final void initClickListeners() {
        goldAnimView.setOnClickListener(this);
        findViewById(R.id.take_flash_button).setOnClickListener(this);
        findViewById(R.id.take_switch_camera_button).setOnClickListener(this);
        findViewById(R.id.take_photo_button).setOnClickListener(this);
        findViewById(R.id.btn_snapshot).setOnClickListener(this);
        findViewById(R.id.btn_freeze).setOnClickListener(this);
        findViewById(R.id.hybridSurface).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.back_carmera).setOnClickListener(this);
        findViewById(R.id.cb_type).setOnClickListener(this);
        findViewById(R.id.take_live_photo).setOnClickListener(this);
        // tipAnchorButton is the view bound from switch_camera_button; onClick opens the gallery
        // for it.
        tipAnchorButton.setOnClickListener(this);
        findViewById(R.id.btn_add_bright).setOnClickListener(this);
        findViewById(R.id.btn_minus_bright).setOnClickListener(this);
        findViewById(R.id.zoom_in).setOnClickListener(this);
        findViewById(R.id.zoom_out).setOnClickListener(this);

        findViewById(R.id.btn_back).setOnClickListener(this);

        // The checkbox is set before its change listener is attached, so restoring it neither
        // rewrites the preference nor switches the mode.
        boolean cbType = BoolPrefs.getBoolean(MagnifyActivity.this, "cb_type");
        if (cbType) {
            modeCheckBox.setChecked(true);

        } else {
            modeCheckBox.setChecked(false);

        }

        // Each toggle saves the choice under "cb_type" and swaps the visible mode at once.
        modeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BoolPrefs.putBoolean(MagnifyActivity.this, "cb_type", isChecked);
                if (isChecked) {
                    showCircleMode();
                } else {
                    showRectMode();
                }
            }
        });

        // Both reads default to 25, and a stored 0 is replaced by 20 below; startCamera may set
        // the brightness slider again from the real window brightness.
        int zoomProgress = getSharedPreferences(String.valueOf(2131689968), Context.MODE_PRIVATE).getInt(String.valueOf(2131689970), 25);
        int brightnessProgress = getSharedPreferences(String.valueOf(2131689970), Context.MODE_PRIVATE).getInt(String.valueOf(2131689970), 25);
        if (zoomProgress == 0) {
            zoomSeekBar.setProgress(20);

        } else {
            zoomSeekBar.setProgress(zoomProgress);
        }

        if (brightnessProgress == 0) {
            brightnessSeekBar.setProgress(20);

        } else {
            brightnessSeekBar.setProgress(brightnessProgress);
        }

    }

    /**
     * Fills every view field used elsewhere, so it must run before anything that touches them. The
     * circle-mode flash view starts hidden and only showCircleMode shows it; the click animation
     * is loaded once and reused by every button that plays it.
     */
    public final void bindViews() {
        switchCameraButton = findViewById(R.id.back_carmera);
        overlayView = findViewById(R.id.overlay_view);
        retakeView = findViewById(R.id.btn_snapshot);
        flashButton = findViewById(R.id.take_flash_button);
        circleFlashView = findViewById(R.id.take_switch_camera_button);
        circleFlashView.setVisibility(View.GONE);
        takePhotoButton = findViewById(R.id.take_photo_button);
        rectSurfaceView = findViewById(R.id.hybridSurface);
        circleSurfaceView = findViewById(R.id.hybridCircleSurface);
        rectPhotoView = findViewById(R.id.photoView);
        circlePhotoView = findViewById(R.id.circlePhotoView);
        zoomSeekBar = findViewById(R.id.zoom_seek_bar);
        brightnessSeekBar = findViewById(R.id.bright_seek_bar);
        rectFrame = findViewById(R.id.rect_frame_layout);
        circleFrame = findViewById(R.id.circle_frame_layout);
        modeCheckBox = findViewById(R.id.cb_type);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        backToLiveView = findViewById(R.id.take_live_photo);

        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click_alpha_anim);
        goldAnimView = findViewById(R.id.gold_anim_view);
        tipAnchorButton = findViewById(R.id.switch_camera_button);
    }

    /**
     * From Android M on, a missing camera permission brings up a dialog that cannot be cancelled.
     * Confirming requests both permissions with code 321, whose answer arrives in
     * onRequestPermissionsResult, and cancelling finishes the activity. With the permission, or on
     * older versions where permissions are granted at install, the preview starts at once.
     */
    public final void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage(R.string.use_function_need_permission).setPositiveButton(R.string.go_allow, (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, 321)).setNegativeButton(R.string.cancel, (dialog, which) -> finish()).setCancelable(false).show();
            } else {
                startCamera();
            }
        } else {
            startCamera();
        }
    }

    /**
     * Shows the mode stored under "cb_type" and syncs the brightness slider to the window. A
     * reading of -1 sets brightness to 0.5 and the slider to 50. A reading strictly between 0 and
     * 1 sets the slider to its hundredths, so 0.37 gives 37. A reading of exactly 0 or 1 leaves
     * the slider where it was.
     */
    public final void startCamera() {
        pauseBriefly();
        if (BoolPrefs.getBoolean(MagnifyActivity.this, "cb_type")) {
            showCircleMode();

            // circle
        } else {
            showRectMode();

            // rect
        }
        float bright = BrightnessUtil.getBrightness(this);
        if (bright == -1) {
            brightnessSeekBar.setProgress(50);
            BrightnessUtil.setBrightness(0.5f, this);
        } else {
            if (bright < 1 && bright > 0) {
                brightnessSeekBar.setProgress((int) (bright * 100));
            }
        }
        // On the first call the listener is attached after the slider has been positioned, so that
        // positioning does not write brightness back to the window.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BrightnessUtil.setBrightness((progress / 100f), MagnifyActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void pauseBriefly() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2500);
    }

    /**
     * Accepts a click only if more than clickIntervalMs (1000 ms) have passed since the last
     * accepted one, and dropped clicks do not move lastClickTime. Example: clicks at 5000, 5600
     * and 6100 ms run only the first and third. The accepted click is then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime;
            switch (v.getId()) {
                case R.id.gold_anim_view: {
                    Analytics.onEvent("window_show", Pair.create("enlarge_bnt_click", "惊喜红包"));
                    // Loads a reward ad and shows it once loaded. requestGoldAd runs when the ad
                    // finishes, whatever the rewarded flag says, and a load error does nothing.
                    RewardAd.loadAd(FeatureFlags.AdConfig.rewardAdUnitId, new RewardAdLoadListener() {
                        @Override
                        public void onLoaded(String adUnitId, RewardAdResponse response) {
                            response.showAd(new RewardAdShowListener() {
                                @Override
                                public void onADFinish(String adUnitId, boolean rewarded) {
                                    requestGoldAd();
                                }

                                @Override
                                public void onADShow(String adUnitId) {
                                    ToastUtils.show("观看精彩小视频，领取现金大奖");
                                }

                                @Override
                                public void onADClick(String adUnitId) {
                                }
                            });
                        }

                        @Override
                        public void onError(String adUnitId, String message) {
                        }
                    });
                }
                break;
                // Both back controls return result code 4098, the same as onBackPressed.
                case R.id.btn_back:
                case R.id.img_back: {
                    Logger.log("设置返回 ");

                    setResult(4098, new Intent());
                    finish();
                }
                break;
                case R.id.hybridSurface: {
                    rectSurfaceView.onPreviewClicked();
                }
                break;
                case R.id.take_flash_button: {
                    // 手电筒
                    StringUtil.isEmpty(getIntent().getStringExtra("from"));
                    Analytics.onEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "手电筒"));
                    toggleFlash(v);
                }
                break;
                // In circle mode this id is the flash button that showCircleMode shows, so it
                // toggles the circle surface's flash.
                case R.id.take_switch_camera_button: { // 圆环模式 外圆 闪光灯按钮
                    v.startAnimation(clickAnimation);
                    circleSurfaceView.switchFlashLight(this);
                }
                break;
                case R.id.take_photo_button: {
                    Analytics.onEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "拍照"));
                    takePhoto(v);
                    break;
                }
                // tipAnchorButton, bound from this id, opens the gallery.
                case R.id.switch_camera_button: {
                    openGallery();
                }
                break;
                // The camera switch acts on the rectangular surface only.
                case R.id.back_carmera: {
                    switchCamera(v);
                }
                break;
                case R.id.btn_snapshot: {
                    saveSnapshot(v);
                }
                break;
                case R.id.btn_freeze: {
                    toggleFreeze(v);
                }
                break;
                // The zoom buttons step the rectangular surface's zoom; see zoomInCamera.
                case R.id.zoom_in: {
                    zoomInCamera();
                }
                break;
                case R.id.zoom_out: {
                    zoomOutCamera();
                }
                break;
                case R.id.btn_add_bright: {
                    increaseBrightness();
                }
                break;
                case R.id.btn_minus_bright: {
                    decreaseBrightness();
                }
                break;
                case R.id.take_live_photo: {
                    // 预览按钮
                    showLiveView(v);
                    break;
                }
            }
        }
    }

    /**
     * Toggles the rectangular surface's flash only; circle mode uses its own button.
     */
    public final void toggleFlash(View v) {
        v.startAnimation(clickAnimation);
        this.rectSurfaceView.switchFlashLight(this);
    }

    /**
     * Freezes the current frame into a photo view, saves it, then returns to the live preview and
     * opens the gallery. Controls are hidden and the retake and back-to-live buttons shown. The
     * active surface is paused and hidden by alpha while its photo view, filled from
     * captureViewBitmap, is shown. Circle mode captures the whole circle frame and rectangular
     * mode captures the surface alone. The rest runs on the UI thread 60 ms later.
     */
    public final void takePhoto(View v) { // 拍照
        v.startAnimation(clickAnimation);
        toolbarLayout.setVisibility(View.GONE);
        // 通过展示photoview 间接获取绘图面板视图的bitmap
        bottomBar.setVisibility(View.GONE);
        tipAnchorButton.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        retakeView.setVisibility(View.VISIBLE);

        backToLiveView.setVisibility(View.VISIBLE);
        if (modeCheckBox.isChecked()) {
            circleSurfaceView.togglePause();
            circlePhotoView.setImageBitmap(captureViewBitmap(circleFrame));
            circleSurfaceView.setAlpha(0);
            circlePhotoView.setVisibility(View.VISIBLE);
            circlePhotoView.setAlpha(255);
        } else {
            rectSurfaceView.togglePause();
            rectPhotoView.setImageBitmap(captureViewBitmap(rectSurfaceView));
            rectSurfaceView.setAlpha(0);
            rectPhotoView.setVisibility(View.VISIBLE);
            rectPhotoView.setAlpha(255);
        }

        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // saveSnapshot must run before showLiveView, which hides the photo view it
                // captures and resumes the surface.
                saveSnapshot(retakeView);
                showLiveView(backToLiveView);
                openGallery();
            }
        }, 60);
    }

    /**
     * Dismisses the first-run tip first. From Android M on, without the storage permission, a
     * dialog that cannot be cancelled leads to the app's details screen in settings with request
     * code 123, and cancelling finishes the activity. With the permission, any open permission
     * dialog is closed and the photo list screen opens.
     */
    public final void openGallery() {
        if (tipPopup != null) {
            tipPopup.dismiss();

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog = new AlertDialog.Builder(this).setTitle(R.string.tip).setMessage("查看相册需要使用读写权限，确认开启？").setPositiveButton(R.string.go_allow, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 123);
                }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                    finish();
                }).setCancelable(false).show();

            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                Analytics.onEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "相册"));
                startActivity(new Intent(this, LookPhotoActivity.class));
            }
        } else {
             Analytics.onEvent("page_bnt_click", Pair.create("enlarge_bnt_click ", "相册"));
             startActivity(new Intent(this, LookPhotoActivity.class));
        }
    }

    /**
     * Code 123 marks a return from the settings screen opened by openGallery or
     * recheckCameraPermission, and the camera permission is checked again there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if(requestCode==123) {
           recheckCameraPermission();
       }
    }

    /**
     * An IOException from switching is logged and swallowed, so this click cannot crash the
     * activity.
     */
    public final void switchCamera(View v) {
        v.startAnimation(clickAnimation);
        try {
            this.rectSurfaceView.switchCamera();
        } catch (IOException e) {
            Log.d("-----> ", "clickChangeCamera: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Freezes or unfreezes whichever surface the checkbox selects.
     */
    public final void toggleFreeze(View v) {
        v.startAnimation(clickAnimation);
        if (modeCheckBox.isChecked()) {
            circleSurfaceView.toggleFreeze();
        } else {
            rectSurfaceView.toggleFreeze();
        }
    }

    /**
     * Steps up only when both the current and the target level lie in 0..maxZoomLevel; otherwise
     * nothing changes. Example: with a max of 60, a current level of 55 gives 65, which is
     * ignored, so the level stays at 55. When the value changes, setProgress also fires the
     * slider's listener, which applies the level to the active mode's surface.
     */
    public final void zoomInCamera() {
        int currentZoom = rectSurfaceView.getCameraCurrentZoomLevel();
        if (currentZoom >= 0 && currentZoom <= rectSurfaceView.maxZoomLevel) {
            int targetZoom = currentZoom + zoomStep;
            if (targetZoom >= 0 && targetZoom <= rectSurfaceView.maxZoomLevel) {
                zoomSeekBar.setProgress(targetZoom);
                rectSurfaceView.setCameraZoomLevel(targetZoom);
            }
        }
    }

    /**
     * Steps down under the same bounds as zoomInCamera. Example: a current level of 5 gives -5,
     * which is ignored.
     */
    public final void zoomOutCamera() {
        int currentZoom = this.rectSurfaceView.getCameraCurrentZoomLevel();
        if (currentZoom >= 0 && currentZoom <= this.rectSurfaceView.maxZoomLevel) {
            int targetZoom = currentZoom - this.zoomStep;
            if (targetZoom >= 0 && targetZoom <= this.rectSurfaceView.maxZoomLevel) {
                this.zoomSeekBar.setProgress(targetZoom);
                this.rectSurfaceView.setCameraZoomLevel(targetZoom);
            }
        }
    }

    /**
     * Acts only when the current window brightness is strictly between 0 and 1 (so not on -1), and
     * only when the stepped value is as well; then it moves the slider and writes the brightness.
     * Example: 0.5 gives 0.6 and a slider of 60, while 0.95 gives 1.05 and is ignored.
     */
    public final void increaseBrightness() {
        float currentBright = BrightnessUtil.getBrightness(this);
        if (currentBright < 1 && currentBright > 0) {
            float targetBright = currentBright + this.brightnessStep;
            if (targetBright > 0f && targetBright < 1f) {
                brightnessSeekBar.setProgress((int) (100 * targetBright));
                BrightnessUtil.setBrightness(targetBright, this);
            }
        }
    }

    /**
     * Works like increaseBrightness but steps down. Example: 0.15 gives 0.05 and is applied, while
     * 0.05 gives -0.05 and is ignored.
     */
    public final void decreaseBrightness() {
        float currentBright = BrightnessUtil.getBrightness(this);
        if (currentBright < 1 && currentBright > 0) {
            float targetBright = currentBright - this.brightnessStep;
            if (targetBright > 0f && targetBright < 1f) {
                brightnessSeekBar.setProgress((int) (100 * targetBright));
                BrightnessUtil.setBrightness(targetBright, this);
            }
        }
    }

    /**
     * Renders a view into a new RGB_565 bitmap of its current size; that format has no alpha
     * channel. The background drawable is drawn first, or white when there is none, and then the
     * view itself. A view with zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Undoes takePhoto's layout. The controls come back and the retake and back-to-live buttons
     * hide. togglePause is called again on the active surface to pair with the call in takePhoto,
     * then the surface is made opaque and the photo view hidden.
     */
    public final void showLiveView(View v) {
        toolbarLayout.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        tipAnchorButton.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        retakeView.setVisibility(View.GONE);
        backToLiveView.setVisibility(View.GONE);
        if (modeCheckBox.isChecked()) {
            circleSurfaceView.togglePause();
            circleSurfaceView.setAlpha(1);
            circlePhotoView.setVisibility(View.GONE);
            circlePhotoView.setAlpha(0);
        } else {
            rectSurfaceView.togglePause();
            rectSurfaceView.setAlpha(1);
            rectPhotoView.setVisibility(View.GONE);
            rectPhotoView.setAlpha(0);
        }

    }

    /**
     * Writes the current capture as a JPEG, named by the current time in milliseconds, into a
     * fixed folder under the external Pictures directory, creating the folder if needed. Circle
     * mode copies the circle photo view and draws the overlay view on top; rectangular mode
     * captures the rect frame as it is. After writing, the active surface's captureState is set.
     * Any exception in capture, scaling or writing is printed and reported to the user with a
     * toast.
     */
    public final void saveSnapshot(View v) {
        v.startAnimation(clickAnimation);// 保存到相册
        try {
            Bitmap bitmap;
            String path = Environment.getExternalStorageDirectory().toString() + "/Pictures/com.xqz.old.man.fdj.super.super/";

            File dir = new File(path);
            if (!dir.exists()) dir.mkdirs();
            String fname = Environment.getExternalStorageDirectory().toString() + "/Pictures/com.xqz.old.man.fdj.super.super/" + System.currentTimeMillis() + ".jpg";
            if (modeCheckBox.isChecked()) { // 环形模式
                Bitmap circlePhotoBitmap = captureViewBitmap(circlePhotoView);
                overlayView.setDrawingCacheEnabled(true);
                Bitmap overlayBitmap = Bitmap.createBitmap(overlayView.getDrawingCache());
                overlayView.setDrawingCacheEnabled(false);
                Matrix matrix = new Matrix();
                // The overlay is scaled evenly by the photo's height over the overlay's height and
                // drawn at the top-left. Example: a photo 1200 px tall and an overlay 800 px tall
                // give a factor of 1.5.
                matrix.postScale((float) circlePhotoBitmap.getHeight() / overlayBitmap.getHeight(), (float) circlePhotoBitmap.getHeight() / overlayBitmap.getHeight());
                Bitmap scaledOverlayBitmap = Bitmap.createBitmap(overlayBitmap, 0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), matrix, true);
                bitmap = Bitmap.createBitmap(circlePhotoBitmap);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.GRAY);
                paint.setAlpha(0);
                canvas.drawRect(0, 0, circlePhotoBitmap.getWidth(), circlePhotoBitmap.getHeight(), paint);
                canvas.drawBitmap(scaledOverlayBitmap, 0, 0, new Paint());
                canvas.save();
                canvas.restore();
            } else { // 矩形模式
                bitmap = captureViewBitmap(rectFrame);
            }
            File file = new File(fname);
            // The image is written as JPEG at quality 90. This needs the storage permission;
            // without it the stream fails to open and the catch tells the user. The stream is
            // closed whether or not the write succeeds.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
            }
            if (modeCheckBox.isChecked()) {
                circleSurfaceView.captureState = 3;
            } else {
                rectSurfaceView.captureState = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("***:", String.valueOf(e.getMessage()));
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the settings tip once: the "MagnifyActivityFirst" flag defaults to true and is set to
     * false right after showing. measure(0, 0) asks for the layout's natural size. The popup's
     * left edge goes at the anchor's horizontal centre and its bottom at the anchor's top.
     * Example: an anchor at (300, 1500), 100 px wide, with a popup 120 px tall gives (350, 1380).
     * The popup is kept in tipPopup so openGallery and onDestroy can dismiss it.
     */
    public final void showFirstTipPopup() {
        Boolean isFirst = (Boolean) SharedPrefUtil.get(this, "MagnifyActivityFirst", true);
        if (isFirst) {
            View layout = LayoutInflater.from(this).inflate(R.layout.pop_first_setting_tip, null);
            tipPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.measure(0, 0);
            int[] location = new int[2];
            tipAnchorButton.getLocationOnScreen(location);
            tipPopup.showAtLocation(tipAnchorButton, Gravity.NO_GRAVITY, location[0] + tipAnchorButton.getWidth() / 2, location[1] - layout.getMeasuredHeight());
            SharedPrefUtil.put(this, "MagnifyActivityFirst", false);
        }
    }

    /**
     * Asks for the reward of task "10008". On success the gold icon is hidden and the reward
     * dialog shows the granted gold; a failure changes nothing.
     */
    public final void requestGoldAd() {

        TaskManager.INSTANCE.requestReward("10008", new TaskRewardCallback() {
            @Override
            public void onSuccess(@NotNull TaskReward vModel) {
                goldAnimView.setVisibility(View.GONE);
                GoldHelper.showReward(MagnifyActivity.this, new GoldParameterHelper(vModel.getGold(), true, 31), () -> {});
            }

            @Override
            public void onFailure(int code, @NotNull String type) {
            }
        });
    }

    /**
     * A "taskkey" extra of -1 means none was passed. When TaskChecker reports the task ready, the
     * callback runs at once; otherwise it runs after 5000 ms through handler, which onDestroy
     * clears.
     */
    public final void handleTaskIntent() {
        if (getIntent() != null) {
            int taskKey = getIntent().getIntExtra("taskkey", -1);
            if (taskKey != -1) {
                if (TaskChecker.isReady(taskKey)) {
                    onTaskFinished(taskKey);
                } else {
                    handler.postDelayed(() -> onTaskFinished(taskKey), 5000);
                }
            }
        }
    }

    public final void onTaskFinished(int taskKey) {
    }

    /**
     * Only the first result, the camera permission, decides the outcome. When it is granted, the
     * rectangular surface is reset and its camera opened before startCamera shows the stored mode.
     * When it is refused, a toast explains the need and the activity stays open.
     */
    public final void handlePermissionResult(@NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                rectSurfaceView.captureState = 0;
                rectSurfaceView.openCamera();
                startCamera();
            } else {
                Toast.makeText(this, R.string.use_function_need_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            startCamera();
            Toast.makeText(this, R.string.use_function_need_permission_tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only code 321, the one requestCameraPermission uses, is handled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 321) {
            handlePermissionResult(grantResults);
        }
    }


    /**
     * Shows the rectangular surface and frame with five colour filters from MagnifySurfaceView,
     * hides the circle ones and hands the rect flash button to the surface. The zoom slider is
     * positioned from preferences (default 30) before the rect listener is installed; from then on
     * every progress change passes directly to the rect surface as its zoom level.
     */
    public final void showRectMode() { // 矩形模式
        List<CameraColorFilter> colorFilters = new ArrayList();
        colorFilters.add(MagnifySurfaceView.FIRST_FILTER);
        colorFilters.add(MagnifySurfaceView.SECOND_FILTER);
        colorFilters.add(MagnifySurfaceView.THIRD_FILTER);
        colorFilters.add(MagnifySurfaceView.FOURTH_FILTER);
        colorFilters.add(MagnifySurfaceView.FIFTH_FILTER);

        circleSurfaceView.setVisibility(View.GONE);
        rectSurfaceView.setVisibility(View.VISIBLE);
        circleFrame.setVisibility(View.GONE);
        circlePhotoView.setAlpha(0);
        rectFrame.setVisibility(View.VISIBLE);
        circleFlashView.setVisibility(View.GONE);
        flashButton.setVisibility(View.VISIBLE);
        rectSurfaceView.setCameraColorFilters(colorFilters);
        rectPhotoView.setAlpha(0);
        rectSurfaceView.setFlashButton(flashButton);
        zoomSeekBar.setProgress(getSharedPreferences(String.valueOf(2131689968), Context.MODE_PRIVATE).getInt(String.valueOf(2131689970), 30));
        // 设置 进度条监听
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("Test", "onProgressChanged: " + progress);
                rectSurfaceView.setCameraZoomLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Does the same as showRectMode for the circle surface, with its own filters and flash view.
     * Its zoom position comes from separate preference names and also defaults to 30.
     */
    public final void showCircleMode() {
        List<CameraColorFilter> colorFilters = new ArrayList();
        colorFilters.add(CircleMagnifySurfaceView.FIRST_FILTER);
        colorFilters.add(CircleMagnifySurfaceView.SECOND_FILTER);
        colorFilters.add(CircleMagnifySurfaceView.THIRD_FILTER);
        colorFilters.add(CircleMagnifySurfaceView.FOURTH_FILTER);
        colorFilters.add(CircleMagnifySurfaceView.FIFTH_FILTER);

        rectSurfaceView.setVisibility(View.GONE);
        circleSurfaceView.setVisibility(View.VISIBLE);
        circleFrame.setVisibility(View.VISIBLE);
        rectFrame.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        circleFlashView.setVisibility(View.VISIBLE);
        circleSurfaceView.setCameraColorFilters(colorFilters);
        circlePhotoView.setAlpha(0);
        circleSurfaceView.setFlashButton(circleFlashView);
        zoomSeekBar.setProgress(getSharedPreferences(String.valueOf(2131689969), Context.MODE_PRIVATE).getInt(String.valueOf(2131689971), 30));

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d("Test", "onProgressChanged: " + progress);
                circleSurfaceView.setCameraZoomLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs after returning from settings. From Android M on, while the camera permission is still
     * missing the same dialog appears again, and confirming reopens settings. This repeats until
     * the permission is granted or the user cancels, which finishes the activity. Once the
     * permission is granted, any dialog is dismissed and the preview starts. Below M nothing
     * happens.
     */
    public final void recheckCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.tip)
                        .setMessage(R.string.use_function_need_permission)
                        .setPositiveButton(R.string.go_allow, (dialog, which) -> {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 123);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            finish();
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // 权限已经被授予，关闭弹窗
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
                // 初始化相机
                startCamera();
                Toast.makeText(this, R.string.use_function_need_permission_tip, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
