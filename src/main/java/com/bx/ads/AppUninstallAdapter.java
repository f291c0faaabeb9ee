/*
 * Shows a list of installed apps, each row with its icon, name, a fixed advice label and an
 * uninstall button, and hands a tapped app to an OnUninstallClickListener. onCreateViewHolder
 * inflates one row layout, and AppViewHolder looks up its views once per holder. onBindViewHolder
 * then fills a row from the InstalledApp at that position, asking the PackageManager for the icon
 * on every bind. The adapter reads the list given to the constructor directly, so its size and
 * positions follow whatever that list holds at the time.
 */
package com.bx.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrelor.word.R;

import java.util.List;

public class AppUninstallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<InstalledApp> apps;

    public AppUninstallAdapter(Context context, List<InstalledApp> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * Stays null when the two-argument constructor is used; the click handler then ignores every
     * tap.
     */
    public OnUninstallClickListener listener;

    public AppUninstallAdapter(Context context, List<InstalledApp> apps, OnUninstallClickListener listener) {
        this(context, apps);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // Declared final so the click listener created below captures the app for this position at
        // bind time.
        final InstalledApp app = apps.get(position);
        viewHolder.getViewType();
        PackageManager pm = context.getPackageManager();
        Drawable icon = null;
        // The icon is looked up by package name; if that package is not installed,
        // NameNotFoundException is thrown and logged, and icon stays null.
        try {
            icon = pm.getApplicationIcon(app.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both branches set an image, so a recycled row never keeps the icon of the app it showed
        // before.
        if (icon != null) {
            viewHolder.iconView.setImageDrawable(icon);
        } else {
            viewHolder.iconView.setImageResource(R.mipmap.icon_holder);
        }
        viewHolder.nameView.setText(app.appName);
        viewHolder.adviceView.setText("建议卸载");
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        viewHolder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }

                // AppSettings.isClickAllowed() gates each tap, so a tap it rejects is dropped
                // without calling the listener.
                if (AppSettings.isClickAllowed()) {
                    listener.onUninstall(app);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_uninstall_list_adapter,
            parent, false),
            viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, and onCreateViewHolder always builds an AppViewHolder, so
        // the cast in onBindViewHolder holds for every row.
        return 0;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView adviceView;
        public TextView uninstallButton;
        public LinearLayout rootLayout;
        public View dividerView;
        public int viewType;

        public AppViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            // With getItemViewType() the view type is always 0.
            this.viewType = type;
            bindViews(itemView);
        }

        /**
         * Each lookup uses an id from item_uninstall_list_adapter; an id absent from that layout
         * leaves its field null.
         */
        public final void bindViews(View itemView) {
            rootLayout = itemView.findViewById(R.id.item_uninstall_root_layout_lin);
            iconView = itemView.findViewById(R.id.item_safe_icon_img);
            nameView = itemView.findViewById(R.id.item_uninstall_name_tv);
            adviceView = itemView.findViewById(R.id.item_uninstall_advice_tv);
            uninstallButton = itemView.findViewById(R.id.item_uninstall_uninstall_tv);
            dividerView = itemView.findViewById(R.id.item_uninstall_divider_view);
        }

        public int getViewType() {
            return viewType;
        }

    }

    public interface OnUninstallClickListener {
        void onUninstall(InstalledApp app);
    }

}
