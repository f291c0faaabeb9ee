/*
 * Deletes a file, or a folder with its contents, at a path.
 */
package com.bx.ads;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(String path) {
        return FileCopyUtil.deleteFile(new File(path));
    }
}
