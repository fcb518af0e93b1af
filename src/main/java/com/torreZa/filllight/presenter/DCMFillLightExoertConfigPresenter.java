/*
 * Presents the fill-light settings of one device channel: it builds the list of selectable light
 * modes, reads the current mode, lamp capabilities and infrared and white light settings from the
 * device, and writes user changes back. initData must run first; it resolves the device, fills the
 * mode list and starts getAbility, which zips three RxJava sources (mode, infrared settings, white
 * settings) into one view update, with the mode source itself waiting on two capability queries.
 * After that load, irLightBean and whiteLightBean are shared working copies: the setters edit them
 * in memory only, and saveFilllight sends both to the device. Mode switches are sent on their own
 * by updateModeData. onDetach clears the view reference, and isViewAttach reports whether it is
 * still set.
 */
package com.torreZa.filllight.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torreZa.R;
import com.torreZa.filllight.bean.FillLightBean;
import com.torreZa.filllight.bean.FillLightThreshold;
import com.torreZa.filllight.bean.FilllightCapabilities;
import com.torreZa.filllight.contract.DCMFillLightExpertConfigContract;
import com.mobile.basesdk.bean.CGICommonEnableBean;
import com.mobile.basesdk.bean.CGIFilllightCapabilitieBean;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIIrLightRequestBean;
import com.mobile.basesdk.bean.CGISubCapBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightRequestBean;
import com.mobile.basesdk.bean.ResponseStatusBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：补光灯配置presenter
 */
public class DCMFillLightExoertConfigPresenter implements DCMFillLightExpertConfigContract.FillLightExpertSettingPresenter {
    /**
     * Mode type codes stored in each FillLightBean and sent as the fill-light mode value; the
     * device's current mode is matched against these to pick the selected entry.
     */
    private static final int DCM_FULL_COLOR_MODE = 3;//全彩模式
    private static final int DCM_GUARD_MODEL = 2;//警卫灯模式
    private static final int DCM_INFRARED_MODE = 1;//红外模式
    public static final int DCM_EXPERT_MODEL = 4;
    /**
     * Selector values for setDayOrNigthLight: 0 edits the daytime threshold, any other value edits
     * the night one.
     */
    public static final int DCM_DAYTIME_THRESHOLD = 0;
    public static final int DCM_NIGHT_THRESHOLD = 1;
    /**
     * Divisor between device lamp power and the view's progress value; powers are divided by it
     * before display.
     */
    private static final int STEP_PROGRESS = 10;

    /**
     * Holds the mode type (1 to 4) of the selected mode, not a list position; it is compared with
     * getType() values and with DCM_EXPERT_MODEL.
     */
    public int selectModeIndex;
    /**
     * Working copy of the white light settings, taken from the last mode-list entry after loading,
     * edited by the white light setters and serialized by setWhitelssssightInfoChannelNo.
     */
    public CGIWhiteLightBean whiteLightBean;
    /**
     * Working copy of the infrared settings, also carrying thresholds, delays and the fill-light
     * mode object; edited by the red light setters and serialized by setRedLightInfoChannelNo.
     */
    public CGIIrLightBean irLightBean;
    private Context mContext;
    private int channelNum;
    private TDEasyDevice easyDevice;
    private List<FillLightBean> fillLightBeanList;
    /**
     * Set by the two capability callbacks inside getMode; the mode value is emitted only once both
     * are true, so whichever callback finishes second releases it.
     */
    public boolean isGetBrightnessValue;
    public boolean isGetLightValue;
    /**
     * Mode bean read from the device during getAbility; updateModeData rewrites its value and
     * sends the same object back, so it must be loaded before any mode switch.
     */
    public CGICommonEnableBean fillLightMode;//补光灯模式
    /**
     * Capability flags collected from both capability queries; getLightAbility only ever sets
     * flags to true on it.
     */
    public FilllightCapabilities lightAbility;//补光灯能力级
    /**
     * Local copy of the day and night brightness thresholds used to validate edits before they are
     * written into irLightBean.
     */
    public FillLightThreshold fillLightThreshold;
    private DCMFillLightExpertConfigContract.FillLightExpertSettingView mView;
    /**
     * Keeps the view and context; nothing is requested until initData is called.
     */
    public DCMFillLightExoertConfigPresenter(DCMFillLightExpertConfigContract.FillLightExpertSettingView view, Context context) {
        super();
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        // Dropping the view reference makes isViewAttach false, which the device callbacks check
        // before touching the view.
        if (mView != null){
            this.mView = null;
        }

    }

    @Override
    public boolean isViewAttach() {
        if (mView == null){
            BCLLog.e("mView == null");
            return false;
        }
        return true;
    }

    @Override
    public void initData(String deviceId, int channelNum, boolean isSupportInfraredMode, boolean isSupportFullColorMode, boolean isSupportGuardMode, boolean isSupportCustom) {
        // Looks up the device by the id with the suffix "yk" first and only falls back to the
        // plain id when that lookup returns null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId + "yk");
        if (easyDevice == null){
            easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        }
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }
        this.channelNum = channelNum;

        // Entries are appended to any list already present.
        if (fillLightBeanList == null) {
            fillLightBeanList = new ArrayList<>();
        }

        if (isSupportInfraredMode){
            FillLightBean filllightBean = new FillLightBean();
            filllightBean.setSelect(false);
            filllightBean.setType(DCM_INFRARED_MODE);
            filllightBean.setImgSrc(R.drawable.img_fill_light_red_light);
            filllightBean.setContent(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_redlight_model_des));
            filllightBean.setTitle(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_redlight_model));
            fillLightBeanList.add(filllightBean);
        }

        if (isSupportFullColorMode) {
            FillLightBean filllightBean = new FillLightBean();
            filllightBean.setSelect(false);
            filllightBean.setType(DCM_FULL_COLOR_MODE);
            filllightBean.setImgSrc(R.drawable.img_fill_light_full_color);
            filllightBean.setContent(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_colorful_model_des));
            filllightBean.setTitle(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_colorful_model));
            fillLightBeanList.add(filllightBean);
        }

        if (isSupportGuardMode) {
            FillLightBean filllightBean = new FillLightBean();
            filllightBean.setSelect(false);
            filllightBean.setType(DCM_GUARD_MODEL);
            filllightBean.setImgSrc(R.drawable.img_fill_light_guard);
            filllightBean.setContent(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_alert_model_des));
            filllightBean.setTitle(BCLStringUtils
                    .getString(R.string.dcm_device_filllight_alert_model));
            fillLightBeanList.add(filllightBean);
        }

        // The custom (expert) entry is added under the same full-colour flag as the full-colour
        // entry; isSupportCustom is not read anywhere in this method.
        if (isSupportFullColorMode) {
            FillLightBean filllightBean = new FillLightBean();
            filllightBean.setSelect(false);
            filllightBean.setType(DCM_EXPERT_MODEL);
            filllightBean.setImgSrc(R.drawable.img_gilllight_custom);
            filllightBean.setContent(BCLStringUtils
                    .getString(R.string.dcm_filllight_alert_model_custom));
            // Only the custom entry gets the secondary save hint text, hidden by default.
            filllightBean.setContent1AlwaysShow(false);
            filllightBean.setContent1(BCLStringUtils
                    .getString(R.string.dcm_filllight_custom_save_hint));
            filllightBean.setTitle(BCLStringUtils
                    .getString(R.string.dcm_device_videoplay_custom));
            fillLightBeanList.add(filllightBean);
        }



        // The list has all entries unselected here; getAbility marks the one matching the device's
        // current mode.
        getAbility();
    }

    @Override
    public void updateModeData(FillLightBean fillLightBean){
        if (fillLightBeanList == null || fillLightBean == null){
            BCLLog.e("fillLightBeans == null");
            return;
        }

        if (!isViewAttach()){
            return;
        }

        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }

        // fillLightMode exists only after getAbility's mode read succeeded, so switching is
        // impossible until then.
        if (fillLightMode == null){
            BCLLog.e("fillLightMode == null");
            return;
        }

        for (int i = 0; i < fillLightBeanList.size(); i++) {
            FillLightBean bean = fillLightBeanList.get(i);
            // A null entry aborts the whole switch, not just that entry, so no request is sent.
            if (bean == null){
                return;
            }

            if (bean.getType() == fillLightBean.getType()) {
                // Tapping the mode that is already active and recorded in selectModeIndex ends
                // here with no request.
                if (bean.isSelect() && selectModeIndex == bean.getType()){
                    return;
                }
                bean.setSelect(true);
                // Selection flags are changed before the reply arrives; on failure the list keeps
                // the new selection but the view is not refreshed and selectModeIndex keeps the
                // old type.
                fillLightMode.setValue(bean.getType());
            } else {
                bean.setSelect(false);
            }
        }

        mView.showMyProgressDialog();
        // Operation code 2 is the write form of this call; its reply comes through
        // onSetResponseSuccess, so onSuccess stays empty.
        easyDevice.getOrSetFillLightMode(channelNum,
                2, fillLightMode, new TDSDKListener.FillLightModeCallback() {
                    @Override
                    public void onSuccess(CGICommonEnableBean cgiCommonEnableBean) {

                    }

                    @Override
                    public void onSetResponseSuccess(ResponseStatusBean bean) {
                        if (!isViewAttach()){
                            return;
                        }
                        mView.hiddenProgressDialog();
                        // A status code of 1 is the only value treated as success.
                        if (bean != null && bean.getStatusCode() == 1) {
                            mView.showToast(
                                    BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));

                            mView.updateModeData(fillLightBeanList);
                            // selectModeIndex is updated only after success, and must be set
                            // before setSwitchExpertFunctionView, which reads it to show or hide
                            // the expert panel.
                            selectModeIndex = fillLightBean.getType();
                            setSwitchExpertFunctionView();
                        } else {
                            mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                        }
                    }

                    @Override
                    public void onError(int statusCode) {
                        if (!isViewAttach()){
                            return;
                        }
                        mView.hiddenProgressDialog();
                        mView.showToast(
                                BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                });
    }

    @Override
    public void switchExpertModelTypeColour() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.isShowFilllightLightvalueTitle(true);
        mView.isShowRedlightTiming(false);
        mView.isShowWhitelightTiming(false);
        mView.isShowRedControl(false);
        mView.isShowNearRedBrightness(false);
        mView.isShowFarRedBrightness(false);
        mView.isShowWhiteControl(true);
        mView.isShowWhiteBrightness(true);
        mView.isShowFarWhiteBrightness(true);
        mView.isShowThresholdTiele(true);
        mView.isShowThresholdDay(true);
        mView.isShowThresholdNight(true);
        mView.isShowSwitchingDelayTiele(false);
        mView.isShowSwitchingDelayToColor(false);
        mView.isShowSwitchingDelayToBw(false);
    }

    @Override
    public void switchExpertModelTypeTiming() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.isShowFilllightLightvalueTitle(true);
        mView.isShowRedlightTiming(true);
        mView.isShowWhitelightTiming(true);
        mView.isShowRedControl(true);
        mView.isShowNearRedBrightness(true);
        mView.isShowFarRedBrightness(true);
        mView.isShowWhiteControl(true);
        mView.isShowWhiteBrightness(false);
        mView.isShowFarWhiteBrightness(false);
        mView.isShowThresholdTiele(false);
        mView.isShowThresholdDay(false);
        mView.isShowThresholdNight(false);
        mView.isShowSwitchingDelayTiele(false);
        mView.isShowSwitchingDelayToColor(false);
        mView.isShowSwitchingDelayToBw(false);
    }

    @Override
    public void switchExpertModelTypeBw() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.isShowFilllightLightvalueTitle(true);
        mView.isShowRedlightTiming(false);
        mView.isShowWhitelightTiming(false);
        mView.isShowRedControl(true);
        mView.isShowNearRedBrightness(true);
        mView.isShowFarRedBrightness(true);
        mView.isShowWhiteControl(false);
        mView.isShowWhiteBrightness(false);
        mView.isShowFarWhiteBrightness(false);
        mView.isShowThresholdTiele(false);
        mView.isShowThresholdDay(false);
        mView.isShowThresholdNight(false);
        mView.isShowSwitchingDelayTiele(false);
        mView.isShowSwitchingDelayToColor(false);
        mView.isShowSwitchingDelayToBw(false);
    }

    @Override
    public void switchExpertModelTypeSync() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.isShowFilllightLightvalueTitle(true);
        mView.isShowRedlightTiming(false);
        mView.isShowWhitelightTiming(false);
        mView.isShowRedControl(true);
        mView.isShowNearRedBrightness(true);
        mView.isShowFarRedBrightness(true);
        mView.isShowWhiteControl(true);
        mView.isShowWhiteBrightness(true);
        mView.isShowFarWhiteBrightness(true);
        mView.isShowThresholdTiele(true);
        mView.isShowThresholdDay(true);
        mView.isShowThresholdNight(true);
        mView.isShowSwitchingDelayTiele(true);
        mView.isShowSwitchingDelayToColor(true);
        mView.isShowSwitchingDelayToBw(true);
    }

    /**
     * The expert function panel is visible only while selectModeIndex equals DCM_EXPERT_MODEL (4).
     */
    private void setSwitchExpertFunctionView() {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (selectModeIndex == DCM_EXPERT_MODEL){
            mView.isShowSwitchExpertFunctionView(true);
        }else {
            mView.isShowSwitchExpertFunctionView(false);
        }
    }

    /**
     * 获取补光灯模式、能力级及红外灯、白光灯配置
     */
    private void getAbility() {
        // Runs the three reads at once and hands one combined result to the view; the progress
        // dialog shown here is hidden in the zip observer.
        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }

        if (!isViewAttach()){
            return;
        }

        // Created once and reused, so capability flags set by earlier reads stay set.
        if (lightAbility == null){
            lightAbility = new FilllightCapabilities();
        }
        mView.showMyProgressDialog();
        // Each Observable.create body runs its device request when subscribed, so nothing is sent
        // until the zip below subscribes. Failures are turned into an empty bean instead of an
        // error so the zip still receives an item.
        Observable<CGIWhiteLightBean> whiteLightObservable = Observable.create(new ObservableOnSubscribe<CGIWhiteLightBean>() {
            @Override
            public void subscribe(final ObservableEmitter<CGIWhiteLightBean> emitter) throws Exception {
                // Operation code 1 is the read form; the result arrives in onSuccess with an empty
                // request bean.
                easyDevice.getOrSetWhitelightInfoChannelNo(channelNum, 1,
                        new CGIWhiteLightRequestBean(), new TDSDKListener.WhiteLightInfoCallback() {
                            @Override
                            public void onSuccess(CGIWhiteLightBean bean) {
                                if(bean == null){
                                    CGIWhiteLightBean whiteLightbean = new CGIWhiteLightBean();
                                    emitter.onNext(whiteLightbean);
                                    emitter.onComplete();
                                    if (isViewAttach()) {
                                        mView.showToast(BCLStringUtils.getString(R.string.dcm_white_light_brightness_get_fail));
                                    }
                                    return;
                                }
                                // A power of -1 marks a failed white light read. A toast is
                                // shown and an empty bean is emitted on this path.
                                if (bean.getInfraredLampPower() == -1){
                                    emitter.onNext(new CGIWhiteLightBean());
                                    emitter.onComplete();
                                    mView.showToast(BCLStringUtils.getString(R.string.dcm_white_light_brightness_get_fail));
                                }else {
                                    emitter.onNext(bean);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onError(int statusCode) {
                                // A read error yields an empty bean with no toast, unlike the
                                // null-bean and -1 cases.
                                CGIWhiteLightBean whiteLightbean = new CGIWhiteLightBean();
                                emitter.onNext(whiteLightbean);
                                emitter.onComplete();
                            }

                            @Override
                            public void onSetResponseSuccess(ResponseStatusBean Bean) {

                            }
                        });
            }
        });

        // Same pattern as the white light read, for the infrared settings that the view and the
        // save path use most.
        Observable<CGIIrLightBean> irLightObservable = Observable.create(new ObservableOnSubscribe<CGIIrLightBean>() {
            @Override
            public void subscribe(final ObservableEmitter<CGIIrLightBean> emitter) throws Exception {
                easyDevice.getOrSetRedLightInfoChannelNo(channelNum, 1,
                        new CGIIrLightRequestBean(), new TDSDKListener.RedLightInfoCallback() {
                            @Override
                            public void onSuccess(CGIIrLightBean bean) {
                                if(bean == null){
                                    CGIIrLightBean irLightBean = new CGIIrLightBean();
                                    emitter.onNext(irLightBean);
                                    emitter.onComplete();
                                    if (isViewAttach()) {
                                        mView.showToast(BCLStringUtils.getString(R.string.dcm_red_light_brightness_get_fail));
                                    }
                                    return;
                                }

                                // Unlike the white light callback, this one checks the view before
                                // reading power. The null-bean path above it checks only before its toast.
                                if (!isViewAttach()) {
                                    return;
                                }
                                if (bean.getInfraredLampPower() == -1){
                                    emitter.onNext(new CGIIrLightBean());
                                    emitter.onComplete();
                                    mView.showToast(BCLStringUtils.getString(R.string.dcm_red_light_brightness_get_fail));
                                }else {
                                    emitter.onNext(bean);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onError(int statusCode) {
                                CGIIrLightBean irLightBean = new CGIIrLightBean();
                                emitter.onNext(irLightBean);
                                emitter.onComplete();
                            }

                            @Override
                            public void onSetResponseSuccess(ResponseStatusBean Bean) {
                            }
                        });
            }
        });


        // Queries the brightness-related capabilities; this source is subscribed only from inside
        // getMode's success callback, not by the zip.
        Observable<List<CGIFilllightCapabilitieBean>>  getBrightnessAutomaticAbility =
                Observable.create(new ObservableOnSubscribe<List<CGIFilllightCapabilitieBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CGIFilllightCapabilitieBean>> emitter) throws Exception {
                easyDevice.getCGICapabilitiesWithBrightnessChannelNo(channelNum, new TDSDKListener.FilllightCapabilitiesCallback() {
                    @Override
                    public void onSuccess(List<CGIFilllightCapabilitieBean> list) {
                        // An empty list is emitted rather than an error so the consumer still runs
                        // and sets its ready flag.
                        if (list == null || list.isEmpty()){
                            BCLLog.e("list == null || list.isEmpty()");
                            emitter.onNext(new ArrayList<CGIFilllightCapabilitieBean>());
                            emitter.onComplete();
                            return;
                        }

                        emitter.onNext(list);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int statusCode) {
                        emitter.onNext(new ArrayList<CGIFilllightCapabilitieBean>());
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation());

        // Queries the lamp and colour-to-gray capabilities; like the brightness query, getMode
        // subscribes to it only after the mode read succeeds.
        Observable<List<CGIFilllightCapabilitieBean>>  getLightAbilityObservable =
                Observable.create(new ObservableOnSubscribe<List<CGIFilllightCapabilitieBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CGIFilllightCapabilitieBean>> emitter) throws Exception {
                easyDevice.getCGICapabilitiesWithFilllightChannelNo(channelNum, new TDSDKListener.FilllightCapabilitiesCallback() {
                    @Override
                    public void onSuccess(List<CGIFilllightCapabilitieBean> list) {
                        // On an empty result the same failure toast as the infrared read is shown,
                        // after the empty list has been emitted.
                        if (list == null || list.isEmpty()){
                            BCLLog.e("list == null || list.isEmpty()");
                            emitter.onNext(new ArrayList<CGIFilllightCapabilitieBean>());
                            emitter.onComplete();
                            if (isViewAttach()) {
                                mView.showToast(BCLStringUtils.getString(R.string.dcm_red_light_brightness_get_fail));
                            }
                            return;
                        }

                        emitter.onNext(list);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int statusCode) {
                        emitter.onNext(new ArrayList<CGIFilllightCapabilitieBean>());
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation());

        // Reads the current fill-light mode, then chains both capability queries and emits the
        // mode value only after both have been applied to lightAbility, so the zip cannot build
        // the view state before capabilities are known.
        final Observable<Integer> getMode = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                easyDevice.getOrSetFillLightMode(channelNum, 1,
                        new CGICommonEnableBean(), new TDSDKListener.FillLightModeCallback() {
                            @Override
                            public void onSuccess(CGICommonEnableBean commonEnableBean) {
                                // With no mode bean, 0 is emitted; no entry has type 0, so the zip
                                // leaves every entry unselected and fillLightMode stays null.
                                if (commonEnableBean == null) {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                    return;
                                }

                                // Stored for later writes by updateModeData.
                                fillLightMode = commonEnableBean;

                                if (lightAbility == null){
                                    lightAbility = new FilllightCapabilities();
                                }

                                // Both capability queries run in parallel and report back on the
                                // main thread; RxJava applies the subscribeOn closest to the
                                // source, the one in the source's own declaration.
                                getLightAbilityObservable.subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<CGIFilllightCapabilitieBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(List<CGIFilllightCapabilitieBean> list) {
                                                // Returning here leaves isGetLightValue unset, so
                                                // the mode value is not emitted from this callback.
                                                if (!isViewAttach()){
                                                    return;
                                                }

                                                if (list == null || list.isEmpty()){
                                                    BCLLog.e("list == null || list.isEmpty()");
                                                    list = new ArrayList<CGIFilllightCapabilitieBean>();
                                                }
                                                for(CGIFilllightCapabilitieBean bean : list){
                                                    // Each capability entry can carry a list of lamp
                                                    // types; getLightAbility turns those into enable
                                                    // flags before the capType string is checked.
                                                    CGISubCapBean subCap = bean.getSubCap();
                                                    getLightAbility(subCap);
                                                    // Only these three capType strings are recognised;
                                                    // any other capType changes nothing except its
                                                    // sub-capability lamp types.
                                                    if ("color2graylight".equals(bean.getCapType())){
                                                        lightAbility.setColor2graylight(bean.isSupport());
                                                    }else if ("colorToGrayThreshold".equals(bean.getCapType())){
                                                        lightAbility.setColorToGrayThreshold(bean.isSupport());
                                                    }else if ("SupportLEDPowerLimit".equals(bean.getCapType())){
                                                        lightAbility.setSupportLEDPowerLimit(bean.isSupport());
                                                    }
                                                }

                                                // The combined check means the emit happens here
                                                // only if the brightness query has already finished;
                                                // otherwise that callback emits.
                                                isGetLightValue = true;
                                                if (isGetBrightnessValue && isGetLightValue){
                                                    emitter.onNext(commonEnableBean.getValue());
                                                    emitter.onComplete();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });

                                getBrightnessAutomaticAbility.subscribeOn(Schedulers.computation())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<List<CGIFilllightCapabilitieBean>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(List<CGIFilllightCapabilitieBean> list) {
                                                // As in the other capability callback, a detached
                                                // view skips the flag and the emit.
                                                if (!isViewAttach()){
                                                    return;
                                                }

                                                if (list == null || list.isEmpty()){
                                                    BCLLog.e("list == null || list.isEmpty()");
                                                    list = new ArrayList<CGIFilllightCapabilitieBean>();
                                                }
                                                for(CGIFilllightCapabilitieBean bean : list){
                                                    // Only these two prefixed capType strings are
                                                    // recognised in the brightness capability list.
                                                    if ("00105-colorToGrayWhitelightTime".equals(bean.getCapType())){
                                                        lightAbility.setColorToGrayWhitelightTime(bean.isSupport());
                                                    }else if ("00106-colorToGrayIRlightMax".equals(bean.getCapType())){
                                                        lightAbility.setColorToGrayIRlightMax(bean.isSupport());
                                                    }
                                                }
                                                // Mirrors the light capability callback: set this
                                                // flag, then emit only if the other flag is already
                                                // true.
                                                isGetBrightnessValue = true;
                                                if (isGetBrightnessValue && isGetLightValue){
                                                    emitter.onNext(commonEnableBean.getValue());
                                                    emitter.onComplete();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });

                            }

                            @Override
                            public void onError(int i) {
                                // A mode read error also emits 0, so the zip still fires with no
                                // entry selected.
                                emitter.onNext(0);
                                emitter.onComplete();
                            }

                            @Override
                            public void onSetResponseSuccess(ResponseStatusBean responseStatusBean) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.computation());

        // zip waits for one item from each of getMode, the infrared read and the white read and
        // combines them once. Its lambda parameters share names with the irLightBean and
        // whiteLightBean fields and refer to the fresh read results, not the fields.
        Observable.zip(getMode, irLightObservable, whiteLightObservable, new Function3<Integer, CGIIrLightBean, CGIWhiteLightBean, List<FillLightBean>>() {
                    @Override
                    public List<FillLightBean> apply(Integer channelType, CGIIrLightBean irLightBean, CGIWhiteLightBean whiteLightBean) throws Exception {
                        if (fillLightBeanList == null || fillLightBeanList.size() <= 0) {
                            return fillLightBeanList;
                        }

                        if (lightAbility == null) {
                            return fillLightBeanList;
                        }

                        for (int i = 0; i < fillLightBeanList.size(); i++) {
                            FillLightBean model = fillLightBeanList.get(i);
                            if (model == null){
                                continue;
                            }
                            // The mode value from the device picks the entry: a value of 3, for
                            // example, selects the full-colour entry and sets selectModeIndex to
                            // 3.
                            if (model.getType() == channelType) {
                                model.setSelect(true);
                                selectModeIndex = channelType;
                            }

                            // The light settings are stored only on the last entry of the list,
                            // whatever its mode; onNext reads them back from that same position.
                            if (i == fillLightBeanList.size() - 1){
                                if (irLightBean != null) {
                                    model.setIrLightBean(irLightBean);
                                }
                                if (irLightBean != null) {
                                    model.setWhiteLightBean(whiteLightBean);
                                }
                                fillLightBeanList.set(i, model);
                            }
                        }

                        return fillLightBeanList;
                    }
                }).subscribe(new Observer<List<FillLightBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<FillLightBean> list) {
                // An empty list skips all view updates; the dialog is then hidden in onComplete.
                if (list != null && list.size() > 0) {
                    if (!isViewAttach()) {
                        return;
                    }

                    mView.hiddenProgressDialog();
                    // The list returned by zip is the same list object already held, now with
                    // selection and light beans applied.
                    fillLightBeanList = list;
                    mView.updateModeData(fillLightBeanList);

                    CGIIrLightBean.Mode mode = null;
                    for (int i = 0; i < list.size(); i++) {
                        FillLightBean model = list.get(i);
                        if (model == null){
                            continue;
                        }

                        // Runs once per non-null entry; selectModeIndex does not change inside the
                        // loop, so every call gives the same result.
                        setSwitchExpertFunctionView();
                        if (i == list.size() - 1) {
                            // Replaces the working copies with the freshly read beans, which the
                            // setters and save methods then edit.
                            irLightBean = model.getIrLightBean();
                            whiteLightBean = model.getWhiteLightBean();
                        }
                    }

                    // Also pushes the capability flags, thresholds, delays, timing and control
                    // mode; none of this happens when the last entry has no infrared bean.
                    if (irLightBean != null) {
                        mView.setFilllightAbility(lightAbility);
                        mode = irLightBean.getMode();
                        // The device power is divided by 10 for the progress view with integer
                        // division: a power of 75 shows as 7.
                        mView.setRedLightNum(irLightBean.getInfraredLampPower() / STEP_PROGRESS);
                        mView.setFarRedLightNum(irLightBean.getFarinfraredLampPower() / STEP_PROGRESS);
                        // A new threshold object is built from the device levels, so
                        // setDayOrNigthLight validates against what was read.
                        fillLightThreshold = new FillLightThreshold();
                        fillLightThreshold.setDayTimeValue(irLightBean.getBrightnessLevel());
                        fillLightThreshold.setNightTimeValue(irLightBean.getNightBrightnessLevel());

                        mView.setDayTimeNum(irLightBean.getBrightnessLevel());
                        mView.setNightTimeNum(irLightBean.getNightBrightnessLevel());

                        mView.setGrayToColorDelay(irLightBean.getGrayToColorDelay());
                        mView.setColorToGrayDelay(irLightBean.getColorToGrayDelay());


                        // Sunrise is passed before sunset; the timing setters write the open time
                        // into the sunset field and the close time into the sunrise field.
                        mView.setRedlightTiming(irLightBean.getSunRiseTime(),
                                irLightBean.getSunSetTime());

                        CGIIrLightBean.InfraredLampMode infraredLampMode = irLightBean.getInfraredLampMode();
                        mView.setRedLightControlMode(infraredLampMode);
                    }

                    if (whiteLightBean != null) {
                        // Near and far white powers are scaled the same way as the infrared
                        // powers.
                        mView.setWhiteLightNum(whiteLightBean.getInfraredLampPower() / STEP_PROGRESS);
                        mView.setFarWhiteLightNum(whiteLightBean.getInfraredFarLampPower() / STEP_PROGRESS);

                        mView.setWhitelightTiming(whiteLightBean.getSunRiseTime(),
                                whiteLightBean.getSunSetTime());
                        CGIWhiteLightBean.Contrltype contrltype = whiteLightBean.getContrltype();
                        mView.setWhiteLightControlMode(contrltype);
                    }

                    // The supported-mode value comes from the infrared bean, so it is pushed only
                    // when that bean is present.
                    if (mode != null) {
                        mView.setFilllightSupportMode(mode);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            // zip completes after combining its one item, so this hides the dialog even when
            // onNext returned early.
            @Override
            public void onComplete() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
            }
        });
    }

    /**
     * Sets the lamp enable flag for each recognised lamp type name; unknown names are ignored, and
     * flags are never cleared, so a lamp reported by any capability entry stays enabled.
     */
    private void getLightAbility(CGISubCapBean subCap) {
        if (subCap == null){
            BCLLog.e("subCap == null");
            return;
        }

        List<String> lightTypeList = subCap.getLightType();
        if (lightTypeList == null){
            BCLLog.e("lightTypeList == null");
            return;
        }

        for (String lightType : lightTypeList) {
            if ("whiteLamp".equals(lightType)) {
                lightAbility.setWhiteLightEnable(true);
            } else if ("midwhiteLamp".equals(lightType)) {
                lightAbility.setMidwhiteLamp(true);
            } else if ("farwhiteLamp".equals(lightType)) {
                lightAbility.setFarwhiteLamp(true);
            } else if ("nearinfraredLamp".equals(lightType)) {
                lightAbility.setRedLightEnable(true);
            } else if ("midinfraredLamp".equals(lightType)) {
                lightAbility.setMidRedLightEnable(true);
            } else if ("farinfraredLamp".equals(lightType)) {
                lightAbility.setFarRedLightEnable(true);
            }
        }
    }

    @Override
    public void setWhiteLightProgress(int progress) {
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }
        whiteLightBean.setInfraredLampPower(progress);
    }

    @Override
    public void setWhiteLightFarProgress(int progress) {
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }
        whiteLightBean.setInfraredFarLampPower(progress);
    }

    @Override
    public void setWhitelightTimingOpen(String openTime) {
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(openTime)) {
            // The open time is stored as the sunset time; an empty string leaves the old time
            // unchanged.
            whiteLightBean.setSunSetTime(openTime);
        }
    }

    @Override
    public void setWhitelightTimingClose(String closeTime) {
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(closeTime)) {
            // The close time is stored as the sunrise time.
            whiteLightBean.setSunRiseTime(closeTime);
        }
    }

    @Override
    public void setWhitelightControl(String mode) {
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        // Changes the control type object in place; with no such object on the bean, the mode is
        // silently dropped.
        if (!TextUtils.isEmpty(mode)) {
            CGIWhiteLightBean.Contrltype contrltype = whiteLightBean.getContrltype();
            if (contrltype != null) {
                contrltype.setValue(mode);
            }
        }
    }

    /**
     * Writes the white light working copy to the device with operation 2. The bean is converted by
     * a JSON round trip into the request type, which copies fields whose names match.
     */
    public void setWhitelssssightInfoChannelNo() {
        if (!isViewAttach()){
            return;
        }

        if (easyDevice == null){
            BCLLog.e("easyDevice == null");
            return;
        }
        if (whiteLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        mView.showMyProgressDialog();

        // The control type is a nested object on the read bean, but the request takes a plain
        // string, so it is copied separately below.
        String jsonString = JSON.toJSONString(whiteLightBean);
        if (TextUtils.isEmpty(jsonString)) {
            BCLLog.e("TextUtils.isEmpty(jsonString)");
            return;
        }

        CGIWhiteLightRequestBean setbean = JSON.parseObject(jsonString, CGIWhiteLightRequestBean.class);
        if (whiteLightBean.getContrltype() != null && !TextUtils.isEmpty(whiteLightBean.getContrltype().getValue())) {
            setbean.setContrltype(whiteLightBean.getContrltype().getValue());
        }

        easyDevice.getOrSetWhitelightInfoChannelNo(channelNum, 2, setbean, new TDSDKListener.WhiteLightInfoCallback() {
            @Override
            public void onSuccess(CGIWhiteLightBean bean) {

            }

            @Override
            public void onSetResponseSuccess(ResponseStatusBean Bean) {
                if (!isViewAttach()){
                    return;
                }

                mView.hiddenProgressDialog();
                if (Bean == null) {
                    mView.showToast(
                            BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                } else {
                    // On success the shared completion check in updateWhitelightData decides
                    // whether the success toast appears.
                    if (Bean.getStatusCode() == 1) {
                        updateWhitelightData();
                    } else {
                        mView.showToast(
                                BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                }
            }


            @Override
            public void onError(int statusCode) {
                if (!isViewAttach()){
                    return;
                }

                mView.hiddenProgressDialog();
                mView.showToast(
                        BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * Set after a successful white light write; together with isGetRedlight it makes the success
     * toast appear once per save.
     */
    public boolean isGetWhitelight;

    private void updateWhitelightData() {
        if (!isViewAttach()){
            return;
        }

        // The toast shows only if the infrared write has already succeeded; otherwise
        // updateRedlightData shows it when that write completes.
        isGetWhitelight = true;
        if (isGetWhitelight && isGetRedlight){
            mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
        }
        mView.updateWhitelightData();
    }

    @Override
    public void setRedlightTimingOpen(String openTime) {
        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(openTime)) {
            // Same mapping as the white light timing: open time goes into the sunset field.
            irLightBean.setSunSetTime(openTime);
        }
    }

    @Override
    public void setRedlightTimingClose(String closeTime) {
        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(closeTime)) {
            irLightBean.setSunRiseTime(closeTime);
        }
    }

    @Override
    public void setRedLightProgress(int progress) {
        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        // Stores the raw progress value; getAbility divided by STEP_PROGRESS for display, this
        // setter does no scaling.
        irLightBean.setInfraredLampPower(progress);
    }

    @Override
    public void setRedLightFarProgress(int progress) {
        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        irLightBean.setFarinfraredLampPower(progress);
    }

    @Override
    public void setDayOrNigthLight(int THREE_LIGHT, int value) {
        if (fillLightThreshold == null){
            fillLightThreshold = new FillLightThreshold();
        }

        if (!isViewAttach()){
            return;
        }

        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        // Holds the previous value so a rejected edit can be undone.
        int recoverValue;
        if (THREE_LIGHT == DCM_DAYTIME_THRESHOLD){
            recoverValue = fillLightThreshold.getDayTimeValue();
            fillLightThreshold.setDayTimeValue(value);
        }else {
            recoverValue = fillLightThreshold.getNightTimeValue();
            fillLightThreshold.setNightTimeValue(value);
        }

        // Example: day 60 and night 40, then night set to 70; 70 is at least 60, so the toast
        // shows and night goes back to 40. Equal values are rejected too.
        if (fillLightThreshold.getNightTimeValue() >= fillLightThreshold.getDayTimeValue()){
            mView.showToast(BCLStringUtils.getString(R.string.dcm_device_filllight_day_night_invalid));
            if (THREE_LIGHT == DCM_DAYTIME_THRESHOLD){
                mView.setDayTimeNum(recoverValue);
                fillLightThreshold.setDayTimeValue(recoverValue);
            }else {
                mView.setNightTimeNum(recoverValue);
                fillLightThreshold.setNightTimeValue(recoverValue);
            }
        }else {
            // Both levels are written on every accepted edit, since either one may have changed.
            irLightBean.setBrightnessLevel(fillLightThreshold.getDayTimeValue());
            irLightBean.setNightBrightnessLevel(fillLightThreshold.getNightTimeValue());
        }
    }

    @Override
    public void setVideoDelayTime(int collorDelay, int bwDelay) {
        if (irLightBean == null) {
            BCLLog.e("irLightBean == null");
            return;
        }

        // The colour delay is stored as the gray-to-colour delay and the black-and-white delay as
        // the colour-to-gray delay.
        irLightBean.setGrayToColorDelay(collorDelay);
        irLightBean.setColorToGrayDelay(bwDelay);
    }

    @Override
    public void setRedlightControl(String mode) {
        if (irLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(mode)) {
            // Like the white control setter, the nested mode object is edited in place and nothing
            // changes when it is missing.
            CGIIrLightBean.InfraredLampMode redlightMode = irLightBean.getInfraredLampMode();
            if (redlightMode != null) {
                redlightMode.setValue(mode);
            }
        }
    }

    @Override
    public void setFilllightModeControl(String mode) {
        if (irLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        if (!TextUtils.isEmpty(mode)) {
            // The fill-light support mode is kept on the infrared bean and is sent with the
            // infrared write.
            CGIIrLightBean.Mode lightMode = irLightBean.getMode();
            if (lightMode != null) {
                lightMode.setValue(mode);
            }
        }
    }

    /**
     * Writes the infrared working copy, including thresholds, delays, timing and both mode
     * strings, with operation 2 after the same JSON round trip as the white light write.
     */
    public void setRedLightInfoChannelNo() {
        if (!isViewAttach()){
            return;
        }

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        if (irLightBean == null) {
            BCLLog.e("whiteLightBean == null");
            return;
        }

        mView.showMyProgressDialog();

        String jsonString = JSON.toJSONString(irLightBean);
        if (TextUtils.isEmpty(jsonString)) {
            BCLLog.e("TextUtils.isEmpty(jsonString)");
            return;
        }

        CGIIrLightRequestBean setbean = JSON.parseObject(jsonString, CGIIrLightRequestBean.class);
        // Both nested mode objects are turned into plain strings for the request, only when they
        // carry a non-empty value.
        if (irLightBean.getMode() != null && !TextUtils.isEmpty(irLightBean.getMode().getValue())) {
            setbean.setMode(irLightBean.getMode().getValue());
        }
        if (irLightBean.getInfraredLampMode() != null && !TextUtils.isEmpty(irLightBean.getInfraredLampMode().getValue())) {
            setbean.setInfraredLampMode(irLightBean.getInfraredLampMode().getValue());
        }

        easyDevice.getOrSetRedLightInfoChannelNo(channelNum, 2, setbean, new TDSDKListener.RedLightInfoCallback() {
            @Override
            public void onSuccess(CGIIrLightBean bean) {

            }

            @Override
            public void onSetResponseSuccess(ResponseStatusBean Bean) {
                if (!isViewAttach()){
                    return;
                }

                mView.hiddenProgressDialog();
                if (Bean == null) {
                    mView.showToast(
                            BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                } else {
                    if (Bean.getStatusCode() == 1) {
                        updateRedlightData();
                    } else {
                        mView.showToast(
                                BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                }
            }


            @Override
            public void onError(int statusCode) {
                if (!isViewAttach()){
                    return;
                }

                mView.hiddenProgressDialog();
                mView.showToast(
                        BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }

    /**
     * Set after a successful infrared write; paired with isGetWhitelight for the shared success
     * toast.
     */
    public boolean isGetRedlight;
    private void updateRedlightData() {
        if (!isViewAttach()){
            return;
        }

        // Whichever of the two writes succeeds second shows the success toast; each still asks the
        // view to refresh its own light data.
        isGetRedlight = true;
        if (isGetWhitelight && isGetRedlight){
            mView.showToast(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
        }
        mView.updateRedlightData();
    }

    @Override
    public void saveFilllight() {
        isGetWhitelight = false;
        isGetRedlight = false;
        setWhitelssssightInfoChannelNo();
        setRedLightInfoChannelNo();
    }
}
