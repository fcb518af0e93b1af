package com.ixmedex.smartalarm.contract;

import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.ArrayList;

/**
 * Contract for the alarm time setting screen: checks the chosen periods of the selected weeks.
 */
public class AMAlarmTimeSettingContract {

    public interface AMAlarmTimeSettingView extends ImpBaseView {
        // 检测结果: 通过 / 开始时间须小于结束时间 / 时间段重叠
        int TIME_DETECTION_PASSED = 0;
        int SATRT_MUST_LESS_THEN_END = 1;
        int TIME_CAN_NOT_OVERLAP = 2;

        void checkAllTimeResult(int result, ArrayList<Integer> timeOverWeekArr);
    }

    public interface AMAlarmTimeSettingPresenter extends ImpBasePresenter {
        // 检测所有选中星期的时间段
        void checkAllInputTime(TaskSchedule[] task_schedule, ArrayList<WeekSelectEntity> weekList, int task_num);

        // 删除重叠的时间段
        void deleteRepeatTime(TaskSchedule[] task_schedule, ArrayList<Integer> timeOverWeekArr, int choicedWeek, int timePosition);
    }
}
