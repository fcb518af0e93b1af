/*
 * Shows and edits a device's daylight-saving settings: start and end month, week, weekday and
 * hour, the offset, the switch that turns the feature on, and a time zone. The screen works in one
 * of two modes chosen by selectType: 2 means the device time zone and any other value means a
 * custom one, and each mode uses its own presenter calls. initVariables reads the intent extras,
 * initView binds the widgets, loadData fills the picker lists and asks the presenter for current
 * values, and the presenter answers through updateView and showSummerTimeView. summerTimeParamBean
 * is shared: picker callbacks write into it, updateView replaces it, and the save click hands it
 * to the presenter.
 */
package com.torreZa.summertime.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.summertime.contract.DCMSummerTimeViewContract;
import com.torreZa.summertime.presenter.DCMSummerTimePresenter;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the view for the presenter, so the presenter drives loading, toasts and the final
 * result through the contract methods below.
 */
public class DCMSummerTimeViewActivity extends BaseActivity implements View.OnClickListener,
        AssSwitchButton.OnCheckedChangeListener, DCMSummerTimeViewContract.View {

    private RelativeLayout mRootView;
    private RelativeLayout rlBack;

    private RelativeLayout openStateRl; //打开夏令时功能 RelativeLayout
    private AssSwitchButton stOpenState; //打开夏令时开关状态
    private RelativeLayout offSetTimeRl; //偏移时间 RelativeLayout
    private RelativeLayout startTimeMonthRl; //起始时间-月份 RelativeLayout
    private RelativeLayout startTimeWeekRl;  //起始时间-第几周 RelativeLayout
    private RelativeLayout startTimeDateRl;  //起始时间-星期 RelativeLayout
    private RelativeLayout startTimeRl;      //起始时间-小时 RelativeLayout
    private RelativeLayout endTimeMonthRl;   //止时间-月份 RelativeLayout
    private RelativeLayout endTimeWeekRl;    //止时间-第几周 RelativeLayout
    private RelativeLayout endTimeDateRl;    //止时间-星期 RelativeLayout
    private RelativeLayout endTimeRl;        //止时间-小时 RelativeLayout

    private RelativeLayout rlTimeZone;
    private RelativeLayout rlDeviceTimezone;

    private TextView tvSure;   //保存按钮
    private TextView tvTitle;
    private TextView tvSummerReset;
    private TextView tvOffSetTime;
    private TextView tvTimeZone; //时区
    private TextView tvTimeZoneType; //时区类型，是设备时区还是客户自定义时区

    private TextView tvStartTimeMonth; //起始时间-月份
    private TextView tvStartTimeWeek;  //起始时间-第几周
    private TextView tvStartTimeDate;  //起始时间-星期
    private TextView tvStartTime;      //起始时间-小时
    private TextView tvEndTimeMonth;   //止时间-月份
    private TextView tvEndTimeWeek;    //止时间-第几周
    private TextView tvEndTimeDate;    //止时间-星期
    private TextView tvEndTime;        //止时间-小时

    private LinearLayout llSummerTimeContent; //夏令时的内容

    /**
     * Filled from string arrays in loadData. Month, week and weekday choices are stored in the
     * bean as positions in these lists, so the order of each array defines what each stored number
     * means.
     */
    private List<String> summerMonthList; //夏令时月份数据集合
    private List<String> summerWeekList; //夏令时第几周数据集合
    private List<String> summerDateList; //夏令时日期数据集合
    private List<String> summerHourList; //夏令时小时数据集合
    private List<String> offSetTimeList; //偏移时间集合
    /**
     * Entry 0 is the phone's current zone and the entries from the zone string array follow it.
     * The list must be a growable ArrayList because loadData appends to it.
     */
    private List<String> timeZoneList; //时区集合

    private AssButtomDialog csStartMonthDialog;     //起始时间-月份列表
    private AssButtomDialog csStartWeekDialog;      //起始时间-第几周列表
    private AssButtomDialog csStartDateDialog;      //起始时间-星期列表
    private AssButtomDialog csStartTimeDialog;      //起始时间-小时列表
    private AssButtomDialog csEndMonthDialog;       //止时间-月份列表
    private AssButtomDialog csEndWeekDialog;        //止时间-第几周列表
    private AssButtomDialog csEndDateDialog;        //止时间-星期列表
    private AssButtomDialog csEndTimeDialog;        //止时间-小时列表
    private AssButtomDialog csOffTimeDialog;        //偏移时间列表
    private AssButtomDialog csButtomDialog;         //时区列表

    /**
     * Created empty in loadData so picker callbacks always have a target, and replaced by
     * updateView when the presenter supplies one.
     */
    private SummerTimeParamBean summerTimeParamBean; //夏令时参数集合bean

    private String strProductId; //设备唯一标示ID
    private String devId;        //设备ID
    /**
     * Stays 0 when the extra is missing, which selects the custom path everywhere selectType is
     * tested.
     */
    private int selectType; //区分是设备时区(2)还是自定义时区参数

    private DCMSummerTimeViewContract.Presenter presenter;

    /**
     * Passed to setResult as the result code, not used as a request code.
     */
    private final int REQUEST_SUMMERTIME = 100;

    /**
     * Zone text from the intent. It is shown at load time and put back on the label whenever reset
     * is tapped.
     */
    private String timeZone;          //时区

    // 手机系统的时区
    private int systemZonePosition; //手机系统时区位置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initVariables() {
        // Every extra is optional, and a missing key leaves the matching field at null or 0.
        Intent getIntent = getIntent();
        if (getIntent != null) {
            Bundle bundle = getIntent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("strProductId")) {
                    strProductId = bundle.getString("strProductId");
                }
                if (bundle.containsKey("selectType")) {
                    // The default of 2 only applies when the key exists but holds no int. With no
                    // key at all, selectType keeps 0.
                    selectType = bundle.getInt("selectType", 2);
                }
                if (bundle.containsKey("timeZone")) {
                    timeZone = bundle.getString("timeZone");
                }

                //设备ID
                if (bundle.containsKey("devId")) {
                    devId = bundle.getString("devId");
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_dcm_summer_time_view;
    }

    /**
     * Only looks up views. loadData and addListener use these fields afterwards, so nothing here
     * may be left unbound.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        openStateRl = (RelativeLayout) findViewById(R.id.rl_device_open_state);
        startTimeMonthRl = (RelativeLayout) findViewById(R.id.rl_start_time_month);
        startTimeWeekRl = (RelativeLayout) findViewById(R.id.rl_start_time_week);
        startTimeDateRl = (RelativeLayout) findViewById(R.id.rl_start_time_date);
        startTimeRl = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeMonthRl = (RelativeLayout) findViewById(R.id.rl_end_time_month);
        endTimeWeekRl = (RelativeLayout) findViewById(R.id.rl_end_time_week);
        endTimeDateRl = (RelativeLayout) findViewById(R.id.rl_end_time_date);
        endTimeRl = (RelativeLayout) findViewById(R.id.rl_end_time);

        stOpenState = (AssSwitchButton) findViewById(R.id.st_device_open_state);
        tvSure = (TextView) findViewById(R.id.txt_sure);

        mRootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        tvTitle = (TextView) findViewById(R.id.tv_tb_title);
        rlBack = (RelativeLayout) findViewById(R.id.btn_tb_left);// 返回键

        tvSummerReset = (TextView) findViewById(R.id.tv_summer_reset);
        offSetTimeRl = (RelativeLayout) findViewById(R.id.rl_offset_time);
        tvStartTimeMonth = (TextView) findViewById(R.id.tv_start_time_month);
        tvStartTimeWeek = (TextView) findViewById(R.id.tv_start_time_week);
        tvStartTimeDate = (TextView) findViewById(R.id.tv_start_time_date);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTimeMonth = (TextView) findViewById(R.id.tv_end_time_month);
        tvEndTimeWeek = (TextView) findViewById(R.id.tv_end_time_week);
        tvEndTimeDate = (TextView) findViewById(R.id.tv_end_time_date);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvOffSetTime = (TextView) findViewById(R.id.tv_offset_time);
        llSummerTimeContent = (LinearLayout) findViewById(R.id.ll_summer_time_content);

        rlTimeZone = (RelativeLayout) findViewById(R.id.rl_time_zone);
        tvTimeZone = (TextView) findViewById(R.id.tv_time_zone);
        tvTimeZoneType = (TextView) findViewById(R.id.tv_timezone_type);
        rlDeviceTimezone = (RelativeLayout) findViewById(R.id.rl_device_timezone);
    }

    @Override
    protected void addListener() {
        // Every row that opens a picker, plus save, back and reset, goes to the same onClick,
        // which tells them apart by view id.
        openStateRl.setOnClickListener(this);
        startTimeMonthRl.setOnClickListener(this);
        startTimeWeekRl.setOnClickListener(this);
        startTimeDateRl.setOnClickListener(this);
        startTimeRl.setOnClickListener(this);
        endTimeMonthRl.setOnClickListener(this);
        endTimeWeekRl.setOnClickListener(this);
        endTimeDateRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvSummerReset.setOnClickListener(this);
        // The switch reports through onCheckedChanged rather than onClick.
        stOpenState.setOnCheckedChangeListener(this);
        offSetTimeRl.setOnClickListener(this);

        rlTimeZone.setOnClickListener(this);

    }

    @Override
    protected void initPresenter() {
        // The presenter keeps this activity as its view, and onDetach releases it again.
        presenter = new DCMSummerTimePresenter(this);
    }

    /**
     * Loads the five picker lists from string arrays, shows the first entry of each as a default,
     * sets the title for the mode, builds the zone list and then fetches the saved values. Each
     * list needs at least one entry, or get(0) throws.
     */
    @Override
    protected void loadData() {

        //夏令时月份数据集合
        summerMonthList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_summer_month));

        //夏令时第几周数据集合
        summerWeekList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_summer_week));

        //夏令时日期数据集合
        summerDateList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_summer_date));

        //夏令时小时数据集合
        summerHourList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_summer_hour));

        //偏移时间集合
        offSetTimeList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_offset_time));

        //默认数据初始化
        tvStartTimeMonth.setText(summerMonthList.get(0));
        // These defaults show until updateView runs with the presenter's data. If updateView
        // receives null, it shows the same defaults again.
        tvEndTimeMonth.setText(summerMonthList.get(0));

        tvStartTimeWeek.setText(summerWeekList.get(0));
        tvStartTimeDate.setText(summerDateList.get(0));
        tvEndTimeWeek.setText(summerWeekList.get(0));
        tvEndTimeDate.setText(summerDateList.get(0));
        tvStartTime.setText(summerHourList.get(0));
        tvEndTime.setText(summerHourList.get(0));

        tvOffSetTime.setText(offSetTimeList.get(0));

        // A fresh bean with no values. Picker taps made before the presenter replies are written
        // here.
        summerTimeParamBean = new SummerTimeParamBean();
        // The title and the type label show the same mode text: device zone for 2 and custom zone
        // otherwise.
        if (selectType == 2) {
            tvTitle.setText(BCLStringUtils.getString(R.string.dcm_device_time_zone));
            tvTimeZoneType.setText(BCLStringUtils.getString(R.string.dcm_device_time_zone));
        } else {
            tvTitle.setText(BCLStringUtils.getString(R.string.dcm_customize_time_zone));
            tvTimeZoneType.setText(BCLStringUtils.getString(R.string.dcm_customize_time_zone));
        }
        if (timeZone != null) {
            tvTimeZone.setText(timeZone);
        }

        // The phone's zone goes first, before the array entries, so it is always at index 0 of
        // timeZoneList.
        if (timeZoneList == null) {
            timeZoneList = new ArrayList<>();
            timeZoneList.add(TimeZomeUtil.getTimeZone());
        }

        // Arrays.asList returns a fixed-size list, so it is only read here and its contents are
        // copied into timeZoneList.
        List<String> timeZoneListXml = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_time_zone_list));
        timeZoneList.addAll(timeZoneListXml);

        // initEasyDevice receives the product id before the mode-specific fetch is made.
        if (presenter != null) {
            presenter.initEasyDevice(strProductId);

            if (selectType == 2) {
                presenter.getSummerTimeInfo(this);//获取设备夏令时信息
            } else {
                presenter.getCustomTimeInfo(this);
            }
        }
    }

    /**
     * Each branch matches one view id registered in addListener.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_tb_left) {
            finish();
        } else if (vId == R.id.txt_sure) {
            // Clears the stored daylight-saving data for devId before the new values are sent,
            // whatever the presenter then does.
            TimeZomeUtil.clearSummerTime(devId);
            // Guards against a null bean, because updateView assigns whatever the presenter passes
            // in when it is not null.
            if (summerTimeParamBean == null) {
                summerTimeParamBean = new SummerTimeParamBean();
            }
            // Month, week and weekday are already in the bean as positions set by the pickers.
            // Offset, hours and zone are read from the labels here instead, so whatever text a
            // label shows is what gets saved.
            summerTimeParamBean.setOffSetTime(tvOffSetTime.getText().toString());
            summerTimeParamBean.setStartHour(tvStartTime.getText().toString());
            summerTimeParamBean.setEndHour(tvEndTime.getText().toString());
            summerTimeParamBean.setTimeZone(tvTimeZone.getText().toString());

            if (presenter != null) {
                // The switch state goes along with the bean, so the enabled flag is not kept in
                // the bean.
                if (selectType == 2) {
                    presenter.onClickSaveSummerTime(this, summerTimeParamBean, stOpenState.isChecked());
                } else {
                    presenter.saveCustomSummerTime(this, summerTimeParamBean, stOpenState.isChecked());
                }

            }

        } else if (vId == R.id.rl_start_time_month) {
            // Each picker dialog is built on its first tap and reused afterwards. Its callback
            // updates the label and the bean together.
            if (csStartMonthDialog == null) {
                csStartMonthDialog = new AssButtomDialog(this,
                        summerMonthList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvStartTimeMonth.setText(summerMonthList.get(position));
                                // Stores the position, not the text. Picking the third month
                                // stores 2, and updateView later turns 2 back into the third
                                // entry.
                                summerTimeParamBean.setStartMonth(position);
                            }
                        });
            }
            csStartMonthDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_start_time_week) {
            if (csStartWeekDialog == null) {
                csStartWeekDialog = new AssButtomDialog(this,
                        summerWeekList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvStartTimeWeek.setText(summerWeekList.get(position));
                                // Week is kept as a position, so the bean means nothing without
                                // the same week array.
                                summerTimeParamBean.setStartWeek(position);
                            }
                        });
            }
            csStartWeekDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_start_time_date) {
            if (csStartDateDialog == null) {
                csStartDateDialog = new AssButtomDialog(this,
                        summerDateList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvStartTimeDate.setText(summerDateList.get(position));
                                // Weekday is kept as a position into summerDateList, matching how
                                // updateView looks it up.
                                summerTimeParamBean.setStartDate(position);
                            }
                        });
            }
            csStartDateDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_start_time) {
            if (csStartTimeDialog == null) {
                csStartTimeDialog = new AssButtomDialog(this,
                        summerHourList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvStartTime.setText(summerHourList.get(position));
                                // Hours are stored as the displayed text rather than a position,
                                // and save copies the label text over it again anyway.
                                summerTimeParamBean.setStartHour(summerHourList.get(position));
                            }
                        });
            }
            csStartTimeDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_end_time_month) {
            if (csEndMonthDialog == null) {
                csEndMonthDialog = new AssButtomDialog(this,
                        summerMonthList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvEndTimeMonth.setText(summerMonthList.get(position));
                                // The end month uses the same month list and the same position
                                // encoding as the start month.
                                summerTimeParamBean.setEndMonth(position);
                            }
                        });
            }
            csEndMonthDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_end_time_week) {
            if (csEndWeekDialog == null) {
                csEndWeekDialog = new AssButtomDialog(this,
                        summerWeekList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvEndTimeWeek.setText(summerWeekList.get(position));
                                summerTimeParamBean.setEndWeek(position);
                            }
                        });
            }
            csEndWeekDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_end_time_date) {
            if (csEndDateDialog == null) {
                csEndDateDialog = new AssButtomDialog(this,
                        summerDateList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvEndTimeDate.setText(summerDateList.get(position));
                                summerTimeParamBean.setEndDate(position);
                            }
                        });
            }
            csEndDateDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_end_time) {
            if (csEndTimeDialog == null) {
                csEndTimeDialog = new AssButtomDialog(this,
                        summerHourList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                tvEndTime.setText(summerHourList.get(position));
                                // Stored as text, like the start hour.
                                summerTimeParamBean.setEndHour(summerHourList.get(position));
                            }
                        });
            }
            csEndTimeDialog.showBottom(mRootView);
        } else if (vId == R.id.rl_offset_time) {
            if (csOffTimeDialog == null) {
                csOffTimeDialog = new AssButtomDialog(this,
                        offSetTimeList,
                        new AssButtomDialog.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Only the label changes here. The offset reaches the bean at save
                                // time from this label's text.
                                tvOffSetTime.setText(offSetTimeList.get(position));
                            }
                        });
            }
            csOffTimeDialog.showBottom(mRootView);
        } else if (vId == R.id.tv_summer_reset) {
            // Reset first puts back the zone from the intent. In device mode resetSummerTimer
            // runs, and in custom mode the saved custom values are fetched again, so the presenter
            // can refill the view.
            if (timeZone != null) {
                tvTimeZone.setText(timeZone);
            }
            if (presenter != null) {
                if (selectType == 2) {
                    presenter.resetSummerTimer(this);//恢复夏令时
                } else {
                    presenter.getCustomTimeInfo(this);
                }
            }
        } else if (vId == R.id.rl_time_zone) {
            selectTimeZone();
        } else if (vId == R.id.rl_back) {//返回
            finish();
        }
    }

    /**
     * Builds a display list from timeZoneList and tags the first entry equal to the phone's zone
     * with a phone-system suffix. Empty strings are skipped. For a list of ["GMT+08:00",
     * "GMT+00:00", "GMT+08:00"] with the phone at GMT+08:00, only index 0 gets the suffix and
     * systemZonePosition becomes 0.
     */
    private void selectTimeZone() {
        if (timeZoneList == null) {
            BCLLog.e("timeZoneList == null");
            return;
        }

        ArrayList<String> data = new ArrayList<>();
        // Reset on every call, so systemZonePosition ends at -1 when no entry matches the phone
        // zone now.
        systemZonePosition = -1;
        for (int i = 0; i < timeZoneList.size(); i++) {
            String s = timeZoneList.get(i);
            if (!TextUtils.isEmpty(s)) {
                // The -1 test makes sure only the first match is tagged, even when the array lists
                // the phone zone again.
                if ((systemZonePosition == -1 && s.equals(TimeZomeUtil.getTimeZone()))) {
                    data.add(BCLStringUtils.format("%s%s", s, BCLStringUtils.getString(R.string.dcm_phone_system_zone)));
                    systemZonePosition = i;
                } else {
                    data.add(s);
                }
            }

        }

        // The dialog is created once with the data built on that first call. Later calls rebuild
        // data, but the existing dialog is shown as is.
        if (csButtomDialog == null) {
            csButtomDialog = new AssButtomDialog(this,
                    data,
                    new AssButtomDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            // The tapped position indexes timeZoneList, which has no suffixes. The
                            // label therefore gets the bare zone, and save sends the bare zone.
                            if (timeZoneList == null || timeZoneList.size() <= position) {
                                BCLLog.e("timeZoneList == null || timeZoneList.size() <= position");
                                return;
                            }
                            tvTimeZone.setText(timeZoneList.get(position));
                        }
                    });
        }
        csButtomDialog.showBottom(mRootView);
    }

    @Override
    public void onCheckedChanged(AssSwitchButton button, boolean isChecked) {
        int vId = button.getId();
        if (vId == R.id.st_device_open_state) {
            if (isChecked) {
                stOpenState.setChecked(true);
                showSummerTimeView(true);

            } else {
                stOpenState.setChecked(false);
                showSummerTimeView(false);
            }

        }
    }

    @Override
    public void showLoading() {
        showMyProgressDialog();
    }

    @Override
    public void hideLoading() {
        hiddenProgressDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showSummerTimeView(boolean showView) {
        if (showView) {
            llSummerTimeContent.setVisibility(View.VISIBLE);
            stOpenState.setChecked(true);
        } else {
            llSummerTimeContent.setVisibility(View.GONE);
            stOpenState.setChecked(false);
        }

    }

    @Override
    public void updateView(SummerTimeParamBean summerTimeParamBean) {
        if (summerTimeParamBean == null) {
            //默认数据初始化
            tvStartTimeMonth.setText(summerMonthList.get(0));
            tvEndTimeMonth.setText(summerMonthList.get(0));

            tvStartTimeWeek.setText(summerWeekList.get(0));
            tvStartTimeDate.setText(summerDateList.get(0));
            tvEndTimeWeek.setText(summerWeekList.get(0));
            tvEndTimeDate.setText(summerDateList.get(0));
            tvStartTime.setText(summerHourList.get(0));
            tvEndTime.setText(summerHourList.get(0));

            tvOffSetTime.setText(offSetTimeList.get(0));
        } else {
            // After this, picker callbacks change the presenter's bean object itself.
            this.summerTimeParamBean = summerTimeParamBean;

            // Stored month, week and weekday are used directly as list positions, so each must lie
            // between 0 and the list size minus 1. For example, startMonth 0 shows the first
            // month.
            tvStartTimeMonth.setText(summerMonthList.get(summerTimeParamBean.getStartMonth()));
            tvStartTimeWeek.setText(summerWeekList.get(summerTimeParamBean.getStartWeek()));
            tvStartTimeDate.setText(summerDateList.get(summerTimeParamBean.getStartDate()));
            // When no hour text is given, "00" is shown, and a later save sends "00".
            if (!TextUtils.isEmpty(summerTimeParamBean.getStartHour())) {
                tvStartTime.setText(summerTimeParamBean.getStartHour());
            } else {
                tvStartTime.setText("00");
            }

            tvEndTimeMonth.setText(summerMonthList.get(summerTimeParamBean.getEndMonth()));
            tvEndTimeWeek.setText(summerWeekList.get(summerTimeParamBean.getEndWeek()));
            tvEndTimeDate.setText(summerDateList.get(summerTimeParamBean.getEndDate()));
            if (!TextUtils.isEmpty(summerTimeParamBean.getEndHour())) {
                tvEndTime.setText(summerTimeParamBean.getEndHour());
            } else {
                tvEndTime.setText("00");
            }

            // The offset is shown as the stored value followed by the minutes unit text. Save
            // reads this label back, so the unit text goes along with it.
            tvOffSetTime.setText(summerTimeParamBean.getOffSetTime() + BCLStringUtils.getString(R.string.dcm_diskcard_leave_time_min));
        }

    }

    @Override
    public void resultFinish() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("selectType", selectType);
        data.putExtras(bundle);
        setResult(REQUEST_SUMMERTIME, data);
        finish();
    }

    @Override
    protected void onDetach() {
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    protected void onDestroy() {
        // Dialogs that were never opened are still null and are skipped.
        super.onDestroy();
        // Every picker that was created is dismissed here.
        for (AssButtomDialog dialog : new AssButtomDialog[]{csStartMonthDialog, csStartWeekDialog,
                csStartDateDialog, csStartTimeDialog, csEndMonthDialog, csEndWeekDialog,
                csEndDateDialog, csEndTimeDialog, csOffTimeDialog, csButtomDialog}) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
