package com.bx.ads;

/**
 * A deep-clean list entry. Each entry stands for one file, so its count is 1.
 */
public class DeepCleanBean extends FileInfo {
    public DeepCleanBean(String path, long size) {
        super(path, size);
    }

    public int getCount() {
        return 1;
    }
}
