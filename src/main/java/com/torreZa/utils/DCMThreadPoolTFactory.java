package com.torreZa.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single background thread for the network detection requests (server side ping), so runs do not overlap.
 */
public class DCMThreadPoolTFactory {
    private static volatile DCMThreadPoolTFactory instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DCMThreadPoolTFactory() {
    }

    public static DCMThreadPoolTFactory getInstance() {
        if (instance == null) {
            synchronized (DCMThreadPoolTFactory.class) {
                if (instance == null) {
                    instance = new DCMThreadPoolTFactory();
                }
            }
        }
        return instance;
    }

    public void executeRequest(Runnable runnable) {
        executor.execute(runnable);
    }
}
