/*
 * Binds a list of AppItem to rows and lets each row's check box write straight back into its
 * AppItem, so the list in data also records which apps the user picked; callers read the picks
 * through getData.
 */
package com.cyrelor.word.modules.powerOptimize.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.ads.AppItem;
import com.cyrelor.word.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of scanned apps, each with its icon, name and a check box for cleaning. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {
    /**
     * Starts empty so getItemCount is 0 before setNewData; setNewData keeps the caller's list
     * reference, so later edits to that list show after the next notify.
     */
    public List<AppItem> data = new ArrayList<>();

    public void setNewData(List<AppItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<AppItem> getData() {
        return data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clean_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem item = data.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.name.setText(item.getAppName());
        // A recycled holder still carries the previous row's listener, so it is cleared before
        // setChecked; otherwise setting the state would write it into the previous item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        // The lambda captures this row's item, so a toggle changes only the AppItem currently
        // bound.
        holder.check.setOnCheckedChangeListener((button, checked) -> item.setChecked(checked));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the three child views once per inflated row, so binds reuse them.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public CheckBox check;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.clean_app_icon);
            name = view.findViewById(R.id.clean_app_name);
            check = view.findViewById(R.id.clean_app_check);
        }
    }
}
