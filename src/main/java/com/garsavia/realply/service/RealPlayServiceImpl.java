/*
 * Bridges the View-typed RealPlayProvider interface to RPMRealPlayView. newRealPlayView builds the
 * view, and every later method except init takes that view back, checks that it really is an
 * RPMRealPlayView and forwards the call with its arguments unchanged. Anything else, including
 * null because instanceof is false for null, gets a default instead: a new empty View on the
 * application context for the view getters, an empty string, zero or false for values, and no
 * action for void calls. The class has no fields, so all playback, channel and menu state lives in
 * the view the caller passes.
 */
package com.garsavia.realply.service;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.business.garsaVia.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.garsaVia.provider.RealPlayProvider;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.realply.view.RPMRealPlayView;

import java.util.List;

public class RealPlayServiceImpl implements RealPlayProvider {

    /**
     * Nothing to prepare, since the class holds no state; calling init is optional and may be
     * repeated.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Each call builds a new, independent RPMRealPlayView; the caller keeps it and must pass this
     * same instance to the other methods for them to have any effect.
     */
    @Override
    public View newRealPlayView(Context context) {
        return new RPMRealPlayView(context);
    }

    @Override
    public View getRpmRealplyScreen(View realPlayView) {
        // A view of any other type, or null, skips the cast and falls through to the fallback
        // below.
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getRpmRealplyScreen();
        }
        // The fallback is a freshly built, detached View on the application context, so the caller
        // never receives null here; it shows nothing and each call yields a different instance.
        return new View(Utils.getApp());
    }

    @Override
    public boolean getZoomState(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getZoomState();
        }
        // A non-RPM view is reported as not zoomed.
        return false;
    }

    @Override
    public void setNeedReset(View realPlayView, boolean needReset) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
           ((RPMRealPlayView)realPlayView).setNeedReset(needReset);
        }
    }

    @Override
    public void initWithDeviceId(View realPlayView, String id) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).initWithDeviceId(id);
        }
    }

    @Override
    public void startRealPlay(View realPlayView, boolean b) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).startRealPlay(b);
        }
    }

    @Override
    public void setSupportStreamChild(View realPlayView, boolean supportChild) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).setSupportStreamChild(supportChild);
        }
    }

    @Override
    public void createPlayerByAP(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).createPlayerByAP();
        }
    }

    /**
     * key and type are passed through as given; their meaning is decided by the view.
     */
    @Override
    public String getChannelStrId(View realPlayView, String key, boolean type) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getChannelStrId( key,  type);
        }
        // An empty string, not null, comes back for a non-RPM view, so that case looks the same as
        // an empty id returned by the view itself.
        return "";
    }

    @Override
    public void stopRealPlay(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).stopRealPlay();
        }
    }

    @Override
    public void clearResouse(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).clearResouse();
        }
    }

    @Override
    public void noNetWork(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).noNetWork();
        }
    }

    @Override
    public int getCurSelectedChannelNum(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getCurSelectedChannelNum();
        }
        // Zero is returned for a non-RPM view, which matches a channel number of zero reported by
        // the view, so callers cannot tell the two apart.
        return 0;
    }

    /**
     * The encryption message is handed to the view whole; this adapter reads none of its fields.
     */
    @Override
    public void onDeviceEncrypt(View realPlayView, DeviceIsEncryptMessage encryptMessage) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).onDeviceEncrypt(encryptMessage);
        }
    }

    @Override
    public void scrollMenuView(View realPlayView, boolean move) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).scrollMenuView(move);
        }
    }

    @Override
    public boolean isFullScreen(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return  ((RPMRealPlayView)realPlayView).isFullScreen();
        }
        return false;
    }

    @Override
    public void hideAllPopView(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).hideAllPopView();
        }
    }

    /**
     * The delegate is stored by the view, not here, so it has to be set again on any new view made
     * by newRealPlayView.
     */
    @Override
    public void setRPMRealPlayViewDelegate(View realPlayView, RPMRealPlayViewDelegate rpmRealPlayViewDelegate) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).setRPMRealPlayViewDelegate(rpmRealPlayViewDelegate);
        }
    }

    @Override
    public void vm_onClickFullScreenBtn(View realPlayView, boolean isNet) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).vm_onClickFullScreenBtn(isNet);
        }
    }

    @Override
    public boolean isPlayFishEey(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
           return  ((RPMRealPlayView)realPlayView).isPlayFishEey();
        }
        return false;
    }

    @Override
    public void stopFishEyeRealPlay(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).stopFishEyeRealPlay();
        }
    }

    /**
     * Both menu getters use the same empty-View fallback as getRpmRealplyScreen.
     */
    @Override
    public View getRpmRealplyHromenu(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getRpmRealplyHromenu();
        }
        return new View(Utils.getApp());
    }

    @Override
    public View getRpmRealplyHroRightmenu(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getRpmRealplyHroRightmenu();
        }
        return new View(Utils.getApp());
    }

    @Override
    public String getDeviceId(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
           return ((RPMRealPlayView)realPlayView).getDeviceId();
        }
        return "";
    }

    @Override
    public void unregisterReceiver(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).unregisterReceiver();
        }
    }

    @Override
    public void hidChannelManager(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).hidChannelManager();
        }
    }

    @Override
    public void realPlayHorBack(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).realPlayHorBack();
        }
    }

    /**
     * First of two updateChannelManager overloads: this one forwards a channel list with split and
     * videoChannelCount as given, while the next forwards a whole Host.
     */
    @Override
    public void updateChannelManager(View realPlayView, List<Channel> channelList, int split, int videoChannelCount) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).updateChannelManager(channelList,  split,  videoChannelCount);
        }
    }

    @Override
    public void updateChannelManager(View realPlayView, Host host) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).updateChannelManager(host);
        }
    }

    @Override
    public int getNetworkSpeed(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            return ((RPMRealPlayView)realPlayView).getNetworkSpeed();
        }
        // Zero speed is the fallback for a non-RPM view.
        return 0;
    }

    @Override
    public boolean isOpenVideoStateGuide(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
          return  ((RPMRealPlayView)realPlayView).isOpenVideoStateGuide();
        }
        return false;
    }

    @Override
    public void refreshCloudState(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).refreshCloudState();
        }
    }

    @Override
    public void getShareAuthComplete(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).getShareAuthComplete();
        }
    }

    /**
     * Like stopRealPlay, clearResouse and unregisterReceiver, onDestroy is only forwarded; the
     * adapter keeps no reference to the view, so releasing it is left to the caller.
     */
    @Override
    public void onDestroy(View realPlayView) {
        if (realPlayView != null && (realPlayView instanceof RPMRealPlayView)){
            ((RPMRealPlayView)realPlayView).onDestroy();
        }
    }
}
