/*
 * Represents one ad-cache entry in a cleaning list, holding a display name and a list of file
 * paths. Each path added also adds that file's size to the inherited size. getSize scales size
 * plus the separately set cachedBytes by the inherited sizeRatio. delete removes every listed file
 * through FileUtils, and the entry starts checked.
 */
package com.bx.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告缓存实体类
 * 用于封装单个广告的相关信息，包括广告名称和缓存路径列表
 */
public class AdCacheEntry extends CacheItemBase {
    public String adName;

    /**
     * A null path gives an entry with no paths and no size. setChecked runs last so the initial
     * state comes from isDefaultChecked, which here returns true.
     */
    public AdCacheEntry(Context context, String adName,String path) {
        this.cleanType = DeepCleanType.ADCACHE;
        this.context = context;
        this.adName = adName;
        if (path != null) {
            this.paths.add(path);
            this.size += SizeFormatter.getFileSize(path);
        }
        this.setChecked(isDefaultChecked());
    }

    public List<String> getPaths() {
        return this.paths;
    }
    /**
     * This is synchronized like getPath, getSize and delete, so a path and its size are added
     * together. Adding the same path twice lists it twice and counts its size twice.
     */
    public synchronized void addPath(String path) {
        this.paths.add(path);
        this.size += SizeFormatter.getFileSize(path);
    }

    @Override
    public synchronized String getPath() {
        // The first path added stands for the entry, and an empty entry yields an empty string
        // rather than null.
        if (this.paths.size() > 0){
            return paths.get(0);
        } else {
            return "";
        }
    }

    @Override
    public String getName() {
        return this.adName;
    }

    @Override
    public synchronized long getSize() {
        // Example: with cachedBytes 100, size 300 and a sizeRatio of 0.5, the result is (long)(0.5
        // * 400) = 200. The cast drops any fraction.
        return (long)(sizeRatio *(cachedBytes + size));
    }

    @Override
    public boolean isDefaultChecked() {
        return true;
    }

    @Override
    public synchronized void delete() {
        // Only the files are removed; paths, size and cachedBytes keep their values afterwards.
        for(String path : this.getPaths()){
            FileUtils.deleteFile(path);
        }
    }

    @Override
    public Bitmap getIconBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.junk);
    }

    @Override
    public Drawable getIcon() {
        return context.getResources().getDrawable(R.mipmap.junk);
    }

    public void setCachedBytes(long cachedBytes) {
        this.cachedBytes = cachedBytes;
    }

    public long cachedBytes = 0;
    public List<String> paths = new ArrayList<>();

}
