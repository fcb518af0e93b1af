/*
 * Fetches the trigger condition list for one device channel on behalf of a view and keeps the last
 * result. loadData must run first to store the device and channel. getConditionList then shows a
 * progress dialog and asks the device asynchronously. The callback hands the list to the view, and
 * getCGIConditionBean returns the stored bean for later screens. onDetach clears the view, so late
 * callbacks return without touching it.
 */
package com.torreZa.activestrategy.conditionlist.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.activestrategy.conditionlist.contract.DCMTriggerConditionListContract;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMTriggerConditionListPresenter implements DCMTriggerConditionListContract.Presenter {

    private DCMTriggerConditionListContract.View view;
    private int channelNum;
    private TDEasyDevice configEasyDevice;
    private Context context;
    /**
     * Holds the bean from the most recent successful, non-null response; it stays null until then
     * and is left unchanged on errors.
     */
    private CGIStrategyConditionBean conditionBean;

    public DCMTriggerConditionListPresenter(DCMTriggerConditionListContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        if (null != this.view) {
            this.view = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        if (null != this.view) {
            return true;
        }
        return false;
    }

    @Override
    public void loadData(TDEasyDevice device, int channelNum) {
        this.channelNum = channelNum;
        this.configEasyDevice = device;
    }

    @Override
    public void getConditionList() {
        // With no view attached, no request is made.
        if (view == null) {
            return;
        }
        // If loadData supplied no device, a not-online toast is shown instead of sending a
        // request.
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        } else {
            view.showMyProgressDialog();
            configEasyDevice.getConditionList(channelNum, new TDSDKListener.TDGetConditionListCallBack() {
                @Override
                public void onSuccess(CGIStrategyConditionBean bean) {
                    // The callback can arrive after onDetach, so the view is checked again here.
                    if (view == null) {
                        return;
                    }
                    view.hiddenProgressDialog();
                    // A null bean keeps the previously stored bean and the shown list; the dialog
                    // is already hidden at this point.
                    if (bean == null) {
                        return;
                    }
                    conditionBean = bean;
                    view.showConditionList(bean.getConditionList());
                }

                @Override
                public void onError(int errorCode) {
                    if (view == null) {
                        return;
                    }
                    view.showToast(BCLStringUtils.getString(R.string.dcm_getlist_failed));
                    view.hiddenProgressDialog();
                }
            });
        }
    }

    @Override
    public CGIStrategyConditionBean getCGIConditionBean() {
        return conditionBean;
    }

}
