/*
 * Builds and posts one ongoing notification whose custom layout shows shortcut buttons plus
 * battery, storage, junk, virus and coin indicators. show() stores the caller's context, returns
 * early when the notification switch is off, and otherwise builds the notification for the running
 * API level. It posts under the fixed ID 10003, so each call replaces the previous one, and logs
 * an analytics event. buildRemoteViews reads static state from NewMainFragment and flags from
 * PhoneState to choose icons, colors and visibility. It renders the battery ring by drawing an
 * offscreen progress view into a bitmap. A single shared instance comes from SingletonHolder.
 */
package com.bx.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.kwad.sdk.R;
import com.cyrelor.word.MyApp;
import com.cyrelor.word.modules.main.MainActivity;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.notification.NotificationClickReceiver;
import com.cyrelor.word.view.CircleProgressBar;

public class NotificationHelper {

    /**
     * Set only by show; both builder methods read it, so they must run after show has assigned it.
     */
    private Context context;
    private Notification notification;
    private NotificationManager notificationManager =
            (NotificationManager) AppContext.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);

    /**
     * Picked once when the class loads and shown unchanged as the coin text for the rest of the
     * process.
     */
    private static int randomCount = RandomUtils.nextInt(500, 999);

    private PendingIntent buildContentIntent(int intentUpdateFlag) {
        // 指定一个Activity作为输入
        Intent intent = new Intent(context, MainActivity.class);
        // An activity PendingIntent and a broadcast PendingIntent are separate kinds, so this
        // request code 2 does not clash with the broadcast that also uses 2.
        return PendingIntent.getActivity(context, 2, intent,
                intentUpdateFlag);
    }

    /**
     * Builds the custom layout from the current state. Each call reads battery level, junk sizes
     * and flags afresh, so the view reflects the moment show was called.
     */
    private RemoteViews buildRemoteViews(int intentUpdateFlag) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        // All eight intents go to the same receiver and differ only in the "notifi_view_id" extra
        // that tells it which button was pressed.
        Intent homeIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "home");
        Intent boostIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "phone_boost");
        Intent coolerIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "cpu_cooler");
        Intent junkIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "junk_clean");
        Intent powerIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "power_saving");
        Intent virusIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "ll_virus");
        Intent coinIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "ll_get_coin");
        Intent magnifierIntent = new Intent(context, NotificationClickReceiver.class).putExtra("notifi_view_id", "ll_enter_fdq");
        // PendingIntent matching ignores extras, so each button needs its own request code (1 to
        // 8). With a shared code, one PendingIntent, and one extra, would serve every button.
        remoteViews.setOnClickPendingIntent(R.id.home, PendingIntent.getBroadcast(context, 1, homeIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.btn_phone_boost, PendingIntent.getBroadcast(context, 2, boostIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.btn_cpu_cooler, PendingIntent.getBroadcast(context, 3, coolerIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.btn_junk_clean, PendingIntent.getBroadcast(context, 4, junkIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.btn_power_saving, PendingIntent.getBroadcast(context, 5, powerIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.ll_virus, PendingIntent.getBroadcast(context, 6, virusIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.ll_get_coin, PendingIntent.getBroadcast(context, 7, coinIntent, intentUpdateFlag));
        remoteViews.setOnClickPendingIntent(R.id.ll_enter_fdq, PendingIntent.getBroadcast(context, 8, magnifierIntent, intentUpdateFlag));

        // The ring is a normal view drawn into a bitmap, because a RemoteViews layout cannot host
        // a custom view class. A level of 45 takes the low color and an off-colored label; 60 or
        // more takes the on color throughout.
        if (!PhoneState.isBatteryHidden()) {
            int progress = BatteryUtils.getLevel(context);
            remoteViews.setViewVisibility(R.id.ll_battery_progress, View.VISIBLE);
            CircleProgressBar bar = new CircleProgressBar(context);
            if (progress < 60) {
                bar.setLineColor(ContextCompat.getColor(context, R.color.shell_battery_low));
                remoteViews.setTextColor(R.id.notify_battery_percent, ContextCompat.getColor(context, R.color.shell_battery_low));
                remoteViews.setTextColor(R.id.notify_battery_unit, ContextCompat.getColor(context, R.color.shell_battery_low));
                remoteViews.setTextColor(R.id.notify_battery_label, ContextCompat.getColor(context, R.color.shell_notify_off));
            } else {
                bar.setLineColor(ContextCompat.getColor(context, R.color.shell_notify_on));
                remoteViews.setTextColor(R.id.notify_battery_percent, ContextCompat.getColor(context, R.color.shell_notify_on));
                remoteViews.setTextColor(R.id.notify_battery_unit, ContextCompat.getColor(context, R.color.shell_notify_on));
                remoteViews.setTextColor(R.id.notify_battery_label, ContextCompat.getColor(context, R.color.shell_notify_on));
            }
            bar.setProgress(progress);
            remoteViews.setTextViewText(R.id.notify_battery_percent, progress + "");
            // The ring is rendered as a square 25 dp on a side.
            remoteViews.setImageViewBitmap(R.id.notify_battery_ring, viewToBitmap(bar, DensityUtils.dpToPx(25.0F)));
        } else {
            // With the battery hidden, the percentage block is removed and the ring shows a static
            // placeholder.
            remoteViews.setViewVisibility(R.id.ll_battery_progress, View.GONE);
            remoteViews.setImageViewResource(R.id.notify_battery_ring, R.drawable.shell_battery_placeholder);
            remoteViews.setTextColor(R.id.notify_battery_label, ContextCompat.getColor(context, R.color.shell_notify_off));
        }
        if (!PhoneState.isStorageHidden()) {
            // Uses the larger of the live and cached junk sizes.
            long junkSize = NewMainFragment.junkSize > NewMainFragment.cachedJunkSize ? NewMainFragment.junkSize :
                    NewMainFragment.cachedJunkSize;
            // A size of zero or less leaves the storage views as the layout defines them.
            if (junkSize > 0) {
                String[] sizeParts = SizeFormatter.splitSize(junkSize);
                // The number is shown only for GB values of at least 4. For example, "4.5" GB is
                // shown, while "3.9" GB or any MB value leaves these views as they are. sizeParts[0] must
                // parse as a number.
                if (sizeParts[1].equals("GB")) {
                    if (Double.valueOf(sizeParts[0]) >= 4) {
                        remoteViews.setViewVisibility(R.id.iv_memory_defog, View.GONE);
                        remoteViews.setViewVisibility(R.id.ll_memory_number, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tv_memory_number, sizeParts[0]);
                        remoteViews.setTextViewText(R.id.tv_memory_symbol, sizeParts[1]);
                        remoteViews.setTextColor(R.id.notify_storage_label, ContextCompat.getColor(context,
                                R.color.shell_notify_on));
                    }
                }
            }
        } else {
            // With storage hidden, the icon is shown in place of the number and the label is
            // dimmed.
            remoteViews.setViewVisibility(R.id.iv_memory_defog, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.ll_memory_number, View.GONE);
            remoteViews.setTextColor(R.id.notify_storage_label, ContextCompat.getColor(context,
                    R.color.shell_notify_off));
        }

        if (!PhoneState.isJunkHidden()) {
            remoteViews.setImageViewResource(R.id.iv_clear_image, R.drawable.shell_junk_on);
            remoteViews.setTextColor(R.id.tv_junk_clean, ContextCompat.getColor(context, R.color.shell_notify_on));
        } else {
            remoteViews.setImageViewResource(R.id.iv_clear_image, R.drawable.shell_junk_off);
            remoteViews.setTextColor(R.id.tv_junk_clean, ContextCompat.getColor(context, R.color.shell_notify_off));
        }

        if (!PhoneState.isVirusHidden()) {
            // The threshold defaults to 10, so without config the virus item is lit. A configured
            // threshold of 51 or more leaves the item as the layout defines it.
            if (getHealthScore() < 51) {
                remoteViews.setImageViewResource(R.id.iv_virus_image, R.drawable.shell_virus_on);
                remoteViews.setTextColor(R.id.tv_virus, ContextCompat.getColor(context, R.color.shell_notify_on));
            }
        } else {
            remoteViews.setImageViewResource(R.id.iv_virus_image, R.drawable.shell_virus_off);
            remoteViews.setTextColor(R.id.tv_virus, ContextCompat.getColor(context, R.color.shell_notify_off));
        }

        // The coin item is lit only while at least one reward is counted.
        if (NewMainFragment.rewardCount > 0) {
            remoteViews.setImageViewResource(R.id.iv_get_coin_image, R.drawable.shell_coin_on);
            remoteViews.setTextColor(R.id.tv_count, ContextCompat.getColor(context, R.color.shell_notify_on));
        } else {
            remoteViews.setImageViewResource(R.id.iv_get_coin_image, R.drawable.shell_coin_off);
            remoteViews.setTextColor(R.id.tv_count, ContextCompat.getColor(context, R.color.shell_notify_off));
        }

        remoteViews.setTextViewText(R.id.tv_get_coin, randomCount + "");
        // Lite mode shows the speed block in place of the CPU cooler button and its container.
        if (FeatureFlags.isLiteMode()) {
            remoteViews.setViewVisibility(R.id.relative_speed, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_cpu_cooler, View.GONE);
            remoteViews.setViewVisibility(R.id.relive_cpu, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.relative_speed, View.GONE);
            remoteViews.setViewVisibility(R.id.btn_cpu_cooler, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.relive_cpu, View.VISIBLE);
        }
        return remoteViews;
    }

    /**
     * 获取配置中的阈值，无配置时为10
     */
    private int getHealthScore() {
        int healthScore = 10;
        AppConfig appConfig = MyApp.getGlobalConfig();
        if (appConfig != null) {
            healthScore = appConfig.getThreshold();
        }
        return healthScore;
    }

    /**
     * view转bitmap
     */
    public Bitmap viewToBitmap(View view, int width) {
        // Both dimensions are measured EXACTLY at width, so a width of 50 yields a 50×50 ARGB
        // bitmap whatever the view asks for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));

        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        // The view must be laid out at its measured size before drawing, or it would draw with
        // empty bounds.
        view.layout(0, 0, measuredWidth, measuredHeight);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Stores the context before anything else, since the builder methods use the field. If the
     * notification switch is disabled, nothing is posted and no event is logged.
     */
    public void show(Context context) {
        this.context = context;
        if (!NotificationSwitch.getInstance().isEnabled(context)) {
            return;
        }
        // From API 26 a notification needs a channel. Creating the same channel ID on every call
        // is allowed, and an existing channel keeps its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_app_name";
            String channelName = "功能常驻通知栏";
            int importance = NotificationManager.IMPORTANCE_LOW;

            // 用ID和名称创建通知渠道
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription("通知栏");
            // 是否启用指示灯
            notificationChannel.enableLights(false);
            // 闪光时的灯光颜色
            notificationChannel.setLightColor(Color.BLUE);
            // 是否应在此渠道上的通知显示时振动。
            notificationChannel.enableVibration(true);
            // 设置所有通知显示的振动模式
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // 最后在notificationManager中创建该通知渠道
            notificationManager.createNotificationChannel(notificationChannel);

            // On API 26 and later the LOW channel importance decides how the notification is
            // presented. The PRIORITY_HIGH set here applies only on older releases.
            notification = new NotificationCompat.Builder(context, channelId).setSmallIcon(R.mipmap.ic_launcher)// 小图标
                    .setWhen(System.currentTimeMillis()).setContentIntent(buildContentIntent(2))// 设置 PendingIntent
                    .setCustomContentView(buildRemoteViews(2)).setPriority(Notification.PRIORITY_HIGH) // 设置该通知优先级
                    .setTicker("").setOngoing(true).setChannelId(notificationChannel.getId()).build();
        } else {
            // Releases below Jelly Bean take the layout through setContent instead of
            // setCustomContentView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new NotificationCompat.Builder(context, "channel_app_name").setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(buildContentIntent(2))
                        .setCustomContentView(buildRemoteViews(2))
                        .setPriority(Notification.PRIORITY_HIGH).setTicker("").setOngoing(true).build();
            } else {
                notification = new NotificationCompat.Builder(context, "channel_app_name") //
                        .setWhen(System.currentTimeMillis()) // 通知产生的时间
                        .setSmallIcon(R.mipmap.ic_launcher) // 小图标
                        .setContentIntent(buildContentIntent(2)) // 设置 PendingIntent
                        .setContent(buildRemoteViews(2)) // 设置 RemoteViews
                        .setPriority(Notification.PRIORITY_HIGH) // 设置该通知优先级
                        .setTicker("") // 通知时在状态栏显示的通知内容
                        .setOngoing(true) // 设置为一个正在进行的通知。他们通常是用来表示一个后台任务用户积极参与(如播放音乐)或以某种方式等待,
                        // 因此占用设备(如一个文件下载,同步操作,主动网络连接)
                        .build();
            }
        }
        // The fixed ID makes each show update the one notification instead of adding another.
        notificationManager.notify(10003, notification);
        Analytics.logEvent("external_show", Pair.create("column_notice", "notice"));
    }

    // 静态内部类持有单例
    public static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call; the JVM runs that initialization once.
         */
        private static NotificationHelper INSTANCE = new NotificationHelper();

        // 提供一个static方法获取单例实例对象
        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

}
