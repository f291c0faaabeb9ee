package com.bx.ads;

/**
 * One file found by a clean scan: its path, its size in bytes and whether the user picked it.
 */
public class FileInfo {
    private final String path;
    private final long size;
    private boolean selected;

    public FileInfo(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
