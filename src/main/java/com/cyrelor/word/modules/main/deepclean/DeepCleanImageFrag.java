/*
 * Shows the deep-clean list of either images or videos from DeepCleanData's shared lists, chosen
 * by the "is_video" argument that newInstance stores. onViewCreated lets DeepCleanFileFrag build
 * the view first, then replaces its items, type name and adapter. ImageAdapter binds rows as
 * FileAdapter does, then has Glide load each item's file into the row's type icon as a thumbnail.
 */
package com.cyrelor.word.modules.main.deepclean;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bx.ads.DeepCleanData;

import java.io.File;

/**
 * The deep-clean photo tab (or video tab, "is_video"): the list tab on DeepCleanData's images or
 * videos, each row with the picture's thumbnail.
 */
public class DeepCleanImageFrag extends DeepCleanFileFrag {

    public static DeepCleanImageFrag newInstance(boolean isVideo) {
        DeepCleanImageFrag fragment = new DeepCleanImageFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_video", isVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // This relies on the bundle set by newInstance, because getArguments returns null when no
        // arguments were set.
        boolean isVideo = getArguments().getBoolean("is_video");
        items = isVideo ? DeepCleanData.videoList : DeepCleanData.imageList;
        typeName = isVideo ? "视频" : "图片";
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class ImageAdapter extends FileAdapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Glide loads only into FileViewHolder rows; any other holder keeps what super bound.
            if (holder instanceof FileViewHolder) {
                Glide.with(DeepCleanImageFrag.this).load(new File(items.get(position).getPath())).into(((FileViewHolder) holder).typeIcon);
            }
        }
    }
}
