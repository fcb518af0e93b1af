/*
 * Drives the LAN device search screen: it starts and stops the NetAdminController auto search and
 * receives each discovered device through the controller's delegate callback. It keeps the
 * filtered, MAC-deduplicated list and the selection state that the view displays. initData must
 * run first, because it creates the Handler and registers this presenter as delegate; before that,
 * delayedStartAndStopSearch schedules nothing and found devices trigger no refresh. Timed work
 * goes through MyHandler message codes 0 to 3, and selected devices are handed to the change-IP
 * screen by router path.
 */
package com.zalrevio.changeip.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalrevio.changeip.contract.ADMLanDeviceSearchContract;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;

public class ADMLanDeviceSearchPresenter implements ADMLanDeviceSearchContract.Presenter, NetAdminController.NetAdminControllerDelegate {
    private Context mContext;
    private ADMLanDeviceSearchContract.View mView;
    private ADMLanDeviceSearchContract.Model model;

    private ArrayList<DeviceNetConfig> deviceNetConfigList = new ArrayList<>();
    private boolean isSelectAll = false;
    /**
     * Guards the controller calls, so startSearch and stopSearch only reach the controller when
     * this flag changes.
     */
    private boolean starDeviceSelfDiscoveryService = false;
    private Handler handler;

    /**
     * FindServerNotifyFun keeps only devices whose softtype equals one of these two values.
     */
    private static int DEVICE_IPC = 4;
    private static int DEVICE_NVR = 12;

    public ADMLanDeviceSearchPresenter(Activity mContext, ADMLanDeviceSearchContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void onDetach() {

        if (null != mView) {
            this.mView = null;
        }

        // Stopping the search and clearing the delegate keeps further discovery results away from
        // this presenter, and dropping pending handler messages stops any timed start or stop from
        // running after detach.
        stopSearch();
        NetAdminController.GetInstance().setDelegate(null);

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (null != mContext) {
            this.mContext = null;
        }
        if (null != model) {
            this.model = null;
        }

    }

    @Override
    public boolean isViewAttach() {
        if (null != mView) {
            return true;
        }

        return false;
    }

    @Override
    public void startSearch() {
        if (null != deviceNetConfigList) {
            deviceNetConfigList.clear();
        }

        if (!starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = true;
            NetAdminController.GetInstance().startAutoSearch();
        }

    }

    @Override
    public void stopSearch() {
        if (starDeviceSelfDiscoveryService) {
            starDeviceSelfDiscoveryService = false;
            NetAdminController.GetInstance().stopAutoSearch();
        }

    }

    @Override
    public void FindServerNotifyFun(String ip, String mac, String mask, String gateway, String dns, int port, int type, int status, int softtype, int netinfo, int channum, String deviceId, String softversion, String deviceModel, String devicename, String startTime, int hardtype, int deviceversion, int servermode) {
        DeviceNetConfig deviceNetConfig = new DeviceNetConfig();

        // A result is dropped when the device id is empty once "ID" is removed, when softtype is
        // neither DEVICE_IPC nor DEVICE_NVR, or when the IP is blank.
        if (TextUtils.isEmpty(deviceId.replace("ID", ""))) {
            return;
        }
        if (softtype != DEVICE_IPC && softtype != DEVICE_NVR) {
            return;
        }
        if (TextUtils.isEmpty(ip.trim())) {
            return;
        }
        deviceNetConfig.setStrDNS(dns);
        deviceNetConfig.setStrGateway(gateway);
        deviceNetConfig.setStrMac(mac);
        deviceNetConfig.setStrMask(mask);
        deviceNetConfig.setStrIp(ip);

        if (null == deviceNetConfigList) {
            return;
        }

        // A MAC already in the list ends the callback, so repeated announcements from one device
        // add nothing. Stored entries with an empty MAC never match, so devices without a MAC can
        // each be added.
        if (deviceNetConfigList.size() > 0) {
            for (DeviceNetConfig deviceNetConfigTmp : deviceNetConfigList) {
                if (deviceNetConfigTmp == null) {
                    continue;
                }

                if (!TextUtils.isEmpty(deviceNetConfigTmp.getStrMac()) && deviceNetConfigTmp.getStrMac().equals(deviceNetConfig.getStrMac())) {
                    return;
                }
            }
        }

        deviceNetConfigList.add(deviceNetConfig);
        // Message 1 asks MyHandler to refresh the view; it is skipped when initData has not yet
        // created the handler.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClickDevice(int poistion) {
        if (deviceNetConfigList == null || poistion >= deviceNetConfigList.size()) {
            BCLLog.e("hosts == null || poistion >= this.hosts.size()");
            return;
        }
        // Toggles the tapped entry and redraws with the unchanged select-all flag; a position past
        // the end is only logged.
        if (deviceNetConfigList.get(poistion).isSelect()) {
            deviceNetConfigList.get(poistion).setSelect(false);
        } else {
            deviceNetConfigList.get(poistion).setSelect(true);
        }
        mView.updateSearchList(deviceNetConfigList, isSelectAll);
    }

    @Override
    public void selectAll() {
        isSelectAll = !isSelectAll;
        for (int i = 0; i < deviceNetConfigList.size(); i++) {
            deviceNetConfigList.get(i).setSelect(isSelectAll);
        }
        mView.updateSearchList(deviceNetConfigList, isSelectAll);
    }

    @Override
    public void onClickChangeIp() {
        // Only selected entries are passed on, as a parcelable list under deviceConfigList, and
        // the search screen then closes itself.
        ArrayList<DeviceNetConfig> configList = new ArrayList<>();
        for (DeviceNetConfig netConfig : deviceNetConfigList){
            if (netConfig.isSelect()){
                configList.add(netConfig);
            }
        }
        ARouter.getInstance().build("/zalrevio/changeip/DMChangeDeviceIPInfoActivity")
                .withParcelableArrayList("deviceConfigList", configList)
                .navigation(mContext);

        if (null != mView){
            mView.finishSelf();
        }
    }

    @Override
    public void isHasSelected(boolean isHasSelected) {
        if (!isHasSelected){
            isSelectAll = false;
        }
        mView.updateSelectStatus(isHasSelected);
    }

    @Override
    public void isSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
        mView.updateAllSelectStatus(isSelectAll);
    }

    @Override
    public void activeDevice(String pk, int serversmode) {
        //不需要激活设备操作
    }

    @Override
    public void delayedStartAndStopSearch() {
        // Schedules message 0 after 1 second to start the search and message 2 after 11 seconds to
        // stop it, giving about ten seconds of searching.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessageDelayed(msg, 1 * 1000);

            msg = new Message();
            msg.what = 2;
            handler.sendMessageDelayed(msg, 11 * 1000);
        }
    }

    @Override
    public void initData() {
        deviceNetConfigList = new ArrayList<>();
        // The no-argument Handler constructor binds the handler to the looper of the thread that
        // calls initData.
        handler = new MyHandler();
        //设置搜索结果回调
        NetAdminController.GetInstance().setDelegate(ADMLanDeviceSearchPresenter.this);
    }

    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 starts the search even when the view is gone; every later code needs the
            // view.
            if (msg.what == 0) {
                startSearch();
            }

            if (null == mView) {
                return;
            }

            if (msg.what == 1) {
                // The refresh is posted to the UI thread and checks the view again, since it may
                // run after detach.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.setNoData(false);
                            mView.updateSearchList(deviceNetConfigList, isSelectAll);
                        }
                    }
                });
            }
            if (msg.what == 2) {
                stopSearch();
                mView.stopAnimator();

                // Message 3 hides the search status one second after the stop, and a list that is
                // empty at stop time shows the no-data state.
                Message msgFinish = new Message();
                msgFinish.what = 3;
                handler.sendMessageDelayed(msgFinish, 1 * 1000);

                if (deviceNetConfigList.size() == 0) {
                    mView.setNoData(true);
                }
            }
            if (msg.what == 3) {
                mView.hideSearchStatusView();
            }
        }
    }
}
