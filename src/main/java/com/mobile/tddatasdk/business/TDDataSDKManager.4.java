package com.mobile.tddatasdk.business;

import android.text.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.basesdk.utils.TimeZomeUtil;
import com.mobile.common.vo.SystemConfig;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.network.OkHttpTool;
import com.mobile.tddatasdk.network.otherInterface.StringCallback;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over TDDataBusinessController and the HTTP helper. Task-based calls return the task id,
 * where -1 means no task was created; HTTP-based calls report only through the listener.
 */
public class TDDataSDKManager {

    /**
     * Created lazily and shared by every cloud alarm query. Its time zone is reset before each
     * parse because the begin and end times may use different zones.
     */
    private SimpleDateFormat mSimpleDateFormat;

    //------------------user--------------------------

    public long modifyUserName(String newUsername, final TDDataSDKLisenter.listener lisenter) {
        // The callback forwards every notification as success, whatever its subType, and then
        // stops the task by the id it carries.
        long modifyusername = TDDataBusinessController.getInstance().modifyUsername(newUsername, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        // A task id of -1 means the request was not created, so it is never started.
        if (modifyusername == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifyusername;
        }

        // A non-zero result from startTask is reported as a failure, but the id is still returned
        // to the caller.
        if (TDDataBusinessController.getInstance().startTask(modifyusername) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifyusername;
        }

        return modifyusername;
    }

    public long modifyUserPwd(String oldPwd, String newPwd, final TDDataSDKLisenter.listener lisenter) {
        long modifypassword = TDDataBusinessController.getInstance().modifyPassword(oldPwd, newPwd, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (modifypassword == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifypassword;
        }

        if (TDDataBusinessController.getInstance().startTask(modifypassword) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return modifypassword;
        }

        return modifypassword;
    }

    //------------------host--------------------------

    public long addDDNSHost(final Host host, final TDDataSDKLisenter.listener lisenter) {

        // The creation time is stored in seconds, not milliseconds; for example, 1234567890123 ms
        // becomes 1234567890.
        host.setCreateTime(System.currentTimeMillis()/1000);

        long addDDNSHost = TDDataBusinessController.getInstance().addDDNSHost(host, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (addDDNSHost == -1) {
            BCLLog.e("loginFd == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addDDNSHost;
        }

        if (TDDataBusinessController.getInstance().startTask(addDDNSHost) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addDDNSHost;
        }

        return addDDNSHost;
    }


    //------------------alarm message--------------------------


    public void getAlarmInfoByHostList(List<Host> hostList, int alarmTypeFilter, List<Channel> channelList, int pageOffset,
                                       int pageCount, String beginTime, String endTime, String timeZone, String endTimeZone, long user_id, boolean onlyLocalAlarm,
                                       final TDDataSDKLisenter.listener lisenter) {

        // With no listener there is nowhere to deliver results, so nothing is queried.
        if (lisenter == null) {
            return;
        }
        // An empty host list counts as success with an empty payload, not as an error.
        if (hostList == null || hostList.size() == 0) {
            lisenter.onSuccess("");
            return;
        }

        // Only the first host decides whether the cloud or the local path is used for the whole
        // list. A null first host returns without calling the listener.
        Host host = hostList.get(0);
        if (host == null) {
            return;
        }
        boolean goOnline = false;
        // The cloud path needs an ALI connection type and onlyLocalAlarm set to false; everything
        // else goes through the local task.
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && !onlyLocalAlarm) {
            goOnline = true;
        } else {
            goOnline = false;
        }

        if (goOnline) {//call cloud interface
            if (mSimpleDateFormat == null) {
                mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            }

            long startTimeMillis, endTimeMillis;
            try {
                // Missing bounds default to the epoch text and to now, and missing zones default
                // to the device zone. The epoch text is parsed in the given zone, so in UTC+8 it
                // yields -28800000 ms rather than 0.
                if (TextUtils.isEmpty(beginTime)) {
                    beginTime = "1970-01-01 00:00:00";
                }
                if (TextUtils.isEmpty(endTime)) {
                    endTime = TimeUtils.getNowString();
                }
                if (TextUtils.isEmpty(timeZone)) {
                    timeZone = TimeZomeUtil.getTimeZone();
                }
                if (TextUtils.isEmpty(endTimeZone)) {
                    endTimeZone = TimeZomeUtil.getTimeZone();
                }

                // Each bound is parsed in its own zone. Setting the zone has to come right before
                // each parse because the formatter is shared.
                TimeZone tz = TimeZone.getTimeZone(timeZone);
                mSimpleDateFormat.setTimeZone(tz);
                Date startDate = mSimpleDateFormat.parse(beginTime);
                startTimeMillis = startDate.getTime();

                TimeZone tz2 = TimeZone.getTimeZone(endTimeZone);
                mSimpleDateFormat.setTimeZone(tz2);
                Date endDate = mSimpleDateFormat.parse(endTime);
                endTimeMillis = endDate.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }


            // The cloud query is keyed by channel ids, so an empty channel list returns an empty
            // success before any request is made.
            if (channelList == null || channelList.size() == 0) {
                lisenter.onSuccess("");
                return;
            }
            List<String> hostIdList = new ArrayList<String>();
            for (Channel channel : channelList) {
                hostIdList.add(channel.getStrId());
            }
            // A filter of 15 is sent to the cloud API as 7; every other value passes through
            // unchanged.
            if (alarmTypeFilter == 15) {
                alarmTypeFilter = 7;
            }

            int type = -1;

            BCLLog.d(hostIdList.toString());


            // For these device kinds the host's own id is queried alongside its channels, so
            // events raised by the host itself are included.
            if (host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue() || isBinocularDevice(host)) {
                hostIdList.add(host.getStrId());
            }


            // The cloud client delivers results to the listener directly, without a task id and
            // without stopTask.
            TDAPIClientBase.getInstance().loadEventListWithDeviceIdArrayInThread(pageOffset, pageCount, "MESSAGE", startTimeMillis, endTimeMillis, 0,
                    "device", "", hostIdList, 0, type,
                    alarmTypeFilter, lisenter);
        } else {
            // The local path passes the raw time strings; the defaults and zones above apply only
            // to the cloud path.
            long curFd = TDDataBusinessController.getInstance().getAlarmInfoByHostList(hostList, alarmTypeFilter, channelList, pageOffset, pageCount, beginTime,
                    endTime, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {

                        @Override
                        public void MessageNotify(long args, String msg, int subType, int subId) {
                            lisenter.onSuccess(msg);
                            stopTask(args);
                            return;
                        }
                    }));

            // When curFd is -1 the failure is reported here, and execution still continues to
            // startTask below.
            if (curFd == -1) {
                BCLLog.e("loginFd == -1");

                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            if (TDDataBusinessController.getInstance().startTask(curFd) != 0) {
                lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }
    }


    public void checkFileSize() {
        TDDataBusinessController.getInstance().checkFileSize();
    }

    public boolean checkRecordSizeCanSave(int size) {
        return TDDataBusinessController.getInstance().checkRecordSizeCanSave(size);
    }

    public SystemConfig getSystemConfig() {
        return TDDataBusinessController.getInstance().getSystemConfig();
    }

    public int setSystemConfig(SystemConfig systemInfo) {
        return TDDataBusinessController.getInstance().setSystemConfig(systemInfo);
    }


    /**
     * This forwards an int to the controller's startTask, a separate overload from the one taking
     * a task id.
     */
    public long startTask(int timeout) {
        return TDDataBusinessController.getInstance().startTask(timeout);
    }


    //------------------version updata--------------------------

    public void getMaintenance(String url, final TDDataSDKLisenter.listener lisenter) {
        OkHttpTool instance = OkHttpTool.getInstance();
        instance.getOkHttpClient();
        Map<String, String> params = new HashMap<String, String>();
        // The hint page is always fetched from this fixed path under the given base url, with no
        // query parameters.
        url += "/appstart_hint.html";
        instance.doGet(url, params, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On this path the listener may be null; every callback checks for it.
                if (lisenter != null) {
                    lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }

            // The body is passed through as-is, without parsing a ret code.
            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                if (lisenter != null)
                lisenter.onSuccess(t);
            }

            @Override
            public void onError(Response response, int code) {
                if (lisenter != null)
                lisenter.onFailed(code);
            }

        });
    }


public long getLastestVersion(int appCloudSoftClass, int appCloudSoftType, final TDDataSDKLisenter.listener lisenter) {

    long getlastestversion = TDDataBusinessController.getInstance().getLastestVersion(appCloudSoftClass, appCloudSoftType, new MessageCallBackController(new MessageCallBackController
            .MessageCallBackControllerListener() {

        @Override
        public void MessageNotify(long args, String msg, int subType, int subId) {
            lisenter.onSuccess(msg);
            stopTask(args);
            return;
        }
    }));

    if (getlastestversion == -1) {
        BCLLog.e("lastestVersion == -1");

        lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return getlastestversion;
    }

    if (TDDataBusinessController.getInstance().startTask(getlastestversion) != 0) {
        lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        return getlastestversion;
    }

    return getlastestversion;
}


    /**
     * Requests the download url.
     */
    public long getDownLoadurl(int appCloudSoftClass, int appCloudSoftType, final TDDataSDKLisenter.listener lisenter) {

        // This follows the same task pattern as getLastestVersion; a -1 id or a non-zero startTask
        // result is reported as a failure.
        long downloadurl = TDDataBusinessController.getInstance().getDownLoadurl(appCloudSoftClass, appCloudSoftType, new MessageCallBackController(new MessageCallBackController
                .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (downloadurl == -1) {
            BCLLog.e("downLoadurl == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return downloadurl;
        }

        if (TDDataBusinessController.getInstance().startTask(downloadurl) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return downloadurl;
        }
            return downloadurl;

    }

    public long addFeedback(String userId, String loginName, String content, String userEmail
            , String userPhone, String deviceStyle, String systemVersion, int softClass, final TDDataSDKLisenter.listener lisenter) {

        long addfeedback = TDDataBusinessController.getInstance().addFeedback(userId, loginName, content, userEmail, userPhone, deviceStyle, systemVersion, softClass, new MessageCallBackController(new
                MessageCallBackController
                        .MessageCallBackControllerListener() {

            @Override
            public void MessageNotify(long args, String msg, int subType, int subId) {
                lisenter.onSuccess(msg);
                stopTask(args);
                return;
            }
        }));

        if (addfeedback == -1) {
            BCLLog.e("addFeedback == -1");

            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addfeedback;
        }

        if (TDDataBusinessController.getInstance().startTask(addfeedback) != 0) {
            lisenter.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return addfeedback;
        }


        return addfeedback;
    }


    public void addFeedback(String userId, String loginName, String content, String userEmail
            , String userPhone, String deviceStyle, String systemVersion,String CPUAPI, String androidSDKVISON, int softClass,int feedbackType,String llTagLogFullFilePath ,final TDDataSDKLisenter.listener lisenter) {

        // Without a web server url the request cannot be built, so the call fails with -1 before
        // sending.
        if (TextUtils.isEmpty(webServerUrl)) {
            if (lisenter != null) {
                lisenter.onFailed(-1);
            }
            return;
        }
        String url = webServerUrl + "/wsp2p/rest/advice/feedback/";

        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("loginId", loginName);
        param.put("description", content);
        param.put("userMessage", userEmail);
        param.put("phoneType", userPhone);
        param.put("problemModule", deviceStyle);
        param.put("appVersion", systemVersion);
        param.put("phoneModel", CPUAPI);
        param.put("systemVersion", androidSDKVISON);
        param.put("softType", "" + softClass);
        param.put("logType", "" + feedbackType);
        // filePath is sent only when a log path is given; otherwise the key is absent, not empty.
        if (!TextUtils.isEmpty(llTagLogFullFilePath)) {
            param.put("filePath", llTagLogFullFilePath);
        }


        BCLLog.logAction("[addFeedback]Information upload Ginseng url:" + url
                + " userId:" + userId
                + " loginId:" + loginName
                + " description:" + content
                + " userMessage:" + userEmail
                + " phoneType:" + userPhone
                + " problemModule:" + deviceStyle
                + " appVersion:" + systemVersion
                + " phoneModel:" + CPUAPI
                + " systemVersion:" + androidSDKVISON
                + " softType:" + softClass
                + " logType:" + feedbackType
                + " filePath:" + llTagLogFullFilePath
        );

        OkHttpTool.getInstance().getOkHttpClient();
        // The feedback is sent as a GET, so all fields, including the description, go into the
        // query parameters.
        OkHttpTool.getInstance().doGet(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                BCLLog.d("addFeedback fail："+e.getMessage());
                BCLLog.logAction("addFeedback-onFailure Callback Message:"+e.getMessage()+" LocalizedMessage:"+e.getLocalizedMessage());
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("addFeedback success");
                BCLLog.logAction("addFeedback Callback-onSuccess t:"+t);
                if (lisenter == null) {
                    return;
                }

                // An empty body is treated as a failure, even though the HTTP call succeeded.
                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                // A body that is not JSON throws JSONException out of this callback, and the
                // listener is not called.
                JSONObject jsonObject = new JSONObject(t);
                // optInt yields 0 when "ret" is missing, so a body without it counts as success.
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                // optString yields an empty string when "content" is missing.
                String content = jsonObject.optString("content");

                lisenter.onSuccess(content);


            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("addFeedback error："+code);
                BCLLog.logAction("addFeedback Callback-onError errorCode:"+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });
    }

    public void addGroup(String userId, String loginName,GroupInfo groupInfo, final TDDataSDKLisenter.listener lisenter) {

        if (lisenter==null){
            return;
        }

        // All three inputs are required; a missing one fails with -1 without any request.
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(loginName)||groupInfo==null) {
            lisenter.onFailed(-1);
            return;
        }

        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/group/addGroup/";
        Map<String, String> param = new HashMap<>();
        param.put("groupName", groupInfo.getGroup_name());
        param.put("userId", userId);
        param.put("loginId", loginName);

        ArrayList<GroupChannel> groupChannelsList = groupInfo.getGroup_channels();
        // The channels key is sent only when the group has a channel list, encoded as one JSON
        // string.
        if (groupChannelsList!=null){
            param.put("channels", GsonUtils.toJson(groupChannelsList));
        }

        // Unlike feedback, group creation is sent as a POST.
        OkHttpTool.getInstance().doPost(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("addGroup success");
                if (lisenter == null) {
                    return;
                }

                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                // The server-assigned id and add time are copied back into the caller's groupInfo,
                // so the caller's object is changed on success.
                GroupInfo newGroupInfo = GsonUtils.fromJson(content, GroupInfo.class);
                groupInfo.setGroup_id(newGroupInfo.getGroup_id());
                groupInfo.setAdd_time(newGroupInfo.getAdd_time());
                groupInfo.setUser_id(userId);
                // The channel count is 0 when the group has no channel list.
                int chanelCount = 0;
                ArrayList<GroupChannel> group_channels_list = groupInfo.getGroup_channels();
                if (group_channels_list != null) {
                    chanelCount = group_channels_list.size();
                }
                // The group is stored locally only after the server returned ret 0, which keeps
                // the local list from holding groups the server rejected.
                BusinessController.getInstance().addFavouriteGroup(groupInfo,chanelCount);
                lisenter.onSuccess(content);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("addaddGroup error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });
    }

    public void deleteGroup(String userId, String loginName,String groupID, final TDDataSDKLisenter.listener lisenter) {
        if (lisenter==null){
            return;
        }

        // All three identifiers are required; a missing one fails with -1 without any request.
        if (TextUtils.isEmpty(userId)||TextUtils.isEmpty(loginName)|| TextUtils.isEmpty(groupID)) {
            lisenter.onFailed(-1);
            return;
        }
        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/group/deleteGroup/";
        Map<String, String> param = new HashMap<>();
        param.put("groupId", groupID);
        param.put("userId", userId);
        param.put("loginId", loginName);

        OkHttpTool.getInstance().doPost(url, param, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("deleteGroup success");
                if (lisenter == null) {
                    return;
                }

                if (TextUtils.isEmpty(t)) {
                    lisenter.onFailed(-1);
                    return;
                }
                JSONObject jsonObject = new JSONObject(t);
                int ret = jsonObject.optInt("ret");
                if (ret != 0) {
                    lisenter.onFailed(ret);
                    return;
                }
                String content = jsonObject.optString("content");
                // The local group is removed only after the server confirms with ret 0; on any
                // failure it stays in place.
                BusinessController.getInstance().deleteFavouriteGroup(groupID);
                lisenter.onSuccess(content);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("deleteGroup error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });

    }

    public void sendJPushMessage(List<String> userIds,int softClass, String pushID, int msgCmd,String msgTitle,String pushContextMegStr,final TDDataSDKLisenter.listener lisenter) {
        if (lisenter==null){
            return;
        }

        if (TextUtils.isEmpty(webServerUrl)){
            lisenter.onFailed(-1);
            return;
        }
        String url = webServerUrl+ "/wsp2p/rest/system/sendJPushMessage";
        String userIdsStr="";
        // The ids are joined with commas and the trailing comma is cut; for example, ["a","b"]
        // gives "a,b" and an empty list gives "".
        for (String userId : userIds) {
            userIdsStr+=userId+",";
        }
        if (userIdsStr.length()>0){
            userIdsStr=userIdsStr.substring(0,userIdsStr.length()-1);
        }
        Map<String,String> map=new HashMap<>();
        map.put("userIds",userIdsStr);
        map.put("softType",softClass+"");
        map.put("protocol",pushID);
        map.put("cmd",msgCmd+"");
        map.put("description",msgTitle);
        map.put("content",pushContextMegStr);
        OkHttpTool.getInstance().doGet(url, map, new StringCallback() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (lisenter != null) {
                    lisenter.onFailed(-1);
                }
            }

            // The raw body is passed through without checking a ret code, unlike feedback and
            // group calls.
            @Override
            public void onSuccess(Response response, String t) throws JSONException {
                BCLLog.d("Sending succeeded");
                if (lisenter == null) {
                    return;
                }
                lisenter.onSuccess(t);
            }

            @Override
            public void onError(Response response, int code) {
                BCLLog.d("Sending error："+code);
                if (lisenter != null) {
                    lisenter.onFailed(code);
                }
            }
        });



    }


    /**
     * All web-service calls build their urls from this base. When it is null or empty, they fail
     * with -1 without sending.
     */
    private String webServerUrl;


}
