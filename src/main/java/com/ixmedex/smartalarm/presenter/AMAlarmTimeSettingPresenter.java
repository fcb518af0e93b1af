/*
 * Validates and repairs the time slots of each schedule entry. checkAllInputTime walks the
 * selected entries, runs checkTime on each entry's rules, and reports one result code plus the
 * list of offending entry indexes to the view through checkAllTimeResult. checkTime first rejects
 * any enabled slot whose start is not below its end. It then tests every enabled slot against the
 * other enabled slots, whose bounds getMinStartTime and getMaxEndTime collect in matching order.
 * deleteRepeatTime resolves overlaps on the listed entries by disabling, trimming or shifting
 * slots in place, giving priority to the slot at timePosition.
 */
package com.ixmedex.smartalarm.presenter;

import android.content.Context;

import com.ixmedex.smartalarm.contract.AMAlarmTimeSettingContract;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.TaskSchedule;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;

public class AMAlarmTimeSettingPresenter implements AMAlarmTimeSettingContract.AMAlarmTimeSettingPresenter {

    /**
     * Used only as a guard: once onDetach clears it, checkAllInputTime returns without reporting
     * anything.
     */
    private Context mContext;
    private AMAlarmTimeSettingContract.AMAlarmTimeSettingView mView;

    /**
     * Result codes shared by checkTime and the view. The value -1 is returned only by checkTime
     * and is never forwarded, because checkAllInputTime passes on just 0, 1 or 2.
     */
    private static final int TIME_DETECTION_FAILED = -1;
    private static final int TIME_DETECTION_PASSED = 0;
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;

    public AMAlarmTimeSettingPresenter(Context mContext, AMAlarmTimeSettingContract.AMAlarmTimeSettingView mView){

        this.mContext = mContext;
        this.mView = mView;
    }

    /**
     * After this, checkAllInputTime stops at its first guard; deleteRepeatTime uses neither field
     * and still runs.
     */
    @Override
    public void onDetach() {

        if (mView != null) {

            mView = null;
        }

        if (mContext != null) {

            mContext = null;
        }
    }

    @Override
    public boolean isViewAttach() {

        return (mView != null);
    }

    /**
     * Entry i of weekList is paired with task_schedule[i]; null, unselected and out-of-range
     * entries are skipped. A start-not-below-end slot stops the scan at once and is reported as
     * code 1. Overlapping entries are collected and reported together as code 2. With no problems
     * the view gets 0 and an empty list.
     */
    @Override
    public void checkAllInputTime(TaskSchedule[] task_schedule, ArrayList<WeekSelectEntity> weekList, int task_num) {

        if (mContext == null) {

            BCLLog.e("mContext == null");

            return;
        }

        if (mView == null) {

            BCLLog.e("mView == null");

            return;
        }

        if (task_schedule == null) {

            BCLLog.e("task_schedule == null");

            return;
        }

        if (weekList == null) {

            BCLLog.e("weekList == null");

            return;
        }

        // Holds the indexes of offending entries and is passed to the view with every result, even
        // when empty.
        ArrayList<Integer> timeOverWeekArr = new ArrayList<Integer>();

        for (int week_loop = 0; week_loop < weekList.size(); week_loop++) {

            WeekSelectEntity weekSelectEntity = weekList.get(week_loop);

            if (weekSelectEntity != null) {

                // An entry index beyond task_schedule is skipped silently rather than treated as
                // an error.
                if (task_schedule.length > week_loop) {

                    if (weekSelectEntity.isSelected()) {

                        RecRule[] recRule = task_schedule[week_loop].getRec_rule();

                        // checkTime returns -1 for too few or null rules. That value matches
                        // neither branch below, so such an entry counts as passing.
                        int flag = checkTime(recRule);

                        // The list handed over here also holds any overlapping entries collected
                        // earlier in the loop, with this entry last.
                        if (flag == SATRT_MUST_LESS_THEN_END) {

                            timeOverWeekArr.add(week_loop);

                            mView.checkAllTimeResult(flag, timeOverWeekArr);

                            return;
                        } else if (flag == TIME_CAN_NOT_OVERLAP) {

                            timeOverWeekArr.add(week_loop);
                        }
                    }
                }
            }
        }

        if (timeOverWeekArr.size() > 0) {

            mView.checkAllTimeResult(TIME_CAN_NOT_OVERLAP, timeOverWeekArr);
        } else {

            mView.checkAllTimeResult(TIME_DETECTION_PASSED, timeOverWeekArr);
        }
    }

    /**
     * Needs at least four rules with the first four non-null, otherwise it returns -1. If all four
     * are disabled it returns 0. Any enabled slot with start >= end gives 1. Otherwise each
     * enabled slot is checked against the others, and 2 is returned if any pair overlaps.
     */
    private int checkTime(RecRule[] recRule) {

        if (recRule.length < 4) {

            BCLLog.e("recRule.length < 4");

            return TIME_DETECTION_FAILED;
        }

        if (recRule[0] == null || recRule[1] == null || recRule[2] == null || recRule[3] == null) {

            BCLLog.e("recRule[0] == null || recRule[1] == null || recRule[2] == null || recRule[3] == null");

            return TIME_DETECTION_FAILED;
        }

        // Bounds are read for all four slots whether enabled or not; the enable checks below
        // filter out disabled ones.
        int time1_begin = recRule[0].getStart_time();
        int time1_end = recRule[0].getEnd_time();

        int time2_begin = recRule[1].getStart_time();
        int time2_end = recRule[1].getEnd_time();

        int time3_begin = recRule[2].getStart_time();
        int time3_end = recRule[2].getEnd_time();

        int time4_begin = recRule[3].getStart_time();
        int time4_end = recRule[3].getEnd_time();

        // Disabled slots are ignored entirely, so four disabled slots pass even with zero or
        // inverted bounds.
        if (recRule[0].getEnable() == 0
                && recRule[1].getEnable() == 0
                && recRule[2].getEnable() == 0
                && recRule[3].getEnable() == 0) {

            return TIME_DETECTION_PASSED;
        }

        // Every start/end check runs before any overlap check, so an inverted slot is reported as
        // 1 even if it also overlaps another.
        if ((time1_begin >= time1_end && recRule[0].getEnable() != 0)
                || (time2_begin >= time2_end && recRule[1].getEnable() != 0)
                || (time3_begin >= time3_end && recRule[2].getEnable() != 0)
                || (time4_begin >= time4_end && recRule[3].getEnable() != 0)) {

            return SATRT_MUST_LESS_THEN_END;
        }

        // The loop does not stop at the first overlap. flag only ever moves from 0 to 2, so the
        // result is the same whichever pair is found.
        int flag = TIME_DETECTION_PASSED;

        for (int count = 0; count < recRule.length; count++) {

            if (recRule[count] != null) {

                if (recRule[count].getEnable() != 0) {

                    switch (count) {

                        case 0:

                            // With no other enabled slot there is nothing to compare against. This
                            // early break also guarantees the lists below hold one to three
                            // entries.
                            if (recRule[1].getEnable() == 0
                                    && recRule[2].getEnable() == 0
                                    && recRule[3].getEnable() == 0) {

                                break;
                            }

                            //beginArr是时间段除了当前循环的时间段后的其中已激活时间段的开始时间
                            List<Integer> beginArr = getMinStartTime(recRule, 0);

                            if (beginArr == null) {

                                break;
                            }

                            // endArr is built in the same index order as beginArr, so
                            // beginArr.get(i) and endArr.get(i) are the start and end of the same
                            // other slot.
                            List<Integer> endArr = getMaxEndTime(recRule, 0);

                            if (endArr == null) {

                                break;
                            }

                            boolean especialFlag = false;

                            // A slot is clear of another only if it lies wholly before it (both
                            // bounds below its start) or wholly after it (both bounds above its
                            // end). The comparisons are strict, so sharing an endpoint counts as
                            // overlap. Example: slot 0 at 28800-36000 against a slot at
                            // 32400-43200 fails both tests, so flag becomes 2. Against 36000-43200
                            // it still fails, since 36000 < 36000 is false.
                            if (beginArr.size() == 1) {

                                if ((time1_begin < beginArr.get(0) && time1_end < beginArr.get(0))
                                        || (time1_begin > endArr.get(0) && time1_end > endArr.get(0))) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 2) {

                                // Each other slot must be cleared on its own; one failing pair is
                                // enough to mark an overlap.
                                if (    ((time1_begin < beginArr.get(0) && time1_end < beginArr.get(0))
                                            || (time1_begin > endArr.get(0) && time1_end > endArr.get(0)))
                                        && ((time1_begin < beginArr.get(1) && time1_end < beginArr.get(1))
                                            || (time1_begin > endArr.get(1) && time1_end > endArr.get(1))) ) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 3) {

                                especialFlag = ((time1_begin < beginArr.get(0) && time1_end < beginArr.get(0))
                                            || (time1_begin > endArr.get(0) && time1_end > endArr.get(0)))
                                        && ((time1_begin < beginArr.get(1) && time1_end < beginArr.get(1))
                                            || (time1_begin > endArr.get(1) && time1_end > endArr.get(1)))
                                        && ((time1_begin < beginArr.get(2) && time1_end < beginArr.get(2))
                                            || (time1_begin > endArr.get(2) && time1_end > endArr.get(2)));
                            }

                            // Overlap is symmetric for valid slots, so a clashing pair is found
                            // again from the other slot's case, which only sets the same flag.
                            if (!especialFlag) {

                                flag = TIME_CAN_NOT_OVERLAP;
                            }

                            break;
                        // Same test as case 0, for slot 1 against the other enabled slots in index
                        // order 0, 2, 3.
                        case 1:

                            if (recRule[0].getEnable() == 0
                                    && recRule[2].getEnable() == 0
                                    && recRule[3].getEnable() == 0) {

                                break;
                            }

                            //beginArr是时间段除了当前循环的时间段后的其中已激活时间段的开始时间
                            beginArr = getMinStartTime(recRule, 1);

                            if (beginArr == null) {

                                break;
                            }

                            endArr = getMaxEndTime(recRule, 1);

                            if (endArr == null) {

                                break;
                            }

                            especialFlag = false;

                            if (beginArr.size() == 1) {

                                // The first comparison uses <= on the start. Because start < end
                                // was already enforced, start <= X together with end < X gives the
                                // same outcome as using <.
                                if ((time2_begin <= beginArr.get(0) && time2_end < beginArr.get(0))
                                        || (time2_begin > endArr.get(0) && time2_end > endArr.get(0))) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 2) {

                                if (    ((time2_begin <= beginArr.get(0) && time2_end < beginArr.get(0))
                                            || (time2_begin > endArr.get(0) && time2_end > endArr.get(0)))
                                        && ((time2_begin < beginArr.get(1) && time2_end < beginArr.get(1))
                                            || (time2_begin > endArr.get(1) && time2_end > endArr.get(1))) ) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 3) {

                                especialFlag = ((time2_begin <= beginArr.get(0) && time2_end < beginArr.get(0))
                                            || (time2_begin > endArr.get(0) && time2_end > endArr.get(0)))
                                        && ((time2_begin < beginArr.get(1) && time2_end < beginArr.get(1))
                                            || (time2_begin > endArr.get(1) && time2_end > endArr.get(1)))
                                        && ((time2_begin < beginArr.get(2) && time2_end < beginArr.get(2))
                                            || (time2_begin > endArr.get(2) && time2_end > endArr.get(2)));
                            }

                            if (!especialFlag) {

                                flag = TIME_CAN_NOT_OVERLAP;
                            }

                            break;
                        // Slot 2 against the enabled slots among 0, 1 and 3.
                        case 2:

                            if (recRule[0].getEnable() == 0
                                    && recRule[1].getEnable() == 0
                                    && recRule[3].getEnable() == 0) {

                                break;
                            }

                            //beginArr是时间段除了当前循环的时间段后的其中已激活时间段的开始时间
                            beginArr = getMinStartTime(recRule, 2);

                            if (beginArr == null) {

                                break;
                            }

                            endArr = getMaxEndTime(recRule, 2);

                            if (endArr == null) {

                                break;
                            }

                            especialFlag = false;

                            if (beginArr.size() == 1) {

                                if ((time3_begin < beginArr.get(0) && time3_end < beginArr.get(0))
                                        || (time3_begin > endArr.get(0) && time3_end > endArr.get(0))) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 2) {

                                if (    ((time3_begin < beginArr.get(0) && time3_end < beginArr.get(0))
                                            || (time3_begin > endArr.get(0) && time3_end > endArr.get(0)))
                                        && ((time3_begin < beginArr.get(1) && time3_end < beginArr.get(1))
                                            || (time3_begin > endArr.get(1) && time3_end > endArr.get(1))) ) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 3) {

                                especialFlag = ((time3_begin < beginArr.get(0) && time3_end < beginArr.get(0))
                                            || (time3_begin > endArr.get(0) && time3_end > endArr.get(0)))
                                        && ((time3_begin < beginArr.get(1) && time3_end < beginArr.get(1))
                                            || (time3_begin > endArr.get(1) && time3_end > endArr.get(1)))
                                        && ((time3_begin < beginArr.get(2) && time3_end < beginArr.get(2))
                                            || (time3_begin > endArr.get(2) && time3_end > endArr.get(2)));
                            }

                            if (!especialFlag) {

                                flag = TIME_CAN_NOT_OVERLAP;
                            }

                            break;
                        // Slot 3 against the enabled slots among 0, 1 and 2. No case exists for
                        // higher indexes, so rules past the fourth are never checked.
                        case 3:

                            if (recRule[0].getEnable() == 0
                                    && recRule[1].getEnable() == 0
                                    && recRule[2].getEnable() == 0) {

                                break;
                            }

                            //beginArr是时间段除了当前循环的时间段后的其中已激活时间段的开始时间
                            beginArr = getMinStartTime(recRule, 3);

                            if (beginArr == null) {

                                break;
                            }

                            endArr = getMaxEndTime(recRule, 3);

                            if (endArr == null) {

                                break;
                            }

                            especialFlag = false;

                            if (beginArr.size() == 1) {

                                if ((time4_begin < beginArr.get(0) && time4_end < beginArr.get(0))
                                        || (time4_begin > endArr.get(0) && time4_end > endArr.get(0))) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 2) {

                                if (    ((time4_begin < beginArr.get(0) && time4_end < beginArr.get(0))
                                            || (time4_begin > endArr.get(0) && time4_end > endArr.get(0)))
                                        && ((time4_begin < beginArr.get(1) && time4_end < beginArr.get(1))
                                            || (time4_begin > endArr.get(1) && time4_end > endArr.get(1))) ) {

                                    especialFlag = true;
                                }
                            } else if (beginArr.size() == 3) {

                                especialFlag = ((time4_begin < beginArr.get(0) && time4_end < beginArr.get(0))
                                            || (time4_begin > endArr.get(0) && time4_end > endArr.get(0)))
                                        && ((time4_begin < beginArr.get(1) && time4_end < beginArr.get(1))
                                            || (time4_begin > endArr.get(1) && time4_end > endArr.get(1)))
                                        && ((time4_begin < beginArr.get(2) && time4_end < beginArr.get(2))
                                            || (time4_begin > endArr.get(2) && time4_end > endArr.get(2)));
                            }

                            if (!especialFlag) {

                                flag = TIME_CAN_NOT_OVERLAP;
                            }

                            break;
                    }
                }
            }
        }

        return flag;
    }

    /**取除当前时间段外其余已启用时间段的开始时间
     */
    private List<Integer> getMinStartTime(RecRule[] recRule, int timePosition) {

        // Returns, in index order, the start times of the enabled slots other than timePosition;
        // no minimum is taken. A short array or a timePosition outside 0-3 yields an empty list,
        // never null. Slots 0-3 are read without null checks, relying on checkTime having already
        // rejected null rules.
        if (recRule.length < 4) {

            BCLLog.e("recRule.length < 4");

            return new ArrayList<Integer>();
        }

        int begin1st = recRule[0].getStart_time();
        int begin2nd = recRule[1].getStart_time();
        int begin3rd = recRule[2].getStart_time();
        int begin4th = recRule[3].getStart_time();

        List<Integer> beginArr = new ArrayList<Integer>();

        switch (timePosition) {

            case 0:

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(begin2nd);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(begin3rd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(begin4th);
                }
                break;
            case 1:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(begin1st);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(begin3rd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(begin4th);
                }
                break;
            case 2:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(begin1st);
                }

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(begin2nd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(begin4th);
                }
                break;
            case 3:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(begin1st);
                }

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(begin2nd);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(begin3rd);
                }
                break;
        }

        return beginArr;
    }

    /**取除当前时间段外其余已启用时间段的结束时间
     */
    private List<Integer> getMaxEndTime(RecRule[] recRule, int timePosition) {

        // Mirror of getMinStartTime for end times, using the same index order so that its entries
        // line up with the start list. The local list named beginArr holds end times.
        if (recRule.length < 4) {

            BCLLog.e("recRule.length < 4");

            return new ArrayList<Integer>();
        }

        int end1st = recRule[0].getEnd_time();
        int end2nd = recRule[1].getEnd_time();
        int end3rd = recRule[2].getEnd_time();
        int end4th = recRule[3].getEnd_time();

        List<Integer> beginArr = new ArrayList<Integer>();

        switch (timePosition) {

            case 0:

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(end2nd);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(end3rd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(end4th);
                }
                break;
            case 1:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(end1st);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(end3rd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(end4th);
                }
                break;
            case 2:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(end1st);
                }

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(end2nd);
                }

                if (recRule[3].getEnable() != 0) {
                    beginArr.add(end4th);
                }
                break;
            case 3:

                if (recRule[0].getEnable() != 0) {
                    beginArr.add(end1st);
                }

                if (recRule[1].getEnable() != 0) {
                    beginArr.add(end2nd);
                }

                if (recRule[2].getEnable() != 0) {
                    beginArr.add(end3rd);
                }
                break;
        }

        return beginArr;
    }

    /**
     * Resolves clashes on each listed entry in favour of the slot at timePosition. It changes the
     * RecRule objects inside task_schedule in place, so the caller sees the edits directly. Null
     * entries, null rule arrays and a timePosition beyond the rules are skipped.
     */
    @Override
    public void deleteRepeatTime(TaskSchedule[] task_schedule, ArrayList<Integer> timeOverWeekArr, int choicedWeek, int timePosition) {

        if (task_schedule == null) {

            BCLLog.e("task_schedule == null");

            return;
        }

        if (timeOverWeekArr == null) {

            BCLLog.e("timeOverWeekArr == null");

            return;
        }

        for (int week_loop = 0; week_loop < timeOverWeekArr.size(); week_loop ++) {

            int week = timeOverWeekArr.get(week_loop);

            // A listed index beyond the array is ignored.
            if (task_schedule.length > week) {

                TaskSchedule tmp = task_schedule[week];

                if (tmp != null) {

                    RecRule[] recRule = tmp.getRec_rule();

                    if (recRule != null) {

                        if (recRule.length > timePosition) {

                            RecRule tmpRecRule = recRule[timePosition];

                            if (tmpRecRule != null) {

                                // The chosen slot's bounds are saved once. Even after it is
                                // disabled below, the rest of the loop keeps comparing other slots
                                // with its original range.
                                int recRule_begin = tmpRecRule.getStart_time();
                                int recRule_end = tmpRecRule.getEnd_time();

                                for (int count = 0; count < recRule.length; count++) {

                                    RecRule recRuleTmp = recRule[count];

                                    // Only enabled other slots are touched; the chosen slot's own
                                    // enable value is not checked.
                                    if (count != timePosition && recRuleTmp != null) {

                                        if (recRuleTmp.getEnable() != 0) {

                                            // If the chosen slot lies wholly inside another, it is
                                            // disabled and zeroed and the other is kept. The
                                            // bounds are inclusive, so equal ranges land in this
                                            // branch.
                                            if (recRule_begin >= recRuleTmp.getStart_time()
                                                    && recRule_begin <= recRuleTmp.getEnd_time()
                                                    && recRule_end >= recRuleTmp.getStart_time()
                                                    && recRule_end <= recRuleTmp.getEnd_time()) {

                                                tmpRecRule.setEnable(0);
                                                tmpRecRule.setStart_time(0);
                                                tmpRecRule.setEnd_time(0);
                                            } else if (recRule_begin <= recRuleTmp.getStart_time()
                                                    && recRule_end >= recRuleTmp.getEnd_time()) {

                                                // The chosen slot covers the other entirely, so the
                                                // other slot is disabled and zeroed.
                                                recRuleTmp.setEnable(0);
                                                recRuleTmp.setStart_time(0);
                                                recRuleTmp.setEnd_time(0);
                                            } else {

                                                // Partial overlap where the chosen start sits inside
                                                // the other slot: the other slot is cut back to end
                                                // 60 before it. Disjoint slots fail both tests below
                                                // and stay unchanged.
                                                if (recRule_begin >= recRuleTmp.getStart_time()
                                                        && recRule_begin <= recRuleTmp.getEnd_time()) {

                                                    recRuleTmp.setEnd_time(recRule_begin - 60);
                                                }

                                                if (recRule_end >= recRuleTmp.getStart_time()
                                                        && recRule_end <= recRuleTmp.getEnd_time()) {

                                                    // If the chosen end sits inside the other slot, the
                                                    // other's start moves to 60 past it. Example: chosen
                                                    // 3600-7200 against other 6000-9000 gives an other
                                                    // of 7260-9000, and the chosen slot is left as it
                                                    // was.
                                                    recRuleTmp.setStart_time(recRule_end + 60);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
