package com.bx.ads;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The deep-clean lists, one per media kind, filled by a scan of shared storage. The tabs show and
 * shrink these same lists.
 */
public class DeepCleanData {
    public static List<DeepCleanBean> imageList = new ArrayList<>();
    public static List<DeepCleanBean> videoList = new ArrayList<>();
    public static List<DeepCleanBean> audioList = new ArrayList<>();
    public static List<DeepCleanBean> fileList = new ArrayList<>();

    /**
     * Refills the four lists from the files in shared storage: pictures, videos, audio and
     * documents or archives by extension; other files are left out.
     */
    public static void scan() {
        imageList.clear();
        videoList.clear();
        audioList.clear();
        fileList.clear();
        List<File> files = new ArrayList<>();
        FileCleanSource.listFiles(Environment.getExternalStorageDirectory(), 8, files);
        for (File file : files) {
            String ext = FileCleanSource.extension(file.getName());
            DeepCleanBean bean = new DeepCleanBean(file.getPath(), file.length());
            if (ext.matches("jpg|jpeg|png|gif|webp|bmp")) {
                imageList.add(bean);
            } else if (ext.matches("mp4|3gp|mov|mkv|avi|flv")) {
                videoList.add(bean);
            } else if (ext.matches("mp3|amr|wav|aac|m4a|flac|ogg")) {
                audioList.add(bean);
            } else if (ext.matches("doc|docx|xls|xlsx|ppt|pptx|pdf|txt|zip|rar|7z")) {
                fileList.add(bean);
            }
        }
    }
}
