/*
 * Gathers files from a messenger's folders, sorts each into one of five FileCleanSource buckets by
 * kind, and records byte sizes per kind and in total. scan walks the folders, kindOf picks the
 * kind code, and source maps that code to its bucket; the sizes are then copied from the buckets.
 * The size fields are plain copies: later changes to a source do not update them, so callers keep
 * them in step through the setters.
 */
package com.cyrelor.word.bean;

import com.bx.ads.FileCleanSource;
import com.bx.ads.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a scan of one messenger's folders found: a FileCleanSource per kind (1 picture, 2 voice,
 * 4 video, 8 file, 16 emoji) and the sizes per kind, which the clean screens lower as they delete.
 */
public class ChatCleanBean {
    public final FileCleanSource picSource = new FileCleanSource();
    public final FileCleanSource audioSource = new FileCleanSource();
    public final FileCleanSource videoSource = new FileCleanSource();
    public final FileCleanSource fileSource = new FileCleanSource();
    public final FileCleanSource emojiSource = new FileCleanSource();
    private long totalSize, picSize, videoSize, audioSize, emojiSize, fileSize;

    /**
     * Scans the given folders (paths under shared storage root) and sorts each file by kind.
     */
    public static ChatCleanBean scan(File root, String[] folders) {
        ChatCleanBean bean = new ChatCleanBean();
        List<File> files = new ArrayList<>();
        for (String folder : folders) {
            // All folders feed one shared list, which is then sorted in a single pass.
            FileCleanSource.listFiles(new File(root, folder), 12, files);
        }
        for (File file : files) {
            // Any code kindOf returns lands in a bucket, because codes other than 1, 2, 4 and 16
            // fall to the file bucket.
            bean.source(kindOf(file.getPath())).add(new FileInfo(file.getPath(), file.length()));
        }
        bean.picSize = bean.picSource.getTotalSize();
        bean.audioSize = bean.audioSource.getTotalSize();
        bean.videoSize = bean.videoSource.getTotalSize();
        bean.fileSize = bean.fileSource.getTotalSize();
        bean.emojiSize = bean.emojiSource.getTotalSize();
        // The total is the sum of the five sizes just copied; the sources are not read again.
        bean.totalSize = bean.picSize + bean.audioSize + bean.videoSize + bean.fileSize + bean.emojiSize;
        return bean;
    }

    /**
     * The kind of a messenger file, from its folder names first and its extension after.
     */
    public static int kindOf(String path) {
        // Lower-casing makes both the folder checks and the extension match ignore case, e.g.
        // "/Video/A.MP4" becomes "/video/a.mp4".
        String p = path.toLowerCase();
        String ext = FileCleanSource.extension(p.substring(p.lastIndexOf('/') + 1));
        // Order settles overlaps: emoji folders win over everything, then voice, video and
        // picture, so a .jpg under /emoji/ is 16 and an .mp4 under /voice2/ is 2.
        if (p.contains("/emoji/")) {
            return 16;
        }
        if (p.contains("/voice2/") || p.contains("/ptt/") || ext.matches("amr|silk|slk|mp3|m4a|aac|wav")) {
            return 2;
        }
        if (p.contains("/video/") || p.contains("/shortvideo/") || ext.matches("mp4|3gp|mov|mkv|avi")) {
            return 4;
        }
        if (p.contains("/image2/") || p.contains("/chatpic/") || ext.matches("jpg|jpeg|png|gif|webp|bmp")) {
            return 1;
        }
        // Anything matching no folder or extension, e.g. a.pdf, counts as a file (8).
        return 8;
    }

    public FileCleanSource source(int kind) {
        switch (kind) {
            case 1:
                return picSource;
            case 2:
                return audioSource;
            case 4:
                return videoSource;
            case 16:
                return emojiSource;
            default:
                return fileSource;
        }
    }

    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long size) { totalSize = size; }
    public long getPicSize() { return picSize; }
    public void setPicSize(long size) { picSize = size; }
    public long getVideoSize() { return videoSize; }
    public void setVideoSize(long size) { videoSize = size; }
    public long getAudioSize() { return audioSize; }
    public void setAudioSize(long size) { audioSize = size; }
    public long getEmojiSize() { return emojiSize; }
    public void setEmojiSize(long size) { emojiSize = size; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long size) { fileSize = size; }
}
