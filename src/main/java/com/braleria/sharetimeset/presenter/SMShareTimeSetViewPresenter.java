/*
 * Turns a share's comma-separated day and period strings into the lists the screen edits, detects
 * the all-week, all-day share, and collects the selected periods. The caller owns dayList and
 * timeList, and initSelectDayTime empties and refills them in place. The view and context are kept
 * only to answer isViewAttach, and onDetach releases them.
 */
package com.braleria.sharetimeset.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.braleria.sharetimeset.contract.SMShareTimeSetViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.tddatasdk.bean.AuMShareAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and checks the share days and periods for the share time screen.
 */
public class SMShareTimeSetViewPresenter implements SMShareTimeSetViewContract.SMShareTimeSetViewPresenter {
    private static final String FULL_DAY = "1,2,3,4,5,6,7";
    private static final String FULL_TIME = "00:00~00:00";

    private Context mContext;
    private SMShareTimeSetViewContract.SMShareTimeSetView mView;

    public SMShareTimeSetViewPresenter(Context context, SMShareTimeSetViewContract.SMShareTimeSetView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void initSelectDayTime(AuMShareAuth auMShareAuth, ArrayList<Integer> dayList, ArrayList<AuMAuthTime> timeList) {
        // Any null argument returns early, so the caller's lists keep their old contents rather
        // than being cleared.
        if (auMShareAuth == null || dayList == null || timeList == null) {
            BCLLog.e("auMShareAuth == null || dayList == null || timeList == null");
            return;
        }
        dayList.clear();
        timeList.clear();
        String shareDay = auMShareAuth.getShareDay();
        if (!TextUtils.isEmpty(shareDay)) {
            for (String day : shareDay.split(",")) {
                try {
                    int value = Integer.parseInt(day.trim());
                    // Only days 1 to 7 are kept, each once, in the order given. For example,
                    // "3,1,3,9,x" yields [3, 1], and the bad entry x is logged and skipped.
                    if (value >= 1 && value <= 7 && !dayList.contains(value)) {
                        dayList.add(value);
                    }
                } catch (NumberFormatException e) {
                    BCLLog.e("bad share day " + day);
                }
            }
        }
        String shareTime = auMShareAuth.getShareTime();
        // The full-time period is shown by its switch, not as a custom period.
        if (!TextUtils.isEmpty(shareTime) && !isFullTime(auMShareAuth)) {
            for (String time : shareTime.split(",")) {
                // Entries without "~" are dropped, so "08:00~10:00,abc" gives one period. An entry
                // is trimmed only after this check.
                if (TextUtils.isEmpty(time) || !time.contains("~")) {
                    continue;
                }
                AuMAuthTime authTime = new AuMAuthTime();
                authTime.setTime(time.trim());
                // Periods start unselected; getSelectAuthTimes later returns only the ones the
                // user marks.
                authTime.setSelect(false);
                timeList.add(authTime);
            }
        }
    }

    @Override
    public boolean isFullTime(AuMShareAuth auMShareAuth) {
        if (auMShareAuth == null) {
            return false;
        }
        // Only an exact string match counts as full time: "7,6,5,4,3,2,1", or a time with a
        // trailing space, does not.
        return FULL_DAY.equals(auMShareAuth.getShareDay()) && FULL_TIME.equals(auMShareAuth.getShareTime());
    }

    @Override
    public List<AuMAuthTime> getSelectAuthTimes(ArrayList<AuMAuthTime> timeList) {
        List<AuMAuthTime> selected = new ArrayList<>();
        if (timeList == null) {
            return selected;
        }
        for (AuMAuthTime authTime : timeList) {
            // Null entries are skipped. The result holds the same objects that are in timeList,
            // and it is empty for a null list.
            if (authTime != null && authTime.isSelect()) {
                selected.add(authTime);
            }
        }
        return selected;
    }

    @Override
    public void onDetach() {
        mView = null;
        mContext = null;
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }
}
