// Stand-in for the Aliyun IoT SDK (thread pool), which no registry serves: only the members the app calls.
package com.aliyun.iot.aep.sdk.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {
    public static class DefaultThreadPool {
        private static final DefaultThreadPool INSTANCE = new DefaultThreadPool();
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public static DefaultThreadPool getInstance() { return INSTANCE; }

        public Future<?> submit(Runnable runnable) { return executor.submit(runnable); }
    }

    public static class MainThreadHandler {
        private static final MainThreadHandler INSTANCE = new MainThreadHandler();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public static MainThreadHandler getInstance() { return INSTANCE; }

        public boolean post(Runnable runnable) { return handler.post(runnable); }
    }
}
