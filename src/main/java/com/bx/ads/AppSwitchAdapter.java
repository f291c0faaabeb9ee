/*
 * Shows a list of apps, each row with an icon, a name and an on/off switch image, and keeps each
 * app's switch state in step with storage. getView reuses row views through a holder and paints
 * each row from its AppItem. It also records the row's switch image in switchViews under the
 * package name. Tapping a switch flips the item's state between "on" and "off" and swaps the image
 * found through that map. It then saves the new state and a switch time to the icon cache and to
 * the app settings.
 */
package com.bx.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zyt.mediation.tt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSwitchAdapter extends BaseAdapter {
    /**
     * Maps a package name to the switch image last bound for it. Click handlers look up their
     * image here rather than holding the row's view directly.
     */
    private Map<String, ImageView> switchViews = new HashMap<>();
    private Context context;
    private List<AppItem> items;
    /**
     * Seconds since the epoch of the most recent switch-off.
     */
    private long lastClickTime;
    private LayoutInflater inflater;

    public AppSwitchAdapter(Context context, List<AppItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();

            view = inflater.inflate(R.layout.item_app_switch, parent, false);

            vh.container = view.findViewById(R.id.ly_app_container);
            vh.appIcon = view.findViewById(R.id.iv_app_icon);
            vh.appName = view.findViewById(R.id.tv_app_name);
            vh.switchView = view.findViewById(R.id.iv_switch_image);
            vh.switchView.setTag(position);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        final AppItem item = this.items.get(position);
        // Runs on every bind, including for reused rows, so the entry points at the image now
        // showing this package.
        this.switchViews.put(item.getPackageName(), vh.switchView);
        String appName = item.getAppName();
        if (!TextUtils.isEmpty(appName)) {
            vh.appName.setText(appName);
        }

        String pkgName = item.getPackageName();
        String iconName = item.getIconName();
        // The icon changes only when both names are non-empty, otherwise the row keeps whatever
        // image it had. A missing bitmap falls back to the system default app icon, and a recycled
        // one leaves the image unchanged.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(iconName)) {
            Bitmap bitmap = IconLoader.instance.getCache().loadBitmap(pkgName, iconName);
            if (bitmap == null) {
                vh.appIcon.setImageResource(android.R.mipmap.sym_def_app_icon);
            } else if (!bitmap.isRecycled()) {
                vh.appIcon.setImageBitmap(bitmap);
            }
        }
        String state = item.getSwitchState();
        // An empty state leaves the image as it is; any non-empty value other than "on" shows the
        // off image.
        if (!TextUtils.isEmpty(state)) {
            if ("on".equals(state)) {
                vh.switchView.setImageResource(R.drawable.switch_on);
            } else {
                vh.switchView.setImageResource(R.drawable.switch_off);

            }
        }
        vh.switchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null or any value other than "on" counts as off, so a tap turns it on.
                if ("on".equals(item.getSwitchState())) {
                    switchViews.get(item.getPackageName()).setImageResource(R.drawable.switch_off);
                    item.setSwitchState("off");
                    // Milliseconds divided by 1000 in whole numbers: 5999 ms is stored as 5.
                    lastClickTime = System.currentTimeMillis() / 1000;
                    AppManager.getInstance().getSettings().saveSwitchTime(lastClickTime, item.getPackageName());
                } else {
                    item.setSwitchState("on");
                    switchViews.get(item.getPackageName()).setImageResource(R.drawable.switch_on);
                    // Turning a switch on stores 0 as its switch time.
                    AppManager.getInstance().getSettings().saveSwitchTime(0L, item.getPackageName());
                }
                // Runs after the branch, so both stores get the state just set.
                IconLoader.instance.getCache().saveState(context, item.getAppName(), item.getSwitchState());
                AppManager.getInstance().getSettings().saveSwitchState(item.getSwitchState(), item.getPackageName());
            }
        });

        return view;
    }

    private class ViewHolder {
        private LinearLayout container;
        private ImageView appIcon;
        private TextView appName;
        private ImageView switchView;
    }
}
