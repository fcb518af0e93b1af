package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.os.Vibrator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具: files of the app's folders, assets and checksums.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFiles(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Deletes the pictures of a device in a folder: the files whose names start with its id.
     */
    public static void deleteHostFile(String dirPath, String hostId) {
        if (dirPath == null || hostId == null || hostId.isEmpty()) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(hostId)) {
                f.delete();
            }
        }
    }

    /**
     * Deletes the .mp4 files of a folder.
     */
    public static void deleteMp4File(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().endsWith(".mp4")) {
                f.delete();
            }
        }
    }

    /**
     * Whether the folder holds any video file (.mp4).
     */
    public static boolean checkVideoFileName(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().toLowerCase().endsWith(".mp4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Size in bytes, 0 when the file is missing.
     */
    public static int getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? (int) file.length() : 0;
    }

    /**
     * A size in bytes as megabytes with two decimals, e.g. "1.50MB".
     */
    public static String formatFileSizeMb(long size) {
        return String.format(java.util.Locale.ENGLISH, "%.2fMB", size / 1024f / 1024f);
    }

    /**
     * Copies a file; a failure is logged and leaves dest incomplete (its callers, e.g. the alarm
     * picture savers in com.ixmedex, catch only the Glide download's exceptions).
     */
    public static void copyFile(File src, File dest) {
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copyFile(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    /**
     * The files of a folder (and its sub-folders) with the given extension.
     */
    public static List<File> getAllFileByDir(String dirPath, String extension) {
        List<File> result = new ArrayList<>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                result.addAll(getAllFileByDir(f.getPath(), extension));
            } else if (f.getName().endsWith("." + extension)) {
                result.add(f);
            }
        }
        return result;
    }

    /**
     * Unpacks a zip into a folder; entries that would leave the folder are skipped.
     */
    public static void unzipFile(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destCanonical = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.getParentFile() != null) {
                    out.getParentFile().mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    copyFile(zis, os);
                }
            }
        }
    }

    public static String readSDContent(Context context, File file) {
        try (InputStream in = new FileInputStream(file)) {
            return read(in);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Text of an asset file, "" when it is missing.
     */
    public static String readAssetContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Text of a configuration asset (name without ".json").
     */
    public static String readAssetConfig(Context context, String name) {
        String content = readAssetContent(context, name + ".json");
        return content.isEmpty() ? readAssetContent(context, name) : content;
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * MD5 of a file's bytes in lower-case hex, "" when it cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MD5 of a text (UTF-8) in lower-case hex.
     */
    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * A short vibration (alarm, snapshot).
     */
    public static void setVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
