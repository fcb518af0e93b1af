package com.dradatro.playback.presenter;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.pellarel.handler.WeakNetworkStatisticalHandler;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.R;
import com.dradatro.playback.contract.PlaybackContract;
import com.dradatro.playback.manager.PBMPlaybackModelManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class PBMPlaybackPresenter implements PlaybackContract.PlaybackPresenter, WeakNetworkStatisticalHandler.NetworkSpeedProvider, WeakNetworkStatisticalHandler.VideoPlayErrorProvider{

    private PlaybackContract.PlaybackView mView;
    private Context mContext;
    private PBMPlaybackModelManager playbackModelManager;
    private Host mHost;
    private String deviceId;
    private boolean mReLoginDev;
    private Handler sHandler;
    private WifiBroadcastReceiver wifiBroadcastReceiver;
    public Map<Integer, Integer> videoPlayError;

    private String getRecordFileImageName(String devName,String channelName)
    {
        Date date=new Date();
        // The snapshot name uses the current time and ends in "-r" before the .jpg extension.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String timeString=sdf.format(date);
        String szFilePath=AppMacro.IMAGE_PATH+devName+"-"+channelName+"-"+timeString+"-r"+".jpg";
        return szFilePath;
    }


    private String getRecordFileName(Client_DVR_TIME beginTime,String devName,String channelName)
    {
        // java.util.Date counts years from 1900 and months from 0, hence the offsets. The result
        // is read in the phone's default zone and gives a name like "dev-ch-yyyyMMddHHmmss.sdv".
        Date date=new Date(beginTime.year-1900, beginTime.month-1, beginTime.day, beginTime.hour, beginTime.minute, beginTime.second);
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String szTimeStr=sdf.format(date);

        String szFilePath=AppMacro.RECORDFILE_PATH+devName+"-"+channelName+"-"+szTimeStr+".sdv";

        return szFilePath;
    }

    private void stopRecord(VideoSufaceView videoSufaceView){
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if(null == player) return;
        Channel channel = playbackModelManager.getChannelWithChannelNum(player.getChannelNum());
        if(null == channel) return;
        // 停本地录像
        int result = player.stopLocalRecord();

        if (result != 0) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_stop_record_failed));
            BCLLog.a("[startRecord]-Failed to stop recording");
            // 停录像失败，只需正确设置图标即可
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), true);
        } else {
            mView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
            BCLLog.a("[startRecord]-Recording stopped successfully");
        }

        String imagePath = channel.getImagePath();
        String recordFilePath = channel.getRecordFileName();
        String strId = channel.getStrId();
        Client_DVR_TIME beginTime = channel.getRecordStartTime();

        // Local recording has already been stopped here; a missing start time only skips
        // registering the file.
        if (beginTime == null) {
            BCLLog.e("recordStartTime == null");
            return;
        }

        String strRecordFileCaption = mHost.getStrCaption() + "-" + channel.getStrCaption() + "("
                + intFormat(beginTime.hour) + ":" + intFormat(beginTime.minute) + ":" + intFormat(beginTime.second) + ")";

        Client_DVR_TIME endTime = getCurrentTime();

        // A missing snapshot is only logged; the recording is still registered with that image
        // path.
        if (!FileUtils.isFileExists(imagePath)) {
            BCLLog.e("!isFileExists(imagePath)");
        }

        // 获取到录像文件大小
        int iFileSize = FileUtils.getFileSize(recordFilePath);

        // 判断录入的文件有效性
        if (iFileSize <= 40) {
            FileUtils.deleteFiles(recordFilePath);
            FileUtils.deleteFiles(imagePath);
            return;
        } else {
            // 录入文件到SDK本地数据库
            if (strId != null && !"".equals(strId))
                TDDataSDK.getInstance().addRecordFile(strRecordFileCaption, recordFilePath, beginTime, endTime,
                        iFileSize, strId, 0, imagePath);
        }

        if (result != 0) {
            BCLLog.e("addRecordFile failed");
        }
    }

    public void removeMessage(){
        // Clears only pending messages with what equal to 5 on this handler.
        sHandler.removeMessages(5);
    }


    /**
     * 注册wifi状态改变广播
     */
    private void registWifiBroad(){
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        // The receiver is kept in a field and registered on the view's activity.
        wifiBroadcastReceiver = new WifiBroadcastReceiver();
        IntentFilter mWiFiFilter = new IntentFilter();
        mWiFiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);// WIFI开关
        mWiFiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);// 网络状态变化
        mWiFiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);// 扫描结果可用
        mView.getActivity().registerReceiver(wifiBroadcastReceiver, mWiFiFilter);
    }

    @Override
    public int getNetworkSpeed() {
        // Without a view the speed reads as Integer.MAX_VALUE, so it never counts as a slow
        // network.
        if (mView != null){
            return mView.getNetworkSpeed();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Map<Integer, Integer> getVideoPlayError() {
        return videoPlayError;
    }

    @Override
    public int getRecordTypeBySurfaceView(VideoSufaceView surfaceView) {
        // Any missing surface, manager or player falls back to querying all record types.
        if (surfaceView == null){
            BCLLog.e("surfaceView == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (player == null){
            BCLLog.e("player == null");
            return TDEnumeration.RecordType.RecordAll.getValue();
        }
        int recordType = playbackModelManager.getQueryRecordType(player.getChannelNum());
        return recordType;
    }

    public void rePlayBack(VideoSufaceView videoSufaceView){
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if(null == player){
            BCLLog.e("player == null");
            return;
        }
        Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
        // Without a stored start time for the channel there is nothing to replay.
        if(startTime == null) return;
        rePlayBack(player,startTime);
    }

    public void cellDidMovedFromIndex(int fromIndex, int toIndex) {
        if(mView == null) return;
        List<Channel> channelList = playbackModelManager.channelList;
        if(channelList == null) return;
        // Removing first and then inserting at toIndex moves one channel and shifts the channels
        // in between by one, so every stored position from here on can change.
        channelList.add(toIndex, channelList.remove(fromIndex));

        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            // Each channel's stored order is rewritten to its new list index, and on success its
            // play and selected marks are cleared.
            int result = TDDataSDK.getInstance().updateChannelWithDeviceId(deviceId, channel.getiNum(), i);
            if (result == 0) {
                mView.updateChannelPlayState(channel.getiNum(), false);
                mView.updateChannelSelectedState(channel.getiNum(),false);
            }
        }

        int screenCurOration = mView.getCurOration();
        int screenCount = mView.getScreenCount();

        // Screen page of each moved cell is its index divided by the screen count. With 4 screens,
        // moving from 9 to 2 while page 1 is shown gives pages 2 and 0, which straddle page 1, so
        // playback restarts. Playback is left alone only when both indexes lie on pages before the
        // current one or both lie after it.
        int screenIndex1 = fromIndex / screenCount;
        int screenIndex2 = toIndex / screenCount;
        if ((screenIndex1 < screenCurOration && screenIndex2 < screenCurOration)
                || (screenIndex1 > screenCurOration && screenIndex2 > screenCurOration))
            return;

        // 停止播放
        stopPlayback();
        startPlayChannelsWithGroupIndex(screenCurOration, mView.getScreenCount(), 0);
    }

    /**
     * start play single channel
     */
    @Override
    public void startPlaybackChannel(int groupIndex, int channelNo, VideoSufaceView videoSufaceView, int streamType) {
        if (null == mView) {
            BCLLog.e("mView == null");
            return;
        }
        if (null == mHost) {
            BCLLog.e("mHost == null");
            return;
        }
        if(null == videoSufaceView){
            BCLLog.e("videoSufaceView==null");
            return;
        }
        BCLLog.a("[startPlaybackChannel]-Playback: play single channel groupIndex:" + groupIndex + " channelNum:" + channelNo + " streamType:" + streamType + " videoSufaceView:" + videoSufaceView);
        BCLLog.i("startPlaybackChannel channelNum=" + channelNo);
        // 云回放-拦截：返回值，真能播，假不能播
        AuMCheckAuthParam authParam = new AuMCheckAuthParam();
        authParam.setAuMAuthType(2);
        authParam.setiChannelNo(channelNo);
        authParam.setStrHostId(mHost.getStrId());

        CheckResult checkResult = null;
        AuMAuthProvider authProvider = (AuMAuthProvider)ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if(null != authProvider) {
            checkResult = authProvider.checkAuthWithParam(authParam,mView.getContext());
        }
        if(null != checkResult && !checkResult.isCan()){
            mView.setPlayState(videoSufaceView, 0, checkResult.getMessage());
            BCLLog.a("[startPlaybackChannel]-The current channel has no playback permission:" + checkResult.getMessage());
            return;
        }

        Channel channel = playbackModelManager.getChannelWithChannelNum(channelNo);
        // The channel is marked selected, and the screen scrolled to its group, before the online
        // checks, so it stays selected even when nothing plays.
        mView.updateChannelSelectedState(channelNo, true);
        if (groupIndex != mView.getCurOration()) {
            mView.scrollVideoScreenToIndex(groupIndex, false);
        }
        if (null == playbackModelManager.tdEasyDevice) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_not_online));
            return;
        }
        if(channel == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_device_not_online));
            return;
        }
        TDEasyDevice device = playbackModelManager.getTdEasyDevice();
        if (device == null) return;
        // For a re-login device whose id carries the "pm" suffix, nothing plays until its logon
        // status is online.
        if (mReLoginDev && device.getDeviceId().equals(deviceId + "pm")) {
            if (device.getDeviceLogonStatus() != TDConstants.TDDeviceLogonStatus.TDDeviceLogonOnline.getValue()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(deviceId)) {
            //查询设备配置信息（是否支持鱼眼）
            setCurDeviceFishEyeModeEnable(deviceId);
        }

        boolean isAuth = playbackModelManager.checkAuth(channelNo, mReLoginDev);
        if (!isAuth) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_channel_remoteplay_authority_no));
            BCLLog.a("[startPlaybackChannel]-" + BCLStringUtils.getString(R.string.pbm_channel_remoteplay_authority_no));
            mView.updateChannelPlayState(channelNo, false);
            return;
        } else {
            TDPlayer player = playbackModelManager.getPlayerWithChannelNo(channelNo);
            // An existing player is reused as is; only a newly created one is attached to the
            // surface view.
            if (player == null) {
                player = playbackModelManager.createPlayer(channelNo, streamType);
                BCLLog.a("[startPlaybackChannel]-Start creating initialization TDPlayer:" + player);
                if (player == null) {
                    return;
                }
                player.initWithFatherView(videoSufaceView);
            }
            if (mContext != null && !CommonUtil.isVideoSoundPlay(mContext)) {
                player.setPlayerDefaultMute(true);
                BCLLog.a("[startPlaybackChannel]-Set default on/off audio");
            }
            boolean isSelect = videoSufaceView == mView.getCurSelectedImageView();
            if (isSelect) {
                refreshChannelPlayTypeBtn(player);
                mView.setStreamTypeBtnState(streamType);
            }
            player.setHandler(sHandler);
            player.setVideoDecoderType(getCurrentDecoderType(Utils.getApp()));
            // With no stored start time, playback begins one hour before now. The time is stored
            // back so later calls for this channel use the same point.
            Calendar startTime = playbackModelManager.getStartTime(player.getChannelNum());
            if(startTime == null) startTime = getDefaultStartTime();
            BCLLog.d("getStartTime:" + channelNo + "-----" + startTime.getTimeInMillis());
            playbackModelManager.setStartTime(player.getChannelNum(),startTime);
            // A recording already known to cover the start time is played directly; otherwise the
            // file list is searched first.
            boolean isFileExist = playbackModelManager.checkFileExistWithChannelNo(channelNo,startTime);
            if (isFileExist) {
                startPlayback(channelNo,startTime);
            }else {
                searchPlaybackFileList(mHost,channel,startTime);
            }
        }
    }

    @Override
    public boolean isSupportPlaybackByRecordType(VideoSufaceView surfaceView) {
        // A missing surface, manager or player means playback by record type is not supported.
        if (surfaceView == null){
            BCLLog.e("sufaceView == null");
            return false;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return false;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(surfaceView);
        if (player == null){
            BCLLog.e("player == null");
            return false;
        }
        if (playbackModelManager != null){
            return playbackModelManager.isSupportPlaybackByRecordType(player.getChannelNum());
        }
        return false;
    }

    @Override
    public void onResetQueryParameters(VideoSufaceView fatherView, String timedate, String timeMinute,int qyeryType) {
        if(mView == null){
            BCLLog.e("mView == null");
            return;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }

        Date date = new Date();
        try {
            // Parsed twice: the first parse, in the phone's zone, only gives a date for looking up
            // the device's playback time zone, which may depend on daylight saving. The second
            // parse reads the same text in that zone. The joined text must match this pattern; on
            // a ParseException the date stays at the current time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
            date = format.parse(timeMinute + "-" + mView.getSeconds());
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            TimeZoneDayLightBean zone = TimeZomeUtil.getPlayBackTimeZone(deviceId,cal ,true);
            if(zone != null){
                format.setTimeZone(TimeZone.getTimeZone(zone.getTimeZone()));
            }
            date = format.parse(timeMinute + "-" + mView.getSeconds());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if(fatherView == null){
            BCLLog.e("sufaceView == null");
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(fatherView);
        if(player == null){
            BCLLog.e("sufaceView == null");
            return;
        }
        playbackModelManager.setQueryRecordType(player.getChannelNum(),qyeryType);
        playbackModelManager.setStartTime(player.getChannelNum(),cal);
        clearSearchedFilesAndRefreshTimeShaft(cal);
        mView.onMoveTimeShaftChange(cal);
        timeShaftMoved(fatherView,cal);
    }

    /**
     * 当前选中的频道的IdeIntelAlarm
     */
    @Override
    public boolean isCurrentSelectChannelSmart() {
        boolean result = false;
        // Any exception, including a missing view, device or channel auth, makes the channel count
        // as not smart.
        try {
            VideoSufaceView curSelectedImageView = mView.getCurSelectedImageView();
            int channel = getCurSelectedChannelNum(curSelectedImageView);
            TDEasyDevice device = playbackModelManager.getTdEasyDevice();
            result = device.getChannelAuth(channel).isEnableIntelAlarm();
        }catch (Exception e){
            BCLLog.e("isSmartChannel:" + e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * 展示鱼眼视图
     */
    @Override
    public void onClickFishEyeBtn(boolean isHorizontal) {
        if (mView == null){
            BCLLog.e("mView == null");
            return;
        }
        VideoSufaceView videoSufaceView = mView.getCurSelectedImageView();
        if(videoSufaceView == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        TDPlayer player = playbackModelManager.getPlayerWithSufaceView(videoSufaceView);
        if (player == null) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }

        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(player.getDeviceId());
        if (device == null){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        if (host == null){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        if(host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.SmartCamera.getValue()) {
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_not_support));
            return;
        }
        //判断是否已经播放，关闭之后鱼眼不播放了不能在点击了
        if(!player.getPlayBackStatus()){
            mView.showToast(BCLStringUtils.getString(R.string.pbm_rm_device_videoplay_nostartplay));
            return;
        }
        // The fisheye view is only started and shown for ALI connections; other connection types
        // pass every check and then do nothing.
        if(host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
            //开始播放鱼眼
            if(!playbackModelManager.isPlayFishEey()){
                doFishEyeRealPlay();
            }
            if(isHorizontal){
                mView.showHorFishEyeView();
            }else {
                mView.showVarFishEyeView();
            }
        }
    }

    /**
     *播放鱼眼视图
     */
    private void doFishEyeRealPlay() {
        if(mView == null){
            BCLLog.e("realPlayView == null");
            return;
        }
        if (playbackModelManager == null){
            BCLLog.e("playbackModelManager == null");
            return;
        }
        int result1 = startFishEyeRealPlay();
        // On success playback switches to a single screen and the split button is disabled while
        // the fisheye view is shown.
        if(result1 == 0){
            playbackModelManager.setPlayFishEey(true);
            mView.setNoScroll(true,true);
            //选中的的画屏和鱼眼画屏都播放，全屏播放
            onClickSplitBtn(1);
            mView.setSplitBtnBtnEnable(false);
            mView.setFishEyeWindowStyle(true);
        }
    }

    /**
     * 改变鱼眼播放视图
     */
    @Override
    public void changePlaceType(FishEyeSDKMacro.FishEyePlaceType placeType,FishEyeSDKMacro.FishEyeShowType showType) {
        // A request for the current place and show type is ignored, so the player is not rebuilt.
        if(FishEyePlayerManage.getInstance().getPlaceType() == placeType &&
                FishEyePlayerManage.getInstance().getShowType() == showType){
            BCLLog.e("newPlaceType == this.placeType  && showType == this.showType");
            return;
        }
        //改变播放模式
        FishEyePlayerManage.getInstance().changePlaceType(placeType,showType);
    }

    @Override
    public Calendar getPlayBackTimeZone(Calendar calendar) {
        // The given calendar is changed in place and returned; a null calendar is returned as
        // null.
        TimeZoneDayLightBean bean = TimeZomeUtil.getPlayBackTimeZone(deviceId,calendar,true );
        if( calendar != null && bean != null){
            calendar.setTimeZone(TimeZone.getTimeZone(bean.getTimeZone()));
        }
        return calendar;
    }

    private Calendar getDefaultStartTime(){
        // One hour before now, in the phone's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, -1);
        return calendar;
    }

    private boolean isSupportTimeZone(){

        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo != null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            // Device time zones are supported only when the app config reports supportDeviceZone
            // equal to 1; a missing config or status means no support.
            if(functionStatus != null && functionStatus.getSupportDeviceZone() == 1 ){
                return true ;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

}
