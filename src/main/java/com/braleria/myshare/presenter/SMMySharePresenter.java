/*
 * Loads, for one host, which users each channel is shared with, cancels such shares, and fetches
 * share permissions, handing every result to the view. Listing takes one of two paths:
 * getShareChannelsUser reads a single SDK reply, while getShareListAli asks the SDK once per
 * channel and counts the replies in shareChannels until checkAliResult merges them. Cancelling is
 * a chain: cannelChannel, or cannelAliShare once all its per-user unbinds succeed, calls
 * deleteShareAuth, which clears favourites and permissions and then has sendChannelShareMes push a
 * notice to the affected users. Permission editing chains onClickSetAuth into getAuthListByModule
 * through the saved currentAuMShareAuth. onDetach nulls the view, and any callback that tests
 * mView then drops its result.
 */
package com.braleria.myshare.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.authModule.callback.AuthListListener;
import com.mobile.commonlibrary.business.authModule.callback.DefaultShareAuthListener;
import com.mobile.commonlibrary.business.authModule.callback.DeleteShareAuthLinstener;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMAuthParam;
import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.GroupChannelForDelete;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.R;
import com.braleria.common.bean.DisShareChannel;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelInfo;
import com.braleria.myshare.contract.SMMyShareContract;
import com.braleria.myshare.model.SMMyShareModel;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the presenter the view calls and as the listener the model reports to. That is why
 * getActiveSimple passes this to the model, and why the answer comes back through getActiveSuccess
 * or getActiveFail.
 */
public class SMMySharePresenter implements SMMyShareContract.SMMySharePresenter, SMMyShareContract.SMMyShareListener {
    /**
     * 取消共享设备的消息描述
     */
    private String CANCEL_SHARE_DEVICE_DESCRIPTION = "request_cancel_share";
    /**
     * Set in the constructor and nulled by onDetach. isViewAttach tests it, so once the view is
     * detached, callbacks that check it return without touching the view.
     */
    private SMMyShareContract.SMMyShareView mView;
    /**
     * Built in the constructor and nulled by onDetach. Within this class, only getActiveSimple
     * uses it.
     */
    private SMMyShareContract.SMMyShareModel model;
    /**
     * Used for the pay token, the area config, the login account in push text, and the auth
     * provider calls.
     */
    private Context mContext;
    /**
     * Counts the unbind requests still pending in cannelAliShare. Each success lowers it by one,
     * and the follow-up deleteShareAuth runs only when it reaches zero.
     */
    int num = 0;
    /**
     * Permission set fetched by onClickSetAuth and kept so that getAuthListByModule can hand it to
     * the view together with the full permission list.
     */
    private AuMShareAuth currentAuMShareAuth;


    /**
     * Creates its own model, so the caller supplies only the context and the view that will
     * receive results.
     */
    public SMMySharePresenter(Context context, SMMyShareContract.SMMyShareView view) {
        mView = view;
        model = new SMMyShareModel();
        mContext = context;
    }

    /**
     * Lists the shared channels of one host from a single SDK call. The progress dialog shown here
     * is hidden in both the success and the error callback.
     */
    @Override
    public void getShareChannelsUser(String strHostId) {
        mView.showMyProgressDialog();
        // Copied to a final local so the anonymous callback can read it.
        final String hostId = strHostId;
        com.mobile.tddatasdk.sdk.TDDataSDK.getInstance().getShareChannelsUser(strHostId, new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray array) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                List<ShareChannelInfo> ShareUserArray = new ArrayList<>();
                try {
                    // The local channel list is read once per reply, so each server entry can be
                    // matched to a local channel by number.
                    List<Channel> alleChannelFromTD = TDDataSDK.getInstance().getAllChannels(hostId);

                    for (int i = 0; i < array.length(); i++) {
                        ShareChannelInfo info = new ShareChannelInfo();
                        JSONObject obj = array.getJSONObject(i);
                        // The server number is raised by one before matching against getiNum and
                        // before being stored. For example, channelNum 0 from the server matches
                        // the local channel whose iNum is 1 and is stored as 1.
                        int channelNum = obj.optInt("channelNum");
                        channelNum++;

                        // The locally stored caption wins. The server's channelName is used only
                        // when no local channel has that number.
                        boolean isHaveName = false;
                        for (int j = 0; j < alleChannelFromTD.size(); j++) {
                            Channel channel = alleChannelFromTD.get(j);
                            if (channel.getiNum() == channelNum) {
                                info.setChannelName(channel.getStrCaption());//本地通道名称
                                isHaveName = true;
                                break;
                            }
                        }
                        if (!isHaveName) {
                            String channelName = obj.optString("channelName");
                            info.setChannelName(channelName);
                        }
                        String channelId = obj.optString("channelId");
                        info.setChannelId(channelId);
                        info.setChannelNum(channelNum);
                        JSONArray jsonArray = obj.optJSONArray("users");
                        List<User> userArray = new ArrayList<>();
                        // Entries without a userId are skipped. A channel that has no users, or
                        // whose users all lack an id, is left out of the result.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject userObj = jsonArray.getJSONObject(j);
                                String userId = userObj.optString("userId");
                                if (TextUtils.isEmpty(userId)) {
                                    continue;
                                }
                                User user = new User();
                                user.setStrId(userId);
                                user.setEmail(userObj.optString("email"));
                                user.setPhoneNum(userObj.optString("phoneNum"));
                                user.setUserName(userObj.optString("username"));
                                userArray.add(user);
                            }
                        }
                        if (userArray.size() > 0) {
                            info.setShareUserArray(userArray);
                            ShareUserArray.add(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mView.getShareChannelsUserSuccess(ShareUserArray);
            }

            @Override
            public void onError(int errorCode) {
                // After detach the error is dropped without logging.
                if (!isViewAttach()) {
                    return;
                }
                BCLLog.e("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.getShareChannelsUserFailure();
            }
        });
    }

    /**
     * Serialises cannelables into one JSON string for the SDK. Only on success does it go on to
     * deleteShareAuth with cannelableList, so permissions and favourites stay untouched when the
     * SDK call fails.
     */
    @Override
    public void cannelChannel(List<DisShareChannel> cannelables, final List<DisShareChannel> cannelableList, final String hostId) {
        mView.showMyProgressDialog();

        Gson gson = new Gson();
        String json = gson.toJson(cannelables);
        TDDataSDK.getInstance().canncelChannel(json, new TDSDKListener.TDCannelChannelCallBack() {
            @Override
            public void onSuccess() {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The dialog is hidden here even though deleteShareAuth continues the chain. The
                // view learns the final outcome through cannelChannelSuccess.
                deleteShareAuth(cannelableList, hostId);
            }

            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                BCLLog.e("errorCode = " + errorCode);
                mView.hiddenProgressDialog();
                mView.cannelChannelFailure(errorCode);
            }
        });
    }

    /**
     * Asks the model for activation info of type SHARE_CHANNEL for the given ids. The reply
     * arrives in getActiveSuccess or getActiveFail, and both hide the dialog shown here.
     */
    @Override
    public void getActiveSimple(ArrayList<String> arrayList) {
        // Returns before showing a dialog, so nothing is left to hide.
        if (mView == null || mContext == null) {
            return;
        }
        mView.showMyProgressDialog();

        String payToken = PayParamUtils.getPayToken(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("token", payToken);
        // The ids are sent as a JSON array string, so a and b become ["a","b"]. The pay token goes
        // in the map under the key token.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.put(arrayList.get(i));
        }
        model.getActive("SHARE_CHANNEL", map, jsonArray.toString(), this);
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * Pending SDK callbacks can still fire after this; the mView checks inside them are what keep
     * them from reaching a view.
     */
    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (model != null) {
            model = null;
        }
    }

    /**
     * Regroups the cancel list by user and issues one unbind per user carrying all of that user's
     * channel ids. Once every unbind has succeeded, it hands cannelableList to deleteShareAuth.
     */
    public void cannelAliShare(List<DisShareChannel> cannelables, final List<DisShareChannel> cannelableList, final String hostId) {
        // A null list returns before any dialog is shown.
        if (cannelables == null) {
            return;
        }
        mView.showMyProgressDialog();

        // bindMap collects the channel ids to unbind for each user id, and noBindMap marks every
        // user listed as unselected on any channel. For example, channel A with users u1 and u2,
        // plus channel B with u1, gives u1 -> [A, B] and u2 -> [A].
        Map<String, List> bindMap = new HashMap<>();
        Map<String, String> noBindMap = new HashMap<>();
        for (int i = 0; i < cannelables.size(); i++) {
            DisShareChannel disShareChannel = cannelables.get(i);
            List<String> userId = disShareChannel.getUserId();
            for (int j = 0; j < userId.size(); j++) {
                String uId = userId.get(j);
                if (bindMap.containsKey(uId)) {
                    bindMap.get(uId).add(disShareChannel.getChannelId());
                } else {
                    List<String> channelList = new ArrayList<>();
                    channelList.add(disShareChannel.getChannelId());
                    bindMap.put(uId, channelList);
                }
            }
            List<String> unSelectUser = disShareChannel.getUnSelectUser();

            // Empty ids in the unselected list are ignored, so they never block the host id from
            // being appended.
            for (String uId : unSelectUser) {
                if (TextUtils.isEmpty(uId)) {
                    continue;
                }
                noBindMap.put(uId, uId);
            }
        }
        // Set to the number of distinct users before any request goes out, so the count is
        // complete before the first callback can lower it.
        num = bindMap.size();
        Set<String> keyset = bindMap.keySet();
        for (String key : keyset) {
            List channelList = bindMap.get(key);
            // For a user not marked unselected, the host id is appended to the list passed to the
            // unbind call. For example, u2 -> [A] becomes [A, hostId].
            if (!noBindMap.containsKey(key)) {
                if (channelList == null) {
                    channelList = new ArrayList<>();
                }
                channelList.add(hostId);
            }
            TDDataSDK.getInstance().unBindByManagerWithUserId(key, channelList, new TDSDKListener.TDShareChannelToUserCallBack() {
                @Override
                public void onSuccess() {
                    // Lowered before the attach check, so detach does not stop the count. Only the
                    // success that brings it to zero hides the dialog and moves on.
                    num--;
                    if (!isViewAttach()) {
                        return;
                    }
                    if (num == 0) {
                        mView.hiddenProgressDialog();
                        deleteShareAuth(cannelableList, hostId);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    if (!isViewAttach()) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    mView.cannelChannelFailure(errorCode);
                }
            });
        }
    }

    /****************阿里部分******************/
    private int shareChannels;

    /**
     * 获取共享用户列表。
     */

    public void getShareListAli(final String mHostId) {
        // Builds the share list by asking the SDK for the bindings of each channel's string id
        // separately and then merging the answers. Without a view there is nowhere to report, so
        // nothing is requested.
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showMyProgressDialog();
        final List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(mHostId);
        final List<ShareChannelInfo> shareChannelInfos = new ArrayList<>();

        // A host with no channels reports an empty list at once, because no per-channel answer
        // would ever arrive to finish the run.
        if (allChannels == null || allChannels.size() == 0) {
            mView.getShareChannelsUserSuccess(Collections.<ShareChannelInfo>emptyList());
            mView.hiddenProgressDialog();
            return;
        }
        // Maps each channel's string id, the iotId the server returns, to a ShareChannelInfo that
        // holds that channel, so server entries can be matched back to local channels. Null
        // channels get no entry.
        final Map<String, ShareChannelInfo> mapChannel = new HashMap<>();
        for (int i = 0; i < allChannels.size(); i++) {
            ShareChannelInfo shareChannelInfo = new ShareChannelInfo();
            Channel channel = allChannels.get(i);
            if (channel != null) {
                shareChannelInfo.setChannel(channel);
                mapChannel.put(allChannels.get(i).getStrId(), shareChannelInfo);//mapChannel反向从iotId获取channel
            }


        }
        // Reset before the requests start. Each answered channel raises it, and checkAliResult
        // finishes the run once it equals allChannels.size().
        shareChannels = 0;
        // The requests are issued inside an Observable subscribed on the computation scheduler,
        // and the merged result is observed on the main thread. The emitter is driven by the
        // OnBindSuccessCallBack built just below.
        Observable.create(new ObservableOnSubscribe<List<ShareChannelInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ShareChannelInfo>> emitter) throws Exception {
                // Turns the merge outcome into one emission: the merged list on success, or an
                // error that the observer maps to getShareChannelsUserFailure.
                final SMMyShareContract.OnBindSuccessCallBack callBack = new SMMyShareContract.OnBindSuccessCallBack() {
                    @Override
                    public void onGetBindListSuccess(List<ShareChannelInfo> shareChannels) {
                        emitter.onNext(shareChannels);
                        emitter.onComplete();
                    }

                    @Override
                    public void onGetBindListFail() {
                        emitter.onError(new Throwable());
                        emitter.onComplete();
                    }
                };
                for (int i = 0; i < allChannels.size(); i++) {
                    try {
                        // Pauses 20 ms before each request, so issuing requests for N channels
                        // takes at least N times 20 ms on the computation thread.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final Channel localChannel = allChannels.get(i);
                    if (localChannel == null)// A null channel counts as answered; checkAliResult skips it.
                    {
                        shareChannels++;
                        checkAliResult(allChannels, shareChannelInfos, mapChannel, callBack);
                        continue;
                    }
                    TDDataSDK.getInstance().getListBindingWithIotId(localChannel.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
                        @Override
                        public void onSuccess(JSONArray jsonArray) {
                            // An empty answer still counts as answered, so the run can finish.
                            if (jsonArray == null || jsonArray.length() == 0) {
                                shareChannels++;
                                checkAliResult(allChannels, shareChannelInfos, mapChannel, callBack);
                                return;
                            }
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<User> userArray = new ArrayList<>();
                                ShareChannelInfo shareChannelInfo = null;
                                for (int m = 0; m < jsonArray.length(); m++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(m);
                                    if (jsonObject != null) {
                                        String identityId = jsonObject.optString("identityId");
                                        String identityAlias = jsonObject.optString("identityAlias");



                                        if (!TextUtils.isEmpty(identityAlias)) {
                                            //别名中最后一个“_”还原为“@”
                                            if (identityAlias.contains("_")) {
                                                int last = identityAlias.lastIndexOf("_");
                                                String sub1 = identityAlias.substring(0, last);
                                                String sub2 = identityAlias.substring(last);
                                                String sub3 = sub2.replace("_", "@");
                                                identityAlias = sub1 + sub3;
                                            }
                                        }




                                        String iotId = jsonObject.optString("iotId");
                                        int owne = jsonObject.optInt("owned");
                                        // The host is looked up for each entry. An entry is
                                        // skipped when the host is unknown or its iotId is empty.
                                        final Host host = TDDataSDK.getInstance().getHostById(mHostId);
                                        if (TextUtils.isEmpty(iotId) || host == null) {
                                            continue;
                                        }
                                        // Finds the info by the returned iotId. An id that matches
                                        // no local channel is skipped.
                                        shareChannelInfo = mapChannel.get(iotId);
                                        if (shareChannelInfo == null) {
                                            BCLLog.e("shareChannelInfo == null");
                                            continue;
                                        }
                                        Channel channel = shareChannelInfo.getChannel();//从服务器获取iotId,通过iotId从channelMap中获取详细信息
                                        if (channel == null) {
                                            BCLLog.e("channel == null");
                                            continue;
                                        }

                                        String strCaption = channel.getStrCaption();

                                        // Multi-channel hosts take the channel number from
                                        // deviceName, while the single-channel branch below always
                                        // stores 1.
                                        if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || allChannels.size() >= 2)//nvr 或者多通道
                                        {
                                            String descrip = jsonObject.optString("deviceName");


                                            // On this branch, an entry with an empty deviceName is
                                            // skipped.
                                            if (null == descrip || descrip.equals("")) {
                                                continue;
                                            }
                                            //deviceName 中“_”之后为十六进制通道号
                                            String channelNoHex = descrip.substring(descrip.indexOf("_") + 1);
                                            // An optional 0x or 0X prefix is stripped before the
                                            // hex parse. For example, deviceName cam_0x0A gives
                                            // 0A, which parses to channel 10. If the name has no
                                            // underscore, indexOf returns -1 and the whole name is
                                            // parsed.
                                            final String regx = "^0[x|X]";
                                            channelNoHex = channelNoHex.replaceAll(regx, "");
                                            int channelNo = Integer.parseInt(channelNoHex, 16);

                                            // Only entries whose owned value is 0 become share
                                            // users, and each one fills the alias into phone,
                                            // email and name alike.
                                            if (iotId.equals(channel.getStrId()) && owne == 0) {//过滤掉自己
                                                User user = new User();
                                                user.setStrId(identityId);
                                                user.setPhoneNum(identityAlias);
                                                user.setEmail(identityAlias);
                                                user.setUserName(identityAlias);
                                                userArray.add(user);

                                                // shareChannelInfo keeps the info matched by the
                                                // last usable entry, while userArray gathers users
                                                // from every entry of this answer.
                                                shareChannelInfo.setChannelId(iotId);
                                                shareChannelInfo.setChannelNum(channelNo);
                                                shareChannelInfo.setChannelName(strCaption);
                                            }
                                        } else//单通道
                                        {
                                            if (iotId.equals(channel.getStrId()) && owne == 0)//过滤掉自己
                                            {
                                                User user = new User();
                                                user.setStrId(identityId);
                                                user.setPhoneNum(identityAlias);
                                                user.setEmail(identityAlias);
                                                user.setUserName(identityAlias);
                                                userArray.add(user);

                                                shareChannelInfo.setChannelId(iotId);
                                                shareChannelInfo.setChannelNum(1);
                                                shareChannelInfo.setChannelName(strCaption);
                                            }
                                        }

                                    }
                                }

                                // When no entry matched a local channel, the callback returns here
                                // without raising shareChannels.
                                if (shareChannelInfo == null) {
                                    BCLLog.e("shareChannelInfo == null");
                                    return;
                                }
                                Channel channel = shareChannelInfo.getChannel();//从服务器获取iotId,通过iotId从channelMap中获取详细信息
                                if (channel == null) {
                                    BCLLog.e("channel == null");
                                    return;
                                }
                                // Users are attached, and the info is stored both in
                                // shareChannelInfos and back in mapChannel. checkAliResult later
                                // rebuilds the list from mapChannel in channel order.
                                if (userArray.size() > 0) {
                                    shareChannelInfo.setShareUserArray(userArray);
                                    shareChannelInfos.add(shareChannelInfo);
                                    mapChannel.put(channel.getStrId(), shareChannelInfo);
                                }
                                shareChannels++;
                                checkAliResult(allChannels, shareChannelInfos, mapChannel, callBack);
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // A failed lookup still counts as answered, so the run can finish with
                            // the channels that did reply.
                            shareChannels++;
                            checkAliResult(allChannels, shareChannelInfos, mapChannel, callBack);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ShareChannelInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Shows shareChannelInfos, which is the same list checkAliResult filled and emitted as
            // the argument.
            @Override
            public void onNext(List<ShareChannelInfo> shareChannels) {

                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.getShareChannelsUserSuccess(shareChannelInfos);
                }
            }

            // Reached when checkAliResult finds no channel with share users, so the view sees that
            // case as a failure rather than as an empty list.
            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.hiddenProgressDialog();
                    mView.getShareChannelsUserFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called once per answered channel and does nothing until shareChannels equals the channel
     * count. For example, with 3 channels, the first two calls fall through and the third merges.
     * The merge rebuilds shareChannelInfos from mapChannel in the order of allChannels.
     */
    private void checkAliResult(List<Channel> allChannels, List<ShareChannelInfo> shareChannelInfos, final Map<String, ShareChannelInfo> mapChannel, SMMyShareContract.OnBindSuccessCallBack callBack) {
        if (allChannels == null || shareChannelInfos == null || mapChannel == null) {
            BCLLog.e("allChannels == null || shareChannelInfos == null || mapChannel == null");
            return;
        }
        if (shareChannels == allChannels.size()) {// 所有通道都已返回结果
            // Cleared first because the success path has already appended infos as answers
            // arrived. Rebuilding from mapChannel avoids those appended duplicates and follows
            // local channel order.
            shareChannelInfos.clear();
            if (mapChannel.size() == 0 || allChannels.size() == 0) {
                if (callBack != null) {
                    callBack.onGetBindListFail();
                }
            } else {
                for (Channel channel1 : allChannels) {
                    if (channel1 == null) {
                        continue;
                    }
                    ShareChannelInfo share1 = mapChannel.get(channel1.getStrId());//根据iotid找分享列表
                    // Infos created up front but never given users still have a null user list, so
                    // they are left out.
                    if (share1 != null && share1.getShareUserArray() != null) {
                        shareChannelInfos.add(share1);
                    }
                }
                // Having no shared channel at all is reported as a failure, which reaches the view
                // as getShareChannelsUserFailure.
                if (shareChannelInfos.size() == 0) {
                    if (callBack != null) {
                        callBack.onGetBindListFail();
                    }
                } else {
                    if (callBack != null) {
                        callBack.onGetBindListSuccess(shareChannelInfos);
                    }
                }
            }

        }
    }

    /****************阿里部分******************/
    @Override
    public void getActiveSuccess(ResponseActiveSimple response) {
        // Model callback for getActiveSimple; it hides the dialog that call showed.
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.getActiveSuccess(response);
        }
    }

    @Override
    public void getActiveFail(int code) {
        // The failure code is passed on so the view can choose the toast.
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToastMessage(code);
        }
    }

    @Override
    public void onClickSetAuth(String hostId, final DisShareChannel item, String mNeedMessageStrUserId) {
        // Fetches the permissions that user mNeedMessageStrUserId has on one channel, then chains
        // into getAuthListByModule so the view gets both that set and the full list.
        if (item == null) {
            return;
        }
        List<String> userList = item.getUserId();
        if (userList == null || userList.size() == 0) {
            return;
        }
        final int channelNum = item.getChannelNum();
        AreaConfig webConfig = AreaUtil.getAreaConfig(mContext);
        // Without an area config nothing is requested and no dialog is shown.
        if (webConfig == null) {
            return;
        }

        if (mView != null) {
            mView.showMyProgressDialog();
        }
        AuMAuthParam authParam = new AuMAuthParam();
        authParam.setStrUserId(mNeedMessageStrUserId);
        authParam.setStrHostId(hostId);

        // The channel number is sent as a string, so 3 becomes "3".
        final String finalChannelNo = String.valueOf(channelNum);
        authParam.setChannelNo(finalChannelNo);//当前的共享控制界面的通道号


        // The auth service is resolved through ARouter by its path. When no provider is found,
        // nothing further happens.
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            authProvider.getShareAuthWithChannelNo(mContext, authParam, new DefaultShareAuthListener() {
                @Override
                public void onGetDefaultShareAuthWithParamSuccess(AuMShareAuth auMShareAuth) {
                    if (mView == null) {
                        return;
                    }
                    mView.hiddenProgressDialog();
                    // Saved for getAuthListByModule, which passes it to the view. Its channel
                    // number is overwritten with the one being edited.
                    currentAuMShareAuth = auMShareAuth;
                    if (currentAuMShareAuth != null) {// 兼容  当前修改共享的通道号
                        currentAuMShareAuth.setChannelNo(finalChannelNo);
                    }
                    getAuthListByModule();

                }

                @Override
                public void onGetDefaultShareAuthWithParamFailed(int errorCode) {
                    if (mView == null) {
                        return;
                    }
                    // On failure the chain stops here; -1 goes to the view as the toast code.
                    mView.hiddenProgressDialog();
                    if (mView != null) {
                        mView.showToastMessage(-1);
                    }
                }
            });
        }
    }

    @Override
    public void getAuthListByModule() {
        if (!isViewAttach()) {
            BCLLog.e("!isViewAttach()");
            return;
        }
        // Rewrites the static AppMacro.WEB_SERVICE_URL from the area config before building the
        // request URL, falling back to WEB_SERVICE_URL_P2P. Any other code that reads that static
        // sees the new value.
        AreaConfig webConfig = AreaUtil.getAreaConfig(mContext);
        if (webConfig != null) {
            AppMacro.WEB_SERVICE_URL = AppMacro.NETWORK_PROTOCOL + webConfig.getRealDomain() + AppMacro.NETWORK_PROTOCOL_PORT;
        } else {
            AppMacro.WEB_SERVICE_URL = AppMacro.WEB_SERVICE_URL_P2P;
        }
        // The request URL is the protocol, the real domain and the port, followed by
        // /wsp2p/rest/auth/getAuthList.
        String url = AppMacro.WEB_SERVICE_URL + "/wsp2p/rest/auth/getAuthList";

        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            authProvider.getAuthListByModule(url, new AuthListListener() {
                @Override
                public void onGetAuthListSuccess(ArrayList<AuMAuthType> authList) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                        // Passes the permission set saved by onClickSetAuth, which is null when
                        // that fetch returned none.
                        mView.updateShareAuth(currentAuMShareAuth, authList);
                    }
                }

                @Override
                public void onGetAuthListFailed(int errorCode) {
                    if (mView != null) {
                        mView.hiddenProgressDialog();
                    }
                    // The toast is shown even after detach, because it does not go through the
                    // view.
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.sm_share_get_permission_list_fail));
                }
            });
        }
    }


    @Override
    public void deleteShareAuth(List<DisShareChannel> disShareChannels, String hostId) {
        // Second stage of a cancel: clears favourites for each removed user and channel, then
        // deletes their permissions. However the deletion ends, the push notice is sent and the
        // view is told cannelChannelSuccess.
        if (disShareChannels == null || disShareChannels.size() == 0) {
            BCLLog.e("disShareChannels == null || disShareChannels.size() == 0");
            return;
        }

        List<GroupChannelForDelete> groupChannelList = new ArrayList<>();
        // Keys each channel number, as a string, to that channel's phone-or-email list. For
        // example, channel 2 with users a and b yields "2" -> [a, b] and two GroupChannelForDelete
        // items. Two entries with the same channel number keep only the later list.
        Map<String, List<String>> channelUserMap = new HashMap<>();
        for (int i = 0; i < disShareChannels.size(); i++) {
            DisShareChannel disShareChannel = disShareChannels.get(i);
            List<String> userPhoneOrEmail = disShareChannel.getUserPhoneOrEmail();
            channelUserMap.put(String.valueOf(disShareChannel.getChannelNum()), userPhoneOrEmail);
            if (userPhoneOrEmail != null && userPhoneOrEmail.size() > 0) {
                for (String user : userPhoneOrEmail) {
                    groupChannelList.add(new GroupChannelForDelete(user, disShareChannel.getChannelNum(), hostId));
                }
            }
        }
        //删除用户分享设备，同时清空收藏相关的设备
        TDDataSDK.getInstance().deleteFavouriteGroupChannels(groupChannelList, null);

        // When no auth provider resolves, favourites are already cleared but no notice is sent and
        // the view is not told.
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (authProvider != null) {
            authProvider.deleteShareAuth(mContext, channelUserMap, hostId, new DeleteShareAuthLinstener() {
                @Override
                public void onDeleteAuthSuccess() {

                    if (mView == null) {
                        return;
                    }
                    sendChannelShareMes(hostId, disShareChannels);
                    mView.cannelChannelSuccess();
                }

                @Override
                public void onDeleteAuthFailed(int failedInfo) {
                    // A failed deletion is handled like a success: users are still notified and
                    // the view still gets cannelChannelSuccess.
                    if (mView == null) {
                        return;
                    }
                    sendChannelShareMes(hostId, disShareChannels);
                    mView.cannelChannelSuccess();
                }
            });
        }
    }

    /**
     * 发送共享信息。删除哪个用户的哪个共享设备，然后发消息通知用户
     *
     * @param hostId             设备id
     * @param delShareChannelLis 删除的通道共享信息列表
     */
    public void sendChannelShareMes(String hostId, List<DisShareChannel> delShareChannelLis) {
        if (delShareChannelLis == null || delShareChannelLis.size() == 0) {
            BCLLog.e("sendChannelShareMes:listMap == null || listMap.size() == 0");
            return;
        }
        Set<String> userIds = new HashSet<>();//去重复用
        for (DisShareChannel delShareChannel : delShareChannelLis) {
            // User ids from all channels are merged into one set, so a user who loses several
            // channels is named once in the single push.
            if (delShareChannel != null && delShareChannel.getUserId() != null && delShareChannel.getUserId().size() != 0) {
                userIds.addAll(delShareChannel.getUserId());
            }
        }

        // Without the host there is no caption or device type for the text, so no notice goes out.
        final Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            return;
        }
        List<String> identityList = new ArrayList<>();
        identityList.addAll(userIds);
        //设备共享权限解除__推送
        final String desc = LoginUtils.getUserAccount(mContext) + " " + BCLStringUtils.getString(R.string.cl_cancel_share_notice_middle_label)
                + " " + host.getStrCaption() + " " + BCLStringUtils.getString(
                host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() ? R.string.cl_cancel_share_notice_end_label_ipc : R.string.cl_cancel_share_notice_end_label_nvr);
        // The notice body is JSON of the form {"des": desc}. desc joins the account, a middle
        // label, the host caption and an ending label chosen by whether the host is an IP camera.
        // If the put fails, the body stays an empty string.
        String jsonString = "";
        try {
            jsonString = new JSONObject().put("des", desc).toString();
        } catch (Exception e) {
            BCLLog.e(":" + jsonString);
        }

        // The push sub-code depends only on whether the host's connection type is ALI.
        final int pushSubCode = host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() ? 10007 : 10006;
        // The push outcome is only logged. The callers report success to the view right after
        // starting it, without waiting for it.
        TDDataSDK.getInstance().sendJPushMessage(identityList, AppMacro.getIdentifySoftType(), "optionProtocol", pushSubCode, CANCEL_SHARE_DEVICE_DESCRIPTION, jsonString, new TDDataSDKLisenter.listener() {
            @Override
            public void onSuccess(String s) {
                BCLLog.i("sendJPushMessage--cancel_share:onSuccess");
            }

            @Override
            public void onFailed(int code) {
                BCLLog.i("sendJPushMessage--cancel_share:onFailed:" + code);
            }
        });
    }
}
