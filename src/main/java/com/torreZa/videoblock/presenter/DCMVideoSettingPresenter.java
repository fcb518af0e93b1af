package com.torreZa.videoblock.presenter;

import android.content.Context;

import com.torreZa.videoblock.contract.DCMVideoSettingContract;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

/**
 * Checks the blocking periods of the selected days and trims overlaps. Times are seconds of the
 * day; an enabled period must start before it ends, and two enabled periods may not touch or
 * overlap.
 */
public class DCMVideoSettingPresenter implements DCMVideoSettingContract.DCMVideoSettingPresenter {
    public static final int TIME_DETECTION_PASSED = 0;
    public static final int SATRT_MUST_LESS_THEN_END = 1;
    public static final int TIME_CAN_NOT_OVERLAP = 2;

    private Context mContext;
    private DCMVideoSettingContract.DCMVideoTimeSettingView mView;

    public DCMVideoSettingPresenter(Context context, DCMVideoSettingContract.DCMVideoTimeSettingView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Scans the selected days in order: the first day with an inverted period stops the scan with
     * code 1; days with overlapping periods are collected and reported with code 2; otherwise 0.
     */
    @Override
    public void checkAllInputTime(ArrayList<VideoBlockingParam> videoBlockingParams, ArrayList<WeekSelectEntity> weekList, int currentWeek) {
        if (mView == null || videoBlockingParams == null || weekList == null) {
            BCLLog.e("mView == null || videoBlockingParams == null || weekList == null");
            return;
        }
        ArrayList<Integer> timeOverWeekArr = new ArrayList<>();
        for (int week = 0; week < weekList.size() && week < videoBlockingParams.size(); week++) {
            WeekSelectEntity entity = weekList.get(week);
            VideoBlockingParam param = videoBlockingParams.get(week);
            if (entity == null || !entity.isSelected() || param == null) {
                continue;
            }
            int flag = checkTime(param.getDcmVideoBlockingTimeInfos());
            if (flag == SATRT_MUST_LESS_THEN_END) {
                timeOverWeekArr.add(week);
                mView.checkAllTimeResult(flag, timeOverWeekArr);
                return;
            } else if (flag == TIME_CAN_NOT_OVERLAP) {
                timeOverWeekArr.add(week);
            }
        }
        mView.checkAllTimeResult(timeOverWeekArr.isEmpty() ? TIME_DETECTION_PASSED : TIME_CAN_NOT_OVERLAP, timeOverWeekArr);
    }

    /**
     * Result code of one day's periods: 1 when an enabled period does not start before it ends,
     * 2 when two enabled periods touch or overlap, else 0.
     */
    public static int checkTime(ArrayList<VideoBlockingTimeInfo> infos) {
        if (infos == null) {
            return TIME_DETECTION_PASSED;
        }
        for (VideoBlockingTimeInfo info : infos) {
            if (info != null && info.getEnable() != 0 && info.getStartTm() >= info.getEndTm()) {
                return SATRT_MUST_LESS_THEN_END;
            }
        }
        for (int i = 0; i < infos.size(); i++) {
            VideoBlockingTimeInfo a = infos.get(i);
            if (a == null || a.getEnable() == 0) {
                continue;
            }
            for (int j = i + 1; j < infos.size(); j++) {
                VideoBlockingTimeInfo b = infos.get(j);
                if (b == null || b.getEnable() == 0) {
                    continue;
                }
                if (a.getStartTm() <= b.getEndTm() && b.getStartTm() <= a.getEndTm()) {
                    return TIME_CAN_NOT_OVERLAP;
                }
            }
        }
        return TIME_DETECTION_PASSED;
    }

    /**
     * On each reported day the period at timePosition is kept: a period holding it wholly makes it
     * disabled, a period it holds wholly is disabled, and a partial overlap is cut back one minute
     * clear of it.
     */
    @Override
    public void deleteRepeatTime(ArrayList<VideoBlockingParam> videoBlockingParams, ArrayList<Integer> timeOverWeekArr, int currentWeek, int timePosition) {
        if (videoBlockingParams == null || timeOverWeekArr == null) {
            BCLLog.e("videoBlockingParams == null || timeOverWeekArr == null");
            return;
        }
        for (Integer week : timeOverWeekArr) {
            if (week == null || week < 0 || week >= videoBlockingParams.size() || videoBlockingParams.get(week) == null) {
                continue;
            }
            ArrayList<VideoBlockingTimeInfo> infos = videoBlockingParams.get(week).getDcmVideoBlockingTimeInfos();
            if (infos == null || infos.size() <= timePosition || timePosition < 0 || infos.get(timePosition) == null) {
                continue;
            }
            VideoBlockingTimeInfo kept = infos.get(timePosition);
            int begin = kept.getStartTm();
            int end = kept.getEndTm();
            for (int i = 0; i < infos.size(); i++) {
                VideoBlockingTimeInfo other = infos.get(i);
                if (i == timePosition || other == null || other.getEnable() == 0) {
                    continue;
                }
                if (begin >= other.getStartTm() && end <= other.getEndTm()) {
                    kept.setEnable(0);
                    kept.setStartTm(0);
                    kept.setEndTm(0);
                } else if (begin <= other.getStartTm() && end >= other.getEndTm()) {
                    other.setEnable(0);
                    other.setStartTm(0);
                    other.setEndTm(0);
                } else {
                    if (begin >= other.getStartTm() && begin <= other.getEndTm()) {
                        other.setEndTm(begin - 60);
                    }
                    if (end >= other.getStartTm() && end <= other.getEndTm()) {
                        other.setStartTm(end + 60);
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
    }
}
