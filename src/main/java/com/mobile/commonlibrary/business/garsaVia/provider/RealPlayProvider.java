/*
 * Declares a live-preview service looked up through ARouter as an IProvider. newRealPlayView
 * creates the view from a Context. Every other method takes that View as its first argument, so
 * the caller keeps the View and hands it back on each call. This lets one provider serve several
 * preview views at once. Setup, playback, channel, full-screen and teardown calls are all routed
 * this way.
 */
package com.mobile.commonlibrary.business.garsaVia.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface RealPlayProvider extends IProvider {
    //创建实时预览视图
    public View newRealPlayView(Context context);
    //设置委托
    public void setRPMRealPlayViewDelegate(View mView, RPMRealPlayViewDelegate delegate);

    public void initWithDeviceId(View mView, String deviceId);

    /**
     * Each of these three returns a View taken from the given play view.
     */
    public View getRpmRealplyHroRightmenu(View mView);
    public View getRpmRealplyScreen(View mView);
    public View getRpmRealplyHromenu(View mView);

    public void unregisterReceiver(View mView);

    public void onDestroy(View mView);

    public void noNetWork(View mView);
    //设置是否支持子码流
    public void setSupportStreamChild(View mView, boolean isSub);

    public boolean getZoomState(View mView);

    public void setNeedReset(View mView, boolean bler);

    public void updateChannelManager(View mView, Host host);

    /**
     * Unlike the Host overload above, this one receives an explicit channel list, a selected
     * position and a total channel count.
     */
    public void updateChannelManager(View mView, List<Channel> channels, int selected, int allChannel);
    //隐藏通道管理
    public void hidChannelManager(View mView);

    public void getShareAuthComplete(View mView);
    //开始播放前有鱼眼的话应该先停止
    public void stopFishEyeRealPlay(View mView);

    public boolean isFullScreen(View mView);

    public void scrollMenuView(View mView, boolean show);

    public void stopRealPlay(View mView);
    //是否需要打开鱼眼
    public boolean isPlayFishEey(View mView);

    public void realPlayHorBack(View mView);

    public void refreshCloudState(View mView);

    public void clearResouse(View mView);

    public String getDeviceId(View mView);
    //隐藏弹框
    public void hideAllPopView(View mView);

    public int getCurSelectedChannelNum(View mView);

    /**
     * Maps a channel id to its string form, and the islocal flag picks which form is used.
     */
    public String getChannelStrId(View mView, String channelId, boolean islocal);

    public void vm_onClickFullScreenBtn(View mView, boolean flag);
    //设备是否加密成功
    public void onDeviceEncrypt(View mView, DeviceIsEncryptMessage msg);

    public void createPlayerByAP(View mView);

    //是否开启视频状态引导页
    public boolean isOpenVideoStateGuide(View mView);
    //开始播放
    public void startRealPlay(View mView,boolean isRealPlayLandscape);

    public int getNetworkSpeed(View mView);
}
