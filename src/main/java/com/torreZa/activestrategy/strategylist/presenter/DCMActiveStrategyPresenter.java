/*
 * Fetches a device's strategy list of a requested type and hands it to the attached view, or shows
 * a failure toast. loadData must supply the device before getStrategyList is called; until then
 * the view only gets a device-not-online toast. The result arrives through an asynchronous SDK
 * callback, so the view is checked again there: onDetach nulls it, and any late response is then
 * dropped. The last request bean received is cached and returned by getStrategyRequestBean.
 */
package com.torreZa.activestrategy.strategylist.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.activestrategy.strategylist.contract.DCMActiveStrategyContract;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.dranonix.bclstring.BCLStringUtils;

/**
 * 描述：app端配置策略（主动策略）
 */
public class DCMActiveStrategyPresenter implements DCMActiveStrategyContract.Presenter {

    /**
     * Cleared by onDetach; every path that touches it checks for null first.
     */
    private DCMActiveStrategyContract.View view;
    private TDEasyDevice configEasyDevice;
    private Context context;
    //策略配置请求
    private CGIStrategyRequestBean strategyRequestBean;

    public DCMActiveStrategyPresenter(DCMActiveStrategyContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    @Override
    public void loadData(TDEasyDevice configEasyDevice) {
        // Until this runs with a device, getStrategyList only reports the device as offline.
        this.configEasyDevice = configEasyDevice;
    }

    /**
     * 获取策略列表
     */
    @Override
    public void getStrategyList(int strategyType) {
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        // The callback can run after the screen has detached, so each branch re-checks the view
        // before using it.
        configEasyDevice.getStrategyList(strategyType, new TDSDKListener.TDGetStrategyListCallBack() {
            @Override
            public void onSuccess(CGIStrategyRequestBean strategyRequestBean) {
                if (view == null) {
                    return;
                }
                // Stored before the null check, so a null result also replaces any previously
                // cached bean.
                DCMActiveStrategyPresenter.this.strategyRequestBean = strategyRequestBean;
                if (strategyRequestBean == null) {
                    view.showToast(BCLStringUtils.getString(R.string.dcm_getlist_failed));
                    return;
                }
                //展示
                view.showStrategyList(DCMActiveStrategyPresenter.this.strategyRequestBean.getStrategyList());
            }

            @Override
            public void onError(int errno) {
                if (view == null) {
                    return;
                }
                view.showToast(BCLStringUtils.getString(R.string.dcm_getlist_failed));
            }
        });
    }

    @Override
    public CGIStrategyRequestBean getStrategyRequestBean() {
        // Null until a fetch succeeds with a non-null bean, and null again if a later success
        // carries none.
        return strategyRequestBean;
    }
}
