/*
 * Lets the user choose which time zone playback uses: the phone's system zone, the device's zone
 * or a custom zone, each with optional daylight-saving minutes for the device and custom choices.
 * The presenter is built for this activity and loaded with the host id, and the contract view
 * methods below are how it fills the rows, flags and current selection. Taps change selectType and
 * the radio icons. Save reads the chosen zone text and, when daylight saving is on, a parsed
 * minute offset, clears stored summer time for the host, hands both to the presenter and closes.
 * The device and custom rows open a summer-time screen for a result, and its return reloads
 * everything.
 */
package com.torreZa.timezone.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.torreZa.R;
import com.torreZa.timezone.contract.DCMPlaybackTimeZoneContract;
import com.torreZa.timezone.presenter.DCMPlayBackTimeZonePresenter;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * des: 时区选择界面
 */

public class DCMPlayBackTimeZoneActivity extends BaseActivity implements DCMPlaybackTimeZoneContract.PlayBackTimeZoneView, View.OnClickListener {

    /**
     * 系统时区布局。
     */
    private RelativeLayout systemTimeZoneRl;
    /**
     * 系统时区选择框。
     */
    private ImageView imgSystemTimeZone;
    /**
     * 设备时区选择框。
     */
    private ImageView imgDeviceTimeZone;
    /**
     * 自定义时区选择框。
     */
    private ImageView imgCustomTimeZone;
    /**
     * 设备时区页面根布局。
     */
    private RelativeLayout deviceTimeZoneRl;
    /**
     * 设备时区内容。
     */
    private TextView tvDeviceTimeZone;
    /**
     * 自定义时区布局。
     */
    private RelativeLayout customTimeZoneRl;

    /**
     * 系统时区
     */
    private TextView tvSystemTimeZone;

    /**
     * 自定义时区。
     */
    private TextView tvCustomZone;

    private RelativeLayout rootView;

    /**
     * 选中的时区类型：系统时区: 1 设备时区: 2 自定义时区: 3
     */
    private int selectType;

    private TextView tvSave;
    private LinearLayout deviceTimeZoneLl;
    private LinearLayout customTimeZoneLl;
    /**
     * Read from the "strProductId" extra and only forwarded to the summer-time screen.
     */
    private String strProductId;
    /**
     * Device id from the "hostId" extra; sent to the presenter, to TimeZomeUtil.clearSummerTime
     * and to the summer-time screen as "devId". It stays null when the extra is absent.
     */
    private String mHostId;
    /**
     * 定制夏令时内容。
     */
    private TextView tvCustomDaylight;
    /**
     * Dismissed in onDestroy when it is not null.
     */
    private AssButtomDialog csOffTimeDialog;
    /**
     * Filled in loadData: the entries of dcm_offset_time, with a zero-minute entry put in front.
     */
    private List<String> offSetTimeList;
    private DCMPlayBackTimeZonePresenter presenter;
    private int[] timeValues = new int[]{0, 30, 60, 90, 120};
    /**
     * 定制夏令时是否打开。
     */
    public boolean isCustomSummerTimeOpen;
    /**
     * 设备夏令时是否打开。
     */
    public boolean isDeviceSummerTimeOpen;
    /**
     * Shows either "<minutes> <minute label>" or the closed label; save parses its text when
     * device summer time is on.
     */
    private TextView tvDeviceDaylight;
    private TextView tvDeviceDaylightContent;
    private TextView tvDaylightContent;
    /**
     * Tapping this row selects the device zone; the inner deviceTimeZoneLl opens the summer-time
     * screen instead.
     */
    private RelativeLayout deviceTimeZoneContentRl;
    /**
     * 设置夏令时请求码。
     */
    private final int REQUEST_SUMMERTIME = 100;
    /**
     * Toolbar left button; a tap closes the screen without saving.
     */
    private RelativeLayout backRl;
    /**
     * Despite its name this is the toolbar title, set to the zone-select text in initView.
     */
    private TextView tvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Each extra is read only if present, so a missing intent, bundle or key leaves the field
        // null.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle extra = intent.getExtras();
            if (null != extra) {
                if (extra.containsKey("strProductId")) {
                    strProductId = extra.getString("strProductId");
                }
                //设备id
                if (extra.containsKey("hostId")) {
                    mHostId = extra.getString("hostId");
                }
            }
        }
    }

    @Override
    protected void addListener() {
        // Every listener is this activity, so all taps go through onClick's id checks.
        tvSave.setOnClickListener(this);
        customTimeZoneRl.setOnClickListener(this);
        systemTimeZoneRl.setOnClickListener(this);
        deviceTimeZoneContentRl.setOnClickListener(this);
        deviceTimeZoneLl.setOnClickListener(this);
        customTimeZoneLl.setOnClickListener(this);
        backRl.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (csOffTimeDialog != null) {
            csOffTimeDialog.dismiss();
        }
    }

    @Override
    protected void initPresenter() {
        // The activity is passed for both constructor arguments.
        presenter = new DCMPlayBackTimeZonePresenter(this,this);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_playback_time_zone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        systemTimeZoneRl = findViewById(R.id.rl_system_timezone_content);
        deviceTimeZoneRl = findViewById(R.id.rl_device_timezone);
        deviceTimeZoneContentRl = findViewById(R.id.rl_device_timezone_content);
        tvDeviceDaylightContent = findViewById(R.id.tv_device_daylight_content);
        tvDeviceDaylight = findViewById(R.id.tv_device_daylight);
        customTimeZoneRl = findViewById(R.id.rl_custom_timezone_content);
        tvSystemTimeZone = findViewById(R.id.tv_system_time_zone);
        tvDeviceTimeZone = findViewById(R.id.tv_device_time_zone);
        tvCustomZone = findViewById(R.id.tv_custom_time_zone);
        rootView = findViewById(R.id.rootView);
        tvSave = findViewById(R.id.text_sure);
        deviceTimeZoneLl = findViewById(R.id.ll_device_time_zone);
        customTimeZoneLl = findViewById(R.id.ll_custom_time_zone);
        imgSystemTimeZone = findViewById(R.id.img_system_timezone_select);
        imgDeviceTimeZone = findViewById(R.id.img_device_timezone_select);
        imgCustomTimeZone = findViewById(R.id.img_custom_timezone_select);
        tvDaylightContent = findViewById(R.id.tv_daylight_content);
        tvCustomDaylight = findViewById(R.id.tv_custom_daylight);
        backRl = findViewById(R.id.btn_tb_left);
        tvBack = findViewById(R.id.tv_tb_title);
        tvBack.setText(BCLStringUtils.getString(R.string.dcm_timezone_select));
    }

    @Override
    protected void loadData() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and the
        // add below would throw UnsupportedOperationException.
        offSetTimeList = new ArrayList<>(Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_offset_time)));
        // Index 0 becomes the no-offset choice, e.g. "0" followed by the minute label, and the
        // resource entries shift up by one.
        offSetTimeList.add(0, BCLStringUtils.format("0%s", BCLStringUtils.getString(R.string.dcm_time_minute)));
        if (presenter != null) {
            // Passes mHostId as read in initVariables, which may be null.
            presenter.loadData(mHostId);
        }
    }

    @Override
    protected void onDetach() {
        // Lets the presenter drop its hold on this view.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Branches on the tapped view's id; an id matching no branch does nothing.
        int id = view.getId();
        if (id == R.id.btn_tb_left) {
            finish();
        } else if (id == R.id.rl_system_timezone_content) {
            updateSelectState(1);
        } else if (id == R.id.rl_device_timezone_content) {
            updateSelectState(2);
        } else if (id == R.id.rl_custom_timezone_content) {
            updateSelectState(3);
        } else if (id == R.id.text_sure) {
            // Logs the choice, e.g. "selectType= 2", before anything is saved.
            recordEvent("playback_timezone_select", BCLStringUtils.format("selectType= %d", selectType));
            // Stored summer time for this host is cleared first, so the save below starts from a
            // clean state.
            TimeZomeUtil.clearSummerTime(mHostId);
            String timeZone = "";
            // Any selectType other than 1 or 2, including the initial 0, reads the custom zone
            // text.
            if (selectType == 1) {
                timeZone = tvSystemTimeZone.getText().toString().trim();
            } else if (selectType == 2) {
                timeZone = tvDeviceTimeZone.getText().toString().trim();
            } else {
                timeZone = tvCustomZone.getText().toString().trim();
            }
            // Stays 0 for the system choice, when the chosen row's summer time is off, or when the
            // presenter is null. If formatOffSetTime returns "60", the offset is 60.
            int offset = 0;
            try {
                if (selectType == 3) {
                    if (isCustomSummerTimeOpen) {
                        String offsetTime = tvCustomDaylight.getText().toString();
                        if (presenter != null) {
                            offset = Integer.parseInt(presenter.formatOffSetTime(offsetTime));
                        }
                    }
                } else if (selectType == 2) {
                    if (isDeviceSummerTimeOpen) {
                        String offsetTime = tvDeviceDaylight.getText().toString();
                        if (presenter != null) {
                            offset = Integer.parseInt(presenter.formatOffSetTime(offsetTime));
                        }
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (presenter != null) {
                presenter.saveCurrentTime(selectType, timeZone, offset, mHostId);
            }
            // Closes right after the save call whether or not the presenter exists.
            finish();
        } else if (id == R.id.ll_device_time_zone) {
            recordEvent("playback_playback_device_time_zone");
            String timeZone = tvDeviceTimeZone.getText().toString().trim();
            // Opens the summer-time screen for the device zone (selectType 2); its return lands in
            // onActivityResult under REQUEST_SUMMERTIME.
            ARouter.getInstance().build("/summertime/DCMSummerTimeViewActivity")
                    .withString("strProductId", strProductId)
                    .withString("timeZone", timeZone)
                    .withString("devId",mHostId)
                    .withInt("selectType", 2)
                    .navigation(this, REQUEST_SUMMERTIME);
        } else if (id == R.id.ll_custom_time_zone) {
            recordEvent("playback_custom_time_zone");
            String timeZone = tvCustomZone.getText().toString().trim();
            // Same screen, opened for the custom zone with selectType 3.
            ARouter.getInstance().build("/summertime/DCMSummerTimeViewActivity")
                    .withString("strProductId", strProductId)
                    .withString("timeZone", timeZone)
                    .withString("devId",mHostId)
                    .withInt("selectType", 3)
                    .navigation(this, REQUEST_SUMMERTIME);
        }
    }

    @Override
    public void showSystemTimeZoneView(String timeZone) {
        // The system row is always shown; an empty zone keeps the text already in the view.
        systemTimeZoneRl.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(timeZone)) {
            tvSystemTimeZone.setText(timeZone);
        }
    }

    @Override
    public void showDeviceTimeZoneView(boolean isDeviceTimeZoneUpdateable, String timeZone) {
        // The row and its text are both hidden when the device zone cannot be updated, but the
        // text is still set.
        deviceTimeZoneRl.setVisibility(isDeviceTimeZoneUpdateable ? View.VISIBLE : View.GONE);
        tvDeviceTimeZone.setVisibility(!isDeviceTimeZoneUpdateable ? View.GONE : View.VISIBLE);
        tvDeviceTimeZone.setText(timeZone);
    }

    @Override
    public void showDeviceSummerTimeDayLight(boolean isDeviceSummerTimeOpen, String dayValue) {
        // Kept for save, which reads a device offset only while this is true.
        this.isDeviceSummerTimeOpen = isDeviceSummerTimeOpen;
        // On, with dayValue "30", the text is "30 " plus the minute label. Off, it shows the
        // closed label.
        tvDeviceDaylight.setText(isDeviceSummerTimeOpen ? dayValue + " " + BCLStringUtils.getString(R.string.dcm_time_minute) : BCLStringUtils.getString(R.string.dcm_permission_close));
        tvDeviceDaylightContent.setText(BCLStringUtils.getString(isDeviceSummerTimeOpen ? R.string.dcm_customize_daylight_saving : R.string.dcm_summer_time));
    }

    @Override
    public void showCustomTimeZone(String timeZone) {
        tvCustomZone.setText(timeZone);
    }

    @Override
    public void showCustomSummerTimeDayLight(boolean isCustomSummerTimeOpen, String dayValue) {
        // Kept for save, which reads a custom offset only while this is true.
        this.isCustomSummerTimeOpen = isCustomSummerTimeOpen;
        tvCustomDaylight.setText(isCustomSummerTimeOpen ? dayValue + " " + BCLStringUtils.getString(R.string.dcm_time_minute) : BCLStringUtils.getString(R.string.dcm_permission_close));
        tvDaylightContent.setText(BCLStringUtils.getString(isCustomSummerTimeOpen ? R.string.dcm_customize_daylight_saving : R.string.dcm_summer_time));
    }

    @Override
    public void updateSelectState(int selectState) {
        // Stored first so save knows the choice. Exactly one of the three icons gets the selected
        // image.
        this.selectType = selectState;
        if (selectState == 1) {
            imgSystemTimeZone.setImageResource(R.drawable.dcm_edit_select);
            imgDeviceTimeZone.setImageResource(R.drawable.dcm_select_normal);
            imgCustomTimeZone.setImageResource(R.drawable.dcm_select_normal);
        } else if (selectState == 2) {
            imgSystemTimeZone.setImageResource(R.drawable.dcm_select_normal);
            imgDeviceTimeZone.setImageResource(R.drawable.dcm_edit_select);
            imgCustomTimeZone.setImageResource(R.drawable.dcm_select_normal);
        } else if (selectState == 3) {
            imgSystemTimeZone.setImageResource(R.drawable.dcm_select_normal);
            imgDeviceTimeZone.setImageResource(R.drawable.dcm_select_normal);
            imgCustomTimeZone.setImageResource(R.drawable.dcm_edit_select);
        } else {
            // Any unknown value shows the system icon as selected, yet selectType keeps that
            // value.
            imgSystemTimeZone.setImageResource(R.drawable.dcm_edit_select);
            imgDeviceTimeZone.setImageResource(R.drawable.dcm_select_normal);
            imgCustomTimeZone.setImageResource(R.drawable.dcm_select_normal);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the summer-time request is handled, and resultCode is ignored, so returning by any
        // means reloads.
        switch (requestCode) {
            case REQUEST_SUMMERTIME://设置夏令时请求码
                // A reload happens only when there is a presenter and a non-empty host id;
                // otherwise only an error is logged.
                if (presenter != null && !TextUtils.isEmpty(mHostId)) {
                    presenter.loadData(mHostId);
                } else {
                    BCLLog.e("presenter == null && TextUtils.isEmpty(mHostId)");
                }
                break;
        }
    }

    /**
     * Sends a statistics event with no extra value.
     */
    private void recordEvent(String eventId) {
        StatisticManager.getInstance().onEvent(this, eventId);
    }

    /**
     * Sends a statistics event carrying a text value, such as the selectType string from save.
     */
    private void recordEvent(String eventId, String logOrStr) {
        StatisticManager.getInstance().onEvent(this, eventId, logOrStr);
    }

}
