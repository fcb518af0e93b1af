package com.dradatro.playback.contract;

import android.app.Activity;
import android.content.Context;

import com.pellarel.videoscreen.view.VideoPanel;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.commonlibrary.common.eventbus.TDAliPlayerPlayErrorMessage;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.fisheyesdk.FishEyeSDKMacro;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;

import java.util.Calendar;
import java.util.List;

/**
 * 回看和下载模块契约类
 */

public interface PlaybackContract {

    /**
     * 回看和下载页面契约View
     */
    interface PlaybackView extends ImpBaseView {

        /**
         * 展示没有wifi的提示
         */
        void showNoWifiDialog();

        /**
         * Both flags are passed through as given. The contract leaves what bySelected changes to
         * the view, so callers and implementations must agree on it.
         */
        void setNoScroll(boolean no, boolean bySelected);

        /**
         * 更新回看通道选择View
         *
         * @param groupChannel
         */
        void updateChannelManager(List<Channel> groupChannel);

        /**
         * 设置主机名字
         */
        void setHostChannelCaption(VideoSufaceView videoSufaceView, String caption);

        /**
         * The windows of the split-screen page with the given index.
         */
        List<VideoSufaceView> getImageViewsWithIndex(int index);

        /**
         * 通道选择状态改变时候更新
         *
         * @param channelNo
         * @param selectState
         */
        void updateChannelSelectedState(int channelNo, boolean selectState);

        /**
         * 通道播放状态 改变更新
         *
         * @param channelNo
         * @param isPlaying
         */
        void updateChannelPlayState(int channelNo, boolean isPlaying);

        /**
         * 通道播放状态 改变更新
         *
         * @param channelNo
         * @param isPlaying
         */
        void updateChannelPlayStateWithGroupIndex(int channelNo, int groupIndex, boolean isPlaying);

        /**
         * 更新通道回看的选择状态
         *
         * @param channelNo
         * @param selectState
         */
        void updateChannelSelectedStateWithGroupIndex(int channelNo, int groupIndex, boolean selectState);

        /**
         * 滚动到某个位置（某一屏）
         *
         * @param index
         * @param animation
         */
        void scrollVideoScreenToIndex(int index, boolean animation);

        /**
         * 代理方法通知外部 滚动时间轴
         *
         * @param calendar
         */
        void onMoveTimeShaftChange(Calendar calendar);

        /**
         * 获取当前选中的宫格
         *
         * @return
         */
        VideoSufaceView getCurSelectedImageView();

        /**
         * 获取当前选中 所有的宫格
         *
         * @return
         */
        List<VideoSufaceView> getCurSelectedImageViews();

        /**
         * 返回
         */
        void goBack();

        /**
         * 设置分屏数，就是几乘几
         */
        void setScreenNum(int screenNum);

        /**
         * 切屏按钮设置为可用
         *
         * @param select
         */
        void setSpliteBtnState(boolean select);

        /**
         * 设置菜单按钮状态
         */
        void setMenuBtnState(boolean isSelect);

        /**
         * 通知外部更新录像文件 类型展示
         *
         * @param recordType
         */
        void changeRecordTypeText(String recordType);

        /**
         * 获取回看视图的类型 就是几乘几
         *
         * @return
         */
        int getScreenCount();

        /**
         * 隐藏底部水平选择菜单View
         */
        void hideHorMenus(boolean animation);

        /**
         * 分屏按钮是否可按
         *
         * @param enable
         */
        void setSplitBtnBtnEnable(boolean enable);

        /**
         * 声音按钮状态
         *
         * @param enable
         */
        void setSoundBtnState(boolean enable);

        /**
         * 返回当前宫格 的声音播放状态
         *
         * @return
         */
        boolean getSoundStatus();

        /**
         * 前进按钮是否可以按
         *
         * @param enable
         */
        void setForwardBtnEnable(boolean enable);

        /**
         * 后退按钮是否可以按
         *
         * @param enable
         */
        void setBackwardBtnEnable(boolean enable);

        /**
         * 设置播放按钮是否能按
         *
         * @param enable
         */
        void setPlayBtnEnable(boolean enable);

        /**
         * 设置下载按钮是否可见
         *
         * @param isCheck
         */
        void setDownloadBtnVisible(boolean isCheck);

        /**
         * 设置当月有录像文件的日期
         *
         * @param recordDaysInfo
         */
        void setMonthDaysHaveRecordFile(RecordDaysInfo recordDaysInfo);

        /**
         * 设置Capture view
         */
        void showCatchPictureView(String httpFullFilePath, String path, String filePath, String title);

        /**
         * 抓图特效展示
         */
        void catchEffectOnView();

        /**
         * 销毁小日历
         */
        void destoryCalendar();

        /**
         * 获取当前屏幕旋转方向 垂直还是横屏显示
         *
         * @return
         */
        int getCurOration();

        /**
         * 设置码流按钮状态
         */
        void setStreamTypeBtnState(int streamType);

        /**
         * 设置码流按钮是否可按
         */
        void setStreamTypeBtnEnable(boolean streamEnable);

        /**
         * 设置幕布播放状态
         *
         * @param videoState
         */
        void setVideoPlayState(boolean videoState);

        /**
         * 云录像回放
         */
        void showCloudPlayBackView(boolean isFromLogin, int videoEncoding);

        /**
         * 获取activity
         *
         * @return
         */
        Activity getActivity();

        /**
         * 单帧按钮是否可以按
         */
        void setStepBtnEnable(boolean stepBtnEnable);

        /**
         * 获取Context
         */
        Context getContext();

        /**
         * 移除calndView
         */
        void removeCalendarView();

        /**
         * 设置播放状态
         *
         * @param videoSufaceView
         * @param video
         * @param state
         */
        void setPlayState(VideoSufaceView videoSufaceView, int video, String state);

        /**
         * 显示暂停按钮
         */
        void showPlayPausBtn();

        /**
         * 回看录像切换播放的码率
         */
        void setCodeRate(VideoSufaceView videoSufaceView, int rateType);

        /**
         * 通知外部切换回放流类型
         *
         * @param channelPlayType g鱼眼模式切换通道播放类型
         */
        void setChannelPlayType(int channelPlayType);

        /**
         * 获取秒数
         *
         * @return
         */
        String getSeconds();

        /**
         * 获取页数
         *
         * @return
         */
        double getPage();

        /**
         * 横屏鱼眼界面展示
         */
        void showHorFishEyeView();

        /**
         * 竖屏鱼眼界面展示
         */
        void showVarFishEyeView();

        /**
         * 鱼眼悬浮窗隐藏
         */
        void hideFishEyeView();


        /**
         * 鱼眼窗口样式切换
         */
        void setFishEyeWindowStyle(boolean isHorFrishSelect);

        /**
         * 设置是否显示鱼眼入口
         */
        void setIsSupportFishEye(boolean isSupport);

        /**
         * 设置录像状态
         *
         * @param videoSufaceView
         * @param playState
         */
        void setRecordState(VideoSufaceView videoSufaceView, boolean playState);

        /**
         * 显示播放按钮
         */
        void showPlayBtn();

        /**
         * 获取播放状态
         *
         * @return
         */
        int getPlayState(VideoSufaceView videoSufaceView);

        /**
         * 重新回放
         */
        void rePlayBack(VideoSufaceView videoSufaceView);

        /**
         * 时间轴文件批量更新
         */
        void updateTimeShaft(List<TDHardPlayFile> files, Calendar timeZoneTime);

        /**
         * 播放时间改变时更新
         */
        void updatePlayTime(Calendar timeZoneTime);

        /**
         * 展示toast
         */
        void showToast(String errorMessage);

        /**
         * 获取网络速度
         */
        int getNetworkSpeed();

        /**
         * 显示定位提示弹窗
         */
        void showLocationDialog();

        /**
         * 设置是否支持时区
         */
        void supportTimeZone(boolean isSupport);

        /**
         * 更新是否支持时区
         */
        void updateTimeZoneView(boolean isBindCalendarTimeZoneView);


    }

    /**
     * 回看和下载逻辑层MODEL层
     */
    interface PlaybackModel {
        /**
         * 开始回看
         *
         * @param tdPlayer
         * @param channel
         * @param fileName
         */
        int startPlayback(TDPlayer tdPlayer, Channel channel, String fileName, int channelNo, Calendar startTime, Calendar endTime,
                          String selectedDate, int playBackType, boolean isSupportEncryption);

        /**
         * seek 回看
         *
         * @param calendar 对于录像类型来说就是 YYYYMMDDHHMMSS
         * @return
         */
        int playbackSeek(TDPlayer tudkPlayer, Calendar calendar);

        /**
         * 是否真正开始回看
         */
        boolean isRealStartPlayBack(TDPlayer player);
    }

    /**
     * 回看和下载逻辑层P层
     */
    interface PlaybackPresenter extends ImpBasePresenter {
        /**
         * 关闭所有的回看
         */
        void stopPlayback();

        /**
         * 连接AP热点
         */
        void connectAPWIFI();

        /**
         * 点击了返回按钮
         */
        void onClickBack();

        /**
         * 传递参数，初始化
         *
         * @param deviceId
         * @param scree
         * @param groupChannel
         */
        void initWithDeviceId(String deviceId, int scree, GroupChannel groupChannel);

        /**
         * 操作分屏选择
         *
         * @param screenNum 当前点击屏幕的个数
         */
        void onClickSplitBtn(int screenNum);

        /**
         * 点击了鱼眼按钮
         */
        void onClickFishEyeBtn(boolean isSelect);

        /**
         * 屏幕滑动
         *
         * @param position 从0开始
         */
        void screenDidSlip(int position, List<VideoSufaceView> surfaceAry, List<VideoSufaceView> allARLv);

        /**
         * 获取当前选中的通道号
         *
         * @param videoSufaceView
         * @return
         */
        int getCurSelectedChannelNum(VideoSufaceView videoSufaceView);

        /**
         * 延时隐藏水平菜单
         */
        void hideHorMenusDelay();

        /**
         * 标识选中或者非选中 数据
         *
         * @param position
         */
        void cellDidSelected(int position);

        /**
         * 某个播放面板被双击
         *
         * @param videoPanel
         */
        void doubleClickPanel(VideoPanel videoPanel);

        /**
         * 开始停止录像
         *
         * @param videoSufaceView 视图宫格
         */
        void startOrStopRecord(VideoSufaceView videoSufaceView);

        /**
         * 视频解密
         *
         * @param videoSufaceView 视图宫格
         */
        boolean videoDecrypt(String passWord, VideoSufaceView videoSufaceView);

        /**
         * 播放暂停处理
         *
         * @param videoSufaceView 视图宫格
         */
        void playOrPause(VideoSufaceView videoSufaceView);

        /**
         * 视频播放出错处理
         *
         * @param message
         */
        void onVideoPlayError(TDAliPlayerPlayErrorMessage message);

        /**
         * Takes no VideoSufaceView, so the answer covers the presenter as a whole rather than one
         * cell, unlike most queries in this interface.
         */
        boolean getLimitReportEnable();

        /**
         * 获取回视的类型
         *
         * @param videoSufaceView 视图宫格
         */
        int getRecordTypeBySurfaceView(VideoSufaceView videoSufaceView);


        /**
         * 视频倒退
         *
         * @param videoSufaceView 视图宫格
         */
        void videoBack(VideoSufaceView videoSufaceView);

        /**
         * 视频前进
         *
         * @param videoSufaceView 视图宫格
         */
        void videoFront(VideoSufaceView videoSufaceView);

        /**
         * 下载
         *
         * @param videoSufaceView 视图宫格
         */
        void onClickDownCloud(VideoSufaceView videoSufaceView);

        /**
         * 根据月份获取当月的录像 天
         *
         * @param videoSufaceView 视图宫格
         * @param channelNo
         * @param month           要展示的月份
         * @param year
         * @param deviecStatus    当前设备的类型
         */
        void getRecordDaysWithChannelNo(VideoSufaceView videoSufaceView, int channelNo, int month, int year, int deviecStatus);

        /**
         * 点击了某天
         *
         * @param date
         */
        void onDayClick(VideoSufaceView videoSufaceView, String date, String month);

        /**
         * 选中的面板改变
         */
        void selectedPanelChanged(VideoSufaceView beforeSufaceView, VideoSufaceView currentSufaceView);

        /**
         * 保存设备是鱼眼模式
         *
         * @param curDeviceId
         */
        void setCurDeviceFishEyeModeEnable(String curDeviceId);

        /**
         * 切换放置、显示样式
         *
         * @param place
         * @param show
         */
        void changePlaceType(FishEyeSDKMacro.FishEyePlaceType place, FishEyeSDKMacro.FishEyeShowType show);

        /**
         * 指定播放某个通道，通过通道号指定播放那个码流
         */
        public void startPlaybackChannel(int channelNo, int streamType,
                                         VideoSufaceView needPlayChannelVideoSufaceView, int subStream);


        /**
         * 重置查询参数
         *
         * @param videoSufaceView
         */
        public void onResetQueryParameters(final VideoSufaceView videoSufaceView, final String date, final String month, final int deviceStatus);

        /**
         * 查询是否支持时区
         */
        void checkIsSupportTimeZone();

        /**
         * 获取回放时区时间
         *
         * @param calendar
         */
        public Calendar getPlayBackTimeZone(Calendar calendar);


        /**
         * 停止鱼眼播放
         */
        void stopPlayFishEye();


        /**
         * 检查设备 OneHole 功能是否可用
         *
         * @param videoSufaceView
         */
        void checkDeviceOneHoleEnable(VideoSufaceView videoSufaceView);


        /**
         * 切换码流类型
         *
         * @param videoSufaceView
         */
        void setStreamType(VideoSufaceView videoSufaceView, int streamType);

        /**
         * 拖动回放时间轴
         *
         * @param videoSufaceView
         */
        void timeShaftMoved(VideoSufaceView videoSufaceView, Calendar time);

        /**
         * 清空回放时间轴文件
         *
         * @param type
         */
        void clearTimeShaftFileList(int type);

        /**
         * 抓图
         */
        void catchPicture(VideoSufaceView videoSufaceView);

        /**
         * 视频单帧步进
         */
        void videoStep(VideoSufaceView videoSufaceView);

        /**
         * 设置回放类型
         */
        void setPlayBackType(VideoSufaceView videoSufaceView, int playbackType);


        /**
         * Takes a Calendar rather than the int type used by clearTimeShaftFileList, so pick the
         * method by which value the caller holds.
         */
        void clearSearchedFilesAndRefreshTimeShaft(Calendar timeZoneCal);

        /**
         * 打开关闭声音
         */
        void openOrCloseSound(TDPlayer tdPlayer, boolean isOpen);

        /**
         * 打开关闭声音
         */
        void openOrCloseSound(VideoSufaceView videoSufaceView, boolean isOpen);

        /**
         * Per-cell counterpart of onPause; pass the same VideoSufaceView that was paused.
         */
        void onResume(VideoSufaceView videoSufaceView);

        /**
         * Acts on a single VideoSufaceView; other cells are left in their current state.
         */
        void onPause(VideoSufaceView videoSufaceView);

        /**
         * 是否支持按照录像类型检索回放地址
         */
        boolean isSupportPlaybackByRecordType(VideoSufaceView videoSufaceView);

        /**
         * 判断当前通道是不是 支持智能预览
         */
        boolean isCurrentSelectChannelSmart();
    }
}
