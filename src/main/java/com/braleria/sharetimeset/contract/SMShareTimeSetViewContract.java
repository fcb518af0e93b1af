package com.braleria.sharetimeset.contract;

import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.tddatasdk.bean.AuMShareAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the screen that sets the days and periods in which a share may view.
 */
public interface SMShareTimeSetViewContract {
    interface SMShareTimeSetView {
    }

    interface SMShareTimeSetViewPresenter extends ImpBasePresenter {
        /**
         * Fills dayList and timeList in place from the share's day ("1,3,5") and time
         * ("08:00~10:00,14:00~16:00") strings.
         */
        void initSelectDayTime(AuMShareAuth auMShareAuth, ArrayList<Integer> dayList, ArrayList<AuMAuthTime> timeList);

        /**
         * True when the share covers the whole week at "00:00~00:00".
         */
        boolean isFullTime(AuMShareAuth auMShareAuth);

        /**
         * The entries of timeList that are marked selected.
         */
        List<AuMAuthTime> getSelectAuthTimes(ArrayList<AuMAuthTime> timeList);
    }
}
