package com.torreZa.videoblock.manager;

import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;

import java.util.ArrayList;

/**
 * Builds the week of video blocking periods shown before the device answers.
 */
public class DCMVideoBlockManager {
    /** Days in a week, Monday first. */
    public static final int WEEK_DAYS = 7;
    /** Periods per day. */
    public static final int PERIODS_PER_DAY = 4;

    private static volatile DCMVideoBlockManager instance;

    private DCMVideoBlockManager() {
    }

    public static DCMVideoBlockManager getInstance() {
        if (instance == null) {
            synchronized (DCMVideoBlockManager.class) {
                if (instance == null) {
                    instance = new DCMVideoBlockManager();
                }
            }
        }
        return instance;
    }

    /**
     * Seven days, each with four disabled periods of 00:00 to 00:00.
     */
    public ArrayList<VideoBlockingParam> getDefaultVideoBlockingParams() {
        ArrayList<VideoBlockingParam> params = new ArrayList<>();
        for (int day = 0; day < WEEK_DAYS; day++) {
            ArrayList<VideoBlockingTimeInfo> infos = new ArrayList<>();
            for (int i = 0; i < PERIODS_PER_DAY; i++) {
                VideoBlockingTimeInfo info = new VideoBlockingTimeInfo();
                info.setEnable(0);
                info.setStartTm(0);
                info.setEndTm(0);
                infos.add(info);
            }
            VideoBlockingParam param = new VideoBlockingParam();
            param.setDcmVideoBlockingTimeInfos(infos);
            params.add(param);
        }
        return params;
    }

    /**
     * Seconds covered by the enabled periods of the whole week (each period end minus start).
     */
    public int getTotalTimeSpan(ArrayList<VideoBlockingParam> params) {
        int total = 0;
        if (params == null) {
            return total;
        }
        for (VideoBlockingParam param : params) {
            if (param == null || param.getDcmVideoBlockingTimeInfos() == null) {
                continue;
            }
            for (VideoBlockingTimeInfo info : param.getDcmVideoBlockingTimeInfos()) {
                if (info != null && info.getEnable() != 0 && info.getEndTm() > info.getStartTm()) {
                    total += info.getEndTm() - info.getStartTm();
                }
            }
        }
        return total;
    }
}
