/*
 * Lists a device's alarm outputs as rows and writes the rows marked on (stat 1) back into a
 * linkage action's notification list. initVariables reads the product id, channel, strategy index
 * and action bean from the intent. loadData then asks the device how many alarm outputs it has,
 * builds one AlarmOutMsg per port, marks those already named by "IO" notifications and shows them
 * through the adapter. On save, the "IO" notifications are made to match the row stats, the bean
 * is sent to the device, and on success it is returned as the activity result before the screen
 * closes. The list field is shared by the load callback, the adapter and the save step.
 */
package com.torreZa.activestrategy.linkageoptput;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.CGIBasicCapBean;
import com.mobile.basesdk.bean.CGILinkageActionBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.AlarmOutMsg;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DCMLinkageOutputActivity extends BaseActivity implements View.OnClickListener{

    private String strProductId;
    private TDEasyDevice configEasyDevice;
    /**
     * -1 means the intent gave no channel; initVariables then turns it into 1.
     */
    private int channelNum =-1;
    /**
     * Stays -1 when the intent has no "strategyIndex" extra, and is passed unchanged to
     * setLinkageActionEnable.
     */
    private int strategyIndex;
    /**
     * Edited in place by saveLinkageAction and sent back to the caller under the same extra key it
     * was read from.
     */
    private CGILinkageActionBean cgiLinkageActionBean;
    private TextView tvTitle;
    private RelativeLayout rlBack;
    private RecyclerView recyclerView;

    private DCMAlarmOutListAdapter dcmAlarmOutAdapter;

    /**
     * Null until the first successful alarm-out count arrives; each successful callback appends
     * ports to it without clearing it first.
     */
    private List<AlarmOutMsg> list;
    private TextView tvSave;

    @Override
    protected void initVariables() {
        // With no intent every field keeps its default and configEasyDevice stays null, so loading
        // and saving both return without doing anything.
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        cgiLinkageActionBean = (CGILinkageActionBean) getIntent().getSerializableExtra("cgiLinkageActionBean");
        strategyIndex = getIntent().getIntExtra("strategyIndex", -1);

        // Intent extras without "ChannelNum" therefore give channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }
        // If the SDK returns null for this product id, getAlarmOutCount and saveLinkageAction
        // return silently.
        configEasyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void addListener() {
        // Relies on initView having already assigned rlBack and tvSave; otherwise these calls
        // throw a NullPointerException.
        rlBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_linkage_output_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.dcm_linkage_output));
        rlBack = findViewById(R.id.btn_tb_left);
        tvSave = findViewById(R.id.tv_save);
        recyclerView = findViewById(R.id.rv_alarm_out);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onDetach() {

    }

    @Override
    protected void loadData() {
        getAlarmOutCount();
    }



    /**
     * Sets stat 1 on each port whose number matches the output port of an "IO" notification; other
     * ports keep their current stat. For example, with four ports and IO entries for ports 2 and
     * 4, only rows 2 and 4 are set. A null bean returns before setAlarmOutList, so the rows are
     * never shown.
     */
    private void showLinkageEnable(CGILinkageActionBean cgiLinkageActionBean) {
        if (cgiLinkageActionBean == null) {
            BCLLog.e("cgiLinkageActionBean == null");
            return;
        }
        List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications = cgiLinkageActionBean.getEventTriggerNotifications();
        if (eventTriggerNotifications == null || eventTriggerNotifications.size() == 0) {
            // With no notifications, every port is shown with its default stat.
            setAlarmOutList(list);
            return;
        }
        for (CGILinkageActionBean.EventTriggerNotification eventTriggerNotification : eventTriggerNotifications) {
            if (eventTriggerNotification == null) {
                continue;
            }
            if (eventTriggerNotification.getNotificationMethod().equals("IO")) {
                for (AlarmOutMsg alarmOutMsg : list) {
                    // Port numbers are unique in the list, so the search stops at the first match.
                    if (alarmOutMsg.getAlarmPortChn() == eventTriggerNotification.getOutputIOPortID()) {
                        alarmOutMsg.setStat(1);
                        break;
                    }
                }
            }
        }
        setAlarmOutList(list);

    }

    /**
     * Creates the adapter on the first call and passes the list to updateList on later calls; both
     * paths then refresh the view.
     */
    private void setAlarmOutList(List<AlarmOutMsg> list) {
        if (dcmAlarmOutAdapter == null) {
            dcmAlarmOutAdapter = new DCMAlarmOutListAdapter(this, list);
            recyclerView.setAdapter(dcmAlarmOutAdapter);
        } else {
            dcmAlarmOutAdapter.updateList(list);
        }
        dcmAlarmOutAdapter.notifyDataSetChanged();
    }

    private void getAlarmOutCount() {
        if (configEasyDevice == null) {
            return;
        }
        configEasyDevice.getAlarmOutCount(new TDSDKListener.TDGetLinkAlarmOutCallBack() {
            @Override
            public void onSuccess(CGIBasicCapBean cgiBasicCapBean) {
                if (cgiBasicCapBean == null) {
                    return;
                }
                // Ports are numbered from 1. A count of 3 gives ports 1, 2 and 3, while zero or a
                // negative count adds none.
                int iAlarmOutNums = cgiBasicCapBean.getiAlarmOutNums();
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (int i = 0; i < iAlarmOutNums; i++) {
                    AlarmOutMsg alarmOutMsg = new AlarmOutMsg();
                    alarmOutMsg.setAlarmPortChn(i+1);
                    list.add(alarmOutMsg);
                }
                // Marking has to wait until the list has been built, so it runs inside the
                // callback rather than after the request.
                showLinkageEnable(cgiLinkageActionBean);
            }

            @Override
            public void onError(int i) {
                // On failure the list stays null, so a later save logs and returns.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_videoplay_alarmout_get_fail));
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_tb_left) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            //保存
            saveLinkageAction();
        }
    }

    /**
     * Rebuilds the "IO" entries of the notification list from the ticked ports. Entries with other
     * methods are left unchanged. The bean's list is edited in place; a bean without one gets a
     * new list first.
     */
    private void saveLinkageAction() {
        if (configEasyDevice == null) {
            return;
        }
        if (cgiLinkageActionBean == null) {
            BCLLog.e("cgiLinkageActionBean == null");
            return;
        }
        // Saving is refused until the alarm-out count has filled the list.
        if (list == null || list.size() == 0) {
            BCLLog.e("list == null || list.size() == 0");
            return;
        }
        List<CGILinkageActionBean.EventTriggerNotification> eventTriggerNotifications = cgiLinkageActionBean.getEventTriggerNotifications();
        if (eventTriggerNotifications == null) {
            eventTriggerNotifications = new ArrayList<>();
            cgiLinkageActionBean.setEventTriggerNotifications(eventTriggerNotifications);
        }

        //先清除未选中的
        Iterator<CGILinkageActionBean.EventTriggerNotification> iterator = eventTriggerNotifications.iterator();
        // First pass removes each "IO" entry whose port row has stat 0. IO entries for ports
        // missing from the list, or whose row has stat 1, are kept. The iterator's remove is used
        // because removing inside a for-each loop would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            CGILinkageActionBean.EventTriggerNotification next = iterator.next();
            if (!next.getNotificationMethod().equals("IO")) {
                continue;
            }
            for (AlarmOutMsg alarmOutMsg : list) {
                if (alarmOutMsg.getAlarmPortChn() == next.getOutputIOPortID()) {
                    if (alarmOutMsg.getStat() == 0) {
                        iterator.remove();
                    }
                    break;
                }
            }
        }

        //添加新的
        for (AlarmOutMsg alarmOutMsg : list) {
            boolean bExist = false;
            for (CGILinkageActionBean.EventTriggerNotification eventTriggerNotification : eventTriggerNotifications) {
                if (eventTriggerNotification.getNotificationMethod().equals("IO")) {
                    if (alarmOutMsg.getAlarmPortChn() == eventTriggerNotification.getOutputIOPortID()) {
                        bExist = true;
                        break;
                    }
                }
            }
            if (!bExist) {
                if (alarmOutMsg.getStat() == 1) {
                    CGILinkageActionBean.EventTriggerNotification eventTriggerNotification = new CGILinkageActionBean.EventTriggerNotification();
                    // New entries use "IO" both as their id and as their method.
                    eventTriggerNotification.setId("IO");
                    eventTriggerNotification.setNotificationMethod("IO");
                    eventTriggerNotification.setOutputIOPortID(alarmOutMsg.getAlarmPortChn());
                    eventTriggerNotifications.add(eventTriggerNotification);
                }
            }
        }

        showMyProgressDialog();
        // The bean has already been edited at this point. If the call fails, the edits stay in
        // memory even though the device was not updated, and a second save starts from them.
        configEasyDevice.setLinkageActionEnable(strategyIndex, channelNum, cgiLinkageActionBean, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                Intent intent = new Intent();
                // Returning the edited bean lets the calling screen take over the new notification
                // list without asking the device again.
                intent.putExtra("cgiLinkageActionBean",cgiLinkageActionBean);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }
}
