/*
 * Offers a statistics API (events, page timing, lifecycle hooks, error reports) whose methods all
 * do nothing, so callers can keep their calls while nothing is recorded. getInstance lazily
 * creates one shared instance.
 */
package com.dranonix.statisticmodule.manager;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatisticManager {
    private static StatisticManager statisticManager;
    public static StatisticManager getInstance() {
        if(statisticManager == null) {
            synchronized (StatisticManager.class) {
                if(statisticManager == null) {
                    statisticManager = new StatisticManager();
                }
            }
        }
        // Runs on every getInstance call, not only the first, so each call writes one error-level
        // log line.
        Log.e("StatisticManager", "EmptyStatisticModule StatisticManager");
        return statisticManager;
    }

    private StatisticManager() {}

    public void preInit(Context context) {}

    public void init(Context context) {}

    public void onEvent(Context context, String sign) {}

    public void onEvent(Context context, String sign, String label) {}

    public void onEvent(Context context, String sign, Map<String, String> attr) {}

    public void onPageStart(String pageName) {}

    public void onPageEnd(String pageName) {}

    public void onResume(Context context) {}

    public void onPause(Context context) {}

    public void reportError(Context context, Throwable e) {}
}
