/*
 * Edits the alarm recording parameters of one device channel. It reads the alarm rule from the
 * device, shows it in the view, and writes the edited rule back when the view asks to save.
 * getBundleData supplies the host, product id, channel number and device handle that every later
 * step reads. For ALI connections it also asks the device whether pre-recording is supported and,
 * if so, fetches the pre-record and delay option lists; other connections get default times. Times
 * picked on a child screen come back through onActivityResult and go into the view's pre-record or
 * delay field.
 */
package com.torreZa.remotesetting;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.AlarmRule;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 *   类的功能描述：录像参数管理器
 */

public class MfrmRemoteSettingRecordParamConfigurationController extends BaseController implements RsMfrmRemoteSettingRecordParamConfigurationView.MfrmRemoteSettingChannelConfigurationViewDelegate {

    private RsMfrmRemoteSettingRecordParamConfigurationView rsMfrmRemoteSettingRecordParamConfigurationView;

    private Host host;

    private String strProductId;

    /**
     * Result code for the first time slot; ONE through FIVE each select which bundle key
     * onActivityResult reads.
     */
    private final int ONE = 1;

    // 2 的标志号
    private final int TWO = 2;

    // 3 的标志号
    private final int THREE = 3;

    // 4 的标志号
    private final int FOUR = 4;

    // 5 的标志号
    private final int FIVE = 5;

    // 未变化的标志号
    private final int NO_CHANGE = 6;

    // 预录时间
    private int time;

    // 预录分段
    private final int PRE_RECORD = 0;

    // 延迟分段
    private final int DELAY_RECORD = 1;

    /**
     * getBundleData replaces the -1 default with channel 1 when no number was passed.
     */
    private int channelNum = -1;//属于哪一个通道的//通道号

    // 是否支持预录
    private boolean isSupportPreRecord = false;

    // 最近一次读取到的报警参数
    private AlarmRule settingAlarmRule;
    /**
     * Holds pre_time exactly as the device returned it, kept apart because initData may alter the
     * rule's own value before pre-record support is known.
     */
    private int settingPreTime;

    /**
     * Chosen in getBundleData. When it is null, reading the rule shows a toast and closes the
     * screen, and the other device calls return early.
     */
    private TDEasyDevice easyDevice;

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_mfrmremote_setting_param_config_controller);
        BarUtils.setStatusBarLightMode(this, true);
        rsMfrmRemoteSettingRecordParamConfigurationView = (RsMfrmRemoteSettingRecordParamConfigurationView) findViewById(R.id.rs_remotesetting_param_configview);
        rsMfrmRemoteSettingRecordParamConfigurationView.setDelegate(this);

        setTittle();
        // initData reads isSupportPreRecord when this reply arrives. If the ability reply with
        // value 1 comes later, initData runs again with the stored rule.
        getSettingAlarmParam();
        rsMfrmRemoteSettingRecordParamConfigurationView.setHost(host);

        // Relies on host having been set by getBundleData; only ALI connections query the
        // pre-record ability.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            getPreListAbility();
        } else {
            rsMfrmRemoteSettingRecordParamConfigurationView.setDefauleTime();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 设置通道标题
    private void setTittle() {
        // Only the first channel whose number equals channelNum sets the title; with no match the
        // title stays unchanged. The progress dialog is hidden in either case.
        List<Channel> chanList = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        for (Channel channel : chanList) {
            if (channelNum  == channel.getiNum()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rsMfrmRemoteSettingRecordParamConfigurationView.setTittle(channel.getStrCaption());
                    }
                });
                break;
            }
        }
        hiddenProgressDialog();
    }

    private void getSettingAlarmParam () {

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            onClickBackChannel();
            return;
        }
        showMyProgressDialog();
        // The dialog shown here is hidden in both callbacks. A failed read reports the error code
        // and closes the screen, since there is no rule to edit.
        easyDevice.getSettingAlarmParam(channelNum, new TDSDKListener.TDGetSettingAlarmParamCallBack() {
            @Override
            public void onSuccess(AlarmRule alarmRule) {
                settingAlarmRule = alarmRule;
                settingPreTime = alarmRule.getPre_time();
                hiddenProgressDialog();
                rsMfrmRemoteSettingRecordParamConfigurationView.initData(alarmRule , isSupportPreRecord);
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_get_param_failed) + "(" + i + ")");
                onClickBackChannel();
            }
        });
    }

    // 获取时长配置内容
    private void getPreListAbility() {
        if (easyDevice == null) {
            return;
        }

        if (rsMfrmRemoteSettingRecordParamConfigurationView == null ) {
            BCLLog.e("rsMfrmRemoteSettingRecordParamConfigurationView == null)");
            return;
        }

        showMyProgressDialog();

        easyDevice.getPreRecordListAbility(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int ability) {
                // Only the value 1 counts as support; any other value, or an error, falls back to
                // the default times.
                if (ability == 1) {
                    isSupportPreRecord = true;
                    rsMfrmRemoteSettingRecordParamConfigurationView.setPreRecordVisibility(true);
                    if (settingAlarmRule != null) {
                        // initData may have replaced a pre_time of 1 with 5 while support was unknown.
                        settingAlarmRule.setPre_time(settingPreTime);
                        rsMfrmRemoteSettingRecordParamConfigurationView.initData(settingAlarmRule, true);
                    }
                    // The dialog stays up here, and getPreRecordedList hides it once both lists
                    // have replied.
                    getPreRecordedList();
                } else {
                    isSupportPreRecord = false;
                    hiddenProgressDialog();
                    rsMfrmRemoteSettingRecordParamConfigurationView.setDefauleTime();
                }
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                rsMfrmRemoteSettingRecordParamConfigurationView.setDefauleTime();
            }
        });
    }

    private void getPreRecordedList(){
        if (easyDevice == null) {
            hiddenProgressDialog();
            return;
        }
        showMyProgressDialog();
        // Runs the two list requests in parallel: segment 0 for pre-record and segment 1 for
        // delay, matching PRE_RECORD and DELAY_RECORD. Each source emits one value and completes
        // even on error, so the merged stream completes only after both replies and the dialog is
        // hidden once. The emitted values are ignored.
        Observable.merge(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                easyDevice.getPreRecordList(channelNum, 0, new TDSDKListener.TDGetPreRecordListCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, List<String> list) {
                        rsMfrmRemoteSettingRecordParamConfigurationView.setPreRecordTime(i1 , list);
                        emitter.onNext(0);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int i) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_pre_list_failed));
                        emitter.onNext(0);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()), Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                easyDevice.getPreRecordList(channelNum, 1, new TDSDKListener.TDGetPreRecordListCallBack() {
                    @Override
                    public void onSuccess(int i, int i1, List<String> list) {
                        rsMfrmRemoteSettingRecordParamConfigurationView.setPreRecordTime(i1 , list);
                        emitter.onNext(0);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int i) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_extension_list_failed));
                        emitter.onNext(0);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation())).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                hiddenProgressDialog();
            }

            @Override
            public void onComplete() {
                hiddenProgressDialog();
            }
        });
    }

    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }

        host = (Host)bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        // A missing channel number yields -1, which then becomes channel 1.
        channelNum = bundle.getInt("ChannelNum" , -1);
        if (channelNum == -1) {
            channelNum = 1;
        }
        // The device registered under the product id with the yk suffix is preferred, but only
        // when its logon status is 1. Otherwise the plain product id is used, which may also give
        // null. For product id P, the key Pyk is tried first, then P.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    public void onClickBackChannel() {
        finish();
    }

    @Override
    public void onClickSave(AlarmRule alarmRule) {
        // A null rule or a missing device ends the save without touching the device. Otherwise the
        // outcome is shown as a toast, with the error code on failure.
        if (alarmRule == null) {
            BCLLog.e("alarmRule == null");
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        showMyProgressDialog();
        easyDevice.setSettingAlarmParam(channelNum, alarmRule, new TDSDKListener.TDSetSettingAlarmParamCallBack() {
            @Override
            public void onSuccess(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
            }

            @Override
            public void onError(int i) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail) + "(" + i + ")");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 6 means the child screen changed nothing, so the view keeps its current
        // value.
        if (NO_CHANGE == resultCode) {
            return;
        }

        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        // Codes 1 to 5 each read their own key. Any other code leaves time at its previous value,
        // which is still pushed to the view below.
        if (ONE == resultCode) {
            time = bundle.getInt("ONEQUANTUM");
        }

        if (TWO == resultCode) {
            time = bundle.getInt("TWOQUANTUM");
        }

        if (THREE == resultCode) {
            time = bundle.getInt("THREEQUANTUM");
        }

        if (FOUR == resultCode) {
            time = bundle.getInt("FOURQUANTUM");
        }

        if (FIVE == resultCode) {
            time = bundle.getInt("FIVEQUANTUM");
        }

        // Request code 0 fills the pre-record field and any other code fills the delay field. For
        // example, result code 3 with request code 1 reads THREEQUANTUM and sets the delay time.
        if (requestCode == PRE_RECORD) {
            rsMfrmRemoteSettingRecordParamConfigurationView.setPreRecordTimeView(time);
        } else {
            rsMfrmRemoteSettingRecordParamConfigurationView.setDelayRecordTimeView(time);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
