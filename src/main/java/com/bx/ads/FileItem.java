package com.bx.ads;

/** A file found on shared storage, e.g. an install package. */
public class FileItem extends DrawableItem {
    public String path;

    public String getPath() {
        return path;
    }
}
