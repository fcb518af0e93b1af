/*
 * Loads, for one host, which users each channel has been shared with and hands the result to a
 * view; it also asks the model for an activation result for a list of user IDs. getShareListAli
 * sends one SDK request per channel on a computation thread and counts finished replies in the
 * shared field shareChannels. checkAliResult emits the assembled list once every channel is
 * counted, and the view receives it on the main thread. getShareChannelsUser gets all shares in
 * one SDK call and matches them to channels by number. onDetach clears the view and context, after
 * which each entry point returns early.
 */
package com.braleria.sharedevicealilogined.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelSelect;
import com.braleria.sharedevicealilogined.contract.SMShareDeviceAliLoginedContract;
import com.braleria.sharedevicealilogined.model.SMShareDeviceAliLoginedModel;
import com.dranonix.bclloglibrary.core.BCLLog;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the presenter the view calls and as the listener the model reports to, which is why
 * getActiveSimple hands this instance to the model.
 */
public class SMShareDeviceAliLoginedPresenter implements SMShareDeviceAliLoginedContract.SMShareDeviceLoginedPresenter, SMShareDeviceAliLoginedContract.SMCloudStorageListener {
    /**
     * Set by the constructor and cleared by onDetach; SDK and model replies can arrive after
     * detaching, so every view call first checks it for null.
     */
    private SMShareDeviceAliLoginedContract.SMShareDeviceLoginedView mView;
    private Context mContext;
    private SMShareDeviceAliLoginedContract.SMShareDeviceLoginedModel model;

    public SMShareDeviceAliLoginedPresenter(Context context, SMShareDeviceAliLoginedContract.SMShareDeviceLoginedView v) {
        this.mView = v;
        this.model = new SMShareDeviceAliLoginedModel();
        mContext = context;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    /**
     * Counts the channels of the current getShareListAli call whose lookup has finished, whether
     * by success, error or a null channel. It is reset to zero at the start of each call and
     * compared with the channel count in checkAliResult. Every callback of a call shares it, so a
     * second call started before the first finishes resets the count that both use.
     */
    private int shareChannels;
    /**
     * 遍历channel列表 获取主机绑定成功的通道和用户
     *
     * @param hostId
     */
    @Override
    public void getShareListAli(final String hostId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        final Host host = TDDataSDK.getInstance().getHostById(hostId);
        final List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(hostId);
        final List<ShareChannelSelect> shareChannelSelects = new ArrayList<>();
        // With no channels the view gets the host and an empty list at once, with no progress
        // dialog and no SDK request.
        if (allChannels == null || allChannels.size() == 0) {
            mView.getShareChannelsUserSuccess(host, shareChannelSelects);
            return;
        }
        ShareChannelSelect shareChannelSelect;
        // Keyed by each channel's strId, which is also sent to the SDK as the iotId and returned
        // in each reply row, so replies find their entry through that field; null channels get no
        // entry.
        final Map<String, ShareChannelSelect> mapChannel = new HashMap<>();
        for (int i = 0; i < allChannels.size(); i++) {
            shareChannelSelect = new ShareChannelSelect();
            Channel channel = allChannels.get(i);
            if (channel != null) {
                shareChannelSelect.setChannel(channel);
                shareChannelSelect.setShareUserArray(new ArrayList<User>());
                mapChannel.put(allChannels.get(i).getStrId(), shareChannelSelect);
            }
        }
        shareChannels = 0;
        mView.showMyProgressDialog();
        // Because of subscribeOn below, the create body runs on a computation thread; the finished
        // list travels through onBindSuccessCallBack into the emitter and reaches the subscriber
        // on the main thread.
        Observable.create(new ObservableOnSubscribe<List<ShareChannelSelect>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<ShareChannelSelect>> emitter) throws Exception {
                SMShareDeviceAliLoginedContract.OnBindSuccessCallBack onBindSuccessCallBack = new SMShareDeviceAliLoginedContract.OnBindSuccessCallBack() {
                    @Override
                    public void onGetBindListSuccess(List<ShareChannelSelect> list) {
                        // Called at most once per successful build, when checkAliResult sees every
                        // channel counted.
                        emitter.onNext(list);
                        emitter.onComplete();
                    }

                    @Override
                    public void onGetBindListFail() {
                        // After onError the emitter is disposed, so RxJava drops the onComplete
                        // that follows.
                        emitter.onError(new Throwable());
                        emitter.onComplete();
                    }
                };
                for (int ichannelCount = 0; ichannelCount < allChannels.size(); ichannelCount++) {
                    try {
                        // Waits 20 ms before each request, so requests for n channels are spread
                        // over about 20·n ms of this thread; for example, with 8 channels the last
                        // request goes out after about 160 ms.
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final Channel channel = allChannels.get(ichannelCount);
                    if (channel != null) {
                        TDDataSDK.getInstance().getListBindingWithIotId(channel.getStrId(), new TDSDKListener.TDGetShareChannelsUserCallBack() {
                            @Override
                            public void onSuccess(JSONArray jsonArray) {
                                // A null or empty reply skips parsing and goes to the else branch,
                                // which counts the channel and leaves its entry with the empty
                                // user list set up earlier.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject jsonObject;
                                    List<User> mListUser = new ArrayList<User>();
                                    ShareChannelSelect shareChannelSelect = null;
                                    Channel channel1 = null;
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        jsonObject = jsonArray.optJSONObject(j);
                                        if (jsonObject != null) {
                                            String identityId = jsonObject.optString("identityId");
                                            String identityAlias = jsonObject.optString("identityAlias");
                                            String iotId = jsonObject.optString("iotId");
                                            int owned = jsonObject.optInt("owned");
                                            // Rows whose iotId has no map entry are logged and
                                            // skipped.
                                            shareChannelSelect = mapChannel.get(iotId);
                                            if (shareChannelSelect == null) {
                                                BCLLog.e("shareChannelSelect == null");
                                                continue;
                                            }
                                            channel1 = shareChannelSelect.getChannel();
                                            if (channel1 == null) {
                                                BCLLog.e("channel == null");
                                                continue;
                                            }
                                            // Both branches keep only rows whose owned value is 0,
                                            // using identityId as the user ID and identityAlias as
                                            // both phone number and name; the NetVideoServer
                                            // branch additionally parses the device name first.
                                            if ((host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue())) {
                                                String deviceName = jsonObject.optString("deviceName");
                                                // the hardware id parsed from the device name is not used further
                                                Integer.parseInt(deviceName.substring(deviceName.indexOf("_") + 1).replaceAll("^0[x|X]", ""), 16);
                                                if ((iotId.equals(channel1.getStrId()))
                                                        && owned == 0) {
                                                    User user = new User();
                                                    user.setStrId(identityId);
                                                    user.setPhoneNum(identityAlias);
                                                    user.setUserName(identityAlias);
                                                    mListUser.add(user);
                                                }
                                                // Every matched channel is marked unselected,
                                                // whether or not the row added a user.
                                                channel1.setSelect(false);
                                                shareChannelSelect.setChannel(channel1);
                                            } else {
                                                if (iotId.equals(channel1.getStrId()) && owned == 0) {
                                                    User user = new User();
                                                    user.setStrId(identityId);
                                                    user.setPhoneNum(identityAlias);
                                                    user.setUserName(identityAlias);
                                                    mListUser.add(user);
                                                }
                                                channel1.setSelect(false);
                                                shareChannelSelect.setChannel(channel1);
                                            }
                                        }
                                    }
                                    // Reached when no row of a non-empty reply matched a map
                                    // entry; the method returns without counting the channel, so
                                    // shareChannels stays below the channel count for this call.
                                    if (shareChannelSelect == null) {
                                        BCLLog.e("shareChannelSelect == null");
                                        return;
                                    }
                                    if (channel1 == null) {
                                        BCLLog.e("channel == null");
                                        return;
                                    }
                                    // All users gathered from the reply go to the entry of the
                                    // last matched row, and that entry is stored again under its
                                    // channel's strId.
                                    shareChannelSelect.setShareUserArray(mListUser);
                                    mapChannel.put(channel1.getStrId(), shareChannelSelect);
                                    // This is reached only when the reply held at least one entry.
                                    // A successful reply with an empty array is counted in the
                                    // else branch below.
                                    shareChannels++;
                                    checkAliResult(allChannels, host, shareChannelSelects, mapChannel, onBindSuccessCallBack);
                                } else {
                                    shareChannels++;
                                    checkAliResult(allChannels, host, shareChannelSelects, mapChannel, onBindSuccessCallBack);
                                }
                            }

                            @Override
                            public void onError(int i) {
                                // A failed request still counts as finished, so one failing
                                // channel does not block the result; its entry keeps its empty
                                // user list.
                                shareChannels++;
                                checkAliResult(allChannels, host, shareChannelSelects, mapChannel, onBindSuccessCallBack);
                            }
                        });

                    } else {
                        // Null channels are counted at once because no request is sent for them.
                        shareChannels++;
                        checkAliResult(allChannels, host, shareChannelSelects, mapChannel, onBindSuccessCallBack);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShareChannelSelect>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ShareChannelSelect> var) {
                        // Only forwards the list; unlike onError, it does not hide the progress
                        // dialog.
                        if (mView != null) {
                            mView.getShareChannelsUserSuccess(host,var);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached when the error arrives.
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
     * Runs after each channel is counted and does nothing until shareChannels equals the channel
     * count. It then rebuilds shareChannelSelects from mapChannel in the order of allChannels and
     * reports success, or failure when the map or the rebuilt list is empty. For example, with 3
     * channels the first two completions return here with no effect and the third emits the list.
     */
    private void checkAliResult(List<Channel> allChannels, Host host, List<ShareChannelSelect> shareChannelSelects, Map<String, ShareChannelSelect> mapChannel, SMShareDeviceAliLoginedContract.OnBindSuccessCallBack onBindSuccessCallBack) {
        // Returning here sends no signal through the callback, so the subscriber receives neither
        // onNext nor onError.
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        if (allChannels == null || shareChannelSelects == null || mapChannel == null) {
            BCLLog.e("allChannels == null || shareChannelSelects == null || mapChannel == null");
            return;
        }
        if (shareChannels == allChannels.size()) {
            // Cleared so that the list holds only this build.
            shareChannelSelects.clear();
            // The map is empty when every channel in the list was null.
            if (mapChannel.size() == 0 || allChannels.size() == 0) {
                if (onBindSuccessCallBack != null) {
                    onBindSuccessCallBack.onGetBindListFail();
                }
            } else {
                // Walking allChannels instead of the map keeps the view's list in channel order,
                // because HashMap iteration has no fixed order.
                for (Channel channel : allChannels) {
                    if (channel == null) {
                        continue;
                    }
                    ShareChannelSelect shareChannelSelect = mapChannel.get(channel.getStrId());
                    // Two channels with the same strId share one map entry, so that entry is added
                    // twice.
                    shareChannelSelects.add(shareChannelSelect);
                }
                if (shareChannelSelects.size() != 0) {
                    if (onBindSuccessCallBack != null) {
                        onBindSuccessCallBack.onGetBindListSuccess(shareChannelSelects);
                    }
                } else {
                    if (onBindSuccessCallBack != null) {
                        onBindSuccessCallBack.onGetBindListFail();
                    }
                }
            }
        }
    }

    /**
     * 获取已分享列表数据
     *
     * @param hostId
     */
    @Override
    public void getShareChannelsUser(final String hostId) {
        if (mView == null) {
            BCLLog.e("mView == null");
            return;
        }
        mView.showMyProgressDialog();
        TDDataSDK.getInstance().getShareChannelsUser(hostId, new TDSDKListener.TDGetShareChannelsUserCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Filled in reply order; on a JSONException the entries parsed before it are kept
                // and still delivered to the view.
                List<ShareChannelSelect> listShareChannelSelect = new ArrayList<>();
                try {
                    List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(hostId);
                    JSONObject jsonObject;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShareChannelSelect shareChannelSelect = new ShareChannelSelect();
                        jsonObject = jsonArray.getJSONObject(i);
                        // Links the reply entry to the first local channel whose iNum equals
                        // "channelNum1", which is 0 when the key is missing; if no channel
                        // matches, the entry gets no channel.
                        int channelNum = jsonObject.optInt("channelNum1");
                        Channel channel;
                        for (int j = 0; j < allChannels.size(); j++) {
                            channel = allChannels.get(j);
                            if (channel.getiNum() == channelNum) {
                                channel.setiNum(channelNum);
                                shareChannelSelect.setChannel(channel);
                                break;
                            }
                        }
                        JSONArray usersArray = jsonObject.optJSONArray("users");
                        List<User> listUser = new ArrayList<>();
                        if (usersArray != null && usersArray.length() > 0) {
                            for (int k = 0; k < usersArray.length(); k++) {
                                JSONObject obj = usersArray.getJSONObject(k);
                                // Users without a userId are left out.
                                if (!TextUtils.isEmpty(obj.optString("userId"))) {
                                    User user = new User();
                                    user.setStrId(obj.optString("userId"));
                                    user.setEmail(obj.optString("email"));
                                    user.setPhoneNum(obj.optString("phoneNum"));
                                    user.setUserName(obj.optString("username"));
                                    listUser.add(user);
                                }
                            }
                        }
                        shareChannelSelect.setShareUserArray(listUser);
                        // Every entry from this path has capacity set to false.
                        shareChannelSelect.setCapacity(false);
                        listShareChannelSelect.add(shareChannelSelect);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The host is looked up only after parsing; if it is null, the view is not called
                // at all.
                Host host = TDDataSDK.getInstance().getHostById(hostId);
                if (host != null && mView != null) {
                    mView.getShareChannelsUserSuccess(host, listShareChannelSelect);
                }
            }

            @Override
            public void onError(int error) {
                // On error the progress dialog is hidden before the failure is reported.
                if (mView == null) return;
                mView.hiddenProgressDialog();
                mView.getShareChannelsUserFailure();
            }
        });
    }

    @Override
    public void getActiveSimple(ArrayList<String> listUserID) {
        // Both the view and the context are needed, the context to read the pay token.
        if (mView == null) return;
        if (mContext == null) return;
        String payToken = PayParamUtils.getPayToken(mContext);
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", payToken);
        JSONArray jsonArray = new JSONArray();
        // The user IDs are sent as one JSON array string, for example ["a","b"].
        for (int i = 0; i < listUserID.size(); i++) {
            jsonArray.put(listUserID.get(i));
        }
        String arrays = jsonArray.toString();
        // Passing this as the listener routes the model's reply back to getActiveSuccess or
        // getActiveFail below.
        model.getActive("SHARE_CHANNEL", hashMap, arrays, this);
    }

    @Override
    public void getActiveSuccess(ResponseActiveSimple responseActiveSimple) {
        if (mView == null) return;
        // Both model callbacks hide the progress dialog first, then forward the response or the
        // error code to the view.
        mView.hiddenProgressDialog();
        mView.getActiveSuccess(responseActiveSimple);
    }

    @Override
    public void getActiveFail(int errorCode) {
        if (mView == null) return;
        mView.hiddenProgressDialog();
        mView.getActiveFail(errorCode);
    }


    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
