package com.bx.ads;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one kind that a scan found, with their total size. The list is handed out as is,
 * so the screens that delete files remove them from it.
 */
public class FileCleanSource {
    private final List<FileInfo> files = new ArrayList<>();
    private long totalSize;

    public List<FileInfo> getFiles() {
        return files;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void add(FileInfo file) {
        files.add(file);
        totalSize += file.getSize();
    }

    /**
     * Collects the files under dir (not the folders, not hidden ones) into out, going at most
     * depth levels down.
     */
    public static void listFiles(File dir, int depth, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null || depth < 0) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                listFiles(child, depth - 1, out);
            } else {
                out.add(child);
            }
        }
    }

    /**
     * The lower-case extension of a name, without the dot; "" when it has none.
     */
    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
