/*
 * Runs the device requests behind the policy configuration screen: it checks whether a strategy
 * may be edited, loads the condition list, and saves a strategy while the device's algorithm is
 * paused. loadData only stores the device, channel and strategy index, and it must come before the
 * other calls, which otherwise just show a "not online" toast. Loading chains getEnableIsEditable
 * into getConditionList. Saving chains stopAlgorithm, then setStrategyInfo, then resumeAlgorithm,
 * and each step runs whether the one before it succeeded or failed. Every device callback returns
 * early once onDetach has cleared the view.
 */
package com.torreZa.activestrategy.policyconfig.presenter;

import android.content.Context;

import com.torreZa.R;
import com.torreZa.activestrategy.policyconfig.contract.DCMPolicyConfigContract;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyRequestBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.dranonix.bclstring.BCLStringUtils;

public class DCMPolicyConfigPresenter implements DCMPolicyConfigContract.Presenter {

    private DCMPolicyConfigContract.View view;
    private TDEasyDevice configEasyDevice;
    private int channelNum;

    /**
     * Null until getConditionList succeeds with a non-null bean, so getCGIConditionBean returns
     * null before then.
     */
    private CGIStrategyConditionBean conditionBean;
    private Context context;
    /**
     * Treated as 1-based: it selects bit strategyIndex - 1 of the enable value.
     */
    private int strategyIndex;

    public DCMPolicyConfigPresenter(DCMPolicyConfigContract.View view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            // Pending device callbacks then see a null view and drop their results.
            this.view = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }


    @Override
    public void loadData(TDEasyDevice configEasyDevice, int channelNum, int strategyIndex) {
        this.channelNum = channelNum;
        this.configEasyDevice = configEasyDevice;
        this.strategyIndex = strategyIndex;
    }


    @Override
    public void getActiveStrategyIsEnable() {
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        // This dialog is closed by getConditionList's callbacks, or here on a null result, so it
        // stays open across both requests.
        view.showMyProgressDialog();
        // 57376: command code of the strategy enable limit
        configEasyDevice.getEnableIsEditable(channelNum, 57376, new TDSDKListener.TDGetCommonEnableCallBack() {
            @Override
            public void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {
                if (view == null) {
                    return;
                }
                if (cgiCommonEnableBean == null) {
                    view.hiddenProgressDialog();
                    return;
                }
                int value = cgiCommonEnableBean.getValue();
                //Enable判断，1：使能位置1不可编辑         0：使能位置0可编辑
                value = value >> (strategyIndex - 1);
                value = value & 0x01;

                //根据使能位设置策略是否可用

                view.setActiveStrategyEnable(value == 0);

                getConditionList();
            }

            @Override
            public void onError(int i) {
                if (view == null) {
                    return;
                }
                // If the check fails, the strategy is treated as editable and the condition list
                // is still loaded.
                view.setActiveStrategyEnable(true);
                getConditionList();
            }
        });
    }

    /**
     * The outcome of this request is only carried as the flag to resumeAlgorithm, which runs on
     * both paths so the algorithm is always resumed.
     */
    @Override
    public void setStrategyInfo(CGIStrategyRequestBean CGIStrategyRequestBean) {
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        view.showMyProgressDialog();
        configEasyDevice.setStrategyInfo(channelNum, CGIStrategyRequestBean, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                // The dialog is hidden and then shown again right away by resumeAlgorithm.
                resumeAlgorithm(true);
            }

            @Override
            public void onError(int i) {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                resumeAlgorithm(false);
            }
        });
    }

    @Override
    public CGIStrategyConditionBean getCGIConditionBean() {
        return conditionBean;
    }

    /**
     * 保存主动干预设置
     */
    @Override
    public void pauseAlgorithm(CGIStrategyRequestBean cgiStrategyRequestBean) {
        // Stops the algorithm before writing the strategy. Both the success and error paths go on
        // to setStrategyInfo.
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        view.showMyProgressDialog();
        configEasyDevice.stopAlgorithm(channelNum, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                setStrategyInfo(cgiStrategyRequestBean);
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                setStrategyInfo(cgiStrategyRequestBean);
            }
        });
    }

    /**
     * isSuccess reflects the strategy write, not the resume, so a failed resume still reports a
     * successful save. The view is used without a null check; both callers have already checked
     * it.
     */
    private void resumeAlgorithm(boolean isSuccess) {
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        view.showMyProgressDialog();
        configEasyDevice.resumeAlgorithm(channelNum, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                if (isSuccess) {
                    view.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    // The screen is left only after a successful save; on failure the user stays
                    // and can retry.
                    view.gotoBeforeView();
                } else {
                    view.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }

            @Override
            public void onError(int i) {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                if (isSuccess) {
                    view.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    view.gotoBeforeView();
                } else {
                    view.showToast(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }
        });
    }

    /**
     * Closes the progress dialog opened by getActiveStrategyIsEnable on every path except the
     * early returns.
     */
    private void getConditionList() {
        if (view == null) {
            return;
        }
        if (configEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        configEasyDevice.getConditionList(channelNum, new TDSDKListener.TDGetConditionListCallBack() {
            @Override
            public void onSuccess(CGIStrategyConditionBean conditionBean) {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                if (conditionBean == null) {
                    return;
                }
                // The qualified name is needed because the callback parameter hides the field.
                DCMPolicyConfigPresenter.this.conditionBean = conditionBean;

                view.showConditionList(conditionBean.getConditionList());
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.hiddenProgressDialog();
                view.showToast(BCLStringUtils.getString(R.string.dcm_getlist_failed));
            }
        });
    }
}
