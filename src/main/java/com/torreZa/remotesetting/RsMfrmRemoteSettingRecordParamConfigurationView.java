/*
 * Edits the pre-record and delayed-record settings of an alarm recording rule and hands the edited
 * rule back through a delegate on save. initData supplies the AlarmRule and a pre-record support
 * flag, setHost supplies the device, and setPreRecordTime or setDefauleTime fill the option lists
 * that the bottom pick dialogs show. Every edit is written straight into the AlarmRule object
 * given to initData, so the caller's object changes before save is pressed. A single switch drives
 * both the pre and delay enable flags, and it is applied to the rule again on save.
 */
package com.torreZa.remotesetting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torreZa.R;
import com.torreZa.remotesetting.base.BaseView;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class RsMfrmRemoteSettingRecordParamConfigurationView extends BaseView {
    private TextView txtParamTittle;
    private RelativeLayout rootViewRl;
    private LinearLayout llBack;
    private ImageButton imgBtnSwitch, imgBtnPreRecordTime, imgBtnDelayRecordTime;
    private TextView btnSave;
    private ImageView imgSave;
    private TextView txtPreRecordTime, txtDelayRecordTime;
    private RelativeLayout rlDelayRecordtime, rlPreRecordtime, rlDelayRecordtimeSave;

    /**
     * Mirrors the switch image and is the source for both enable fields when saving.
     */
    private boolean flagSwitch;
    /**
     * Option texts such as "10s". A picked text is parsed by dropping its last character, so every
     * entry must end in one unit character and otherwise be an integer.
     */
    private List<String> preRecordTime;
    private List<String> delayRecordTime;
    private Host host;

    /**
     * Starts as an empty rule so that the setters work before initData, but initData replaces it
     * with the caller's object.
     */
    private AlarmRule alarmRule = new AlarmRule();

    public RsMfrmRemoteSettingRecordParamConfigurationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setInflate() {
        view = LayoutInflater.from(context).inflate(R.layout.rs_activity_mfrmremote_setting_param_config_view, this);
    }

    /**
     * Expects initInfo[0] to be an AlarmRule and initInfo[1] a Boolean. If either is null, nothing
     * is applied and the default rule stays in place.
     */
    @Override
    public void initData(Object... initInfo) {
        if (initInfo[0] == null || initInfo[1] == null) {
            return;
        }
        alarmRule = (AlarmRule) initInfo[0];
        boolean supportPreRecord = (boolean) initInfo[1];

        // When the device does not support pre-record and the stored pre time is 1, the pre-record
        // row is hidden and the value is changed to 5 before it is displayed, so "5s" appears in
        // the hidden row.
        if (!supportPreRecord && alarmRule.getPre_time() == 1) {
            setPreRecordVisibility(false);
            alarmRule.setPre_time(5);
        }

        txtPreRecordTime.setText(alarmRule.getPre_time() + "s");
        txtDelayRecordTime.setText(alarmRule.getDelay_time() + "s");

        // Only a pre_enable of 1 counts as on; any other value shows the off image. delay_enable
        // is not read here.
        if (alarmRule.getPre_enable() == 1) {
            imgBtnSwitch.setBackgroundResource(R.drawable.turn_on);
            flagSwitch = true;
        } else {
            imgBtnSwitch.setBackgroundResource(R.drawable.turn_off);
            flagSwitch = false;
        }

    }



    public void setPreRecordVisibility(boolean isVisibility) {
        if (isVisibility) {
            rlPreRecordtime.setVisibility(VISIBLE);
        } else {
            rlPreRecordtime.setVisibility(GONE);
        }
    }


    @Override
    protected void initViews() {
        txtParamTittle = findViewById(R.id.text_title);
        rootViewRl = findViewById(R.id.rl_root_view);

        llBack = findViewById(R.id.ll_back);
        imgBtnSwitch = findViewById(R.id.imgbtn_channel_switch);
        imgBtnPreRecordTime = findViewById(R.id.imgbtn_pre_recordtime);
        imgBtnDelayRecordTime = findViewById(R.id.imgbtn_delay_recordtime);
        btnSave = findViewById(R.id.btn_delay_recordtime_save);
        imgSave = findViewById(R.id.img_delay_recordtime_save);
        txtPreRecordTime = findViewById(R.id.txt_pre_recordtime);
        txtDelayRecordTime = findViewById(R.id.txt_delay_recordtime);
        rlDelayRecordtime = findViewById(R.id.rl_delay_recordtime);
        rlPreRecordtime = findViewById(R.id.rl_pre_recordtime);
        rlDelayRecordtimeSave = findViewById(R.id.delay_recordtime_save_rl);
    }

    /**
     * Hides the pre-record button for a SmartCamera and shows it for other device types; a null
     * host leaves the button unchanged. setDefauleTime does nothing until a host has been set
     * here.
     */
    public void setHost(Host host) {
        this.host = host;
        if (host != null) {
            if (host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
                // INVISIBLE keeps the button's space in the layout. Its row is still clickable,
                // which is why the click handler repeats the SmartCamera check.
                imgBtnPreRecordTime.setVisibility(INVISIBLE);
            } else {
                imgBtnPreRecordTime.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        imgBtnSwitch.setOnClickListener(this);
        imgBtnPreRecordTime.setOnClickListener(this);
        imgBtnDelayRecordTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        rlDelayRecordtime.setOnClickListener(this);
        rlPreRecordtime.setOnClickListener(this);
        rlDelayRecordtimeSave.setOnClickListener(this);
    }



    public void setTittle(String str) {
        txtParamTittle.setText(str);
    }

    /**
     * A value of 0 is ignored, so neither the rule nor the label changes.
     */
    public void setPreRecordTimeView(int preRecordTime) {
        if (preRecordTime == 0) {
            return;
        }
        alarmRule.setPre_time(preRecordTime);
        txtPreRecordTime.setText(preRecordTime + "s");
    }

    public void setDelayRecordTimeView(int delayRecordTime) {
        if (delayRecordTime == 0) {
            return;
        }
        alarmRule.setDelay_time(delayRecordTime);
        txtDelayRecordTime.setText(delayRecordTime + "s");
    }

    /**
     * Picks in the dialogs update the rule at once through the set...View methods, but the rule
     * reaches the delegate only when one of the three save views is tapped.
     */
    @Override
    protected void onClickListener(View v) {
        if (v.getId() == R.id.ll_back) {
            if (delegate instanceof MfrmRemoteSettingChannelConfigurationViewDelegate)
                ((MfrmRemoteSettingChannelConfigurationViewDelegate) delegate).onClickBackChannel();
        } else if (v.getId() == R.id.imgbtn_channel_switch) {
            // The switch always sets delay_enable and pre_enable together, to 1 or to 0.
            if (flagSwitch) {
                imgBtnSwitch.setBackgroundResource(R.drawable.turn_off);
                flagSwitch = false;
                alarmRule.setDelay_enable(0);
                alarmRule.setPre_enable(0);
            } else {
                imgBtnSwitch.setBackgroundResource(R.drawable.turn_on);
                flagSwitch = true;
                alarmRule.setDelay_enable(1);
                alarmRule.setPre_enable(1);
            }
        } else if (v.getId() == R.id.rl_pre_recordtime || v.getId() == R.id.imgbtn_pre_recordtime) {
            // Without a host from setHost, the device check is skipped.
            if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
                //SmartCamera设备不能配置预录时间
                return;
            }
            if (preRecordTime == null || preRecordTime.size() == 0) {
                return;
            }
            // The dialog lists the current option texts; the chosen one loses its last character
            // and is parsed, so "15s" becomes 15 and is stored as the pre time.
            new AssButtomDialog(context, preRecordTime, new AssButtomDialog.OnItemClickListener() {
                @Override
                public void onClick(int index) {
                    setPreRecordTimeView(Integer.parseInt(preRecordTime.get(index).substring(0, preRecordTime.get(index).length() - 1)));
                }
            }).showBottom(this);
        } else if (v.getId() == R.id.rl_delay_recordtime || v.getId() == R.id.imgbtn_delay_recordtime) {
            if (delayRecordTime == null || delayRecordTime.size() == 0) {
                return;
            }
            new AssButtomDialog(context, delayRecordTime, new AssButtomDialog.OnItemClickListener() {
                @Override
                public void onClick(int index) {
                    setDelayRecordTimeView(Integer.parseInt(delayRecordTime.get(index).substring(0, delayRecordTime.get(index).length() - 1)));

                }

            }).showBottom(this);
        } else if (v.getId() == R.id.delay_recordtime_save_rl || v.getId() == R.id.img_delay_recordtime_save || v.getId() == R.id.btn_delay_recordtime_save) {
            // If the delegate does not implement the interface, the save tap does nothing.
            // Otherwise the enable flags are written again from flagSwitch before the rule is
            // handed over.
            if (delegate instanceof MfrmRemoteSettingChannelConfigurationViewDelegate) {
                if (flagSwitch) {
                    alarmRule.setDelay_enable(1);
                    alarmRule.setPre_enable(1);
                } else {
                    alarmRule.setDelay_enable(0);
                    alarmRule.setPre_enable(0);
                }
                ((MfrmRemoteSettingChannelConfigurationViewDelegate) delegate).onClickSave(alarmRule);
            }
        }
    }


    /**
     * onClickSave receives the same AlarmRule object that this view has been editing.
     */
    public interface MfrmRemoteSettingChannelConfigurationViewDelegate {
        void onClickBackChannel();

        void onClickSave(AlarmRule alarmRule);
    }

    /**
     * type 0 replaces the pre-record options, type 1 replaces the delay options, and any other
     * type is ignored. A null or empty list returns early and keeps the current options.
     */
    public void setPreRecordTime(int type, List<String> preTimes) {
        if (preTimes == null || preTimes.size() == 0) {
            return;
        }
        if (type == 0) {
            if (preRecordTime == null) {
                preRecordTime = new ArrayList<>();
            }
            preRecordTime.clear();
            preRecordTime.addAll(preTimes);
        } else if (type == 1) {
            if (delayRecordTime == null) {
                delayRecordTime = new ArrayList<>();
            }
            delayRecordTime.clear();
            delayRecordTime.addAll(preTimes);
        }
    }

    /**
     * Fills both option lists with built-in values. Pre-record gets 5, 10 and 15 seconds, plus 60
     * for other devices, and delay gets 10, 15, 30 and 60 seconds, plus 600 for other devices;
     * "other" means not IpCamera and not SmartCamera. Any lists set earlier through
     * setPreRecordTime are replaced.
     */
    public void setDefauleTime() {
        if (host == null) {
            return;
        }
        // The lists are cleared and refilled in place rather than replaced, so a later open of the
        // dialog shows the new contents.
        if (preRecordTime == null) {
            preRecordTime = new ArrayList<>();
        }
        preRecordTime.clear();
        preRecordTime.add("5s");
        preRecordTime.add("10s");
        preRecordTime.add("15s");
        //IP设备、SmartCamera设备不支持60秒的预录时间
        if (host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue() && host.getiDevTypeId() != TDEnumeration.DevType.SmartCamera.getValue()) {
            preRecordTime.add("60s");
        }

        if (delayRecordTime == null) {
            delayRecordTime = new ArrayList<>();
        }
        delayRecordTime.clear();
        delayRecordTime.add("10s");
        delayRecordTime.add("15s");
        delayRecordTime.add("30s");
        delayRecordTime.add("60s");
        //IP设备、SmartCamera设备不支持600秒的延录时间
        if (host != null && host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue() && host.getiDevTypeId() != TDEnumeration.DevType.SmartCamera.getValue()) {
            delayRecordTime.add("600s");
        }

    }
}
