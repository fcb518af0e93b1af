/*
 * Shows and edits a weekly video-blocking schedule for one channel. The intent supplies a list of
 * per-day plans, each holding up to four time slots, along with the selected day, the channel
 * number and the host id. Tapping a day in the seven-column week grid moves the highlight at once
 * and refreshes the four slot rows after a short loading pause. Tapping a slot row opens a
 * separate setting screen, whose result replaces the whole list and redraws both the rows and the
 * bar chart. Save hands the list to the presenter, and on success the list is returned to the
 * caller; back asks before dropping unsaved edits.
 */
package com.torreZa.videoblock.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.videoblock.contract.DCMVideoTimeContract;
import com.torreZa.videoblock.presenter.DCMVideoTimePresenter;
import com.torreZa.videoblock.widght.DCMBarChartView;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.VideoBlockingTimeInfo;
import com.mobile.commonlibrary.common.bean.WeekSelectEntity;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class DCMVideoTimeActivity extends BaseActivity implements DCMVideoTimeContract.DCMVideoTimeView, View.OnClickListener {

    /**
     * Slot indices 0 to 3 are sent to the setting screen as "choseDate". They match the positions
     * in a day's time-info list that setAllModeDate draws into rows one to four.
     */
    private final int CHOSE_DATE_ONE = 0;
    private final int CHOSE_DATE_TOW = 1;
    private final int CHOSE_DATE_THREE = 2;
    private final int CHOSE_DATE_FOUR = 3;


    private RelativeLayout llBack;

    /**
     * Zero-based index of the shown day into both videoBlockingParam and weekList. -1 means none
     * was passed, and then no row is filled and no day is highlighted.
     */
    private int currentWeek = -1;
    private int channelNum;
    private String hostId;
    private LinearLayout llChoseDateOne;
    private ProgressBar pbChoseDateOne;
    private TextView tvChoseDateOneStart;
    private TextView tvChoseDateOneEnd;

    private LinearLayout llChoseDateTow;
    private ProgressBar pbChoseDateTow;
    private TextView tvChoseDateTowStart;
    private TextView tvChoseDateTowEnd;

    private LinearLayout llChoseDateThree;
    private ProgressBar pbChoseDateThree;
    private TextView tvChoseDateThreeStart;
    private TextView tvChoseDateThreeEnd;

    private LinearLayout llChoseDateFour;
    private ProgressBar pbChoseDateFour;
    private TextView tvChoseDateFourStart;
    private TextView tvChoseDateFourEnd;

    private TextView tvChoseSwitchOne;
    private TextView tvChoseSwitchTow;
    private TextView tvChoseSwitchThree;
    private TextView tvChoseSwitchFour;
    private TextView txtTitle;

    private LinearLayout llSave;

    /**
     * Working list of per-day plans. It is replaced wholesale when the setting screen returns, and
     * it is the list sent on save and returned to the caller.
     */
    private ArrayList<VideoBlockingParam> videoBlockingParam = null;
    /**
     * Starts as the same list reference as videoBlockingParam, so the two differ only once
     * onActivityResult assigns a returned list. onClickBack compares against it to detect edits.
     */
    private ArrayList<VideoBlockingParam> recordVideoBlockingParam = null;
    private DCMVideoTimePresenter presenter;
    private ArrayList<WeekSelectEntity> weekList;
    private DCMVideoWeekAdapter mAdapter;
    private RecyclerView weekRecyclerView;
    /**
     * Result code, not request code, that onActivityResult accepts from the setting screen.
     */
    private final int INTENT_TO_TIME_SETTING = 2;
    private AssAlertDialog assAlertDialog;
    /**
     * Result code this screen sets when it returns the saved list to its caller.
     */
    private final int SMART_TO_ARMED_TIME = 3;
    private DCMBarChartView barCharView;
    /**
     * Created on the first day tap and reused for every later delayed refresh.
     */
    private Handler handler;


    @Override
    protected void initVariables() {
        Intent intentStr = getIntent();
        if (intentStr != null) {
            Bundle val = intentStr.getExtras();
            if (val != null) {
                if (val.containsKey("videoBlockingParams")) {
                    // The extra must be a serialized ArrayList; its element type is not checked at
                    // this point.
                    videoBlockingParam = (ArrayList<VideoBlockingParam>) val.getSerializable("videoBlockingParams");
                    recordVideoBlockingParam = videoBlockingParam;
                }

                if (val.containsKey("currentWeek")) {
                    currentWeek = val.getInt("currentWeek");
                }

                if (val.containsKey("channelNum")) {
                    channelNum = val.getInt("channelNum");
                }
                if (val.containsKey("hostId")) {
                    hostId = val.getString("hostId");
                }
            }
        }

        // Runs only if the presenter already exists at this point; otherwise the device lookup for
        // hostId is skipped.
        if (presenter != null) {
            presenter.getEasyDevice(hostId);
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llChoseDateOne.setOnClickListener(this);
        llChoseDateTow.setOnClickListener(this);
        llChoseDateThree.setOnClickListener(this);
        llChoseDateFour.setOnClickListener(this);
        llSave.setOnClickListener(this);
        // mAdapter is created in loadData, so this needs loadData to have run first. The highlight
        // moves at once, while the slot rows refresh after the delay.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onClickItemDelayedVideoTime(position);
            onClickItemVideoTime(position);
        });
    }

    /**
     * Hides the four on/off labels behind spinners, then after 500 ms restores them and fills the
     * rows for the tapped day. The position is used directly as the day index into
     * videoBlockingParam, so the week labels and the plan list must be in the same order.
     */
    private void onClickItemDelayedVideoTime(int position) {
        if (handler == null) {
            handler = new Handler();
        }
        // Show the loading state briefly before refreshing the time slots of the selected day
        setChoseDateVisibility(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posts the view updates onto the UI thread before any view is touched.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setChoseDateVisibility(true);
                        setAllModeDate(position);
                    }
                });
            }
        }, 500);
    }

    /**
     * true shows the on/off labels and hides the spinners; false does the reverse.
     */
    private void setChoseDateVisibility(boolean isVisibility) {
        pbChoseDateOne.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        pbChoseDateTow.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        pbChoseDateThree.setVisibility(isVisibility ? View.GONE : View.VISIBLE);
        pbChoseDateFour.setVisibility(isVisibility ? View.GONE : View.VISIBLE);

        tvChoseSwitchOne.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        tvChoseSwitchTow.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        tvChoseSwitchThree.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        tvChoseSwitchFour.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the grid highlight to the tapped day. The adapter is keyed by the one-based
     * weekNumeral, so position 2 selects numeral 3. An out-of-range position or a missing item
     * only logs.
     */
    private void onClickItemVideoTime(int position) {
        if (weekList == null || weekList.size() <= position) {
            BCLLog.e("weekList == null || weekList.size() <= position");
            return;
        }

        WeekSelectEntity data = weekList.get(position);
        if (data == null) {
            BCLLog.e("data == null");
            return;
        }

        if (mAdapter == null) {
            BCLLog.e("mAdapter == null");
            return;
        }

        mAdapter.setCurrentSelectWeek(data.getWeekNumeral());
        mAdapter.setNewData(weekList);
    }

    @Override
    protected void initPresenter() {
        presenter = new DCMVideoTimePresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video_chose_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.btn_tb_left);
        txtTitle = findViewById(R.id.tv_tb_title);
        weekRecyclerView = findViewById(R.id.week_recyclerView);
        llSave = findViewById(R.id.ll_alarm_set_save);

        llChoseDateOne = findViewById(R.id.ll_chose_date_one);
        pbChoseDateOne = findViewById(R.id.pb_loading_one);
        tvChoseDateOneStart = findViewById(R.id.tv_chose_date_one_start);
        tvChoseDateOneEnd = findViewById(R.id.tv_chose_date_one_end);

        llChoseDateTow = findViewById(R.id.ll_chose_date_tow);
        pbChoseDateTow = findViewById(R.id.pb_loading_tow);
        tvChoseDateTowStart = findViewById(R.id.tv_chose_date_tow_start);
        tvChoseDateTowEnd = findViewById(R.id.tv_chose_date_tow_end);

        llChoseDateThree = findViewById(R.id.ll_chose_date_three);
        pbChoseDateThree = findViewById(R.id.pb_loading_three);
        tvChoseDateThreeStart = findViewById(R.id.tv_chose_date_three_start);
        tvChoseDateThreeEnd = findViewById(R.id.tv_chose_date_three_end);

        llChoseDateFour = findViewById(R.id.ll_chose_date_four);
        pbChoseDateFour = findViewById(R.id.pb_loading_four);
        tvChoseDateFourStart = findViewById(R.id.tv_chose_date_four_start);
        tvChoseDateFourEnd = findViewById(R.id.tv_chose_date_four_end);

        tvChoseSwitchOne = findViewById(R.id.tv_chose_date_switch_one);
        tvChoseSwitchTow = findViewById(R.id.tv_chose_date_switch_tow);
        tvChoseSwitchThree = findViewById(R.id.tv_chose_date_switch_three);
        tvChoseSwitchFour = findViewById(R.id.tv_chose_date_switch_four);
        barCharView = findViewById(R.id.bar_char_view);
    }

    @Override
    protected void loadData() {
        txtTitle.setText(BCLStringUtils.getString(R.string.dcm_vodeo_shield_time));
        // Fills the slot rows before the week list exists. This is safe because it only reads
        // videoBlockingParam, so its order relative to the grid setup does not matter.
        setAllModeDate(currentWeek);
        setBarCharModeDate();
        weekList = new ArrayList<>();
        mAdapter = new DCMVideoWeekAdapter(this, weekList);
        // Seven columns, so a seven-entry label array fits on one row.
        weekRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        weekRecyclerView.setAdapter(mAdapter);

        String[] stringItems = BCLStringUtils.getStringArray(R.array.dcm_bar_chart_week_array);
        // Numerals start at 1, so label index 0 gets numeral 1.
        for (int i = 0; i < stringItems.length; i++) {
            String data = stringItems[i];
            addWeekData(data, i + 1);
        }

        // currentWeek is zero-based, so currentWeek 0 highlights the item whose numeral is 1. A
        // value of -1, or one past the end of the list, leaves no day selected.
        if (currentWeek >= 0 && weekList.size() > currentWeek) {
            WeekSelectEntity item = weekList.get(currentWeek);
            if (item != null) {
                mAdapter.setCurrentSelectWeek(item.getWeekNumeral());
            }
        }

        mAdapter.setNewData(weekList);
    }

    /**
     * Does nothing if weekList has not been created yet.
     */
    private void addWeekData(String week, int i) {
        WeekSelectEntity item = new WeekSelectEntity();
        item.setWeek(week);
        item.setWeekNumeral(i);
        if (weekList != null) {
            weekList.add(item);
        }
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.ll_chose_date_one) {
            // Each row passes its slot index and a localized title to the setting screen.
            onClickChoseDate(CHOSE_DATE_ONE, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_one));
        } else if (id == R.id.ll_chose_date_tow) {
            onClickChoseDate(CHOSE_DATE_TOW, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_two));
        } else if (id == R.id.ll_chose_date_three) {
            onClickChoseDate(CHOSE_DATE_THREE, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_three));
        } else if (id == R.id.ll_chose_date_four) {
            onClickChoseDate(CHOSE_DATE_FOUR, BCLStringUtils.getString(R.string.dcm_remote_setting_record_mode_date_four));
        } else if (id == R.id.ll_alarm_set_save) {
            onClickSetVideoBlock();
        }
    }

    private void onClickSetVideoBlock() {
        // Nothing is sent without a list. A successful save comes back through
        // setVideBlockSuccess.
        if (presenter != null && videoBlockingParam != null) {
            presenter.onClickSetVideoBlock(channelNum, videoBlockingParam);
        }
    }

    /**
     * Fills the four slot rows from the time infos of day weekNum. currentWeek is updated first,
     * even when the index is then rejected, so a later onClickChoseDate or onActivityResult uses
     * it. Only positions 0 to 3 are drawn and extra entries are ignored. A null entry or a shorter
     * list leaves those rows with their earlier text; for example, a two-slot day shown after a
     * four-slot day keeps rows three and four from the earlier day.
     */
    public void setAllModeDate(int weekNum) {
        currentWeek = weekNum;
        if (videoBlockingParam == null || weekNum < 0 || videoBlockingParam.size() <= weekNum) {
            BCLLog.e("videoBlockingParam == null || videoBlockingParam.length <= weekNum");
            return;
        }

        VideoBlockingParam recTimePlan = videoBlockingParam.get(weekNum);
        if (recTimePlan == null) {
            BCLLog.e("videoBlockingParam == null");
            return;
        }

        ArrayList<VideoBlockingTimeInfo> recRule = recTimePlan.getDcmVideoBlockingTimeInfos();
        if (recRule == null) {
            BCLLog.e("recRule == null");
            return;
        }

        for (int i = 0; i < recRule.size(); i++) {
            VideoBlockingTimeInfo blockRuleInfo = recRule.get(i);
            if (blockRuleInfo == null) {
                continue;
            }
            switch (i) {
                case 0:
                    setTimeSlot(tvChoseDateOneStart, blockRuleInfo.getStartTm());
                    setTimeSlot(tvChoseDateOneEnd, blockRuleInfo.getEndTm());
                    setChoseSwitch(tvChoseSwitchOne, blockRuleInfo.getEnable());
                    break;
                case 1:
                    setTimeSlot(tvChoseDateTowStart, blockRuleInfo.getStartTm());
                    setTimeSlot(tvChoseDateTowEnd, blockRuleInfo.getEndTm());
                    setChoseSwitch(tvChoseSwitchTow, blockRuleInfo.getEnable());
                    break;
                case 2:
                    setTimeSlot(tvChoseDateThreeStart, blockRuleInfo.getStartTm());
                    setTimeSlot(tvChoseDateThreeEnd, blockRuleInfo.getEndTm());
                    setChoseSwitch(tvChoseSwitchThree, blockRuleInfo.getEnable());
                    break;
                case 3:
                    setTimeSlot(tvChoseDateFourStart, blockRuleInfo.getStartTm());
                    setTimeSlot(tvChoseDateFourEnd, blockRuleInfo.getEndTm());
                    setChoseSwitch(tvChoseSwitchFour, blockRuleInfo.getEnable());
                    break;
            }
        }
    }

    /**
     * An enable value of 0 shows the closed label; any other value shows the open label.
     */
    private void setChoseSwitch(TextView textView, int enable) {
        String recLoop = BCLStringUtils.getString(enable == 0 ? R.string.dcm_video_chose_switch_close : R.string.dcm_video_chose_switch_open);
        textView.setText(recLoop);
    }

    /**
     * The presenter turns the stored int into display text. An empty result, or no presenter,
     * leaves the old text in place.
     */
    private void setTimeSlot(TextView textView, int time) {
        if (presenter != null) {
            String timeStr = presenter.timeChange(time);
            if (!TextUtils.isEmpty(timeStr)) {
                textView.setText(timeStr);
            }
        }
    }

    /**
     * navigation with request code 0 starts the setting screen for a result. It receives the whole
     * list, the current day and the slot index, and its reply arrives in onActivityResult.
     */
    private void onClickChoseDate(int date, String title) {
        ARouter.getInstance().build("/torreza/DCMVideoTimeSettingActivity")
                .withSerializable("videoBlockingParams", videoBlockingParam)
                .withInt("currentWeek", currentWeek)
                .withInt("choseDate", date)
                .withString("title", title)
                .navigation(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 2 is handled, and the request code is ignored. The returned key is
            // the singular "videoBlockingParam", unlike the plural key sent out.
            if (resultCode == INTENT_TO_TIME_SETTING) {
                Bundle val = data.getExtras();
                if (val.containsKey("videoBlockingParam")) {
                    videoBlockingParam = (ArrayList<VideoBlockingParam>) val.getSerializable("videoBlockingParam");
                    // Redraws with the returned list for the same day, then refreshes the chart.
                    setAllModeDate(currentWeek);
                    setBarCharModeDate();
                }
            }
        }
    }

    /**
     * Compares the working list with the initial one as JSON text. Equal text finishes at once,
     * and different text asks before discarding. If either list is null, nothing happens and the
     * screen stays open.
     */
    private void onClickBack() {
        JSONArray task_Array = arrayToJsonArray(videoBlockingParam);
        JSONArray record_Array = arrayToJsonArray(recordVideoBlockingParam);
        if (task_Array == null || record_Array == null) {
            BCLLog.e("task_Array == null || record_Array == null");
            return;
        }

        if (task_Array.toString().equals(record_Array.toString())) {
            finish();
        } else {
            // Confirm discards the edits and closes; cancel keeps the screen open with the edits
            // intact.
            assAlertDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    assAlertDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel() {
                    assAlertDialog.dismiss();
                }
            }, BCLStringUtils.getString(R.string.dcm_default_operation_tips), BCLStringUtils.getString(R.string.dcm_abandon_modify), BCLStringUtils.getString(R.string.dcm_local_setting_cancel), BCLStringUtils.getString(R.string.dcm_local_setting_confirm));
            assAlertDialog.show();
        }
    }

    /**
     * Wraps each element in order, nulls included. The resulting text depends on how JSONArray
     * renders each VideoBlockingParam, which decides what onClickBack counts as a change. Returns
     * null for a null list.
     */
    public JSONArray arrayToJsonArray(ArrayList<VideoBlockingParam> array) {
        if (array == null) {
            BCLLog.e("array == null");
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            VideoBlockingParam object = array.get(i);
            jsonArray.put(object);
        }
        return jsonArray;
    }

    @Override
    public void setVideBlockSuccess() {
        finishResult();
    }

    @Override
    public void showToast(String hint) {
        // Empty or null hints are not shown.
        if (!TextUtils.isEmpty(hint)) {
            ToastUtils.showShort(hint);
        }
    }

    private void finishResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoBlockingParam", videoBlockingParam);
        intent.putExtras(bundle);
        // Result code 3, with the list stored under "videoBlockingParam".
        setResult(SMART_TO_ARMED_TIME, intent);
        finish();
    }

    private void setBarCharModeDate() {
        // Passes the whole list, not only the current day, to the chart.
        barCharView.setBarCharInvalidate(videoBlockingParam);
    }
}
