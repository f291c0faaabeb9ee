package com.bx.ads;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copies an asset into the app's database folder, deletes files and folders, and
 * clears the app's cache folder.
 */
public class FileCopyUtil {

    /**
     * Copies the asset to getDatabasePath(assetName) unless it is already there. The copy goes to
     * a temporary file first, so a half-written database is never opened.
     */
    public static synchronized File copy(Context context, String assetName) {
        File target = context.getDatabasePath(assetName);
        if (target.exists()) {
            return target;
        }
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp.delete();
            return target;
        }
        temp.renameTo(target);
        return target;
    }

    /**
     * Deletes a file, or a folder with everything in it. Returns true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * The last part of the path, after the final '/'.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Empties the app's own cache folder.
     */
    public static void clearCache() {
        File[] children = AppContext.getContext().getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
    }
}
