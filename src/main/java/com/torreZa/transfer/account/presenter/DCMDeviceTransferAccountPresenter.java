/*
 * Drives the transfer of a device to another account: it checks whether the device is already
 * shared, looks up the target user, and posts the transfer, reporting each result to the attached
 * view. The share check splits by connection type. P2P devices are checked with one SDK call over
 * their share list, and ALI devices with one binding query per channel, run in parallel through
 * RxJava and tied together by the aliSubscribe field. Transfer requests are built here as
 * encrypted headers and handed to the model. Detaching nulls the view, context and model, so later
 * callbacks and calls are dropped.
 */
package com.torreZa.transfer.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torreZa.R;
import com.torreZa.transfer.account.bean.DCMChannelBean;
import com.torreZa.transfer.account.contract.DCMDeviceTransferAccountContract;
import com.torreZa.transfer.account.model.DCMDeviceTransferAccountModel;
import com.torreZa.transfer.verification.contract.DCMDeviceTransferVerificationContract;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DCMDeviceTransferAccountPresenter implements DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationPresenter {

    /**
     * Fixed value sent, encrypted, as both the verification code and its id in every transfer
     * request.
     */
    private static final String VISITOR_DEFAULT_CODE = "000000";
    private DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationView mView;
    private DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationModel model;
    private Context mContext;
    /**
     * Handle of the running ALI share check. The per-channel work reads it to see whether another
     * channel has already ended the check, and each new check overwrites it.
     */
    private Disposable aliSubscribe;

    /**
     * The model is always created here; only the view and context come from the caller.
     */
    public DCMDeviceTransferAccountPresenter(DCMDeviceTransferAccountContract.DCMDeviceTransferVerificationView mView, Context mContext) {
        this.mView = mView;
        this.model = new DCMDeviceTransferAccountModel();
        this.mContext = mContext;
    }


    @Override
    public void checkIsShared(Host mHost) {

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        // The dialog opens before the type dispatch; connection types other than ALI and P2P get
        // no further call.
        if (mView != null) {
            mView.showMyProgressDialog();
        }

        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            checkAliIsShared(mHost);
        } else if (mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            checkP2pIsShared(mHost);
        }
    }

    /**
     * 检查p2p设备是否已分享给其他用户
     *
     * @param mHost 对应源设备
     */
    private void checkP2pIsShared(Host mHost) {

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        // One SDK request returns the device's share list, and the answer is scanned for any user
        // entry.
        TDDataSDK.getInstance().getShareChannelsUser(mHost.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (jsonArray == null) {
                    BCLLog.e("jsonArray1 == null");
                    return;
                }

                if (!isViewAttach()) {
                    return;
                }

                // Each element may carry a "users" array, and the first entry with a non-empty
                // userId ends the scan as shared. For example,
                // [{"users":[]},{"users":[{"userId":"u1"}]}] counts as shared, while an empty
                // outer array falls through to not shared.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    if (jsonObject2 == null) {
                        BCLLog.e("jsonObject2 == null");
                        continue;
                    }

                    JSONArray jsonArray1 = jsonObject2.optJSONArray("users");
                    if (jsonArray1 == null) {
                        BCLLog.e("jsonArray == null");
                        continue;
                    }

                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject3 = jsonArray1.optJSONObject(j);

                        if (jsonObject3 == null) {
                            BCLLog.e("jsonObject3 == null");
                            continue;
                        }

                        String userId = jsonObject3.optString("userId");
                        if (!TextUtils.isEmpty(userId)) {
                            if (mView != null) {
                                mView.hiddenProgressDialog();
                                mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_shared));
                            }

                            // Returning here keeps the not-shared notice below from also firing.
                            return;
                        }
                    }
                }

                if (mView != null) {
                    mView.onNotSharedToUser();
                }
            }

            @Override
            public void onError(int i) {

                // On SDK error the dialog is closed and a lookup-failed message shown, unless the
                // view has detached.
                if (!isViewAttach()) {
                    return;
                }

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_user_failed));
                }
            }
        });
    }

    /**
     * 检查阿里设备是否已分享给其他用户
     *
     * @param mHost 对应源设备
     */
    private void checkAliIsShared(Host mHost) {

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        // Channels come synchronously from the SDK; a device with none is treated as not shared
        // without any network query.
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(mHost.getStrId());
        if (allChannels == null || allChannels.isEmpty()) {

            if (mView != null) {
                mView.onNotSharedToUser();
            }

        } else {
            if (mView != null) {
                mView.showMyProgressDialog();
            }

            // The callback maps the three outcomes of the per-channel check onto the view. Not
            // shared moves on via onNotSharedToUser, while shared and failure close the dialog
            // with a message.
            getAliHaveShared(allChannels, new DCMDeviceTransferAccountContract.CheckSharedCallBack() {
                @Override
                public void onNotShared() {

                    if (mView != null) {
                        mView.onNotSharedToUser();
                    }

                }

                @Override
                public void onHaveShared() {

                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_shared));
                    }
                }

                @Override
                public void onGetSharedFail() {

                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_get_user_failed));
                    }
                }
            });

        }

    }


    /**
     * 获取阿里设备是否已分享给其他用户
     *
     * @param allChannels 对应源设备的通道集合
     */
    private void getAliHaveShared(List<Channel> allChannels, final DCMDeviceTransferAccountContract.CheckSharedCallBack checkSharedCallBack) {

        if (checkSharedCallBack == null) {
            BCLLog.e("checkSharedCallBack == null");
            return;
        }

        // An empty list here is reported as a failure, unlike the caller, which treats no channels
        // as not shared.
        if (allChannels == null || allChannels.size() == 0) {
            BCLLog.e("allChannels == null || allChannels.size() == 0");
            checkSharedCallBack.onGetSharedFail();
            return;
        }

        // Each non-null channel is wrapped with its position in the original list, so a skipped
        // null still advances the index used for the delay below.
        List<DCMChannelBean> dcmChannelBeen = new ArrayList<>();
        for (int i = 0; i < allChannels.size(); i++) {
            Channel channel = allChannels.get(i);

            if (channel == null) {
                continue;
            }

            DCMChannelBean dcmChannelBean = new DCMChannelBean();
            dcmChannelBean.setIndex(i);
            dcmChannelBean.setChannel(channel);
            dcmChannelBeen.add(dcmChannelBean);
        }

        // flatMap runs one inner source per channel on the computation scheduler. The outer stream
        // completes only after every inner source completes, and an inner source completes only
        // when its channel's reply holds no shared entry.
        Observable.fromIterable(dcmChannelBeen).flatMap(new Function<DCMChannelBean, ObservableSource<? extends DCMChannelBean>>() {
            @Override
            public ObservableSource<? extends DCMChannelBean> apply(final DCMChannelBean dcmChannelBean) throws Exception {
                return Observable.create(new ObservableOnSubscribe<DCMChannelBean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<DCMChannelBean> emitter) throws Exception {

                        if (dcmChannelBean == null || dcmChannelBean.getChannel() == null) {
                            BCLLog.e("dcmChannelBean == null || dcmChannelBean.getChannel() == null");
                            // Failure is reported only if the check is still live, and disposing
                            // it then stops the remaining channels from reporting again.
                            if (aliSubscribe != null && !aliSubscribe.isDisposed()) {
                                if (checkSharedCallBack != null) {
                                    checkSharedCallBack.onGetSharedFail();
                                }
                                aliSubscribe.dispose();
                            }
                            return;
                        }

                        // Staggers the queries by position: the channel at index 0 starts at once,
                        // index 3 waits 60 ms, and index 10 waits 200 ms.
                        long sleep = dcmChannelBean.getIndex() * 20;
                        try {
                            Thread.sleep(sleep);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Skips the query if the check was disposed during the wait or its handle
                        // is not set.
                        if (aliSubscribe == null || aliSubscribe.isDisposed()) {
                            return;
                        }

                        // Queries the bindings for this channel's own id; the reply arrives on an
                        // SDK callback rather than on this thread.
                        TDDataSDK.getInstance().getListBindingWithIotId(dcmChannelBean.getChannel().getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
                            @Override
                            public void onSuccess(JSONArray jsonArray) {
                                if (jsonArray != null && jsonArray.length() > 0) {

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject = jsonArray.optJSONObject(j);
                                        if (jsonObject != null) {
                                            String iotId = jsonObject.optString("iotId");
                                            int ownd = jsonObject.optInt("owned");
                                            // An entry counts as shared when its iotId equals the
                                            // channel id and its owned flag is 0; any other owned
                                            // value, or a different id, is ignored.
                                            if (iotId.equals(dcmChannelBean.getChannel().getStrId()) && ownd == 0) {
                                                // The live-handle check makes the first channel to
                                                // find a share the only one to report it, and
                                                // dispose then cancels the rest so doOnComplete
                                                // never fires.
                                                if (aliSubscribe != null && !aliSubscribe.isDisposed()) {
                                                    if (checkSharedCallBack != null) {
                                                        checkSharedCallBack.onHaveShared();
                                                    }
                                                    aliSubscribe.dispose();
                                                }
                                                // Returns without completing this channel's source,
                                                // so the outer stream cannot reach doOnComplete.
                                                return;
                                            }
                                        }
                                    }
                                }

                                // Completes this channel's source after a reply with no shared
                                // entry, an empty one included.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int i) {
                                // A query error fails the whole check once. This channel's source
                                // is left incomplete, so not shared can no longer be reported.
                                if (aliSubscribe != null && !aliSubscribe.isDisposed()) {
                                    if (checkSharedCallBack != null) {
                                        checkSharedCallBack.onGetSharedFail();
                                    }
                                    aliSubscribe.dispose();
                                }
                            }
                        });
                    }
                }).subscribeOn(Schedulers.computation());
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when subscribe is called, before the per-channel work is scheduled,
                        // so the handle is in place by the time that work reads it.
                        aliSubscribe = disposable;
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // Reached only when every channel's source completed, meaning every reply had no
                // shared entry; it runs on the main thread because of observeOn.
                if (checkSharedCallBack != null) {
                    checkSharedCallBack.onNotShared();
                }
            }
        }).subscribe();
    }

    @Override
    public void onDetach() {
        // Clearing the view makes isViewAttach false and turns the view calls in pending callbacks
        // into no-ops; clearing the model makes deviceTransfer return early.
        if (mView != null) {
            this.mView = null;
        }

        if (mContext != null) {
            this.mContext = null;
        }

        if (model != null) {
            this.model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    @Override
    public void getUserInfoByContact(String strId, int type, String account) {

        // Both the id and the account must be non-empty, or the lookup is skipped with only a log
        // entry.
        if (TextUtils.isEmpty(strId)) {
            BCLLog.e("TextUtils.isEmpty(strId)");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            BCLLog.e("TextUtils.isEmpty(contactStr)");
            return;
        }

        TDDataSDK.getInstance().getUserInfoByContact(type, account, new TDSDKListener.TDGetUserInfoByContactCallBack() {
            @Override
            public void onSuccess(String strId, String nickName, String account, String profilePhoto, String thirdPartyPhotoUrl) {

                if (!isViewAttach()) {
                    return;
                }

                // Closes the progress dialog on either outcome before forwarding the SDK's user
                // fields or error code to the view.
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.getUserInfoByContactSuccess(strId, nickName, account, profilePhoto, thirdPartyPhotoUrl);
                }
            }

            @Override
            public void onError(int i) {

                if (!isViewAttach()) {
                    return;
                }

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.getUserInfoByContactFailure(i);
                }
            }
        });
    }

    @Override
    public void deviceTransfer(Host mHost, int countryId, String userId, String account) {
        // Each precondition failure is logged and returns before the dialog opens, so the view
        // gets no callback.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }

        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        if (model == null) {
            BCLLog.e("model == null");
            return;
        }

        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            BCLLog.e("TextUtils.isEmpty(targetId)");
            return;
        }

        if (TextUtils.isEmpty(account)) {
            BCLLog.e("TextUtils.isEmpty(contactStr)");
            return;
        }

        User user = LoginUtils.getUserInfo(mContext);
        if (user == null || TextUtils.isEmpty(user.getStrId())) {
            BCLLog.e("user == null || TextUtils.isEmpty(user.getStrId())");
            return;
        }

        // Rewrites the global WEB_SERVICE_URL as a side effect. With an area config it becomes
        // protocol + real domain + port; otherwise it falls back to WEB_SERVICE_URL_P2P. Other
        // code reading that field sees the new value.
        AreaConfig areaConfig = AreaUtil.getAreaConfig(mContext);
        if (areaConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + areaConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }

        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/device/deviceTransfer";

        String userName = AppMacro.getUserName(mContext, user);


        // Every identifying value is sent as a header encrypted through the SDK's AES helper, and
        // nothing goes in a request body.
        Map<String, String> transferHeaders = new HashMap<>();
        transferHeaders.put("deviceId", TDDataSDK.getInstance().getAesEncrypt(mHost.getStrId()));
        transferHeaders.put("userId", TDDataSDK.getInstance().getAesEncrypt(user.getStrId()));
        transferHeaders.put("userAccount", TDDataSDK.getInstance().getAesEncrypt(userName));
        transferHeaders.put("targetId", TDDataSDK.getInstance().getAesEncrypt(userId));
        transferHeaders.put("targetAccount", TDDataSDK.getInstance().getAesEncrypt(account));
        transferHeaders.put("verificationCode", TDDataSDK.getInstance().getAesEncrypt(VISITOR_DEFAULT_CODE));
        transferHeaders.put("verificationCodeId", TDDataSDK.getInstance().getAesEncrypt(VISITOR_DEFAULT_CODE));


        // ALI devices also send their product key and device name; other types send both keys with
        // empty, unencrypted values.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            transferHeaders.put("PK", TDDataSDK.getInstance().getAesEncrypt(mHost.getProductKey()));
            transferHeaders.put("DN", TDDataSDK.getInstance().getAesEncrypt(mHost.getDeviceName()));
        } else {
            transferHeaders.put("PK", "");
            transferHeaders.put("DN", "");
        }

        // channelCount is the real count, except for IP cameras the SDK does not report as
        // binocular, which send "0". A binocular IP camera with 2 channels sends "2".
        if (mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            if (TDDataSDK.getInstance().isBinocularDevice(mHost)) {
                transferHeaders.put("channelCount", String.valueOf(mHost.getiChannelCount()));
            } else {
                transferHeaders.put("channelCount", "0");
            }
        } else {
            transferHeaders.put("channelCount", String.valueOf(mHost.getiChannelCount()));
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }

        // The listener closes the dialog in both outcomes; success also shows a message and calls
        // gotoDeviceAndRefresh on the view.
        model.deviceTransfer(url, transferHeaders, new DCMDeviceTransferVerificationContract.DCMDeviceTransferVerificationListener() {
            @Override
            public void deviceTransferSuccess() {

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_success));
                    mView.gotoDeviceAndRefresh();
                }
            }

            @Override
            public void deviceTransferFail(int ret) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    // A server code of -21 picks the code-error message; -1 from the model and any
                    // other code show the generic failure message.
                    if (ret == -21) {
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_code_error));
                    } else {
                        mView.showToast(BCLStringUtils.getString(R.string.dcm_device_transfer_fail));
                    }
                }
            }
        });

    }
}
