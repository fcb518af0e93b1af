// Stand-in for the yaoxiaowen download library, which no registry serves. Tasks are queued with addTask / pauseTask and
// run by submit: each downloads its url over HTTP into its file on a worker thread, resuming from the bytes already
// saved (Range request), and broadcasts its FileInfo under the task's action with the extra "yaoxiaowen_download_extra".
package com.yaoxiaowen.download;

import android.content.Context;
import android.content.Intent;

import com.yaoxiaowen.download.db.DbHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadHelper {
    public static final String EXTRA = "yaoxiaowen_download_extra";
    private static final DownloadHelper INSTANCE = new DownloadHelper();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Boolean> running = new ConcurrentHashMap<>();
    private final List<Object[]> pending = new ArrayList<>();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public synchronized DownloadHelper addTask(String url, File file, String action) {
        pending.add(new Object[]{Boolean.TRUE, url, file, action});
        return this;
    }

    public synchronized DownloadHelper pauseTask(String url, File file, String action) {
        pending.add(new Object[]{Boolean.FALSE, url, file, action});
        return this;
    }

    public synchronized void submit(Context context) {
        final Context app = context.getApplicationContext();
        for (Object[] task : pending) {
            final String url = (String) task[1];
            final File file = (File) task[2];
            final String action = (String) task[3];
            if ((Boolean) task[0]) {
                if (running.put(file.getAbsolutePath(), Boolean.TRUE) == null) {
                    executor.execute(() -> download(app, url, file, action));
                }
            } else {
                running.put(file.getAbsolutePath(), Boolean.FALSE);
            }
        }
        pending.clear();
    }

    /**
     * Stops every running task.
     */
    public synchronized void clearTask(Context context) {
        pending.clear();
        for (String path : running.keySet()) {
            running.put(path, Boolean.FALSE);
        }
    }

    private boolean keepRunning(File file) {
        return Boolean.TRUE.equals(running.get(file.getAbsolutePath()));
    }

    void download(Context context, String url, File file, String action) {
        DbHolder db = new DbHolder(context);
        long done = file.exists() ? file.length() : 0;
        FileInfo info = new FileInfo(action, url, file.getAbsolutePath(), 0, done, FileInfo.DOWNLOAD_STATUS_PREPARE);
        notify(context, db, action, info);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0; // the server sent the whole file again
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            info.setSize(length < 0 ? -1 : done + length);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[16 * 1024];
                int read;
                long lastReport = 0;
                while ((read = in.read(buffer)) != -1) {
                    if (!keepRunning(file)) {
                        info.setDownloadLocation(done);
                        info.setDownloadStatus(FileInfo.DOWNLOAD_STATUS_PAUSE);
                        notify(context, db, action, info);
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (System.currentTimeMillis() - lastReport > 300) {
                        lastReport = System.currentTimeMillis();
                        info.setDownloadLocation(done);
                        info.setDownloadStatus(FileInfo.DOWNLOAD_STATUS_LOADING);
                        notify(context, db, action, info);
                    }
                }
            }
            info.setSize(done);
            info.setDownloadLocation(done);
            info.setDownloadStatus(FileInfo.DOWNLOAD_STATUS_COMPLETE);
            notify(context, db, action, info);
        } catch (IOException e) {
            info.setDownloadLocation(file.exists() ? file.length() : 0);
            info.setDownloadStatus(FileInfo.DOWNLOAD_STATUS_FAIL);
            notify(context, db, action, info);
        } finally {
            running.remove(file.getAbsolutePath());
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void notify(Context context, DbHolder db, String action, FileInfo info) {
        db.saveFile(info);
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA, info);
        context.sendBroadcast(intent);
    }
}
