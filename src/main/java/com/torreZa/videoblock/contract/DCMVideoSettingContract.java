package com.torreZa.videoblock.contract;

import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;

import java.util.ArrayList;

/**
 * Contract of the screen that edits one blocking period and the days it applies to.
 */
public interface DCMVideoSettingContract {

    interface DCMVideoTimeSettingView {
        /**
         * @param resultCode      0 passed, 1 an enabled period does not start before it ends, 2 periods overlap
         * @param timeOverWeekArr the day indexes (0 = Monday) that failed
         */
        void checkAllTimeResult(int resultCode, ArrayList<Integer> timeOverWeekArr);
    }

    interface DCMVideoSettingPresenter {
        void checkAllInputTime(ArrayList<VideoBlockingParam> videoBlockingParams, ArrayList<WeekSelectEntity> weekList, int currentWeek);

        void deleteRepeatTime(ArrayList<VideoBlockingParam> videoBlockingParams, ArrayList<Integer> timeOverWeekArr, int currentWeek, int timePosition);

        void onDetach();
    }
}
