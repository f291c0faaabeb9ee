/*
 * Builds the thumbnail tab of the chat clean screens and the short-video list. initViews picks the
 * data source from the "clean_type" argument: the kept WeChat or QQ scan, or a fresh look through
 * the short-video folders. It then runs the base setup and swaps in an adapter that loads each
 * row's icon with Glide. shortVideos chooses folders by app and by saved or shot, collects their
 * files and keeps the videos.
 */
package com.cyrelor.word.modules.main.wechatclean.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bx.ads.FileCleanSource;
import com.bx.ads.FileInfo;
import com.cyrelor.word.bean.ChatCleanBean;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.modules.main.wechatclean.qq.CleanQQActivity;
import com.cyrelor.word.modules.main.wechatclean.wechat.CleanChatActivity;
import com.cyrelor.word.modules.shortvideo.CleanShortVideoAct;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The file list for pictures (type 1), videos (4) and emoji (16) of WeChat or QQ, from the scan
 * their clean screen kept, or for short videos (103 saved, 102/105/106 shot) of the "clean_type"
 * app, found in shared storage. Select and delete work as in the file list; rows show thumbnails.
 */
public class WeChatImageFragment extends WeChatFileFragment {

    public static WeChatImageFragment newInstance(Bundle args) {
        WeChatImageFragment fragment = new WeChatImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        // The source is set before super.initViews runs, so the base setup already has it in
        // place.
        int type = getArguments().getInt("type");
        String cleanType = getArguments().getString("clean_type");
        if (CleanChatActivity.CLEAN_TYPE.equals(cleanType)) {
            fileSource = NewMainFragment.wechatCleanBean.source(type);
        } else if (CleanQQActivity.CLEAN_TYPE.equals(cleanType)) {
            fileSource = NewMainFragment.qqCleanBean.source(type);
        } else if (fileSource == null) {
            fileSource = shortVideos(cleanType, type);
        }
        super.initViews(rootView);
        // Type 1 is shown as 图片 and type 16 as 表情; every other type, including 4 and the
        // short-video types 102 to 106, is shown as 视频.
        typeName = type == 1 ? "图片" : type == 16 ? "表情" : "视频";
        fileAdapter = new ImageAdapter();
        recyclerView.setAdapter(fileAdapter);
    }

    /**
     * Saved (103) or shot short videos of Douyin, Kuaishou or both (generic clean type).
     */
    public static FileCleanSource shortVideos(String cleanType, int type) {
        // Only type 103 reads the saved folders; 102, 105, 106 or any other value reads the camera
        // folders.
        boolean saved = type == 103;
        List<String> folders = new ArrayList<>();
        // Each test excludes one app: the Kuaishou type drops the Douyin folder and the Douyin
        // type drops the Kuaishou folder, so any other clean type lists both.
        if (!CleanShortVideoAct.CLEAN_KUAISHOU_SHORT_VIDEO_TYPE.equals(cleanType)) {
            folders.add(saved ? "DCIM/Douyin" : "Android/data/com.ss.android.ugc.aweme/files/camera");
        }
        if (!CleanShortVideoAct.CLEAN_DOUYIN_SHORT_VIDEO_TYPE.equals(cleanType)) {
            folders.add(saved ? "DCIM/Kwai" : "Android/data/com.smile.gifmaker/files/camera");
        }
        List<File> files = new ArrayList<>();
        for (String folder : folders) {
            FileCleanSource.listFiles(new File(Environment.getExternalStorageDirectory(), folder), 8, files);
        }
        FileCleanSource source = new FileCleanSource();
        // Only files that ChatCleanBean.kindOf puts in kind 4, the kind this screen labels 视频, are
        // kept. Each file's size is read at scan time.
        for (File file : files) {
            if (ChatCleanBean.kindOf(file.getPath()) == 4) {
                source.add(new FileInfo(file.getPath(), file.length()));
            }
        }
        return source;
    }

    public class ImageAdapter extends FileAdapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The base binding fills the row first; only FileViewHolder rows then get the
            // thumbnail of the file at the same position in allFiles.
            super.onBindViewHolder(holder, position);
            if (holder instanceof FileViewHolder) {
                Glide.with(WeChatImageFragment.this).load(new File(allFiles.get(position).getPath())).into(((FileViewHolder) holder).iconView);
            }
        }
    }
}
