/*
 * Shows a list of DrawableItem images in a RecyclerView: setItems replaces the adapter's own list
 * and redraws, onCreateViewHolder inflates one listitem_drawable row per holder, and
 * onBindViewHolder puts the item at each position into that row's image view.
 */
package com.bx.ads;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class DrawableListAdapter extends RecyclerView.Adapter<DrawableListAdapter.DrawableViewHolder> {

    public ArrayList<DrawableItem> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull DrawableViewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list,
     * then redraws every row because no finer change is reported.
     */
    public void setItems(ArrayList<DrawableItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DrawableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DrawableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_drawable, parent, false));
    }


    public static class DrawableViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public DrawableViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * The image view is looked up once per holder, so binding only has to set the drawable.
         */
        public final void bindViews(View itemView) {
            this.imageView = itemView.findViewById(R.id.image);
        }

        public void bindItem(DrawableItem item) {
            imageView.setImageDrawable(item.getDrawable());
        }
    }
}
