/*
 * Reads one device channel's alarm plan settings, shows them in MfrmAlertPlanSelectView, and
 * writes the edited settings back through TDEasyDevice. getBundleData reads the host, product id,
 * channel number, channel list and position from the launching Intent, and getAlertPlanState needs
 * those fields before onCreateFunc calls it. On a successful fetch, getAlertPlanList turns the
 * response into AlertPlanItem rows. The raw model_type, plan_list and setenable arrays, together
 * with count and select_index, stay in fields so that setAlertPlanState can rebuild an AlertConfig
 * from them when the view's save delegate fires. The enable switch is only toggled locally until
 * save, and a zero result from the device hands position and status back to the caller and closes
 * the screen.
 */
package com.torreZa.remotesetting.alertball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.common.po.AlertPlanItem;
import com.mobile.common.po.GuardModel;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块名：报警计划功能设置（存在子项）
 * 功能：提供“报警计划功能设置(存在子项)”功能设置
 */
public class MfrmAlertPlanSelectController extends BaseController implements MfrmAlertPlanSelectView.MfrmAlarmPlanSelectViewDelegate {

    private MfrmAlertPlanSelectView mfrmAlertPlanSelectView;

    private Host host = null;
    private String strProductId;
    /**
     * Channel number passed to the device on both get and set; a missing extra becomes 1.
     */
    private int channelNum;
    private TDEasyDevice easyDevice;
    /**
     * Built by getAlertPlanList on each successful fetch; setAlertPlanState reads the plan enable
     * flag and guard model flags of these items to build the request.
     */
    private List<AlertPlanItem> alertPlanItems = null;
    //由JSONObject获取到的当前的值
    private boolean isOpenAlerPlanSwitch = false;
    private List<Channel> channels = null;
    /**
     * Index into channels of the channel being edited; its getiNum() minus one becomes the
     * AlertConfig channel number, and it is returned to the caller on a successful save.
     */
    private int position = 0;
    /**
     * Raw arrays from the last fetch, kept so the save request can echo plan_list back and size
     * its model_type array.
     */
    private JSONArray alertPlanTypesArray = null;
    private JSONArray guardModelsArray = null;
    //布防计划项目总和
    private int alertCount;
    /**
     * One-based index of the selected plan as reported by the device; 0 or an out-of-range value
     * marks no item.
     */
    private int select_index;
    /**
     * Read on fetch and copied back unchanged into the save request.
     */
    private JSONArray setenableArray = null;

    /**
     * Plan type codes 0 to 7 serve two purposes: they are row positions in the first switch of
     * getAlertPlanList and plan_list values in its second, where 7 is the only code that carries
     * guard-model sub-items.
     */
    private final int PLAN_TYPE_ONE = 0;
    private final int PLAN_TYPE_TWO = 1;
    private final int PLAN_TYPE_THREE = 2;
    private final int PLAN_TYPE_FOUR = 3;
    private final int PLAN_TYPE_FIVE = 4;
    private final int PLAN_TYPE_SIX = 5;
    private final int PLAN_TYPE_SEVEN = 6;
    private final int PLAN_TYPE_CHILD_LIST = 7;

    /**
     * model_type values for a code-7 plan: 0 turns on the first sub-item and 1 turns on the
     * second.
     */
    private final int SELECT_MODEL_ONE = 0;
    private final int SELECT_MODEL_TWO = 1;

    @Override
    protected void getBundleData() {
        // A missing Intent or missing extras leaves every field at its default, so
        // getAlertPlanState later returns early because host and channels are still null.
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

        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        // -1 is the default when the extra is absent and is mapped to channel 1.
        channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 1;
        }

        // Looks up the device under the product id with a "yk" suffix first. It falls back to the
        // plain id when that entry is absent or its logon status is not 1. easyDevice can still
        // end up null, which both the get and set paths check.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }

        // Unchecked cast of the serialized extra; a missing extra leaves channels null, which
        // blocks both fetch and save.
        channels = (List<Channel>) bundle.getSerializable("channels");
        // Defaults to 0 when the extra is absent.
        position = bundle.getInt("channelPosition");
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        setContentView(R.layout.rs_activity_alarmplan_select_controller);
        mfrmAlertPlanSelectView = findViewById(R.id.rsmfrmAlertPlanSelectView);
        mfrmAlertPlanSelectView.setDelegate(this);
        // The fetch starts only after the view lookup and setDelegate, because its success
        // callback calls showAlarmGroup on mfrmAlertPlanSelectView.
        getAlertPlanState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取“报警计划功能设置(存在子项)”功能配置信息
     */
    private void getAlertPlanState() {
        // Guards run in order: network, host, channels, then device. Only the network and device
        // guards show a toast; the other two return silently.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }

        if (host == null) {
            return;
        }


        if (channels == null || channels.size() <= 0) {
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        // The dialog is hidden in both the success and the error callback.
        showMyProgressDialog();
        easyDevice.getAlertPlanState(channelNum, new TDSDKListener.TDGetAlertPlanStateCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                hiddenProgressDialog();
                try {
                    // Any non-zero enable value counts as on. A missing key throws JSONException
                    // into the catch, which shows the fetch-failed toast and leaves the view
                    // unchanged.
                    boolean isOpenAlertPlanSwitch = response.getInt("enable") != 0;
                    isOpenAlerPlanSwitch = isOpenAlertPlanSwitch;
                    // getAlertPlanList already stores its new list in the field, so the assignment
                    // below keeps the same list. If parsing stops midway, that list may hold only
                    // the rows built so far.
                    List<AlertPlanItem> alertPlanItems = getAlertPlanList(response);
                    MfrmAlertPlanSelectController.this.alertPlanItems = alertPlanItems;
                    mfrmAlertPlanSelectView.showAlarmGroup(MfrmAlertPlanSelectController.this.alertPlanItems, isOpenAlerPlanSwitch);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_alert_channel_function_failed));

                }
            }

            @Override
            public void onError(int error) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_alert_channel_function_failed));
            }
        });
    }


    /**
     * 得到当前报警计划列表，并记录选中的计划
     */
    private List<AlertPlanItem> getAlertPlanList(JSONObject response) {
        // A null response returns null without touching any stored field.
        if (response==null ) {
            return null;
        }

        // The field is replaced before parsing, so an exception leaves it holding only the items
        // added up to that point.
        alertPlanItems = new ArrayList<>();
        try {
            // All three arrays are read up front. If any key is missing, the JSONException skips
            // the loop and the select_index step, and an empty list is returned.
            guardModelsArray = response.getJSONArray("model_type");
            alertPlanTypesArray = response.getJSONArray("plan_list");
            setenableArray = response.getJSONArray("setenable");
            // A missing or zero count produces no items. select_index is still read below.
            if (response.has("count") && response.getInt("count") != 0) {
                alertCount = response.getInt("count");
                // Row i takes its label from its own position and its detail from plan_list[i].
                // Only positions 0 to 6 get a label, so plan_list needs at least count entries or
                // get(i) throws.
                for (int i = 0; i < alertCount; i++) {
                    AlertPlanItem alertPlanItem = new AlertPlanItem();
                    //布防时间
                    switch (i) {
                        case PLAN_TYPE_ONE:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typeone));
                            break;
                        case PLAN_TYPE_TWO:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typetwo));
                            break;
                        case PLAN_TYPE_THREE:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typethree));
                            break;
                        case PLAN_TYPE_FOUR:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typefour));
                            break;
                        case PLAN_TYPE_FIVE:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typefive));
                            break;
                        case PLAN_TYPE_SIX:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typesix));
                            break;
                        case PLAN_TYPE_SEVEN:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typeseveen));
                            break;
                        default:
                            break;
                    }
                    //布防时间值
                    switch ((Integer) alertPlanTypesArray.get(i)) {
                        // The cast assumes plan_list holds integers. Codes 0 to 6 get a detail
                        // text and an empty guard-model list, code 7 gets two sub-items, and any
                        // other code sets neither.
                        case PLAN_TYPE_ONE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_zero));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_TWO:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_one));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_THREE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_two));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_FOUR:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_three));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_FIVE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_four));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_SIX:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_five));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_SEVEN:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_six));
                            alertPlanItem.setGuardModels(new ArrayList<GuardModel>());
                            break;
                        case PLAN_TYPE_CHILD_LIST:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_seven));
                            List<GuardModel> guardModels = new ArrayList<>();
                            // model_type[i] picks which of the two sub-items is on. For example,
                            // plan_list[2]=7 with model_type[2]=1 gives prohibited off and warning
                            // on. Any other value leaves the sub-item list empty.
                            if ((int) guardModelsArray.get(i) == SELECT_MODEL_ONE) {
                                GuardModel guardModel1 = new GuardModel();
                                guardModel1.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_prohibited));
                                guardModel1.setModelEnable(1);
                                guardModels.add(guardModel1);
                                GuardModel guardModel2 = new GuardModel();
                                guardModel2.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_warning));
                                guardModel2.setModelEnable(0);
                                guardModels.add(guardModel2);
                            } else if ((int) guardModelsArray.get(i) == SELECT_MODEL_TWO) {
                                GuardModel guardModel1 = new GuardModel();
                                guardModel1.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_prohibited));
                                guardModel1.setModelEnable(0);
                                guardModels.add(guardModel1);
                                GuardModel guardModel2 = new GuardModel();
                                guardModel2.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_warning));
                                guardModel2.setModelEnable(1);
                                guardModels.add(guardModel2);
                            }
                            alertPlanItem.setGuardModels(guardModels);
                            break;
                        default:
                            break;
                    }
                    alertPlanItems.add(alertPlanItem);
                }
            }
            // One-based: a select_index of 3 sets planEnable 1 on item index 2, while 0 or a value
            // past the list size marks nothing.
            select_index = response.getInt("select_index");
            if (select_index >= 1 && select_index <= alertPlanItems.size()) {
                alertPlanItems.get(select_index - 1).setPlanEnable(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alertPlanItems;
    }

    /**
     * 点击屏幕顶部返回图标
     */
    @Override
    public void onClickBack() {
        finish();
    }

    /**
     * 报警计划开关
     */
    @Override
    public void onAlertPlanSwitchSetting() {
        // Only the local flag and the view change; nothing reaches the device until save.
        isOpenAlerPlanSwitch = !isOpenAlerPlanSwitch;
        mfrmAlertPlanSelectView.showAlarmGroup(alertPlanItems, isOpenAlerPlanSwitch);
    }

    /**
     * 点击保存
     */
    @Override
    public void onClickSave() {
        setAlertPlanState();
    }

    /**
     * 保存“报警计划功能设置(存在子项)”配置信息到通道
     */
    private void setAlertPlanState() {
        // These are the same guards as the fetch, plus one for a missing or empty item list, which
        // results from a failed fetch or a count of 0.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }

        if (host == null) {
            return;
        }

        if (channels == null || channels.size() <= 0) {
            return;
        }

        if (alertPlanItems == null || alertPlanItems.size() == 0) {
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_detail_cannotset));
            return;
        }

        showMyProgressDialog();

        AlertConfig config = new AlertConfig();
        config.setResult(0);
        if (isOpenAlerPlanSwitch) {
            config.setEnable(1);
        } else {
            config.setEnable(0);
        }
        // getiNum() is treated as one-based, so channel iNum 1 is sent as chanNo 0; position must
        // be a valid index into channels.
        config.setChanNo(channels.get(position).getiNum() - 1);
        // Starts from the fetched select_index and is replaced by the one-based index of the last
        // item whose planEnable is 1. For example, if items 1 and 3 are enabled, 4 is sent.
        config.setSelectIndex(select_index);
        for (int i = 0; i < alertPlanItems.size(); i++) {
            if (alertPlanItems.get(i).getPlanEnable() == 1) {
                config.setSelectIndex(i + 1);
            }
        }
        config.setPlanCount(alertPlanTypesArray.length());
        // plan_list is sent back as fetched; an element that fails to read leaves 0 in its slot.
        int[] PlanInt = new int[alertPlanTypesArray.length()];
        for (int i = 0; i < alertPlanTypesArray.length(); i++) {
            try {
                PlanInt[i] = (int) alertPlanTypesArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        config.setPlanList(PlanInt);
        config.setModelCount(guardModelsArray.length());
        // The array is sized by model_type's length but filled by item index, so model_type needs
        // at least as many entries as there are items. Each slot holds the index of the last
        // enabled sub-item: warning on gives 1, while no enabled sub-item or no sub-items at all
        // gives 0.
        int[] modeInts = new int[guardModelsArray.length()];
        for (int i = 0; i < alertPlanItems.size(); i++) {
            if (alertPlanItems.get(i).getGuardModels().size() == 0) {
                modeInts[i] = 0;
            } else {
                for (int j = 0; j < alertPlanItems.get(i).getGuardModels().size(); j++) {
                    if (alertPlanItems.get(i).getGuardModels().get(j).getModelEnable() == 1) {
                        modeInts[i] = j;
                    }
                }
            }
        }
        config.setModelType(modeInts);
        // This replaces the plan count set from plan_list's length above, so the count from the
        // fetch is the value sent.
        config.setPlanCount(alertCount);
        // setenable is echoed back exactly as it was read.
        config.setSetenableCount(setenableArray.length());
        int[] setenableInt = new int[setenableArray.length()];
        for (int i = 0; i < setenableArray.length(); i++) {
            try {
                setenableInt[i] = (int) setenableArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        config.setSetEnable(setenableInt);
        // The request goes to channelNum, while the config's chanNo comes from the channel list;
        // the two are set independently.
        easyDevice.setAlertPlanState(channelNum, config, new TDSDKListener.TDSetAlertPlanStateCallBack() {
            @Override
            public void onSuccess(int result) {
                hiddenProgressDialog();
                // Only result 0 counts as success. In that case the caller gets the channel
                // position and a status of 1 or 0 from the switch, through the launching Intent's
                // extras with RESULT_OK, before the screen closes. Any other result leaves the
                // screen open.
                if (result == 0) {
                    Intent intent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    boolean isOpen = false;
                    if (isOpenAlerPlanSwitch) {
                        isOpen = true;
                    }
                    if (isOpen) {
                        bundle.putInt("status", 1);
                    } else {
                        bundle.putInt("status", 0);
                    }
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    finish();
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }

            @Override
            public void onError(int error) {
                // Transport errors show the same failure toast and also keep the screen open.
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
            }
        });
    }
}
