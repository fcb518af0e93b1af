package com.aliyun.aiot.lv.netdetect.utils;

import com.alibaba.fastjson.JSON;
import com.aliyun.aiot.lv.netdetect.beans.lvdata.DiagnosisInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Collects the diagnosis reports of the detection steps. Each report is written to the log as
 * JSON and the latest ones are kept for the screens and for a later upload.
 */
public final class DiagnosisReporter {
    private static final String TAG = "DiagnosisReporter";
    private static final int MAX_KEPT = 100;
    private static final DiagnosisReporter INSTANCE = new DiagnosisReporter();

    private final LinkedList<DiagnosisInfo> reports = new LinkedList<>();

    private DiagnosisReporter() {
    }

    public static DiagnosisReporter getInstance() {
        return INSTANCE;
    }

    public void report(DiagnosisInfo info) {
        if (info == null) {
            return;
        }
        LogUtil.d(TAG, JSON.toJSONString(info));
        synchronized (reports) {
            reports.add(info);
            if (reports.size() > MAX_KEPT) {
                reports.removeFirst();
            }
        }
    }

    public List<DiagnosisInfo> getReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
