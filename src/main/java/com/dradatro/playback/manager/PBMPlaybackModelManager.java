/*
 * Coordinates playback for one device: init stores a Host, a device id and an easy device, and
 * fills channelList. The list holds either one relabeled copy of a group channel or every channel
 * the data SDK has for that id. Each channel's storage type picks one of two shared playback
 * models, device-side for PLAY_BACK and cloud for anything else. Most query, file and playback
 * calls find the channel, pick its model and forward the stored host, device id, easy device,
 * matching player and record type. Players made through the easy SDK are kept in playerArray and
 * found by id, view id or channel number; init should run before calls that use the host or device
 * id.
 */
package com.dradatro.playback.manager;

import android.text.TextUtils;
import android.view.View;

import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.TDDeviceAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.bean.TDDevConnInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.playback.model.PBMCloudPlaybackModel;
import com.dradatro.playback.model.PBMDevicePlaybackModel;
import com.dradatro.playback.model.PlaybackModel;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：回放数据管理器
 */

public class PBMPlaybackModelManager {
    //设置全局的Host
    private Host mHost;

    //设置全局的deviceUUIDString
    private String deviceId;

    //通道列表
    public List<Channel> channelList;


    /**
     * Players in creation order; each lookup scans from the start and returns the first match, so
     * a later player on the same channel or view id is never found.
     */
    private List<TDPlayer> playerArray = new ArrayList<>();

    /**
     * One instance of each model serves every channel; getPlaybackModel chooses between them by
     * the channel's storage type.
     */
    private PBMCloudPlaybackModel cloudPlaybackModel;
    private PBMDevicePlaybackModel devicePlaybackModel;

    //easyDevice设备对象
    public TDEasyDevice tdEasyDevice;

    //检查设备是否解密
    private Map<Integer, Boolean> decryptMap = new HashMap<>();
    //检查设备开始时间
    public Map<Integer, Calendar> startTimes =new HashMap<>();
    //设备录像类型
    public Map<Integer, Integer> recordTypes = new HashMap<>();
    //是否播放鱼眼
    private boolean isPlayFishEey;

    /**
     * channelList stays null until init or getChannelsFromTDDataSDK runs, so every channel lookup
     * returns null before then.
     */
    public PBMPlaybackModelManager() {
        createModel();
    }

    public Host getHost() {
        return mHost;
    }

    public TDEasyDevice getTdEasyDevice() {
        return tdEasyDevice;
    }

    /**
     * Calling this again puts new model instances in place for every channel.
     */
    public void createModel() {
        cloudPlaybackModel = new PBMCloudPlaybackModel();
        devicePlaybackModel = new PBMDevicePlaybackModel();
    }

    //添加录像类型的key与value
    public void setQueryRecordType(int channelNum, int queryRecordType) {
        // Negative channel numbers are rejected, and a stored type only takes effect through
        // getQueryRecordType for channels that are not cloud storage.
        if (channelNum < 0) {
            BCLLog.e("channelNum <0");
            return;
        }
        if (recordTypes == null) {
            BCLLog.e("recordTypes == null");
            return;
        }
        recordTypes.put(channelNum, queryRecordType);
    }

    //是否支持按录像类型回放
    public boolean isSupportPlaybackByRecordType(int channelNum) {
        // True only when every check passes: the host uses the ALI connection type, the channel
        // exists, the easy device exists and supports file playback and record-type filtering, and
        // the channel stores to the device (PLAY_BACK).
        if (mHost == null) {
            return false;
        }
        //判断是否为阿里设备的标准
        if (mHost.getiConnType() != TDEnumeration.ConnType.ALI.getValue()) {
            return false;
        }
        //判断通道是否为空
        Channel channel = getChannelWithChannelNum(channelNum);
        if (channel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        //判断EasyDevice是否为空
        if (tdEasyDevice == null) {
            BCLLog.e("tdEasyDevice == null");
            return false;
        }
        //判断设备是否支持设备录像的类型
        if (!tdEasyDevice.isPlayBackByFileEnable() || !tdEasyDevice.isSupportFilterPlaybackByRecordType()
                || channel.getStorageType() != com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue()) {
            return false;
        }
        return true;
    }

    //获取录像类型
    public int getQueryRecordType(int channelNum) {
        // Falls back to RecordAll when the channel is unknown, uses cloud storage or has no stored
        // type. Example: channel 2 on PLAY_BACK with type X stored returns X; after it switches to
        // CLOUD_PLAY it returns RecordAll even though X is still in the map.
        Channel channel = getChannelWithChannelNum(channelNum);
        if (channel == null) {
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        if (channel.getStorageType() == com.mobile.basesdk.config.Enum.StorageType.CLOUD_PLAY.getValue()) {
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        if (recordTypes == null || !recordTypes.containsKey(channelNum)) {
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        return recordTypes.get(channelNum);
    }

    //获取回放模型
    public PlaybackModel getPlaybackModel(int channelNum) {
        // Any storage type other than PLAY_BACK, including unexpected values, maps to the cloud
        // model; null means channels are not loaded or the number is not in the list.
        if (channelList == null) {
            BCLLog.e("channelList == null");
            return null;
        }
        Channel channel = getChannelWithChannelNum(channelNum);
        if (channel == null) {
            BCLLog.e("channel == null");
            return null;
        }
        //返回设备端回放数据模型
        if (channel.getStorageType() == com.mobile.basesdk.config.Enum.StorageType.PLAY_BACK.getValue()) {
            return devicePlaybackModel;
        } else {
            //使用云端的数据模型
            return cloudPlaybackModel;
        }
    }

    /**
     * Returns the first player whose id equals playerId, or null when none matches.
     */
    public TDPlayer getPlayerWithPlayerId(String playerId) {
        if (checkPlayerArrayNull()) {
            return null;
        }
        for (int i = 0; i < playerArray.size(); i++) {
            TDPlayer player = playerArray.get(i);
            //找到player去拿id
            if (player.getPlayerId().equals(playerId)) {
                return player;
            }
        }
        return null;
    }

    //判断播放器数组是否为空
    public boolean checkPlayerArrayNull() {
        if (playerArray == null) {
            BCLLog.e("playerArray == null");
            return true;
        }
        return false;
    }

    //根据VideoSufaceView来获取TDPlayer
    public TDPlayer getPlayerWithSufaceView(VideoSufaceView videoSufaceView) {
        TDPlayer tdPlayer = null;
        if (checkPlayerArrayNull()) {
            return tdPlayer;
        }
        if (videoSufaceView == null) {
            return tdPlayer;
        }
        for (int i = 0; i < playerArray.size(); i++) {
            TDPlayer player = playerArray.get(i);
            if (player != null && player.getFrameLayout() != null) {
                View view = player.getFrameLayout();
                if (videoSufaceView.getId() == view.getId()) {
                    tdPlayer = player;
                    break;
                }
            }
        }
        BCLLog.a("[getPlayerWithSufaceView]-Get from screen TDPlayer:" + tdPlayer);
        return tdPlayer;
    }
    //根据通道号来获取TDPlayer
    public TDPlayer getPlayerWithChannelNo(int channelNum) {
        if (checkPlayerArrayNull()) {
            return null;
        }
        TDPlayer tdPlayer = null;
        for (int i = 0; i < playerArray.size(); i++) {
            tdPlayer = playerArray.get(i);
            if (tdPlayer == null) {
                continue;
            }
            if (channelNum == tdPlayer.getChannelNum()) {
                BCLLog.a("[getPlayerWithChannelNo]-Acquire according to channel number TDPlayer:" + tdPlayer);
                return tdPlayer;
            }
        }
        return null;
    }

    //获取播放器数组
    public List<TDPlayer> getPlayerArray() {
        return playerArray;
    }

    //获取分组的通道号（第几页 分割后的个数）
    public List<Channel> getChannelNosWithGroupIndex(int groupIndex, int splitCount) {
        List<Channel> arrayM = new ArrayList<>();
        //当前页的起始下标
        int start = groupIndex * splitCount;
        // An empty or null list gives the immutable empty list, while every other case gives a new
        // mutable list.
        if (channelList == null || channelList.size() == 0) {
            return Collections.emptyList();
        }
        //条件终止为：传入的个数与实际数组的页面长度，取最小值
        int end = channelList.size() > start + splitCount ? (start + splitCount) : channelList.size();
        //依次for循环传入
        for (int i = start; i < end; i++) {
            arrayM.add(channelList.get(i));
        }
        return arrayM;
    }

    //通过channelNum这个唯一标识获取channel
    public Channel getChannelWithChannelNum(int channelNum) {
        if (channelList != null && channelList.size() > 0) {
            int count = channelList.size();
            for (int i = 0; i < count; i++) {
                Channel channel = channelList.get(i);
                if (channelNum == channel.getiNum()) {
                    return channel;
                }
            }
        }
        return null;
    }

    //设置通道的存储类型
    public void setStorageType(int channelNum, int storageType) {
        Channel channel = getChannelWithChannelNum(channelNum);
        if (channel != null) {
            //这里设置是内存中的，并没有保存到数据库
            channel.setStorageType(storageType);
        }
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            return;
        }
        playbackModel.setStorageType(deviceId, channelNum, storageType);
    }

    //获得通道需要DataSDK
    public List<Channel> getChannelsFromTDDataSDK() {
        // A null result from the data SDK becomes the immutable empty list. Either way it replaces
        // channelList and is returned.
        List<Channel> list = TDDataSDK.getInstance().getAllChannels(deviceId);
        if (list == null) {
            list = Collections.emptyList();
        }
        return channelList = list;
    }

    //初始化
    public void init(Host host, String deviceId, GroupChannel groupChannel) {
        //全局设置一个Host端
        this.mHost = host;
        this.deviceId = deviceId;
        //获取全局设置EasyDevice
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        //如果groupChannel不为空，
        if (groupChannel != null) {
            // With a group channel the list holds at most that one channel; otherwise it holds all
            // channels stored for deviceId.
            channelList = formatGroupChanelInList(groupChannel);
        } else {
            channelList = getChannelsFromTDDataSDK();
        }
    }

    //将分组通道转换为通道列表
    private List<Channel> formatGroupChanelInList(GroupChannel groupChannel) {
        // Resolves the group's host by its host id and reads that host's channels by the host's
        // string id, not by deviceId. It then finds the channel with the group's channel number.
        // Any miss gives an empty mutable list.
        List<Channel> list = new ArrayList<>();
        if (groupChannel == null) {
            return list;
        }
        Host host = TDDataSDK.getInstance().getHostById(groupChannel.getHost_id());
        if (host == null) {
            return list;
        }
        //获取该设备的所有通道
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        if (channelList == null || channelList.size() == 0) {
            return list;
        }
        Channel channel = null;
        //for循环遍历获取到channel
        for (Channel c : channelList) {
            if (c == null) {
                continue;
            }
            if (c.getiNum() == groupChannel.getChannel_no()) {
                channel = c;
                break;
            }
        }
        if (channel == null) {
            return list;
        }
        // The clone keeps the group's name and host id off the channel object returned by the data
        // SDK.
        Channel c = channel.clone();
        //拿到对应channel设备
        c.setStrCaption(groupChannel.getName());
        c.setHostId(groupChannel.getHost_id());
        list.add(c);
        return list;
    }


    //通过通道号获取通道索引
    public int getChannelIndexWithChannelNo(int channelNum) {
        // Returns the list position, or -1 when the list is null or no channel matches. Example:
        // channels numbered 3, 5, 7 give index 1 for channelNum 5.
        int count = 0;
        int index = -1;
        if (channelList == null) {
            return index;
        }
        //通道长度
        count = channelList.size();
        for (int i = 0; i < count; i++) {
            Channel channel = channelList.get(i);
            if (channel == null) {
                continue;
            }
            if (channel.getiNum() == channelNum) {
                index = i;
                break;
            }
        }
        BCLLog.a("[getChannelIndexWithChannelNo] index:" + index);
        return index;
    }


    //获取硬件文件
    public List<TDHardPlayFile> getAllHardPlayFiles(int channelNum) {
        // Null here means no model could be chosen, which is different from whatever the model
        // returns for a channel with no files.
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            BCLLog.e("playbackModel == null");
            return null;
        }
        return playbackModel.getAllHardPlayFilesWithChannelNo(channelNum);
    }

    //存储文件
    public void putAllHardPlayFiles(int channelNum, List<TDHardPlayFile> list) {
        // The list goes to the model chosen for the channel's current storage type.
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            BCLLog.e("playbackModel == null");
            return;
        }
        playbackModel.putAllHardPlayFiles(channelNum, list);
    }

    //查找回放文件
    public void findPlaybackFileList(int channelNum,
                                     Calendar startTime,
                                     Calendar endTime,
                                     Calendar calendar,
                                     String format,
                                     TDSDKListener.TDFindPlaybackFileListCallback callback) {
        //拿到回放信息
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            BCLLog.e("playbackModel == null");
            return;
        }
        // May be null when no player was created for this channel; the model receives it as is.
        TDPlayer player = getPlayerWithChannelNo(channelNum);
        //拿到查询录像类型
        int recordType = getQueryRecordType(channelNum);
        playbackModel.findPlaybackFileList(tdEasyDevice, mHost, deviceId, player, channelNum, startTime, endTime, calendar, format, recordType, callback);
    }

    //检测Auth
    public boolean checkAuth(int channelNum, boolean isOverride) {
        Channel channel = getChannelWithChannelNum(channelNum);
        if (channel == null) {
            BCLLog.e("channel == null");
            return false;
        }
        //通过回放获取模型
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        return playbackModel.checkAuth(channel, mHost, deviceId, isOverride);
    }

    /**
     * 创建播放器
     *
     * @param channelNum 通道号
     * @param streamType 码流类型
     */
    public TDPlayer createPlayer(int channelNum, int streamType) {
        // Only non-null players are registered, which makes them visible to the lookup methods and
        // to destroyPlayer.
        TDPlayer player = TDEasySDK.getInstance().createPlayer(deviceId, channelNum, streamType);
        if (player == null) {
            return null;
        }
        if (playerArray == null) {
            playerArray = new ArrayList<>();
        }
        playerArray.add(player);
        return player;
    }

    public boolean checkFileExistWithChannelNo(int channelNum, Calendar calendar) {
        // False both when no model exists for the channel and when the model reports no file.
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            return false;
        }
        return playbackModel.checkFileExistWithChannelNo(channelNum, calendar);
    }

    //检测是否是真正的回放
    public boolean isRealStartPlayBack(int channelNum) {
        //通过通道号获取到播放器
        TDPlayer player = getPlayerWithChannelNo(channelNum);
        if (player == null) {
            return false;
        }
        //获取回放的模型
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        return playbackModel.isRealStartPlayBack(player);
    }

    //获取YMD的录像集合
    public void getRecordDaysWithChannelNo(int channelNum, int year, int mounth, int streamType, int split, TDSDKListener.TDGetRecordDaysCallBack tdGetRecordDaysCallBack) {
        // Without a model the callback is never called.
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            return;
        }
        playbackModel.getRecordDaysWithChannelNo(tdEasyDevice, deviceId, channelNum, year, mounth, streamType, split, tdGetRecordDaysCallBack);
    }

    //销毁设备
    public void destoryDevice(boolean isDestoryEasyDevice) {
        // The flag only controls the general case. A host that is an IP camera with sub-connection
        // type AP has its easy device destroyed even when the flag is false.
        if (isDestoryEasyDevice) {
            TDEasySDK.getInstance().destroyEasyDevice(tdEasyDevice);
        }
        //AP直连的IPC设备也要销毁
        if (mHost.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()
                && mHost.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            TDEasySDK.getInstance().destroyEasyDevice(tdEasyDevice);
        }
    }

    //获取硬盘文件
    public TDHardPlayFile getHaldFile(int channelNum) {
        //找对回放模型
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel == null) {
            return null;
        }
        return playbackModel.getHardFile(channelNum);
    }

    /**
     * 通过playerId检查该通道的文件是否存在
     */
    public boolean checkFileExistWithPlayerId(String deviceUUIDString, Calendar beforeDate) {
        // deviceUUIDString is matched against player ids; the player's channel number then chooses
        // the model and the file check.
        Channel channel = getChannelWithPlayerId(deviceUUIDString);
        if (channel == null) {
            return false;
        }
        PlaybackModel playbackModel = getPlaybackModel(channel.getiNum());
        if (playbackModel == null) {
            return false;
        }
        return playbackModel.checkFileExistWithChannelNo(channel.getiNum(), beforeDate);
    }

    /**
     * TextUtils.equals accepts nulls on either side. The first player with the id decides the
     * result, so a null channel here stops the search even if a later player matches.
     */
    private Channel getChannelWithPlayerId(String playerId) {
        if (checkPlayerArrayNull()) {
            return null;
        }
        Channel channel = null;
        for (TDPlayer player : playerArray) {
            if (player == null) {
                continue;
            }
            if (!TextUtils.equals(player.getPlayerId(), playerId)) {
                continue;
            }
            channel = getChannelWithChannelNum(player.getChannelNum());
            break;
        }
        return channel;
    }

    /**
     * 获取设备
     *
     * @param deviceUUIDString 设备Id
     */
    public void getEasyDevice(String deviceUUIDString) {
        // Only the easy device changes; deviceId stays as set by init and is still what other
        // calls pass along.
        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(deviceUUIDString);
    }

    /**
     * 设备没有通道时添加一个默认通道
     */
    public long addAPChannels(String strDevId) {
        // Returns 0 without writing when the device already has channels. Otherwise it stores one
        // channel (number 0, index 0, caption "Channel1") and returns what addChannels returns.
        long lUserID = 0;
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(strDevId);
        if (channels != null && channels.size() > 0) {
            return lUserID;
        }
        Channel channel = new Channel();
        channel.setStrId(strDevId);
        channel.setStrCaption("Channel1");
        channel.setiNum(0);
        channel.setIndex(0);
        lUserID = TDDataSDK.getInstance().addChannels(strDevId, new Channel[]{channel});
        return lUserID;
    }

    //检查是否支持一孔直连
    public boolean checkDeviceOneHoleEnable() {
        // False only when the auth object is null, or when the device supports one-hole just for
        // playback and the host is P2P. Every other path returns true, including when there is no
        // easy device at all.
        if (tdEasyDevice != null) {
            //获取设备的权限值
            TDDeviceAuth deviceAuth = tdEasyDevice.getDeviceAuth();
            if (deviceAuth == null) {
                return false;
            }
            if (deviceAuth.isOneHoleEnable()) {
                return true;
            } else {
                //不支持一孔直连回放单独支持一孔直连
                if (deviceAuth.isPlaybackOneHoleEnable()) {
                    //判断Host是否为p2p类型
                    if (mHost.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
                        //创建单独用于回放的P2P设备
                        tdEasyDevice = TDEasySDK.getInstance().createEasyDevice(deviceId + "pm", TDEnumeration.ConnType.P2P.getValue(), TDDevConnInfo.getP2PDeviceInfo(mHost.getServerId(), mHost.getStrProductId(),
                                mHost.getUsername(), mHost.getPassword()));
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    //开始回放
    public int startPlayback(int channelNumber, Calendar startTime, Calendar stopTime, String dayTime, boolean isShuaxin) {
        //获取通道
        Channel channel = getChannelWithChannelNum(channelNumber);
        // -1 marks a missing channel or model; otherwise the model's own result is returned.
        if (channel == null) {
            BCLLog.e("channel==null");
            return -1;
        }
        //获取回放模型类
        PlaybackModel playbackModel = getPlaybackModel(channelNumber);
        if (playbackModel == null) {
            return -1;
        }
        //获取查询录像类型
        int recordType = getQueryRecordType(channelNumber);
        // The player may be null when none exists for the channel; the record type follows
        // getQueryRecordType.
        return playbackModel.startPlayback(getPlayerWithChannelNo(channelNumber), channel, deviceId,
                channelNumber, startTime, stopTime, dayTime, recordType, isShuaxin);
    }

    //回放跳转到指定时间
    public int playbackSeek(int channelNum, Calendar calendar) {
        //得到播放模型
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        // -1 when no model exists; a null player is passed to the model unchanged.
        if (playbackModel == null) {
            return -1;
        }
        //获取播放器
        TDPlayer tdPlayer = getPlayerWithChannelNo(channelNum);
        return playbackModel.playbackSeek(tdPlayer, calendar);
    }

    //销毁
    public void destroyPlayer(TDPlayer player) {
        // Only takes the player out of the list so lookups stop finding it; nothing here releases
        // the player itself.
        if (playerArray == null) {
            return;
        }
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        if (playerArray.contains(player)) {
            playerArray.remove(player);
        }
    }

    /**
     * Never written in this class; callers fill and read it through the returned reference.
     */
    public Map<Integer, Boolean> getDecryptMap() {
        return decryptMap;
    }

    /**
     * The map is recreated if it was set to null through the public field; a null calendar is
     * stored as given.
     */
    public void setStartTime(int channelNum, Calendar calendar) {
        if (startTimes == null) {
            startTimes = new HashMap<>();
        }

        startTimes.put(channelNum, calendar);
    }

    /**
     * Returns null both for a channel with no entry and for one whose stored value is null.
     */
    public Calendar getStartTime(int channelNum) {
        if (startTimes == null) {
            return null;
        }
        if (startTimes.containsKey(channelNum)) {
            return startTimes.get(channelNum);
        }
        return null;
    }


    /**
     * False when no easy device is bound; otherwise the easy device decides.
     */
    public boolean getLimitReportEnable() {
        if (tdEasyDevice == null) {
            return false;
        }
        return tdEasyDevice.getLimitReportEnable();
    }

    /**
     * Same rule: no easy device means download is reported as unavailable.
     */
    public boolean getPlaybackDownloadEnable() {
        if (tdEasyDevice == null) {
            return false;
        }
        return tdEasyDevice.getPlaybackDownloadEnable();
    }

    /**
     * 清空回放文件中的记录
     *
     * @param channelNum 通道号
     */
    public void clearPlaybackFiles(int channelNum) {
        // Does nothing when the channel has no model, for example before channels are loaded.
        PlaybackModel playbackModel = getPlaybackModel(channelNum);
        if (playbackModel != null) {
            playbackModel.clearPlaybackFiles(channelNum);
        }
    }

    /**
     * A manager-wide flag, separate from the per-channel support value kept on each Channel.
     */
    public boolean isPlayFishEey() {
        return isPlayFishEey;
    }

    public void setPlayFishEey(boolean playFishEey) {
        isPlayFishEey = playFishEey;
    }

    /**
     * 设置channel是否支持鱼眼
     *
     * @param channel        通道
     * @param isSupportFishEeye 是否支持鱼眼
     */
    public void setFishEyeStateToHost(Channel channel, boolean isSupportFishEeye) {
        // Changes only the in-memory Channel object, which for a group channel is the clone made
        // in formatGroupChanelInList.
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        channel.setSupportFishEye(isSupportFishEeye);
    }

    /**
     * 获取channel是否支持鱼眼
     *
     * @param channel 实例化channel
     * @return 是否支持鱼眼播放
     */
    public boolean getFishEyeStateFromHost(Channel channel) {
        // False for a null channel; otherwise the channel's own stored value.
        if (channel == null) {
            BCLLog.e("host == null");
            return false;
        }
        return channel.isSupportFishEye();
    }
}
