/*
 * Shows photos loaded by Glide from each PhotoBean's path and marks one of them as selected with a
 * border color. selectedPosition starts at 0, so the first photo is highlighted until
 * setSelectedPosition picks another. Changing the selection rebinds every row, so the old and new
 * rows both update their borders. A tap on a photo passes that row's position to the
 * OnPhotoClickListener.
 */
package com.bx.ads;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyrelor.word.R;
import com.cyrelor.word.bean.PhotoBean;
import com.cyrelor.word.modules.main.view.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择列表
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoViewHolder> {
   public List<PhotoBean> photos = new ArrayList<>();
   public int selectedPosition = 0;
   public OnPhotoClickListener onPhotoClickListener;

   public PhotoSelectAdapter(List<PhotoBean> photos) {
      this.photos = photos;
   }

   public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
      this.onPhotoClickListener = onPhotoClickListener;
   }

   public void setSelectedPosition(int selectedPosition) {
      // Setting the same position again returns early and skips a full rebind.
      if (selectedPosition != this.selectedPosition) {
         this.selectedPosition = selectedPosition;
         notifyDataSetChanged();
      }
   }

   @Override
   public int getItemCount() {
      // A null list counts as empty, so the adapter then shows no rows.
      return photos == null ? 0 : photos.size();
   }

   public void setPhotos(List<PhotoBean> photos) {
      // The old list is cleared only when it is another list; it is null when the constructor got null.
      if (this.photos != null && this.photos != photos) {
         this.photos.clear();
      }
      this.photos = photos;
   }

   @NonNull
   @Override
   public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_photo_select_adapter, parent,
         false);
      return new PhotoViewHolder(view);
   }

   @Override
   public void onBindViewHolder(@NonNull PhotoViewHolder holder, final int position) {

      // centerCrop fills the image view, the placeholder shows nn_color until loading finishes,
      // and DiskCacheStrategy.ALL keeps both the source data and the decoded result in Glide's
      // disk cache.
      RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.nn_color).diskCacheStrategy(
         DiskCacheStrategy.ALL);
      Glide.with(holder.itemView.getContext()).load(photos.get(
         position).getPath()).apply(options).into(
         holder.photoView);
      // Example: with selectedPosition 2, row 2 gets nn_color2 and every other row gets nn_color;
      // both branches set a color, so a recycled row loses an earlier highlight.
      if (selectedPosition == position) {
         holder.photoView.setBorderColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.nn_color2));
      } else {
         holder.photoView.setBorderColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.nn_color));
      }

      // The lambda captures position as it was at bind time and reports that index to the
      // listener.
      holder.photoView.setOnClickListener(view -> onPhotoClickListener.onPhotoSelected(position));
   }

   public class PhotoViewHolder extends RecyclerView.ViewHolder {
      public RadiusImageView photoView;

      public PhotoViewHolder(@NonNull View itemView) {
         super(itemView);
         photoView = itemView.findViewById(R.id.view_item_photo_img);
      }
   }

   public interface OnPhotoClickListener {
      void onPhotoSelected(int position);
   }
}
