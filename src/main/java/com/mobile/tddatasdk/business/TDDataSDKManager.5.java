package com.mobile.tddatasdk.business;

import android.text.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.GroupChannelDBBean;
import com.mobile.tddatasdk.bean.GroupChannelForDelete;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.tddatasdk.sdk.TDDataConstants;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the cloud favourite-group and upload REST calls and the local database and native task
 * calls. Each REST call is built by appending a fixed path to webServerUrl. It reports failure
 * without sending anything when that URL is empty.
 */
public class TDDataSDKManager {

    /**
     * Paths appended to this already start with "/", so a base ending in "/" would produce a
     * double slash.
     */
    private String webServerUrl;

    /**
     * 修改收藏夹分组信息
     *
     * @param userId      用户ID
     * @param loginId     登录ID
     * @param groupForAdd 要修改的组对象
     * @param listener    修改结果
     */
    public void updateGroup(String userId, String loginId, GroupInfo groupForAdd, TDDataSDKLisenter.listener listener) {
        // With no listener the request is never sent. Here that also means the local group is
        // never updated, because that update happens only inside the success callback.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginId) || groupForAdd == null) {
            listener.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            listener.onFailed(-1);
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/group/updateGroupAndChannels/";
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupForAdd.getGroup_id());
        params.put("groupName", groupForAdd.getGroup_name());
        params.put("userId", userId);
        params.put("loginId", loginId);
        ArrayList<GroupChannel> channels = groupForAdd.getGroup_channels();
        // When the group has no channel list, the "channels" key is left out entirely rather than
        // sent as an empty array.
        if (channels != null) {
            params.put("channels", GsonUtils.toJson(channels));
        }
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("updateGroup success");
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    listener.onFailed(-1);
                    return;
                }
                // A non-empty body that is not JSON makes this constructor throw JSONException out
                // of onSuccess, so no listener method is called here.
                JSONObject jsonObject = new JSONObject(t);
                // optInt yields 0 when "ret" is absent, so a JSON body without "ret" is treated as
                // success.
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                // The local copy is written only after the server answers ret 0, so a rejected
                // update leaves the database unchanged. The stored use count is the number of
                // channels, e.g. 3 channels gives 3.
                groupForAdd.setUser_id(userId);
                int use_count = groupForAdd.getGroup_channels() == null ? 0 : groupForAdd.getGroup_channels().size();
                BusinessController.getInstance().updateFavouriteGroup(groupForAdd, use_count);
                listener.onSuccess(content);
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("updateGroup error：" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });

    }

    /**
     * 刷新收藏夹分组列表
     *
     * @param userId     用户ID
     * @param loginId    登录ID
     * @param sortType   排序类型
     * @param isNeedLoad 是否向云端请求数据
     * @param listener   获取结果
     */
    public void getFavouriteGroupList(String userId, String loginId, int sortType, boolean isNeedLoad, TDDataSDKLisenter.GetFavoriteGroupListListener listener) {
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(loginId)) {
            listener.onFailed(null, -1);
            return;
        }
        // Without a cloud load the answer comes straight from the database on the calling thread.
        // That result is null when the stored data cannot be parsed.
        if (!isNeedLoad) {
            listener.onSuccess(getFavouriteGroupListFromDB(sortType));
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            listener.onFailed(null, -1);
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/group/getAllGroupsAndChannels/";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("loginId", loginId);
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every failure path still hands the listener the current local list together with
                // the error code.
                getFavouriteGroupListFromWebFailed(listener, -1, sortType);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("getGroupList success");
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    getFavouriteGroupListFromWebFailed(listener, -1, sortType);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    getFavouriteGroupListFromWebFailed(listener, ret, sortType);
                    return;
                }
                String content = jsonObject.optString("content");
                Type type = new TypeToken<List<GroupInfo>>() {
                }.getType();
                List<GroupInfo> groupInfos = (List<GroupInfo>) GsonUtils.fromJson(content, type);
                // The table is replaced first and then read back, so the result follows sortType
                // and not the order the server sent.
                refreshFavouriteGroupInDB(groupInfos, userId);
                listener.onSuccess(getFavouriteGroupListFromDB(sortType));
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("getGroupList error：" + errorCode);
                getFavouriteGroupListFromWebFailed(listener, errorCode, sortType);
            }
        });

    }

    /**
     * Passes the cached database list along with the code, so callers can show local data when the
     * network call fails.
     */
    private void getFavouriteGroupListFromWebFailed(TDDataSDKLisenter.GetFavoriteGroupListListener listener, int code, int sortType) {
        if (listener != null)
            listener.onFailed(getFavouriteGroupListFromDB(sortType), code);
    }


    private void refreshFavouriteGroupInDB(List<GroupInfo> list, String userId) {
        // The delete runs before the checks, so a null or empty server list, or an empty userId,
        // leaves no favourite groups stored locally.
        BusinessController.getInstance().deleteAllFavouriteGroup();
        if (list == null || list.isEmpty() || TextUtils.isEmpty(userId)) {
            return;
        }
        for (GroupInfo item : list) {
            item.setUser_id(userId);
            // The use count stored is the group's channel count, 0 when the list is null.
            int use_count = item.getGroup_channels() == null ? 0 : item.getGroup_channels().size();
            BusinessController.getInstance().addFavouriteGroup(item, use_count);
        }
    }

    /**
     * 删除DB中所有收藏夹分组
     */
    public int removeAllFavouriteGroupInDB() {
        // Returns the native result code as is. Unlike refreshFavouriteGroupInDB, nothing is
        // loaded back afterwards.
        return BusinessJNIAPI.GetInstance().buss_fg_delete_all();
    }

    /**
     * 从本地数据库获取指定组的通道列表
     * @param groupId 组ID
     * @return 指定组的通道列表
     */
    public ArrayList<GroupChannel> getGroupChannelListFromDB(String groupId) {
        // Empty input, an empty stored string or a parse exception all yield an empty list. Only a
        // parse result of null can make this return null.
        ArrayList<GroupChannel> list = new ArrayList<>();
        if (TextUtils.isEmpty(groupId)) {
            return list;
        }
        String channels = BusinessController.getInstance().getGroupChannelsByGroupId(groupId);
        if (TextUtils.isEmpty(channels)) {
            return list;
        }
        try {
            Type type = new TypeToken<ArrayList<GroupChannel>>() {
            }.getType();
            list = (ArrayList<GroupChannel>) GsonUtils.fromJson(channels, type);
        } catch (Exception e) {
            BCLLog.e(e.getMessage());
        }
        if (list == null || list.size() == 0) {
            return list;
        }
        // Stored channel names are replaced by names built from the current host and channel data.
        resetChannelsName(list);
        return list;
    }

    private void resetChannelsName(ArrayList<GroupChannel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (GroupChannel item : list) {
            if (item == null) {
                continue;
            }
            String hostId = item.getHost_id();
            Host host = getHostById(hostId);
            if (host == null) {
                continue;
            }
            // IP cameras that are not binocular take the host caption alone. Every other channel
            // becomes "host-channel", e.g. host "Lobby" and channel "CH1" give "Lobby-CH1". Items
            // whose host or channel cannot be found keep the name they had.
            if (host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue() && !isBinocularDevice(host)) {
                item.setName(host.getStrCaption());
                continue;
            }
            List<Channel> AllChannel = getAllChannels(hostId);
            if (AllChannel == null) {
                continue;
            }
            for (Channel channels : AllChannel) {
                if (channels == null) {
                    continue;
                }
                int iNum = channels.getiNum();
                // Matching is by channel number. The first channel with the same number wins.
                if (iNum == item.getChannel_no()) {
                    item.setName(host.getStrCaption() + "-" + channels.getStrCaption());
                    break;
                }
            }
        }
    }

    /**
     * 获取收藏夹分组列表
     *
     * @param sortType 排序类型
     * @return 返回收藏夹分组列表
     */
    public List<GroupInfo> getFavouriteGroupListFromDB(int sortType) {
        // The database returns one flat row per group-channel pair. Groups are rebuilt here in
        // order of first appearance, which keeps the database's sort order. Returns null when the
        // rows cannot be parsed.
        String favouriteGroupAndChannelListBySortType = BusinessController.getInstance().getFavouriteGroupAndChannelListBySortType(sortType);
        List<GroupChannelDBBean> groupDBBeans = null;
        try {
            Type type = new TypeToken<List<GroupChannelDBBean>>() {
            }.getType();
            groupDBBeans = (List<GroupChannelDBBean>) GsonUtils.fromJson(favouriteGroupAndChannelListBySortType, type);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        if (groupDBBeans == null) {
            return null;
        }

        // The map gives lookup by id, and the list keeps the output order.
        HashMap<String, GroupInfo> groupDict = new HashMap<>();
        ArrayList<GroupInfo> groupList = new ArrayList<>();
        for (GroupChannelDBBean groupDBBean : groupDBBeans) {
            if (groupDBBean == null) {
                continue;
            }
            String groupId = groupDBBean.getGroupId();

            if (TextUtils.isEmpty(groupId)) {
                continue;
            }
            if (!groupDict.containsKey(groupId)) {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroup_id(groupId);
                groupInfo.setGroup_name(groupDBBean.getGroupName());
                groupInfo.setUse_count(groupDBBean.getUseCount());
                groupDict.put(groupId, groupInfo);
                groupList.add(groupInfo);
            }
            GroupInfo groupInfo = groupDict.get(groupId);
            if (groupInfo == null) {
                continue;
            }

            // Every group gets a non-null channel list, even one with no channels.
            ArrayList<GroupChannel> group_channels = groupInfo.getGroup_channels();
            if (group_channels == null) {
                group_channels = new ArrayList<>();
                groupInfo.setGroup_channels(group_channels);
            }
            // A row without a host id adds no channel, but its group still appears with an empty
            // list.
            if (TextUtils.isEmpty(groupDBBean.getHostId())) {
                continue;
            }
            GroupChannel groupChannel = new GroupChannel();
            groupChannel.setIndex(groupDBBean.getIndex());
            groupChannel.setChannel_no(groupDBBean.getChannelNo());
            groupChannel.setHost_id(groupDBBean.getHostId());

            group_channels.add(groupChannel);
        }
        groupDict.clear();
        return groupList;

    }

    /**
     * 删除收藏组通道
     *
     * @param list     要删除的通道组
     * @param listener 删除结果
     */
    public void deleteFavouriteGroupChannels(List<GroupChannelForDelete> list, TDDataSDKLisenter.ListenerEx listener) {
        // Unlike updateGroup, a null listener does not stop the request. Each callback checks for
        // it.
        if (list == null || list.isEmpty()) {
            if (listener != null) listener.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null) listener.onFailed(-1);
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/group/deleteGroupChannels";
        Map<String, String> params = new HashMap<>();
        params.put("param", GsonUtils.toJson(list));
        OkHttpTool.getInstance().doPost(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("deleteFavouriteGroupChannels success");
                if (TextUtils.isEmpty(t)) {
                    if (listener != null) listener.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    if (listener != null) listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                if (listener != null) listener.onSuccess(content);
                // The refresh notice goes out only after a ret of 0, and after the listener has
                // been told.
                noticeFavouriteGroupListRefresh();
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("deleteFavouriteGroupChannels error：" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });
    }

    /**
     * 上传文件到服务器
     *
     * @param filePath 文件路径
     * @param userId   关联的用户编号
     * @param listener 上传结果回调
     */
    public void uploadFileWithFilePath(String filePath, String userId, TDDataSDKLisenter.listener listener) {
        // Problems found before sending report TD_HTTPS_PARAM_ERROR. Network and server failures
        // report -1 or the returned code instead.
        if (TextUtils.isEmpty(filePath)) {
            BCLLog.e("uploadFileWithFilePath The file path is empty");
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            BCLLog.e("uploadFileWithFilePath file does not exist：" + filePath);
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)) {
            if (listener != null)
                listener.onFailed(TDConstants.TDMessageCode.TD_HTTPS_PARAM_ERROR.getValue());
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/advice/uploadFile";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        BCLLog.a("[uploadFileWithFilePath]Upload file Ginseng url:" + url + " userId:" + userId);
        // The file is always sent as application/zip, whatever its actual extension.
        OkHttpTool.getInstance().uploadFile(file, url, MediaType.parse("application/zip"), params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.d("uploadFileWithFilePath fail：" + e.getMessage());
                BCLLog.a("Upload file interface onError Callback Message:" + e.getMessage() + " LocalizedMessage:" + e.getLocalizedMessage());
                if (listener != null) listener.onFailed(-1);
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("uploadFileWithFilePath success");
                BCLLog.a("Upload file interface onSuccess Callback t:" + t);
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(t)) {
                    listener.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    listener.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                listener.onSuccess(content);
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.d("uploadFileWithFilePath error：" + errorCode);
                BCLLog.a("Upload file interface onError Callback errorCode:" + errorCode);
                if (listener != null) listener.onFailed(errorCode);
            }
        });
    }


    /**
     * 获取设备密码
     *
     * @param serialNumber :设备序列号
     */
    public String deviceFindPwd(String serialNumber) {
        return TDDataBusinessController.getInstance().deviceFindPwd(serialNumber);
    }

    /**
     * 设置日志
     */
    public int setLogConfig(int iLevel, int iSensitive) {
        return TDDataBusinessController.getInstance().setLogConfig(iLevel, iSensitive);
    }

    /**
     * 获取设备列表
     * @param iSortStyle :排序方式 0-按创建时间 1-按使用次数 2-按名称，其他值按创建时间
     */
    public List<Host> getAllHostsBySortType(int iSortStyle) {
        // Any value other than 1 or 2 falls back to creation-time order, e.g. -1 or 5 behave like
        // 0.
        if (iSortStyle == 0) {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        } else if (iSortStyle == 2) {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortName);
        }else if(iSortStyle == 1){
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortUseCount);
        }else {
            return TDDataBusinessController.getInstance().getAllHostsBySortType(TDDataConstants.TDHostSortType.TDHostSortCreateTime);
        }
    }

    /**
     * 同步通道名称到本地数据库
     */
    public void syncChannelName(String hostId) {
        TDDataBusinessController.getInstance().syncChannelName(hostId);
    }

    /**
     * 获取设备通道信息
     * @param hostID :设备ID
     * @return :设备通道列表
     */
    public List<Channel> getAllChannels(String hostID) {
        return TDDataBusinessController.getInstance().getAllChannels(hostID);
    }

    /**
     * 设置视频解密信息
     */
    public int setVideoDecryptWithType(int dectyType, String string, String decrykey) {
        return TDDataBusinessController.getInstance().setVideoDecrypt(dectyType,string,decrykey);
    }

    /**
     * 获取视频解密信息
     */
    public String getVideoDecryptWithType(int dectyType, String hostidStr) {
        return TDDataBusinessController.getInstance().getVideoDecrypt(dectyType,hostidStr);
    }

    /**
     * 修改通道顺序编号
     * @param hostId	通道所属设备ID
     * @param channelNo	通道号
     * @param index	通道顺序编号
     */
    public int updateChannelIndex(String hostId, int channelNo, int index) {
        return TDDataBusinessController.getInstance().updateChannelIndex(hostId,channelNo,index);
    }

    /**
     * 更新通道缩略图
     *
     * @param nChannel        通道号
     * @param szMediaHostId   媒体服务器编号
     * @param szThumbnailPath 缩略图地址
     */
    public int updateChannelThumbnail(String szMediaHostId, int nChannel, String szThumbnailPath) {
        return TDDataBusinessController.getInstance().updateChannelThumbnail(szMediaHostId,nChannel,szThumbnailPath);
    }

    /**
     * 记录录像信息到数据库
     * @param szMediaHostId	当前设备ID
     * @param szFileName	录像文件名
     * @param sStartTime	录像开始时间
     * @param sEndTime		录像结束时间
     * @param iMediaType	录像类型
     * @param szPath		录像保存本地路径
     * @param nChannel		录像通道号
     * @param szFileId		平台录像唯一ID
     */
    public int addRecordFile(String szMediaHostId, String szFileName, Client_DVR_TIME sStartTime, Client_DVR_TIME sEndTime, int iMediaType, String szPath, int nChannel, String szFileId) {
        return TDDataBusinessController.getInstance().addRecordFile(szMediaHostId, szFileName, sStartTime, sEndTime, iMediaType, szPath, nChannel, szFileId);
    }


    /**
     * 添加通道数据到数据库
     * @param deviceid		设备ID
     * @param ChannelArray	设备通道列表
     */
    public long addChannels(String deviceid, Channel[] ChannelArray) {
        return TDDataBusinessController.getInstance().addChannels(deviceid,ChannelArray);
    }

    /**
     * 根据设备ID获取设备信息
     * @param deviceid		设备ID
     */
    public Host getHostById(String deviceid) {
        return TDDataBusinessController.getInstance().getHostById(deviceid);
    }


    /**
     * 获取设备列表
     */
    public List<Host> getHosts() {
        return TDDataBusinessController.getInstance().getHosts();
    }

        /**
         * 根据ID查询告警数据
         * @param alarmIds		    告警序列号
         * @param listener   	    回调接口（返回告警信息）
         */
    public long getAlarmInfoByAlarmId(String alarmIds, TDDataSDKLisenter.listener listener) {
        // The callback is registered before the task starts. The listener must not be null,
        // because it is used without a check. The first message hands over the raw buffer, with no
        // check of its "ret", and then stops the task.
        long nTaskId = TDDataBusinessController.getInstance().getAlarmInfoByAlarmId(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                listener.onSuccess(buf);
                stopTask(taskId);
            }
        }));
        // -1 means the task could not be created, so it is never started. The id is returned in
        // every case, including after a failed start.
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            // A non-zero start result is reported as failure, yet the task id is still returned to
            // the caller.
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }

    /**
     * 将告警设置为已读状态
     * @param alarmIds		    告警序列号
     * @param listener   	    回调接口
     */
    public long signAlarmsAsReaded(String alarmIds, TDDataSDKLisenter.signReadListener listener) {
        long nTaskId = TDDataBusinessController.getInstance().signAlarmsAsReaded(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                // An empty or null buffer is reported as TD_DEFAULT_ERROR, and in that case the
                // task is not stopped here.
                if (buf == null || "".equals(buf)) {
                    BCLLog.e("MessageNotify buf == null");
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(buf);
                        // getInt needs "ret" to be present and numeric. Elsewhere optInt quietly
                        // treats a missing "ret" as 0.
                        int ret = jsonObject.getInt("ret");
                        if (ret == 0) {
                            listener.onSuccess(ret);
                        }else {
                            listener.onFailed(ret);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    stopTask(taskId);
                }
            }
        }));
        // Same creation and start handling as getAlarmInfoByAlarmId, with the listener used
        // without a null check.
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }

    /**
     * 删除告警数据
     * @param alarmIds		    告警序列号
     * @param listener   	    回调接口
     */
    public long deleteAlarms(String alarmIds, TDDataSDKLisenter.listener listener) {
        // As with the alarm query, the raw buffer is passed on as success without looking at its
        // content, and the task is stopped after the first message.
        long nTaskId = TDDataBusinessController.getInstance().deleteAlarms(alarmIds, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
            @Override
            public void MessageNotify(long taskId, String buf, int bufLen, int totalLen) {
                listener.onSuccess(buf);
                stopTask(taskId);
            }
        }));
        if (nTaskId == -1) {
            BCLLog.e("addFeedback == -1");
            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        } else {
            long ret = TDDataBusinessController.getInstance().startTask(nTaskId);
            if (ret != 0) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
        return nTaskId;
    }


    /**
     * 更新设备信息
     * @param device		 设备信息
     */
    public int updateHostInfo(Host device) {
        return TDDataBusinessController.getInstance().updateHostInfo(device);
    }
}
