/*
 * A vertical tile holding a 40dp coloured circle and a title, both set from a FunctionType by
 * setType. A click calls the static open with that type and the path stored by setPath. open maps
 * each type to its screen and starts it with the path as the "from" extra; some types use their
 * screen's own start method instead, and any type without a case toggles the torch. toggleTorch
 * keeps the torch state in the static torchOn, which NewMainFragment also reads.
 */
package com.cyrelor.word.modules.main.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bx.ads.FunctionType;
import com.cyrelor.word.modules.cpuCooling.CoolActivity;
import com.cyrelor.word.modules.main.deepclean.DeepCleanDetailAct;
import com.cyrelor.word.modules.main.netspeedtest.NetSpeedTestActivity;
import com.cyrelor.word.modules.main.wechatclean.qq.QQCleanActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.WeChatCleanActivity;
import com.cyrelor.word.modules.mirror.CalendarActivity;
import com.cyrelor.word.modules.mirror.MagnifyActivity;
import com.cyrelor.word.modules.phoneBoost.NewBoostActivity;
import com.cyrelor.word.modules.powerOptimize.activities.BatteryActivity;
import com.cyrelor.word.modules.shortvideo.CleanShortVideoAct;
import com.cyrelor.word.modules.softmanage.SoftActivity;
import com.cyrelor.word.modules.storage.ScanDetialJunkActivity;
import com.cyrelor.word.modules.videocompress.VideoCompressAct;
import com.cyrelor.word.modules.viruskillnew.VirusKillActivity;

/** A function entry (icon and title) that opens its function when clicked. */
public class FlippableView extends LinearLayout implements View.OnClickListener {
    /**
     * Torch state shared by every tile and by the home screen; it changes only when setTorchMode
     * succeeds.
     */
    public static boolean torchOn;
    public FunctionType type;
    public String path;
    public final ImageView icon;
    public final TextView title;

    public FlippableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp converted to pixels by screen density; for example, density 2.0 gives 80px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title);
        setOnClickListener(this);
    }

    public void setType(FunctionType type) {
        this.type = type;
        GradientDrawable circle = new GradientDrawable();
        // The icon is a plain circle in the type's colour rather than an image.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(type.color);
        icon.setImageDrawable(circle);
        title.setText(type.title);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // Before setType there is no type, so a click does nothing.
        if (type != null) {
            open(getContext(), type, path);
        }
    }

    /** Opens the function's screen with the caller's path as "from"; the torch is switched in place. */
    public static void open(Context context, FunctionType type, String from) {
        Class<?> target;
        switch (type) {
            case JUNK: target = ScanDetialJunkActivity.class; break;
            case WECHAT_CLEAR: target = WeChatCleanActivity.class; break;
            case PHOTO_CLEANER:
                // Types opened through their screen's own start helper return early, so they
                // receive no "from" extra.
                DeepCleanDetailAct.start(context, DeepCleanDetailAct.MediaType.PHOTO);
                return;
            case PHONE_BOOST: target = NewBoostActivity.class; break;
            case CPU: target = CoolActivity.class; break;
            case VIRUS_CLEAN: target = VirusKillActivity.class; break;
            case BATTERY: target = BatteryActivity.class; break;
            case START_ZOOM: target = MagnifyActivity.class; break;
            case OPEN_TEST: target = NetSpeedTestActivity.class; break;
            case CALENDAR: target = CalendarActivity.class; break;
            case QQ_CLEAR: target = QQCleanActivity.class; break;
            case VIDEO_COMPRESS: target = VideoCompressAct.class; break;
            case SOFT_MANAGE:
                SoftActivity.start(context);
                return;
            case SHORT_VIDEO:
                // All short videos, opening on the saved ones.
                CleanShortVideoAct.start(context, 0, 103);
                return;
            // Any type without a case here switches the torch instead of opening a screen.
            default:
                toggleTorch(context);
                return;
        }
        context.startActivity(new Intent(context, target).putExtra("from", from));
    }

    /** Switches the torch of the first camera; returns whether it is on afterwards. */
    public static boolean toggleTorch(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // Index 0 is the first camera in the list. A device with no camera throws here, and
            // the catch turns that into a toast.
            manager.setTorchMode(manager.getCameraIdList()[0], !torchOn);
            // The flag flips only after setTorchMode returns, so a failure leaves torchOn
            // unchanged and the return value reports the unchanged state.
            torchOn = !torchOn;
        } catch (Exception e) {
            Toast.makeText(context, "手电筒不可用", Toast.LENGTH_SHORT).show();
        }
        return torchOn;
    }
}
