package com.mobile.tddatasdk.business;
import android.text.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.PushMessageInfoRet;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.FavouriteGroup;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataSDKManager {

    private List<String> lastUnBindShareList;
    private List<String> curUnBindShareList;
    private String webServerUrl;

    // Unbinds in batches of 200; the remainder is sent recursively once a batch succeeds.
    public void unBindByManagerWithUserId(final String userId, List<String> iotIds, final TDSDKListener.TDShareChannelToUserCallBack callback) {
        if (callback == null) {
            BCLLog.e("callback == null");
            return;
        }

        // An empty userId or a null id list fails through the callback. A null callback returns
        // without any report.
        if (iotIds == null || TextUtils.isEmpty(userId)) {
            BCLLog.e("iotIds == null || TextUtils.isEmpty(userId)");
            callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
            return;
        }

        // These two fields are shared by every call on this instance, so a second unbind started
        // before the first finishes replaces the lists the first one's callback reads. Each call,
        // including each recursive one, rebuilds them from its own argument.
        lastUnBindShareList = new ArrayList<>();
        curUnBindShareList = new ArrayList<>();

        // Splits the ids into the first 200 and the rest. For example, 450 ids run as requests of
        // 200, 200 and 50, and the caller gets one onSuccess after the last batch. An empty list
        // still sends one request with no ids before reporting success.
        for (int i = 0; i < iotIds.size(); i++) {
            if (i < 200) {
                curUnBindShareList.add(iotIds.get(i));
            } else {
                lastUnBindShareList.add(iotIds.get(i));
            }
        }

        TDAPIClientBase.getInstance().unBindByManagerWithUserId(userId, curUnBindShareList, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                if (callback != null) {
                    callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                }
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // The response map must hold an Integer under "code". Only 200 counts as success,
                // and any other value stops the chain.
                if (map != null && (Integer) map.get("code") == 200) {
                    // An empty remainder means this batch was the last one. Otherwise the
                    // remainder becomes the next call's input, so batches run one after another
                    // and never in parallel. Any failed batch ends the chain with one onError, and
                    // the batches already sent are not undone.
                    if (lastUnBindShareList != null && lastUnBindShareList.size() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        unBindByManagerWithUserId(userId, lastUnBindShareList, callback);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                    }
                }
            }
        });
    }

    public void getAliAlarmInfoByAlarmId(String alarmId, List<String> iotIds, final TDDataSDKLisenter.ListenerEx listener) {

        TDAPIClientBase.getInstance().getEventInfoByIotIds(alarmId, iotIds, true, true, new TDWebCallback() {

            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                // Transport failures report the default error code and drop the exception.
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // Success needs code 200 and a non-null "data", which is handed over as its
                // toString() text. Other replies forward the server's code and "LocalizedMsg".
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    listener.onSuccess(map.get("data").toString());
                } else {
                    listener.onFailed((Integer) map.get("code"), map.get("LocalizedMsg").toString());
                }
            }
        });
    }

    public void getSpeechUrlUrl(String usSessionID, String channle, int type, String extr, final TDDataSDKLisenter.listener listener) {

        TDAPIClientBase.getInstance().getSpeechUrlUrl(usSessionID, channle, type, extr, new TDWebCallback() {

            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // Success needs code 200 and a non-null "data". Any other reply forwards only the
                // server's code.
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    listener.onSuccess(map.get("data").toString());
                } else {
                    listener.onFailed((Integer) map.get("code"));
                }
            }
        });
    }

    /**
     * The digest is computed by TDDataBusinessController, and this method only forwards the call.
     */
    public String md5ToBase64Code(String input) {
        return TDDataBusinessController.getInstance().md5ToBase64Code(input);
    }

    public void signAliAlarmsAsReaded(String alarmId, final TDDataSDKLisenter.AliClientListener aliClientListener) {
        TDAPIClientBase.getInstance().modifyAlarmReadStatus(alarmId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> call, Exception e) {
                // The failure text here comes from the exception message, and it may be null.
                aliClientListener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                // A 200 reply without "data" is still treated as failure. The failure text comes
                // from "LocalizedMsg".
                if (map != null && (Integer) map.get("code") == 200 && map.get("data") != null) {
                    aliClientListener.onSuccess();
                } else {
                    aliClientListener.onFailed(map.get("LocalizedMsg").toString());
                }
            }
        });
    }

    public int deleteFavoriteGroup(String groupId){
        // This and the following favourite-group methods return the controller's int result
        // unchanged. No check is made on their arguments.
        int ret = TDDataBusinessController.getInstance().deleteFavoriteGroup(groupId);
        return ret;
    }

    public int addFavoriteGroupChannel(String groupId, String channelId) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupChannel(groupId, channelId);
        return ret;
    }

    public int modifyFavoriteGroup(String groupId, String groupName){
        int ret = TDDataBusinessController.getInstance().modifyFavoriteGroup(groupId, groupName);
        return ret;
    }

    public int addFavoriteGroupEx(String netId, int groupId, String groupTag) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupEx(netId, groupId, groupTag);
        return ret;
    }

    public int addFavoriteGroup(String groupID, String groupName) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroup(groupID, groupName);
        return ret;
    }

    public int deleteFavoriteGroupChannel(String groupId, String channelId) {
        int ret = TDDataBusinessController.getInstance().deleteFavoriteGroupChannel(groupId, channelId);
        return ret;
    }

    public int addFavoriteGroupChannelEx(String groupId, String channelId, String channelCaption) {
        int ret = TDDataBusinessController.getInstance().addFavoriteGroupChannelEx(groupId, channelId, channelCaption);
        return ret;
    }

    public int addFavouriteGroupWithNameAndTag(String groupId, String groupName, String groupTag) {
        int ret = TDDataBusinessController.getInstance().addFavouriteGroupWithNameAndTag(groupId, groupName, groupTag);
        return ret;
    }

    /**
     * Expects a JSON array of groups. Each group needs groupId, groupName and a channels array,
     * and each channel needs channelId and channelCaption. Any missing key or malformed text
     * returns null for the whole result, not a partial list.
     */
    public List<FavouriteGroup> getAllFavoriteGroup(){
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            String result = TDDataBusinessController.getInstance().getAllFavoriteGroup();
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    // The index is the channel's position within its group, starting at 0.
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getAllFavoriteGroupEx(){
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            String result = BusinessJNIAPI.GetInstance().buss_get_all_favorite_group_ex();
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getFavoriteListGroupByGroupId(String groupId) {
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);
            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    // Unlike getAllFavoriteGroup, no index is set here, so each channel keeps
                    // whatever index Channel starts with.
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public FavouriteGroup getFavoriteGroupByGroupId(String groupId){
        try {
            // This uses the same native call as getFavoriteListGroupByGroupId but reads the result
            // as a single JSON object. If the result is a JSON array, JSONException is thrown and
            // null is returned.
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid(groupId);
            JSONObject jsonObject = new JSONObject(result);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(jsonObject.getString("groupId"));
            favouriteGroup.setGroupName(jsonObject.getString("groupName"));
            JSONArray cjsonArray = jsonObject.getJSONArray("channels");
            List<Channel> channelLists = new ArrayList<Channel>();
            for (int j = 0; j < cjsonArray.length(); j++) {
                JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(cjsonObject.getString("channelId"));
                channel.setStrCaption(cjsonObject.getString("channelCaption"));
                channelLists.add(channel);
            }
            favouriteGroup.setChannels(channelLists);
            favouriteGroup.setChannelCount(channelLists.size());

            return favouriteGroup;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This calls the native layer directly with the insert position and passes its return code
     * through unchanged.
     */
    public int addFavouriteGroupWithIDAndIndex(String groupId, String channelId, int index, String channelCaption){
        int result = BusinessJNIAPI.GetInstance().buss_add_favorite_group_channel_ex_with_index(groupId, channelId, index, channelCaption);
        return result;
    }

    public FavouriteGroup getFavoriteGroupByGroupIdEx(String groupId){
        try {
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_groupid_ex(groupId);
            JSONObject jsonObject = new JSONObject(result);
            FavouriteGroup favouriteGroup = new FavouriteGroup();
            favouriteGroup.setGroupId(jsonObject.getString("groupId"));
            favouriteGroup.setGroupName(jsonObject.getString("groupName"));
            JSONArray cjsonArray = jsonObject.getJSONArray("channels");
            List<Channel> channelLists = new ArrayList<Channel>();
            for (int j = 0; j < cjsonArray.length(); j++) {
                JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.setStrId(cjsonObject.getString("channelId"));
                channel.setStrCaption(cjsonObject.getString("channelCaption"));
                channelLists.add(channel);
            }
            favouriteGroup.setChannels(channelLists);
            favouriteGroup.setChannelCount(channelLists.size());

            return favouriteGroup;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<FavouriteGroup> getFavoriteGroupByGroupTagEx(String groupId){
        try {
            List<FavouriteGroup> list = new ArrayList<FavouriteGroup>();
            String result = BusinessJNIAPI.GetInstance().buss_get_group_by_grouptag_ex(groupId);
            // An empty native result gives an empty list instead of null. Without this check, new
            // JSONArray would throw on the empty string and the method would return null. The
            // argument is passed on as a tag despite its name.
            if (TextUtils.isEmpty(result)) return list;

            JSONArray jsonArray = new JSONArray(result);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FavouriteGroup favouriteGroup = new FavouriteGroup();
                favouriteGroup.setGroupId(jsonObject.getString("groupId"));
                favouriteGroup.setGroupName(jsonObject.getString("groupName"));
                JSONArray cjsonArray = jsonObject.getJSONArray("channels");
                List<Channel> channelLists = new ArrayList<Channel>();
                for (int j = 0; j < cjsonArray.length(); j++) {
                    JSONObject cjsonObject = cjsonArray.getJSONObject(j);
                    Channel channel = new Channel();
                    channel.setStrId(cjsonObject.getString("channelId"));
                    channel.setStrCaption(cjsonObject.getString("channelCaption"));
                    channel.setIndex(j);
                    channelLists.add(channel);
                }
                favouriteGroup.setChannels(channelLists);
                favouriteGroup.setChannelCount(channelLists.size());
                list.add(favouriteGroup);
            }
            return list;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void getRecTemplate(String usSessionID, String channel, String startDate, String endDate, int streamType, final TDDataSDKLisenter.GetRecTemplateListener listener){
        long msgId = TDDataBusinessController.getInstance().ptGetRecTemplate(usSessionID, channel, startDate, endDate, streamType, new MessageCallBackController(
                new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long msgId, String strData, int handleType, int msgType) {
                        listener.onSuccess(strData);
                        stopTask(msgId);
                    }
                }
        ));

        // -1 means no task was created, so there is nothing to start. A non-zero result from
        // startTask is also reported as failure. In that case the callback passed above may still
        // be registered under msgId.
        if (msgId == -1L) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            // onFailed can be called here synchronously, before this method returns.
            if(TDDataBusinessController.getInstance().startTask(msgId) != 0L){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    public void getRecTemplateEx(String usSessionID, String channel, String startDate, String endDate, int streamType, String caption, int frontRecordSecond, final TDDataSDKLisenter.GetRecTemplateListener listener){
        long msgId = TDDataBusinessController.getInstance().ptGetRecTemplateEx(usSessionID, channel, startDate, endDate, streamType, caption, frontRecordSecond, new MessageCallBackController(
                new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long msgId, String strData, int handleType, int msgType) {
                        listener.onSuccess(strData);
                        stopTask(msgId);
                    }
                }
        ));

        if (msgId == -1L) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            // Same rules as getRecTemplate: -1 means no task, and a non-zero start result means
            // failure.
            if(TDDataBusinessController.getInstance().startTask(msgId) != 0L){
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }

    /**
     * The result of BusinessController.setStorageType is returned unchanged.
     */
    public int setStorageType(String picPath, int channels, int storageSpace){
        int result = BusinessController.getInstance().setStorageType(picPath, channels, storageSpace);
        return result;
    }

    public ArrayList<Channel> getAllChannelsByGroupChannels (ArrayList<GroupChannel> groupChannels) {
        ArrayList<Channel> array = new ArrayList<>();

        if (groupChannels == null || groupChannels.size() == 0 ) {
            return array;
        }

        // Group channels that don't resolve are left out, so the result can be shorter than the
        // input and positions may not line up with it. Null or empty input gives an empty list,
        // never null.
        for (GroupChannel channel : groupChannels) {
            Channel tmpChannel = getChannelByGroupChannel(channel);
            if (tmpChannel != null) {
                array.add(tmpChannel);
            }
        }

        return array;
    }

    public Channel getChannelByGroupChannel (GroupChannel channel) {

        Channel channel1 = null;
        if (channel == null) return channel1;

        String hostId = channel.getHost_id();

        if (TextUtils.isEmpty(hostId)) {
            return  null;
        }
        // The host is looked up only to check that it exists. A group channel whose host id is
        // unknown resolves to null even if channels for that id could be found.
        Host host = TDDataSDK.getInstance().getHostById(hostId);

        if (host == null){
            return  null;
        }
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(hostId);

        if (channelList == null || channelList.isEmpty()) {
            return  channel1;
        }

        channel1 = null;
        for (Channel channel2 : channelList) {
            // Channels match by number, iNum against channel_no, and the first match wins. Null
            // entries in the host's list are skipped.
            if (channel2 != null && channel2.getiNum() == channel.getChannel_no()) {
                channel1 = channel2;
                break;
            }
        }

        if (channel1 == null){
            return  null;
        }

        // The lookup result is copied before index, caption and host id are set. This way the
        // group's own values go on the copy, and the entry returned by getAllChannels keeps its
        // own values.
        channel1 = channel1.clone();
        if (channel1 != null) {
            channel1.setIndex(channel.getIndex());
            channel1.setStrCaption(channel.getName());
            channel1.setHostId(hostId);
        }

        return  channel1;
    }

    public Host getHostByDN(String deviceName) {

        if (TextUtils.isEmpty(deviceName)) {
            return  null;
        }

        List<Host> hostList = getHosts();
        if (hostList == null || hostList.isEmpty()) {
            return  null;
        }
        for (Host host : hostList) {
            // Returns the first host whose device name matches. An empty name, or no hosts at all,
            // gives null.
            if (host != null && TextUtils.equals(host.getDeviceName(), deviceName)) {
                return  host;
            }
        }

        return  null;
    }

    public void getPushMessageInfo(String sessionId, final TDDataSDKLisenter.GetPushMessageInfoListener listener) {
        // Requests need webServerUrl, which is prefixed to the REST path. If it is empty, the
        // listener fails at once and no request is sent.
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        String url = webServerUrl + "/wsp2p/rest/system/getPushMessageInfo";

        Map<String, String> params = new HashMap<>();
        params.put("sId", sessionId);
        okHttpTool.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                onGetPushMessageInfoSuccess(s, listener);
            }

            @Override
            public void onError(Response response, int code) {
                if (listener != null) {
                    listener.onFailed(code);
                }
            }
        });
    }

    private void onGetPushMessageInfoSuccess(String json, final TDDataSDKLisenter.GetPushMessageInfoListener listener) {
        // Without a listener the reply is dropped after logging.
        if (listener == null) {
            BCLLog.e("onGetPushMessageCountSuccess:listener == null");
            return;
        }

        PushMessageInfoRet result = null;
        try {
            Type type = new TypeToken<PushMessageInfoRet>() {}.getType();
            // A parse exception is only logged. It leaves result null, which is reported below as
            // the default error code.
            result = GsonUtils.fromJson(json, type);
        } catch (Exception e) {
            BCLLog.e("onGetPushMessageCountSuccess:" + e.getMessage());
        }

        if (result == null) {
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        // A parsed reply with a non-zero ret is a failure, and ret itself is passed as the code.
        // Only 0 reaches onSuccess.
        if (result.getRet() != 0) {
            listener.onFailed(result.getRet());
            return;
        }

        listener.onSuccess(result);
    }

    public void getPushMessageCount(String userId, int softType, int status, int unReadVal, final TDDataSDKLisenter.GetPushMessageCountListener listener) {
        // Same precondition as getPushMessageInfo: an empty webServerUrl fails at once without a
        // request.
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
            return;
        }

        OkHttpTool okHttpTool = OkHttpTool.getInstance();
        okHttpTool.getOkHttpClient();

        String url = webServerUrl + "/wsp2p/rest/system/getPushMessageCount";

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("softType", softType + "");
        // The server names differ from the parameter names here: the status argument goes out as
        // "cmd", and unReadVal goes out as "status".
        params.put("cmd", status + "");
        params.put("status", unReadVal + "");
        okHttpTool.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null){
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            @Override
            public void onSuccess(Response response, String s) throws JSONException {
                onGetPushMessageCountSuccess(s, listener);
            }

            @Override
            public void onError(Response response, int code) {
                if (listener != null) {
                    listener.onFailed(code);
                }
            }
        });
    }
}
