/*
 * Shows and edits one device's smart-mute settings: an on/off flag, how many consecutive alarm
 * triggers start muting, and how long the mute lasts. The device is looked up from the product id
 * taken from the intent. loadData fetches the current settings from it after building the picker
 * labels, and Save writes the settings back through the same device object. The smartMute field is
 * the shared state. A successful fetch replaces it, the switch and the two pickers edit it, and
 * setMuteInfo sends it, so loadData depends on strProductId having been read first.
 */
package com.ixmedex.smartalarm.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AMAlarmSmartMuteViewActivity extends BaseActivity implements View.OnClickListener, AssSwitchButton.OnCheckedChangeListener {
    /**
     * Product id read from the "StrProductId" intent extra and passed to TDEasySDK to find the
     * device.
     */
    private String strProductId;
    private LinearLayout llBack;
    private TextView textTitle;
    private AssSwitchButton stSmartMute;
    private TextView tvSmartMute;
    private TextView tvMuteTip;
    private TextView tvTiggerTimes;
    private TextView tvSilentTimeTitle;
    private TextView txtSure;
    private RelativeLayout rlSilentTime;
    private RelativeLayout rlTiggerTimes;
    private TextView tvTriggerTimes;
    private RelativeLayout rlRootView;
    private TextView tvSilentTime;
    private AssButtomDialog assButtomTimes;
    private AssButtomDialog assButtomSilentTime;
    /**
     * Labels for the trigger-count picker: list index i stands for a count of i + 2, so its four
     * entries cover counts 2 to 5.
     */
    private List<String> continuousList;
    /**
     * Labels for the silent-time picker: list index i stands for i + 1 minutes, so its thirty
     * entries cover 1 to 30 minutes.
     */
    private List<String> intervalList;
    /**
     * Stays null when the SDK lookup returns null; getMuteInfo and setMuteInfo then return at
     * once, with no progress dialog.
     */
    private TDEasyDevice tdEasyDevice;
    /**
     * Holds the mute duration in seconds, not minutes; the picker multiplies by 60 and
     * updateMuteInfo divides by 60.
     */
    private SmartMute smartMute;

    @Override
    protected void initVariables() {
        strProductId = getIntent().getStringExtra("StrProductId");
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        rlSilentTime.setOnClickListener(this);
        rlTiggerTimes.setOnClickListener(this);
        txtSure.setOnClickListener(this);
        stSmartMute.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_smart_mute;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        textTitle = (TextView) findViewById(R.id.text_title);
        tvSmartMute = (TextView) findViewById(R.id.tv_smart_mute);
        tvMuteTip = (TextView) findViewById(R.id.tv_mute_tip);
        tvTiggerTimes = (TextView) findViewById(R.id.tv_tigger_times);
        tvSilentTimeTitle = (TextView) findViewById(R.id.tv_silent_time_title);
        txtSure = (TextView) findViewById(R.id.txt_sure);
        rlSilentTime = (RelativeLayout) findViewById(R.id.rl_silent_time);
        rlTiggerTimes = (RelativeLayout) findViewById(R.id.rl_tigger_times);
        stSmartMute = (AssSwitchButton) findViewById(R.id.st_smart_mute);
        tvTriggerTimes = (TextView) findViewById(R.id.tv_trigger_times);
        rlRootView = (RelativeLayout) findViewById(R.id.rl_root_view);
        tvSilentTime = (TextView) findViewById(R.id.tv_silent_time);

        textTitle.setText(BCLStringUtils.getString(R.string.am_smart_mute));
        tvSmartMute.setText(BCLStringUtils.getString(R.string.am_smart_mute));
        tvMuteTip.setText(BCLStringUtils.getString(R.string.am_smart_mute_tip));
        tvTiggerTimes.setText(BCLStringUtils.getString(R.string.am_tigger_times));
        tvSilentTimeTitle.setText(BCLStringUtils.getString(R.string.am_silent_time));
        txtSure.setText(BCLStringUtils.getString(R.string.am_btn_save));
    }



    @Override
    protected void loadData() {
        // Must come before getMuteInfo, which returns early while this is null.
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if (continuousList == null) {
            continuousList = new ArrayList<>();
        }
        // The numeric prefix in each label matches the offset used in the picker callback:
        // position 0 is "2", so the count is position + 2.
        continuousList.add("2" + BCLStringUtils.getString(R.string.am_alarm_continuous));
        continuousList.add("3" + BCLStringUtils.getString(R.string.am_alarm_continuous));
        continuousList.add("4" + BCLStringUtils.getString(R.string.am_alarm_continuous));
        continuousList.add("5" + BCLStringUtils.getString(R.string.am_alarm_continuous));
        if (intervalList == null) {
            intervalList = new ArrayList<>();
        }
        // Builds labels 1 to 30; picking position 9 shows 10 and later stores 600 seconds.
        for (int i = 1; i <= 30; i++) {
            intervalList.add("" + i + BCLStringUtils.getString(R.string.am_alarm_time_interval));
        }
        getMuteInfo();
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        } else if (v.getId() == R.id.rl_tigger_times) {
            // The dialog is built on first tap and reused, so it keeps the list and callback it
            // was given the first time.
            if (assButtomTimes == null) {
                assButtomTimes = new AssButtomDialog(this, continuousList, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int postion) {
                        // Shown text and stored count use the same offset, e.g. position 2 gives
                        // "4" and setContinuity(4).
                        tvTriggerTimes.setText((postion + 2) + BCLStringUtils.getString(R.string.am_alarm_continuous));
                        smartMute.setContinuity(postion + 2);
                    }
                });
            }
            assButtomTimes.showBottom(rlRootView);
        } else if (v.getId() == R.id.rl_silent_time) {
            if (assButtomSilentTime == null) {
                assButtomSilentTime = new AssButtomDialog(this, intervalList, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int postion) {
                        tvSilentTime.setText((postion + 1) + BCLStringUtils.getString(R.string.am_alarm_time_interval));
                        // Minutes are turned into seconds before storing, e.g. position 4 is 5
                        // minutes, stored as 300.
                        smartMute.setMutetime((postion + 1) * 60);
                    }
                });
            }
            assButtomSilentTime.showBottom(rlRootView);
        } else if (v.getId() == R.id.txt_sure) {
            // When neither a fetch nor a switch change has created the settings object, Save sends
            // defaults: disabled, 3 triggers, 600 seconds (10 minutes).
            if (smartMute == null) {
                smartMute = new SmartMute();
                smartMute.setEnable(false);
                smartMute.setContinuity(3);
                smartMute.setMutetime(10 * 60);
            }
            setMuteInfo();
        }
    }

    @Override
    public void onCheckedChanged(AssSwitchButton assSwitchButton, boolean isChecked) {
        // Creates a blank settings object if none was fetched, so the toggle has something to
        // record into.
        if (smartMute == null) {
            smartMute = new SmartMute();
        }
        // The two option rows are visible only while muting is enabled, matching the layout
        // updateMuteInfo applies after a fetch.
        if (isChecked) {
            smartMute.setEnable(true);
            stSmartMute.setChecked(true);
            rlTiggerTimes.setVisibility(View.VISIBLE);
            rlSilentTime.setVisibility(View.VISIBLE);
        } else {
            smartMute.setEnable(false);
            stSmartMute.setChecked(false);
            rlTiggerTimes.setVisibility(View.GONE);
            rlSilentTime.setVisibility(View.GONE);
        }
    }

    private void getMuteInfo() {
        if (tdEasyDevice == null) {
            return;
        }
        showMyProgressDialog();
        tdEasyDevice.getMuteInfo(new TDSDKListener.TDGetMuteObjectCallBack() {
            @Override
            public void onSuccess(SmartMute model) {
                // The progress dialog is hidden on both success and error, so the screen is never
                // left blocked.
                hiddenProgressDialog();
                // A null result keeps the current object and views as they are, so Save can still
                // fall back to defaults.
                if (model == null) {
                    return;
                }
                // Keeps the device's object as the one later edited and sent, so fields the screen
                // never shows are sent back as fetched.
                smartMute = model;
                updateMuteInfo(model);
            }

            @Override
            public void onError(int errorId) {
                hiddenProgressDialog();
            }
        });
    }

    private void updateMuteInfo(SmartMute smartMute) {
        if (smartMute == null) {
            return;
        }
        stSmartMute.setChecked(smartMute.isEnable());
        // Shows the stored count as is, since the device value and the label share the same
        // number.
        tvTriggerTimes.setText(smartMute.getContinuity()+ BCLStringUtils.getString(R.string.am_alarm_continuous));
        // Integer division turns seconds into whole minutes: 600 gives 10, while 90 gives 1,
        // dropping the remainder.
        tvSilentTime.setText(smartMute.getMutetime()/60+BCLStringUtils.getString(R.string.am_alarm_time_interval));
        // Repeats the switch's visibility rule so the rows match the fetched flag even when the
        // switch callback does not fire.
        if (smartMute.isEnable()){
            rlTiggerTimes.setVisibility(View.VISIBLE);
            rlSilentTime.setVisibility(View.VISIBLE);
        }
        else {
            rlTiggerTimes.setVisibility(View.GONE);
            rlSilentTime.setVisibility(View.GONE);
        }
    }

    private void setMuteInfo() {
        if (tdEasyDevice == null) {
            return;
        }
        showMyProgressDialog();
        tdEasyDevice.setMuteInfo(smartMute, new TDSDKListener.TDSetMuteObjectCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                hiddenProgressDialog();
                // A reply of false is reported with the same failure message as an SDK error.
                if (isSuccess) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_mute_fail));
                }
            }

            @Override
            public void onError(int errorId) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_mute_fail));
            }
        });
    }
}
