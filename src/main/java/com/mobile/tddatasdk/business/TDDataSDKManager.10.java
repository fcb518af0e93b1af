package com.mobile.tddatasdk.business;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_IN_WINDOWS;

import android.text.TextUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mobile.basesdk.bean.CloudVod;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.callback.TDWebCallback;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AliDevice;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDDataSDKManager {

    private int pageNo = 0;                             // Playback number page number
    private List<TDHardPlayFile> hardPlayFiles;         // Storage playback file properties

    /**
     * Passing in the channel id to get the host that owns the channel
     */
    public Host getHostByChannelId(String channelId) {
        // If this manager has no hosts, the search falls back to the list from TDDataSDK.
        List<Host> hosts = this.getHosts();
        if (null == hosts || hosts.size() == 0) {
            hosts = TDDataSDK.getInstance().getAllHostsBySortType(0);
        }
        for (Host host : hosts) {
            List<Channel> channels = host.getChannels();
            // The loop below still walks the channel list that was read before this call.
            if (channels.isEmpty()) {
                this.getAllChannels(channelId);
            }
            for (Channel channel : channels) {
                if (TextUtils.equals(channelId, channel.getStrId())) {
                    BCLLog.a("[getHostByChannelId]-Get the current host:" + host);
                    return host;
                }
            }
        }
        // Returned when no host has a channel whose id matches.
        return null;
    }

    /* -------------------- 云端 API -------------------- */

    /**
     * Cloud playback file retrieval
     */
    public void findCloudBackFileList(String deviceId, int streamType, int beginTime, int endTime, int recordType, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {

        // Pages accumulate into the shared hardPlayFiles list and pageNo field, so a new search
        // clears both first. Starting a search drops whatever the previous one gathered.
        pageNo = 0; //Remember to reset the page number.
        if (this.hardPlayFiles == null) this.hardPlayFiles = new ArrayList<>();
        this.hardPlayFiles.clear();

        findCloudBackFile(deviceId, streamType, beginTime, endTime, recordType, pageNo, listCallback);
    }

    private List<TDHardPlayFile> parsingRecordFile(JSONArray recordFileList) {
        List<TDHardPlayFile> lists = new ArrayList<>();
        for (int i = 0; i < recordFileList.length(); i++) {
            JSONObject jsonObject = recordFileList.optJSONObject(i);
            TDHardPlayFile playbackRecord = new TDHardPlayFile();
            // Null entries in the array are skipped, so the returned list can be shorter than the
            // input.
            if (jsonObject != null) {
                //Start time
                String beginTime = jsonObject.optString("beginTime");
                Calendar calendar = Calendar.getInstance();
                // The start and end strings are parsed with TimeUtils' default pattern. The raw
                // strings are also kept on the record, so both forms stay available.
                calendar.setTimeInMillis(TimeUtils.string2Millis(beginTime));
                playbackRecord.setCalendarStartTime(calendar);
                //End time
                String endTime = jsonObject.optString("endTime");
                Calendar calendarStop = Calendar.getInstance();
                calendarStop.setTimeInMillis(TimeUtils.string2Millis(endTime));
                playbackRecord.setCalendarStopTime(calendarStop);
                //File Name
                String fileName = jsonObject.optString("fileName");
                playbackRecord.setFileName(fileName);
                //File Size
                int fileSize = jsonObject.optInt("fileSize");
                playbackRecord.setFileSize(fileSize);
                //Thumbnail address
                String snapshotUrl = jsonObject.optString("snapshotUrl");
                playbackRecord.setSnapshotUrl(snapshotUrl);
                playbackRecord.setBeginTime(beginTime);
                playbackRecord.setEndTime(endTime);
                //Recording Type, mapped from the server value to the local one
                int recordType = jsonObject.optInt("recordType");
                // The server's record type is remapped: 0 becomes 2, 2 becomes 0, and 1 or any
                // unknown value becomes 1. For example, a server value of 5 is stored as 1.
                if (recordType == 0) {
                    playbackRecord.setRecordType(2);
                } else if (recordType == 2) {
                    playbackRecord.setRecordType(0);
                } else if (recordType == 1) {
                    playbackRecord.setRecordType(1);
                } else {
                    playbackRecord.setRecordType(1);
                }
                playbackRecord.setStrStartTime(beginTime);
                playbackRecord.setStrStopTime(endTime);
                //Stream Type
                playbackRecord.setStreamType(jsonObject.optInt("streamType"));
                lists.add(playbackRecord);
            }
        }
        return lists;
    }

    private void findCloudBackFile(String deviceId, int streamType, int beginTime, int endTime, int recordType, int pageNo, TDSDKListener.TDFindPlaybackFileListCallback listCallback) {
        if (listCallback == null) {
            BCLLog.e("listCallback == null");
            return;
        }
        TDAPIClientBase.getInstance().findCloudbackFileList(deviceId, streamType, beginTime, endTime, recordType, pageNo, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                if (listCallback == null) {
                    BCLLog.e("listCallback == null");
                    return;
                }
                listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (listCallback == null) {
                    BCLLog.e("listCallback == null");
                    return;
                }
                // The response must carry "code" as an Integer. A missing code fails on unboxing
                // inside this callback instead of reaching listCallback.onError.
                if (result != null && ((int) result.get("code") == 200)) {
                    Object object = result.get("data");
                    JSONObject jsonObject = null;
                    // Only a String payload is parsed. Any other type, or invalid JSON, leaves
                    // jsonObject null and is reported as a find failure.
                    if (object instanceof String) {
                        try {
                            jsonObject = new JSONObject((String) object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject != null) {
                        // Did you turn to the next page
                        boolean nextValid = jsonObject.optBoolean("nextValid");
                        //Next Page Start Time
                        int nextBeginTime = jsonObject.optInt("nextBeginTime");
                        JSONArray recordFileList = jsonObject.optJSONArray("recordFileList");
                        // An empty or missing list on any page ends the whole search with NO_FILE.
                        // Files already gathered from earlier pages are not delivered in that
                        // case.
                        if (null == recordFileList || recordFileList.length() == 0) {
                            listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue());
                            return;
                        }
                        //1. Analytically recording documents
                        hardPlayFiles.addAll(parsingRecordFile(recordFileList));
                        //2. Turn to the next page
                        if (nextValid) {
                            // The field is passed at its current value and only then advanced.
                            // Each page's files have already been appended to hardPlayFiles, so
                            // the list keeps growing across pages until a response reports
                            // nextValid false.
                            findCloudBackFile(deviceId, streamType, beginTime, endTime, recordType, TDDataSDKManager.this.pageNo++, listCallback);
                        } else {
                            //Sort the playback files
                            Collections.sort(hardPlayFiles);
                            // Files are delivered only once, after the last page, sorted by
                            // TDHardPlayFile's own ordering. The listener receives the same list
                            // object this manager keeps and clears on the next search.
                            listCallback.onSuccess(hardPlayFiles, 2);
                        }
                    } else {
                        listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                    }
                } else {
                    listCallback.onError(TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED.getValue());
                }
            }
        });
    }

    /**
     * Query the date of recording with a file.
     *
     * @param iotId
     * @param strYear
     * @param strMonth
     * @param callBack
     */
    public void getRecordDaysWithChannelNo(String iotId, int strYear, int strMonth, TDSDKListener.TDGetRecordDaysCallBack callBack) {
        String year = "";
        String deviceId = iotId;
        // The month is zero-padded to two digits after the year. A month of 3 is appended as "03",
        // while 11 is appended as "11".
        if (strMonth <= 9) {
            year = strYear + "0" + strMonth;
        } else {
            year = strYear + "" + strMonth;
        }
        TDAPIClientBase.getInstance().getRecordDaysWithChannelNo(deviceId, year, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                callBack.onError(-1);
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        Object object = result.get("data");
                        JSONObject jsonObject = null;
                        if (object instanceof String) {
                            try {
                                jsonObject = new JSONObject((String) object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject != null) {
                            String recordFlags = jsonObject.optString("recordFlags");
                            List<RecordDaysInfo> recordDays = new ArrayList<>();
                            // Exactly one RecordDaysInfo is returned, for the month that was asked
                            // for.
                            RecordDaysInfo recordDaysInfo = new RecordDaysInfo();
                            recordDaysInfo.setMonth(strMonth);
                            recordDaysInfo.setYear(strYear);
                            int[] dayList = new int[recordFlags.length()];
                            // Each character of recordFlags must be a decimal digit, one entry per
                            // position. A non-digit throws NumberFormatException inside the
                            // callback, and no callback is then made.
                            for (int i = 0; i < recordFlags.length(); i++) {
                                String sub = String.valueOf(recordFlags.toCharArray()[i]);
                                dayList[i] = Integer.parseInt(sub);
                            }
                            recordDaysInfo.setDayList(dayList);
                            recordDays.add(recordDaysInfo);
                            callBack.onSuccess(recordDays);
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    /**
     * Query the cloud vod file names by time
     *
     * @param iotId
     * @param startTime
     * @param callBack
     */
    public void getVodFileNameByiotId(String iotId, String startTime, TDSDKListener.TDGetVodFileNameCallBack callBack) {
        TDAPIClientBase.getInstance().getVodFileNameByiotId(iotId, startTime, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> params, Exception e) {
                callBack.onError(-1);
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        Object object = result.get("data");
                        JSONObject jsonObject = null;
                        if (object instanceof String) {
                            try {
                                jsonObject = new JSONObject((String) object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject != null) {
                            JSONArray vodList = jsonObject.optJSONArray("vodList");
                            // A missing "vodList" is passed to parseArray as the text of a null
                            // value.
                            List<CloudVod> cloudVods = com.alibaba.fastjson.JSONObject.parseArray(String.valueOf(vodList), CloudVod.class);
                            callBack.onSuccess(cloudVods);
                        } else {
                            callBack.onError(-1);
                        }
                    } else {
                        callBack.onError(-1);
                    }
                } else {
                    callBack.onError(-1);
                }
            }
        });
    }

    public void updateAliChannelNickNameWithIotId(String iotId) {
        // The shared device name is looked up under the "tdNickName" key. Sub-device nicknames
        // below are then built from it.
        TDAPIClientBase.getInstance().getShareDeviceName(iotId, "tdNickName", new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                BCLLog.e(e.getMessage());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        // Anything stored under "data" is used as the host name through toString.
                        // A missing value stops the whole chain silently.
                        if (result.get("data") != null) {
                            String hostName = result.get("data").toString();
                            // This rename and the sub-device query below start together without
                            // waiting for each other. Only failures are logged, and the rename's
                            // result is ignored.
                            TDAPIClientBase.getInstance().updateHostNameByDeviceId(iotId, hostName, new TDWebCallback() {
                                @Override
                                public void onFailure(Map<String, Object> result, Exception e) {
                                    BCLLog.e(e.getMessage());
                                }

                                @Override
                                public void onResponse(Map<String, Object> result) {

                                }
                            });

                            TDAPIClientBase.getInstance().getSubDeviceList(iotId, new TDWebCallback() {
                                @Override
                                public void onFailure(Map<String, Object> result, Exception e) {
                                    BCLLog.e(e.getMessage());
                                }

                                @Override
                                public void onResponse(Map<String, Object> result) {
                                    if (result != null) {
                                        if ((int) result.get("code") == 200) {
                                            if (result.get("data") != null) {
                                                AliDevice aliDevice = GsonUtils.fromJson(result.get("data").toString(), AliDevice.class);
                                                for (AliDevice.DataBean subDevice : aliDevice.getData()) {
                                                    String deviceName = subDevice.getDeviceName();
                                                    String nickName = subDevice.getNickName();
                                                    // nickName must be non-null here, because contains
                                                    // is called on it directly. Only sub-devices whose
                                                    // nickname contains "IPC" are renamed.
                                                    if (!TextUtils.isEmpty(deviceName) && nickName.contains("IPC")) {
                                                        try {
                                                            // The channel number is the hex part after "_" in the device name
                                                            String[] name = deviceName.split("_");
                                                            if (name.length == 2) {
                                                                int id = Integer.parseInt(name[1], 16);
                                                                String channelNickName = hostName + "-Channel" + id;
                                                                TDAPIClientBase.getInstance().updateHostNameByDeviceId(subDevice.getIotId(), channelNickName, new TDWebCallback() {
                                                                    @Override
                                                                    public void onFailure(Map<String, Object> result, Exception e) {
                                                                        BCLLog.e(e.getMessage());
                                                                    }

                                                                    @Override
                                                                    public void onResponse(Map<String, Object> result) {

                                                                    }
                                                                });
                                                            }
                                                        } catch (NumberFormatException e) {
                                                            BCLLog.e(e.getMessage());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    public void downloadVideoWithIotId(String iotId, String videoId, TDDataSDKLisenter.DownloadVideoListener listener) {
        TDAPIClientBase.getInstance().downloadVideoWithIotId(iotId, videoId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                if (result != null) {
                    if ((int) result.get("code") == 200) {
                        if (result.get("data") != null) {
                            Object object = result.get("data");
                            //{"progress":0,"status":1} 0下载成功(带有url地址)   1下载中(0~100)   2下载失败
                            JSONObject jsonObject = null;
                            if (object instanceof String) {
                                try {
                                    jsonObject = new JSONObject((String) object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (jsonObject != null) {
                                int status = jsonObject.optInt("status");
                                int progress = jsonObject.optInt("progress");
                                String url = jsonObject.optString("url");
                                // The listener may be called again with each new response.
                                // progress is only passed on for status 1, and any status outside
                                // 0 to 2 is reported as a failure.
                                if (status == 0)  //Download Successful
                                {
                                    listener.onSuccess(url);
                                } else if (status == 1)  //意思是progress值是有效的,可以用你的loading来反映下载进度了
                                {
                                    listener.onLoading(progress);
                                } else if (status == 2)  //Download Failed
                                {
                                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                } else {
                                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                }
                            } else {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            }
                        } else {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                        }
                    } else {
                        listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                }
            }
        });
    }

    /**
     * Bind device
     *
     * @param productKey Device pk
     * @param deviceName device id
     */
    public void bindSubDeviceByPK(String productKey, String deviceName, TDDataSDKLisenter.ListenerEx listenerEx) {

        BCLLog.d("Bind device Ginseng productKey:" + productKey + " deviceName:" + deviceName);
        BCLLog.a("Bind device Ginseng productKey:" + productKey + " deviceName:" + deviceName);
        TDAPIClientBase.getInstance().bindDevice(productKey, deviceName, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> result, Exception e) {
                BCLLog.e("loginFd == -1");
                if (listenerEx != null) {
                    // A transport failure always reports TD_DEFAULT_ERROR together with the device
                    // name.
                    listenerEx.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue(), deviceName);
                    BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed Callback errorCode:" + TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() + " deviceName:" + deviceName);
                    BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed Callback errorCode:" + TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue() + " deviceName:" + deviceName);
                }
            }

            @Override
            public void onResponse(Map<String, Object> result) {
                // A missing result or a missing code has to be ruled out before unboxing. If the
                // result is null, the code below only logs, and listenerEx is not called.
                if (result != null && (int) result.get("code") == 200) //Successful
                {
                    if (listenerEx != null) {
                        listenerEx.onSuccess(deviceName);
                        BCLLog.d("[bindSubDeviceByPK]-Bind device onSuccess outbound parameter deviceName:" + deviceName);
                        BCLLog.a("[bindSubDeviceByPK]-Bind device onSuccess outbound parameter deviceName:" + deviceName);
                    }
                } else {
                    BCLLog.e("ioTResponse == null || code != 200");
                    if (result != null) {
                        // For the four known codes, the second argument is the code's name rather
                        // than the device name. Any other code passes the device name instead.
                        if ((int) result.get("code") == TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue()) {
                            listenerEx.onFailed(TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue(), TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_IN_WINDOWS.getName());
                        } else if ((int) result.get("code") == TD_ALI_DEVICE_BIND_BY_OTHER.getValue()) //This device is already bound by another user.
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_BIND_BY_OTHER.getValue(), TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER.getName());
                        } else if ((int) result.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue()) //The device was already bound by another user
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue(), TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getValue() + " deviceName:" + TD_ALI_DEVICE_BIND_BY_OTHER_GUOJI.getName());
                        } else if ((int) result.get("code") == TDConstants.TDMessageCode.TD_ALI_DEVICE_NOT_FIND.getValue()) //Cloud device not found
                        {
                            listenerEx.onFailed(TD_ALI_DEVICE_NOT_FIND.getValue(), TD_ALI_DEVICE_NOT_FIND.getName());
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_FIND.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_FIND.getName());
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + TD_ALI_DEVICE_NOT_FIND.getValue() + " deviceName:" + TD_ALI_DEVICE_NOT_FIND.getName());
                        } else {
                            listenerEx.onFailed((int) result.get("code"), deviceName);
                            BCLLog.d("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + (int) result.get("code") + " deviceName:" + deviceName);
                            BCLLog.a("[bindSubDeviceByPK]-Bind device onFailed outbound parameter errorCode:" + (int) result.get("code") + " deviceName:" + deviceName);
                        }
                    }
                }
            }
        });
    }

    /**
     * Querying cloud storage status
     */
    public void getCloudStorageStatus(String deviceId, TDDataSDKLisenter.GetCloudStorageStatus listener) {
        // A null listener returns before any request is sent.
        if (listener == null) {
            BCLLog.e("listener ==null");
            return;
        }

        TDAPIClientBase.getInstance().getCloudStorageStatus(deviceId, new TDWebCallback() {
            @Override
            public void onFailure(final Map<String, Object> result, final Exception e) {
                if (listener == null) {
                    BCLLog.e("listener ==null");
                    return;
                }
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(final Map<String, Object> result) {
                if (listener == null) {
                    BCLLog.e("listener ==null");
                    return;
                }

                // Empty-result and parse outcomes are posted to the UI thread. The transport
                // failure above calls the listener on whatever thread delivers the callback.
                if (result == null || result.isEmpty()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                        }
                    });
                    return;
                }
                // A response without code 200 falls through and returns without calling the
                // listener.
                if (result.containsKey("code") && ((int) result.get("code") == 200)) {
                    try {
                        // "data" must be a JSON string. A non-String value or invalid JSON is
                        // caught and reported as TD_DEFAULT_ERROR. A missing "switchOn" is read as
                        // false.
                        String data = (String) result.get("data");
                        JSONObject jsonObject = new JSONObject(data);
                        final boolean switchOn = jsonObject.optBoolean("switchOn");
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(switchOn);
                            }

                        });
                    } catch (Exception e) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFailed(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getName());
                            }
                        });
                    }
                    return;
                }
            }
        });
    }

}
