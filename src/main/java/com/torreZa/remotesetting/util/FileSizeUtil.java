package com.torreZa.remotesetting.util;

import java.io.File;

/**
 * Size of a file.
 */
public class FileSizeUtil {
    /**
     * Bytes of the file at the path, 0 when it does not exist.
     */
    public static int getFileSize(String path) {
        File file = new File(path);
        return file.isFile() ? (int) file.length() : 0;
    }
}
