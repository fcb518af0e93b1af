package com.torreZa.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single background thread for the network detection requests (phone side ping), so runs do not overlap.
 */
public class DCMThreadPoolInfoFactory {
    private static volatile DCMThreadPoolInfoFactory instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DCMThreadPoolInfoFactory() {
    }

    public static DCMThreadPoolInfoFactory getInstance() {
        if (instance == null) {
            synchronized (DCMThreadPoolInfoFactory.class) {
                if (instance == null) {
                    instance = new DCMThreadPoolInfoFactory();
                }
            }
        }
        return instance;
    }

    public void executeRequest(Runnable runnable) {
        executor.execute(runnable);
    }
}
