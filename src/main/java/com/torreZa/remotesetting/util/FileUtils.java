/*
 * Reads, writes, deletes and hashes local files with plain java.io calls. A read loads a whole
 * file into one array sized by its length, and the MD5 helper builds on that read before
 * hex-formatting the digest. Failures come back as return values (false, null or "") and not as
 * exceptions, so callers must check them.
 */
package com.torreZa.remotesetting.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the audio and face upload screens.
 */
public class FileUtils {

    /**
     * True only for a non-null path that names something that exists, file or folder.
     */
    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes the file (or folder with its content); true when nothing is left.
     */
    public static boolean deleteFiles(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Depth-first: children are deleted first so that each folder is empty when its own delete
     * runs. A path that is already gone counts as success. The results of child deletes are
     * ignored, so the answer is the top file's own delete.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        // listFiles gives null for a plain file, so the loop only runs for folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static byte[] readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // The buffer is sized from the file length at this moment, cast to int.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // A read may return fewer bytes than asked for, so the loop keeps reading at the
            // offset until the buffer is full or the stream gives no more.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bytes to dir/name, making the folder; true on success.
     */
    public static boolean saveFile(byte[] bytes, String dir, String name) {
        if (bytes == null) {
            return false;
        }
        File folder = new File(dir);
        // A folder is only created when it is missing; mkdirs also makes missing parents, and if
        // it fails nothing is written.
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // FileOutputStream replaces any existing file of that name.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it cannot be read.
     */
    public static String getFileMD5(File file) {
        byte[] bytes = readFile(file);
        if (bytes == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros so the hex is always 32 characters, e.g. a digest whose first byte is 0x0a
            // keeps its "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
