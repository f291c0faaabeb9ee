/*
 * Each time its view is built, it runs DeepCleanData.scan, empties the selection and lists
 * DeepCleanData.videoList with a thumbnail, name and check icon per row. Tapping a check toggles
 * that video in the static selectedVideos list and redraws every row. The compress button opens
 * VideoCompressDialog only when something is picked, and the dialog's confirm here logs the level
 * and the count. selectedVideos and compressLevel are static, so they outlive this fragment and
 * any code can read them.
 */
package com.cyrelor.word.modules.videocompress;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bx.ads.DeepCleanBean;
import com.bx.ads.DeepCleanData;
import com.bx.ads.FileCopyUtil;
import com.bx.ads.Logger;
import com.bx.ads.VideoCompressDialog;
import com.cyrelor.word.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos in shared storage (DeepCleanData's scan) to pick for compression; the compress
 * button opens VideoCompressDialog on the picked ones and the chosen level (3/2/1) is logged.
 */
public class VideoCompressFrag extends Fragment {
    /**
     * contains and remove match entries through DeepCleanBean.equals.
     */
    public static List<DeepCleanBean> selectedVideos = new ArrayList<>();
    /**
     * Read when the dialog confirms; nothing in this class changes it.
     */
    public static int compressLevel = 3;

    /**
     * Sums getSize over the picked videos, e.g. 10 and 25 give 35; an empty selection gives 0.
     */
    public static long getSelectedSize() {
        long size = 0;
        for (DeepCleanBean video : selectedVideos) {
            size += video.getSize();
        }
        return size;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_wechat_file, container, false);
        DeepCleanData.scan();
        // The static list outlives the view, so picks from an earlier view are cleared here.
        selectedVideos.clear();
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VideoAdapter());
        // The select-all check is hidden; videos are picked one by one.
        view.findViewById(R.id.tv_all_select_cb).setVisibility(View.GONE);
        TextView compressButton = view.findViewById(R.id.fl_delete);
        // The layout's delete button is reused as the compress button.
        compressButton.setText("压缩");
        compressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the tap does nothing.
                if (selectedVideos.isEmpty()) {
                    return;
                }
                new VideoCompressDialog.Builder(getActivity()).setListener(new VideoCompressDialog.CompressCallback() {
                    @Override
                    public void onConfirm(View view) {
                        Logger.log("VideoCompress", "level " + compressLevel + ", " + selectedVideos.size() + " videos");
                    }
                }).create().show();
            }
        });
        return view;
    }

    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; child views are looked
            // up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_cb_right_bg_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rows index straight into DeepCleanData.videoList, the same list getItemCount
            // measures.
            final DeepCleanBean video = DeepCleanData.videoList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(FileCopyUtil.getFileName(video.getPath()));
            Glide.with(VideoCompressFrag.this).load(new File(video.getPath())).into((ImageView) holder.itemView.findViewById(R.id.iv_filetype));
            ImageView checkBox = holder.itemView.findViewById(R.id.iv_check_box);
            // The icon follows membership in selectedVideos, so a recycled row always shows its
            // own video's state.
            checkBox.setImageResource(selectedVideos.contains(video) ? R.drawable.icon_checked : R.drawable.icon_uncheck);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the video is absent, so one call unchecks a picked
                    // video and otherwise adds it.
                    if (!selectedVideos.remove(video)) {
                        selectedVideos.add(video);
                    }
                    // Redraws every row even though only this row's icon changed.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return DeepCleanData.videoList.size();
        }
    }
}
