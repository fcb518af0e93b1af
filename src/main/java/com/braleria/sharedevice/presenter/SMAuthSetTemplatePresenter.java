/*
 * Presenter behind a share-template screen: before sharing it checks that each chosen channel
 * still has room for another user, then shares and applies a permission template.
 * checkShareNum(List, Host) asks the data SDK for each channel's binding list, counts non-owner
 * bindings into a map and keeps a running count in the shareChannels field; checkAliResult passes
 * the map on once every channel has answered. With cloud enabled, per-channel limits come from
 * shareModel.getActive; otherwise a fixed free limit is used, and a passing check ends in
 * View.startShare. shareAliToUse and shareChannelToUser share devices and, on success, hand off to
 * setShareAuthWithParam. getDefaultShareAuthWithParam loads the default template into
 * currentAuMShareAuth, then getAuthListByModule, and delivers both to the view.
 */
package com.braleria.sharedevice.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.ShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareBindingInfo;
import com.braleria.common.bean.ShareUserInfo;
import com.braleria.sharedevice.contract.SMAuthSetTemplateContract;
import com.braleria.sharedevicealilogined.contract.SMShareDeviceAliLoginedContract;
import com.braleria.sharedevicealilogined.model.SMShareDeviceAliLoginedModel;
import com.braleria.sharedevicealilogined.view.SMShareDeviceAliLoginedActivity;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMAuthSetTemplatePresenter implements SMAuthSetTemplateContract.Presenter
{

    private SMAuthSetTemplateContract.View mView;

    /**
     * Looked up once through ARouter by route path and cast; the auth methods check it for null
     * and return early without it.
     */
    private final AuMAuthProvider auMAuthProvider;

    /**
     * Count of channels whose binding-list query has finished during the current checkShareNum
     * run; checkAliResult compares it with the list size to know when all replies are in.
     */
    private int shareChannels;

    private Context mContext;

    /**
     * Cloud-service model used only by getActiveSimple to fetch per-channel maximum user counts.
     */
    private SMShareDeviceAliLoginedContract.SMShareDeviceLoginedModel shareModel;

    /**
     * Default share template kept between getDefaultShareAuthWithParam's callback and
     * getAuthListByModule's success, where it goes to the view together with the permission list.
     */
    private AuMShareAuth currentAuMShareAuth;

    public SMAuthSetTemplatePresenter(Context context, SMAuthSetTemplateContract.View view)
    {
        mContext = context;
        mView = view;
        // The route string must match the provider's registered path, or the lookup yields no
        // provider.
        auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        shareModel = new SMShareDeviceAliLoginedModel();
    }

    @Override
    public void onDetach()
    {
        if (mView != null) {
            // With mView cleared, callbacks that arrive late see a detached view and return
            // without touching the UI.
            mView = null;
        }
    }

    @Override
    public boolean isViewAttach()
    {
        return mView != null;
    }

    @Override
    public void checkShareNum(List<Channel> shareChannels, Host host)
    {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // Channel id to number of users already bound to it; final because every SDK callback
        // below writes into it.
        final HashMap<String, Integer> shareUserNum = new HashMap<>();
        if (shareChannels != null && shareChannels.size() != 0) {
            // Resetting the counter is required because checkAliResult emits only when it equals
            // the list size; a stale value from an earlier run would make that comparison fail.
            SMAuthSetTemplatePresenter.this.shareChannels = 0;
            if (mView == null) {
                return;
            }
            mView.showMyProgressDialog();
            // The loop runs on the computation scheduler and the observer on the main thread; the
            // emitter is driven by the callback object below, which checkAliResult calls after the
            // last channel answers.
            Observable.create(new ObservableOnSubscribe<ShareBindingInfo>()
            {
                @Override
                public void subscribe(final ObservableEmitter<ShareBindingInfo> emitter) throws Exception
                {
                    // Bridges checkAliResult back into the stream: success emits one
                    // ShareBindingInfo and completes, failure signals an error that reaches
                    // onError below.
                    final SMAuthSetTemplateContract.OnBindSuccessCallBack onBindSuccessCallBack = new SMAuthSetTemplateContract.OnBindSuccessCallBack()
                    {
                        @Override
                        public void onGetBindListSuccess(ShareBindingInfo shareBindingInfo)
                        {
                            emitter.onNext(shareBindingInfo);
                            emitter.onComplete();
                        }

                        @Override
                        public void onGetBindListFail()
                        {
                            // Once onError has ended the stream, the onComplete that follows has
                            // no effect on the observer.
                            emitter.onError(new Throwable());
                            emitter.onComplete();
                        }
                    };
                    // Each channel adds one to the counter exactly once, whether it is null,
                    // returns null, fails to parse or errors, so the total can reach the list size
                    // only after every channel has been handled.
                    for (int i = 0; i < shareChannels.size(); i++) {
                        try {
                            // Pauses 20 ms before each binding query, so on a computation thread a
                            // list of n channels takes at least n×20 ms to dispatch.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final Channel channel = shareChannels.get(i);
                        if (channel != null) {
                            // Asynchronous query keyed by the channel's id; the result is
                            // delivered to the callback below.
                            TDDataSDK.getInstance().getListBindingWithIotId(channel.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack()
                            {
                                @Override
                                public void onSuccess(JSONArray jsonArray)
                                {
                                    if (mView == null) {
                                        return;
                                    }
                                    // A null reply hides the progress dialog and counts the
                                    // channel but adds nothing to the map, so the size check in
                                    // onNext will later report failure.
                                    if (jsonArray == null) {
                                        mView.hiddenProgressDialog();
                                        SMAuthSetTemplatePresenter.this.shareChannels++;
                                        checkAliResult(shareChannels, shareUserNum, onBindSuccessCallBack);
                                        return;
                                    }
                                    // A negative result means getUserLength had null input; the
                                    // channel is counted but not recorded, as in the null-reply
                                    // case.
                                    int userLength = getUserLength(jsonArray, host, channel);
                                    if (userLength < 0) {
                                        SMAuthSetTemplatePresenter.this.shareChannels++;
                                        checkAliResult(shareChannels, shareUserNum, onBindSuccessCallBack);
                                        return;
                                    }
                                    // Only here does a successful reply add an entry, keyed by
                                    // channel id; channels sharing an id would overwrite each
                                    // other while each still adds to the counter.
                                    shareUserNum.put(channel.getStrId(), userLength);
                                    SMAuthSetTemplatePresenter.this.shareChannels++;
                                    checkAliResult(shareChannels, shareUserNum, onBindSuccessCallBack);
                                }

                                @Override
                                public void onError(int errorCode)
                                {
                                    if (mView == null) {
                                        return;
                                    }
                                    // A failed query is recorded as zero users, so the channel
                                    // passes the limit check rather than blocking the share.
                                    shareUserNum.put(channel.getStrId(), 0);
                                    SMAuthSetTemplatePresenter.this.shareChannels++;
                                    mView.hiddenProgressDialog();
                                    checkAliResult(shareChannels, shareUserNum, onBindSuccessCallBack);
                                }
                            });
                        } else {
                            // A null list entry is counted but never recorded, which makes the
                            // counter larger than the map.
                            SMAuthSetTemplatePresenter.this.shareChannels++;
                            checkAliResult(shareChannels, shareUserNum, onBindSuccessCallBack);
                        }
                    }
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ShareBindingInfo>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {

                }

                @Override
                public void onNext(ShareBindingInfo shareBindingInfo)
                {
                    if (mView == null) {
                        BCLLog.e("mView == null");
                        return;
                    }
                    if (mContext == null) {
                        BCLLog.e("mContext == null");
                        return;
                    }
                    if (shareBindingInfo == null) {
                        BCLLog.e("shareBindingInfo == null");
                        if (mView != null) {
                            mView.hiddenProgressDialog();
                        }
                        return;
                    }
                    // The local count deliberately shadows the field; it is the value
                    // checkAliResult copied into the ShareBindingInfo.
                    int shareChannels = shareBindingInfo.getShareChannels();
                    List<Channel> allChannels = shareBindingInfo.getAllChannels();
                    HashMap<String, Integer> shareUserNum = shareBindingInfo.getShareUserNum();
                    if (allChannels != null && shareUserNum != null) {
                        // Every channel that answered with usable data has one map entry. For
                        // example, with three channels of which one is null, the count is 3 and
                        // the map size is 2, so the share is refused here.
                        if (shareChannels != shareUserNum.size()) {
                            //返回数据有问题
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_failed));
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                            }
                            return;
                        }
                        // An empty map means no channel produced a count, and the share is
                        // reported as failed.
                        if (shareUserNum.size() != 0) {
                            // With cloud enabled, the check moves on to the asynchronous
                            // active-service query; startShare is then called from its callback
                            // instead of here.
                            if (PayParamUtils.isEnableCloud(mContext)) {
                                getActiveSimple(allChannels, shareUserNum);
                            } else {
                                // Without cloud, each channel is compared with the free limit; the
                                // first channel at or above it stops the loop with the max-limit
                                // toast.
                                for (String channelId : shareUserNum.keySet()) {
                                    int userNum = shareUserNum.get(channelId);
                                    boolean b = checkShareNum(false, userNum, 0);
                                    if (!b) {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_maxlimit_tips));
                                        if (mView != null) {
                                            mView.hiddenProgressDialog();
                                        }
                                        return;
                                    }
                                }
                                if (mView != null) {
                                    mView.startShare();
                                }
                            }
                        } else {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_failed));
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                            }
                        }

                        return;
                    }
                    // Reached when allChannels or shareUserNum is null; it only logs and hides the
                    // dialog, with no toast.
                    BCLLog.e("allChannels == null || shareUserNum == null");
                    BCLLog.e("shareBindingInfo == null");
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    BCLLog.e("allChannels == null || shareUserNum ==null");
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                }

                @Override
                public void onComplete()
                {

                }
            });
            return;
        }
        // Reached when the channel list is null or empty; no dialog was shown on this path, so
        // only a toast is needed.
        ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_failed));
    }


    /**
     * Called after each channel query; it does nothing until the field counter equals the list
     * size. The list size never changes during a run, so it acts as the target count.
     */
    private void checkAliResult(List<Channel> shareChannels, HashMap<String, Integer> shareUserNum, SMAuthSetTemplateContract.OnBindSuccessCallBack onBindSuccessCallBack)
    {
        if (shareChannels == null || shareUserNum == null) {
            if (onBindSuccessCallBack != null) {
                onBindSuccessCallBack.onGetBindListFail();
            }
            return;
        }
        // Example: with four channels, the first three calls fall through silently and the fourth
        // builds the result and emits it.
        if (this.shareChannels == shareChannels.size()) {
            ShareBindingInfo shareBindingInfo = new ShareBindingInfo();
            shareBindingInfo.setShareChannels(this.shareChannels);
            shareBindingInfo.setAllChannels(shareChannels);
            shareBindingInfo.setShareUserNum(shareUserNum);
            if (onBindSuccessCallBack != null) {
                onBindSuccessCallBack.onGetBindListSuccess(shareBindingInfo);
            }
        }
    }

    /**
     * 根据分享的通道获取可分享的用户数
     */
    private void getActiveSimple(List<Channel> shareChannels, final HashMap<String, Integer> shareUserNum)
    {
        if (mView == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // The pay token is sent as the token request parameter alongside the channel ids.
        String payToken = PayParamUtils.getPayToken(mContext);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", payToken);
        // Body is a JSON array of channel id strings, for example two channels give a two-element
        // array of their ids; every entry is dereferenced, so the list is expected to hold no
        // nulls.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < shareChannels.size(); i++) {
            jsonArray.put(shareChannels.get(i).getStrId());
        }
        // Requests active-service details for the given channel ids under the SHARE_CHANNEL type;
        // the reply supplies per-device maximum user counts.
        shareModel.getActive("SHARE_CHANNEL", paramMap, jsonArray.toString(), new SMShareDeviceAliLoginedContract.SMCloudStorageListener()
        {
            @Override
            public void getActiveSuccess(ResponseActiveSimple responseActiveSimple)
            {
                checkShareNum(responseActiveSimple, shareUserNum);
            }

            @Override
            public void getActiveFail(int errorCode)
            {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_failed));
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
            }
        });
    }

    /**
     * Counts bindings in the reply whose iotId equals this channel's id and whose owned flag is 0,
     * so the owner's own binding is not counted. Returns -1 when any argument is null.
     */
    private int getUserLength(JSONArray jsonArray, Host host, Channel channel)
    {
        if (jsonArray == null || host == null || channel == null) {
            BCLLog.e("jsonArray == null || host ==null || channel ==null");
            return -1;
        }
        int length = 0;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemJsonObject = jsonArray.optJSONObject(i);
            if (itemJsonObject == null) {
                continue;
            }
            String iotId = itemJsonObject.optString("iotId");
            int owned = itemJsonObject.optInt("owned");
            // For NetVideoServer hosts the match rule is the same as for other hosts; only the
            // else branch also clears the channel's selection flag.
            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
                if (iotId.equals(channel.getStrId()) && owned == 0) {
                    length++;
                }
            } else {
                if (iotId.equals(channel.getStrId()) && owned == 0) {
                    length++;
                }
                // Clears the selection on the passed Channel object once for each JSON item
                // processed, even items that did not match.
                channel.setSelect(false);
            }
        }
        return length;
    }

    private void checkShareNum(ResponseActiveSimple responseActiveSimple, HashMap<String, Integer> shareUserNum)
    {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        // Builds device id to maximum users from the cloud reply; a repeated device id keeps the
        // last value.
        ArrayList<ResponseActiveSimple.ContentBean> contents = responseActiveSimple.getContent();
        HashMap<String, Integer> maxUserNum = new HashMap<>();
        if (contents != null) {
            for (ResponseActiveSimple.ContentBean content : contents) {
                String deviceId = content.getDeviceId();
                int maxUser = content.getMaxUser();
                maxUserNum.put(deviceId, maxUser);
            }
        }
        // Channels the cloud reply lists get their own cloud maximum; channels it does not list
        // fall back to the free limit.
        for (String channelId : shareUserNum.keySet()) {
            boolean b;
            int userNum = shareUserNum.get(channelId);
            if (maxUserNum.containsKey(channelId)) {
                int max = maxUserNum.get(channelId);
                // Example: a cloud maximum of 5 with 4 users passes, while 5 users fails and stops
                // the whole share.
                b = checkShareNum(true, userNum, max);
            } else {
                b = checkShareNum(false, userNum, 0);
            }
            if (!b) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_maxlimit_tips));
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
                return;
            }
        }
        mView.startShare();
    }


    /**
     * Returns whether one more user may be added: the user count must be strictly below the limit
     * in use.
     */
    private boolean checkShareNum(boolean isCloudable, int userNum, int maxUserNum)
    {
        // With a cloud maximum of 0 the check always fails, since any user count of 0 or more is
        // at or above it.
        if (isCloudable) {
            if (userNum >= maxUserNum) {
                return false;
            }
        } else {
            // The free limit is a constant on SMShareDeviceAliLoginedActivity, shared with that
            // screen.
            if (userNum >= SMShareDeviceAliLoginedActivity.FreeMaxShareCount) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getShareChannels(List<Channel> shareChannels)
    {
        if (shareChannels == null || shareChannels.isEmpty()) {
            BCLLog.e("mShareChannels == null || mShareChannels.isEmpty()");
            return "";
        }
        // Joins channel numbers (getiNum), not ids, with commas and skips null entries. For
        // example, channels numbered 1 and 3 give "1,3"; a null or empty list gives "".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < shareChannels.size(); i++) {
            Channel channel = shareChannels.get(i);
            if (channel != null) {
                // Adding the separator only when text already exists keeps a leading comma out,
                // even when earlier entries were null.
                if (buffer.length() == 0) {
                    buffer.append(channel.getiNum());
                } else {
                    buffer.append(",").append(channel.getiNum());
                }
            }
        }
        return buffer.toString();
    }


    @Override
    public void shareAliToUse(String shareName, Host host, final List<Channel> shareChannels, final AuMShareAuth auMShareAuth)
    {

        if (host != null && mView != null) {
            // The host's own id always goes first in the list sent to the SDK, followed by one
            // entry per non-null channel.
            List<String> iotId = new ArrayList<>();
            iotId.add(host.getStrId());
            // If the host is registered as an easy device, channel ids come from that device by
            // channel number; otherwise the channel's own id is used.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            //非 EasyDevice 设备，直接使用通道的 id
            if (easyDevice == null) {
                for (int i = 0; i < shareChannels.size(); i++) {
                    Channel channel = shareChannels.get(i);
                    if (channel == null) {
                        continue;
                    }
                    iotId.add(channel.getStrId());
                }
            } else {
                //EasyDevice 设备按通道号获取 iotId
                for (int i = 0; i < shareChannels.size(); i++) {
                    Channel channel = shareChannels.get(i);
                    if (channel == null) {
                        continue;
                    }
                    // Resolves each channel's iotId from its channel number and the host id.
                    String iotId2 = easyDevice.getIotId(channel.getiNum(), host.getStrId());
                    iotId.add(iotId2);
                }
            }
            mView.showMyProgressDialog();
            // Shares the host and the collected iotIds with the named target; only after it
            // succeeds is the permission template applied.
            TDDataSDK.getInstance().shareDeviceWithIotId(host.getStrId(), host.getStrCaption(), iotId, shareName, new TDSDKListener.TDALIShareChannelToUserCallBack()
            {
                @Override
                public void onSuccess()
                {
                    if (!isViewAttach()) {
                        return;
                    }
                    // Without a template the share itself succeeded, but the screen still reports
                    // failure and never reaches setShareAuthWithParam.
                    if (auMShareAuth == null) {
                        mView.hiddenProgressDialog();
                        mView.shareChannelToUserFailure(BCLStringUtils.getString(R.string.sm_share_failed));
                        return;
                    }
                    // Leaves the progress dialog showing; setShareAuthWithParam's callback hides
                    // it.
                    setShareAuthWithParam(auMShareAuth, shareChannels);
                }

                @Override
                public void onError(String s)
                {

                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    // An empty or null message hides the dialog but reports nothing to the view.
                    if (s == null || TextUtils.isEmpty(s)) {
                        BCLLog.e("message == null || TextUtils.isEmpty(message)");
                        return;
                    }
                    // This code is mapped to the sm_shared_to_target_user string; any other
                    // message is passed to the view unchanged.
                    if (mContext != null && s.equals("2087")) {
                        mView.shareChannelToUserFailure(BCLStringUtils.getString(R.string.sm_shared_to_target_user));
                        return;
                    }
                    mView.shareChannelToUserFailure(s);
                }

            });
            return;
        }
        BCLLog.i("host == null || mView == null");
    }

    @Override
    public void shareChannelToUser(ShareUserInfo shareuser, final List<Channel> shareChannels, final AuMShareAuth auMShareAuth)
    {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showMyProgressDialog();
        // Shares with the user's id and host id; shareuser is dereferenced without a check, so it
        // must not be null.
        TDDataSDK.getInstance().shareChannelToUser(shareuser.getStrId(), shareuser.getHostId(), shareChannels, new TDSDKListener.TDShareChannelToUserCallBack()
        {
            @Override
            public void onSuccess()
            {
                if (!isViewAttach()) {
                    return;
                }
                if (auMShareAuth == null) {
                    mView.hiddenProgressDialog();
                    mView.shareChannelToUserFailure(BCLStringUtils.getString(R.string.sm_share_failed));
                    return;
                }
                setShareAuthWithParam(auMShareAuth, shareChannels);
            }

            @Override
            public void onError(int errorCode)
            {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                String s;
                // Maps the SDK's not-self code to its own string; other codes append the number,
                // for example code 12 gives the share-failed text followed by "(12)".
                if (errorCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_SHARE_USER_NOT_SELF.getValue()) {
                    s = BCLStringUtils.getString(R.string.sm_share_selt_error);
                } else {
                    s = BCLStringUtils.getString(R.string.sm_share_failed) + "(" + errorCode + ")";
                }
                BCLLog.e("errcode = " + errorCode);
                mView.shareChannelToUserFailure(s);
            }
        });
    }

    @Override
    public void setShareAuthWithParam(AuMShareAuth auMShareAuth, final List<Channel> shareChannelList)
    {
        if (!isViewAttach()) {
            BCLLog.e("!isViewAttach()");
            return;
        }
        // These early returns leave any progress dialog from the share step showing and notify the
        // view of nothing.
        if (mContext == null || auMAuthProvider == null || auMShareAuth == null) {
            BCLLog.e("context == null || auMAuthProvider == null || auMShareAuth == null");
            return;
        }

        // A logged-in user with a non-null id is required; the id is checked only and is not
        // passed to the provider.
        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            BCLLog.e("user == null");
            return;
        }

        String userId = user.getStrId();
        if (userId == null) {
            BCLLog.e("userId == null");
            return;
        }

        // Rewrites the global AppMacro.WEB_SERVICE_URL, which other code reading that field will
        // also see; without an area config it falls back to the P2P URL.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        // The id is cleared on the caller's object before sending, so after this call it no longer
        // holds its earlier id.
        auMShareAuth.setId("");
        String SETSHAREAUTH_URI = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/setShareAuth";
        // Sends the template with the shared channel list; both outcomes hide the dialog and
        // report success or the share-failed string.
        auMAuthProvider.setShareAuthWithParam(SETSHAREAUTH_URI, auMShareAuth, shareChannelList, new ShareAuthLinstener()
        {
            @Override
            public void onSetShareAuthSuccess()
            {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.shareChannelToUserSuccess();
                }
            }

            @Override
            public void onSetShareAuthFailed(int code)
            {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.shareChannelToUserFailure(BCLStringUtils.getString(R.string.sm_share_failed));
                }
            }
        });
    }

    @Override
    public void getDefaultShareAuthWithParam()
    {
        if (!isViewAttach()) {
            BCLLog.e("!isViewAttach()");
            return;
        }
        if (mContext == null || auMAuthProvider == null) {
            BCLLog.e("context == null || auMAuthProvider == null");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if (user == null) {
            BCLLog.e("user == null");
            return;
        }
        String userId = user.getStrId();
        if (userId == null) {
            BCLLog.e("userId == null");
            return;
        }
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }
        // The dialog shown here stays up through getAuthListByModule and is hidden by that
        // method's callbacks or by the failure branch below.
        String GETDEFAULTSHARE_URI = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/getDefaultShareAuth";
        if (mView != null) {
            mView.showMyProgressDialog();
        }
        // Fetches the default template for the logged-in user's id.
        auMAuthProvider.getDefaultShareAuthWithParam(GETDEFAULTSHARE_URI, userId, new DefaultShareAuthListener()
        {
            @Override
            public void onGetDefaultShareAuthWithParamSuccess(AuMShareAuth auMShareAuth)
            {
                // The template is stored before the second request so the list callback can pass
                // both to the view together.
                currentAuMShareAuth = auMShareAuth;
                getAuthListByModule();
            }

            @Override
            public void onGetDefaultShareAuthWithParamFailed(int code)
            {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                }
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_template_fail));
            }
        });
    }


    /**
     * Second step after the default template loads; it also refreshes the global service URL. If
     * called before a template has loaded, currentAuMShareAuth may still be null when sent to the
     * view.
     */
    public void getAuthListByModule()
    {
        if (!isViewAttach()) {
            BCLLog.e("!isViewAttach()");
            return;
        }
        if (mContext == null || auMAuthProvider == null) {
            BCLLog.e("context == null || auMAuthProvider == null");
            return;
        }
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }
        String GETAUTHLIST_URI = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/getAuthList";
        auMAuthProvider.getAuthListByModule(GETAUTHLIST_URI, new AuthListListener()
        {
            @Override
            public void onGetAuthListSuccess(ArrayList<AuMAuthType> auMAuthTypes)
            {
                BCLLog.e("onGetAuthListSuccess:onSuccess--" + System.currentTimeMillis());
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // Delivers the stored template and the fetched permission types in one call.
                    mView.getAuthAndListSuccess(currentAuMShareAuth, auMAuthTypes);
                }
            }

            @Override
            public void onGetAuthListFailed(int code)
            {
                BCLLog.e("onGetAuthListFailed:onFailure--" + System.currentTimeMillis());
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    //请求失败
                }
                ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_permission_list_fail));
            }
        });
    }

    @Override
    public String getAuthShow(AuMShareAuth auMShareAuth, List<AuMAuthType> auMAuthTypes)
    {
        // Builds display text from the template's comma-separated permission ids, for example
        // "1,2", matched against the ids of the permission types.
        if (auMShareAuth == null || auMAuthTypes == null) {
            BCLLog.e("auMShareAuth == null || auMAuthTypes == null");
            return "";
        }
        String shareAuth = auMShareAuth.getShareAuth();
        if (shareAuth == null) {
            BCLLog.e("shareAuth == null");
            return "";
        }
        // String.split never returns null, and for a non-empty string the array is never empty; an
        // empty shareAuth yields one empty entry, which matches no id, so the result is "".
        String[] shareAuthIds = shareAuth.split(",");
        if (shareAuthIds == null || shareAuthIds.length == 0) {
            BCLLog.e("shareAuthIds == null || shareAuthIds.length == 0");
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        // Output follows the order of auMAuthTypes, not of the template ids; a repeated id in the
        // template adds its caption again.
        for (int i = 0; i < auMAuthTypes.size(); i++) {
            AuMAuthType auMAuthType = auMAuthTypes.get(i);
            if (auMAuthType != null) {
                for (int j = 0; j < shareAuthIds.length; j++) {
                    if (shareAuthIds[j].equals(String.valueOf(auMAuthType.getId()))) {
                        String auth;
                        // Permission id 1 gets the full-time suffix only when the time window is
                        // "00:00~00:00" and the days are all seven, "1,2,3,4,5,6,7"; any other
                        // window shows the plain caption.
                        if (auMAuthType.getId() == 1) {
                            if ("00:00~00:00".equals(auMShareAuth.getShareTime())
                                    && "1,2,3,4,5,6,7".equals(auMShareAuth.getShareDay())) {
                                auth = BCLStringUtils.format("%s(%s)", auMAuthType.getCaption(), BCLStringUtils.getString(com.braleria.R.string.sm_share_full_time));
                            } else {
                                auth = auMAuthType.getCaption();
                            }
                        } else {
                            auth = auMAuthType.getCaption();
                        }
                        if (buffer.length() == 0) {
                            buffer.append(auth);
                        } else {
                            // Captions are joined with the ideographic comma U+3001. For example,
                            // types 1 and 2 with a full-time template give the first caption plus
                            // the full-time note in parentheses, then U+3001, then the second
                            // caption.
                            buffer.append("\u3001").append(auth);
                        }
                    }
                }
            }
        }
        return buffer.toString();
    }
}
