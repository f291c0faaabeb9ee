package com.bx.ads;

import android.content.Context;
import android.provider.MediaStore;

import java.io.File;

/**
 * Deletes a file and drops its row from the media store, so galleries stop showing it. The type
 * (1000 image, 1001 video, 1002 audio, 1003 file) is logged with the path.
 */
public class FileDeleter {

    public static boolean delete(Context context, int type, String path) {
        Logger.log("FileDeleter", type, path);
        boolean deleted = FileCopyUtil.deleteFile(new File(path));
        try {
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            Logger.log("FileDeleter", "media store: " + e);
        }
        return deleted;
    }
}
