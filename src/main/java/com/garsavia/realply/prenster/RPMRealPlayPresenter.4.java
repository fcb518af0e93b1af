package com.garsavia.realply.prenster;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupChannel;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter,
        RealPlayProgressInfo.OnUpdateProgressListener {
    private RPMRealPlayViewContract realPlayView;  //Display view interface
    private Context mContext; //Context
    private Host host; //The host information currently played
    private String deviceId; //The host ID currently played
    /**
     * Non-empty only in group mode. getLastPlayState uses it as the key when no host id is given.
     */
    private String groupId;//Channel group ID
    private ArrayList<GroupChannel> groupChannels; //Channels of the channel group
    private List<TDPlayer> playerArr = new ArrayList<>(); //Current play-streaming object set
    private List<Channel> channelList = new ArrayList<>();//Current device channel collection
    private boolean isTalking = false; //Whether talk is in progress
    private boolean OPEN_SOUND = true; //Whether sound is opened

    /**Get the channel group according to the channel group index*/
    private List<Channel> getChannelNosWithGroupIndex(int selectGroupIndex, int num) {
        List<Channel> channels = new ArrayList<>();
        /*The starting point of the channel video during grouping*/
        int startChannelNo = selectGroupIndex * num;
        if (channelList == null || channelList.size() == 0) {
            // This list is immutable, unlike the list built below.
            return Collections.emptyList();
        }
        /*The end of the channel video in the grouping*/
        int endChannelNo = startChannelNo + num;
        // The last group may be short. 10 channels with num 4 and group 2 give start 8 and an end
        // clamped from 12 to 10, so channels 8 and 9. A start at or past the size yields an empty
        // list.
        if (channelList.size() <= endChannelNo) {
            endChannelNo = channelList.size();
        }
        for (int i = startChannelNo; i < endChannelNo; ++i) {
            channels.add(channelList.get(i));
        }
        BCLLog.logAction("[getChannelNosWithGroupIndex]-Preview Get the channel group according to the channel group index list.size:" + channels.size());
        return channels;
    }

    /** Get channel information according to screen index */
    private Channel getChannelWithIndex(int getChannelNum) {
        Channel channel;
        if (channelList == null || channelList.isEmpty()) {
            BCLLog.e("channelList == null || channelList.isEmpty()");
            return null;
        }
        // Returns null for an index at or beyond the list size instead of throwing.
        if (channelList.size() <= getChannelNum) {
            BCLLog.e( "channelList.size() <= index");
            return null;
        }
        channel = channelList.get(getChannelNum);
        return channel;
    }

    /** Get the last playback status */
    @Override
    public PlayState getLastPlayState(String hostId) {
        PlayState playState;
        // An empty hostId means group mode, where the saved state is keyed by groupId.
        if (TextUtils.isEmpty(hostId)) {
            hostId = groupId;
        }
        playState = SavePlayStatusUtils.getLastPlayStatusInfo(mContext, hostId);
        // Defaults are the first group, stream type 1, and 4 screens, or 1 screen when the list
        // has a single channel. channelList must already be loaded, because its size picks the
        // layout.
        if (playState == null) {
            /*There is no previous playback status, use default*/
            playState = new PlayState();
            playState.setId(hostId);
            playState.setGroupIndex(0);
            playState.setStreamType(1);
            if (channelList.size() == 1) {
                //One-way solo mode
                playState.setGroupCount(1);
                playState.setLastCount(1);
            } else {
                playState.setGroupCount(4);
                playState.setLastCount(1);
            }
        } else {
            /*If there is a playback status, determine the last piecewise status information*/
            if(playState.getLastCount() <= 0){
                playState.setGroupCount(4);
                playState.setLastCount(1);
            }
            else{
                // A single-channel list always forces 1 screen, overriding the stored layout.
                if(channelList.size() == 1){
                    //One-way solo mode
                    playState.setGroupCount(1);
                    playState.setLastCount(1);
                } else if (playState.getGroupCount() == 1 && playState.getLastCount() == 1) {
                    // A stored state of group count 1 and lastCount 1 keeps group count 1 and
                    // raises lastCount to 4.
                    playState.setLastCount(4);
                }
            }
        }
        return playState;
    }

    /** Start playing the playing machine according to the last playing status */
    @Override
    public void startRealPlay(boolean defaultSound) {
        BCLLog.i("startRealPlay");
        getChannelStatus();
        // getLastPlayState reads channelList's size, so the channel list has to be prepared before
        // this call.
        PlayState playState =  getLastPlayState(deviceId);
        if (playState == null) {
            BCLLog.e("lastPlayState == null");
            return;
        }
        startPlayVideo(playState.getGroupIndex(), playState.getGroupCount(), defaultSound);
    }

    /** Start playing according to the group channel index */
    private void startPlayVideo(int selectGroupIndex, int num, boolean defaultSound) {
        BCLLog.logAction("[startPlayVideo]-Preview Playback selectGroupIndex:" + selectGroupIndex + " num:" + num);
        if (realPlayView == null) {
            return;
        }
        if (selectGroupIndex < 0) {
            BCLLog.e("selectGroupIndex < 0");
            return;
        }
        // At most 16 screens per group. Any other count is rejected before the view is touched.
        if (num <= 0 || num > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        /* Is it a multi-screen playback (different from the current multi-screen layout) or whether the group channel is out of bounds*/
        double currentDisplayGroupCount = realPlayView.getPage();
        // Pages the current layout needs, e.g. 10 channels on 4 screens gives ceil(2.5) = 3. The
        // layout is reset when num differs from the screen count or the view's page does not
        // match.
        double countAll = Math.ceil((double) channelList.size() / (double) realPlayView.getScreenCount());
        if (num != realPlayView.getScreenCount() || currentDisplayGroupCount != countAll) {
            //Not the same as the currently displayed mode, reset group configuration
            realPlayView.setScreenNum(num);
        }
        // The highest valid group is ceil(size / num) - 1, e.g. 2 for 10 channels in groups of 4.
        // A larger index falls back to group 0, and so does any index when the list is empty.
        if (selectGroupIndex > Math.ceil((double) channelList.size() / (double) num) - 1) {
            //Out of bounds,Play the first group channel
            selectGroupIndex = 0;
        }
        // The layout change and scroll come before the group's surfaces are fetched and played
        // below.
        if (selectGroupIndex != realPlayView.getCurOration()) {
            //Not the screen group index similar to UICollectionView, you need to scroll to this group
            realPlayView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }
        //Set the background to loading
        setPlaysSurfaceBgAndChannelName(selectGroupIndex, num);
        //Play the channel corresponding to the index
        startPlayChannelsWithGroupIndex(selectGroupIndex, num, getStreamType(num));
    }

    /*Data adaptation in the channel manager*/
    @Override
    public void prepareForStartRealPlay() {
        if (realPlayView == null) return;
        // An empty groupId selects single-device mode. Otherwise channelList is replaced with the
        // channels of the group.
        if (TextUtils.isEmpty(groupId)) {//Not grouping business in the general open device or card way
            //First get the channel list of the current host
            getChannelListWithDeviceId(deviceId);
            if (host != null) {
                //Whether it is a shared device
                boolean isShare = isShareDevice(host.getStrId());
                //is admin user 管理员
                boolean isAdmin = isAdminDevice(host.getStrId());
                realPlayView.setDeviceisShare(isShare);
                realPlayView.setAdminDevice(isAdmin);
            }
        } else {//Packet service
            //Get all channel lists under the packet service
            channelList = TDDataSDK.getInstance().getAllChannelsByGroupChannels(groupChannels);
        }
        //Update the channel manager interface
        updateChannelManager(channelList);
    }

    /*Determine whether it is a shared device*/
    @Override
    public boolean isShareDevice(String deviceId) {
        boolean isShareDevice = false;
        // An empty id is reported as not shared.
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return isShareDevice;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) return false;
        // A host counts as shared when its owner id is the shared marker, its share flag is set,
        // or its bind status is 2.
        if (host.getStrOwnerId().equals("THIS_OWNER_ID_MEANS_THE_HOST_ADDED_BY_SHARED") || host.isShare()) {
            isShareDevice = true;
        } else {
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            //Bind status 2 marks a shared device
            if (host.getBindStatus() == 2) {
                isShareDevice = true;
            }
        }
        return isShareDevice;
    }

    /*Determine whether it is an administrator user*/
    @Override
    public boolean isAdminDevice(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // No easy device for the id means not admin.
        if (easyDevice != null && easyDevice.isAdminAuth()) {
            return true;
        }
        return false;
    }

    @Override
    public void stopAllRealPlay() {
        // Fisheye playback is stopped before the ordinary players and the timer.
        if (realPlayView != null && realPlayView.isPlayFishEey()) {
            stopFishEyeRealPlay();
        }
        stopVideoPlay();
        stopTimer();
    }

    /*Stop playing all channels of the current host*/
    private void stopVideoPlay() {
        //After the page is exited, the interface data is not updated, and the channel's unselected state is set directly.
        setChanleSelect(getLastPlayState(deviceId).getGroupIndex(), false);
        //Stop all devices playing
        for (int i = playerArr.size() - 1; i >= 0; --i) {
            // Players are stopped from the end of the list, and playerArr is cleared only after
            // all of them have been stopped.
            stopRealPlay(playerArr.get(i), true);
        }
        // Players are stopped even when the view is gone. Only the button reset below needs the
        // view.
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        /*After releasing all players, reset the streaming type and button states according to whether the surface currently plays*/
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        // Buttons return to their idle state unless the selected surface still has a playing
        // player.
        if (player == null || !player.getPlayStatus()) {
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
        //A host may have multiple channels, but stops playing all channels per request
        playerArr.clear();
    }

    /*Stop playback in all channels of the current group*/
    private void stopVideoPlay(int selectGroupIndex, int num) {
        if (realPlayView == null) {
            return;
        }
        //After the page is exited, the interface data is not updated, and the channel's unselected state is set directly.
        setChanleSelect(getLastPlayState(deviceId).getGroupIndex(), false);
        List<Channel> channels = getChannelNosWithGroupIndex(selectGroupIndex, num);
        String hostId = "";
        int channelNo = -1;
        // hostId stays empty unless the selected surface's channel, matched by number and host, is
        // in the target group. An empty hostId makes the loop below stop every player.
        if (channels != null && channels.size() != 0 && realPlayView.getCurSelectedImageView() != null) {
            Channel curSelectedChannel = getCurSelectedChannel(realPlayView.getCurSelectedImageView());
            // With a selected surface but no channel behind it, this returns before any player is
            // stopped.
            if (curSelectedChannel == null) {
                return;
            }
            channelNo = curSelectedChannel.getiNum();
            for (int j = 0; j < channels.size(); j++) {
                Channel channel = channels.get(j);
                if (channel == null) {
                    continue;
                }
                if (channelNo == channel.getiNum() && TextUtils.equals(curSelectedChannel.getHostId(), channel.getHostId())) {
                    hostId = curSelectedChannel.getHostId();
                    break;
                }
            }
        }
        //Stop displaying all devices during playback
        for (int j = playerArr.size() - 1; j >= 0; --j) {
            // Walking from the end lets playerArr.remove(player) drop the current entry without
            // shifting the entries still to be visited.
            TDPlayer player = playerArr.get(j);
            // Only the player showing the selected channel survives, and only when that channel is
            // in the target group, its stream type matches what num screens need, and its decoder
            // type is 1. Every other player is stopped and removed.
            if (channelNo == -1 || channelNo != player.getChannelNum()
                    || TextUtils.isEmpty(hostId) || !TextUtils.equals(hostId, player.getDeviceId())
                    || player.getStreamType() != getStreamType(num)
                    || player.getDecoderType() != 1) {
                stopRealPlay(player, true);
                playerArr.remove(player);
            } else {
                //Update the selected state of the current channel play
                Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                if (host == null) {
                    BCLLog.e("host == null");
                    return;
                }
                // Only P2P and ALI connections report a stream connect type. Other connection
                // types pass -1.
                if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    realPlayView.updateChannelPlayState(player.getChannelNum(), player.getPlayStatus(), player.getStreamConnectType(mContext), player.getDeviceId());
                } else {
                    //Other connection types have no stream connect type
                    realPlayView.updateChannelPlayState(player.getChannelNum(), player.getPlayStatus(), -1, player.getDeviceId());
                }
            }
        }
        /*After releasing all players, open or close the streaming type, voice switch according to whether the surface currently displays the loading animation*/
        TDPlayer player = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        // When the selected surface shows no playing player, sound follows OPEN_SOUND and the
        // buttons go idle.
        if (player == null || !player.getPlayStatus()) {
            if (OPEN_SOUND) {
                openSound(player, false);
            } else {
                closeSound(player);
            }
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), 5);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
    }

    /* Update the manager list status, with a pitch of color*/
    private void setChanleSelect(int index, boolean status) {
        if (realPlayView == null) return;
        realPlayView.updateChannelSelectedStateWithGroupIndex(index, realPlayView.getScreenCount(), status);
        realPlayView.updateChannelPlayStateWithGroupIndex(index, realPlayView.getScreenCount(), status);
    }

    /**channel selected*/
    @Override
    public void cellDidSelected(int toIndex) {
        if (realPlayView == null) return;
        int curGroupIndex = getLastPlayState(deviceId).getGroupIndex();
        int curConut = realPlayView.getScreenCount();
        //If the currently playing channel is not in the selected group, you must switch the playback channel.
        int selectGroupIndex = toIndex / curConut;
        // toIndex is a flat channel index. With 4 screens, toIndex 9 gives group 2 (9 / 4) and
        // window position 1 (9 % 4).
        int selectPosition = toIndex % curConut;
        // Same group with players present: only the highlighted window moves and playback is not
        // restarted.
        if (selectGroupIndex == curGroupIndex && playerArr.size() > 0) {
            /*Update display style*/
            realPlayView.setCurrentChannelIndexChangeWindow(selectPosition);
            return;
        }

        /*Update loading status*/
        realPlayView.updateChannelSelectedStateWithGroupIndex(selectGroupIndex, curConut, true);

        /**Play the current channel index*/
        startPlayVideo(selectGroupIndex, curConut, true); /*start to play*/
        // The channel is looked up by the flat toIndex after the new group has been started, so
        // the buttons and window style refer to the new playback.
        changeWindowStyleAndVideoBlockState(getChannelWithIndex(toIndex));
        /*Update the highlight border of the display window and redefine the selected window to the maximum*/
        realPlayView.setCurrentChannelIndexChangeWindow(selectPosition);
    }

    /**Transform the playback window style and video block state*/
    private void changeWindowStyleAndVideoBlockState(Channel channel) {
        if (realPlayView == null) {
            return;
        }
        /*Close all popovers*/
        realPlayView.closeAllPopView();
        // Popovers are closed even when the channel turns out to be unusable.
        if (channel == null || TextUtils.isEmpty(channel.getStrId())) {
            BCLLog.e("channel == null || TextUtils.isEmpty(channel.getStrId())");
            return;
        }
        //Get the currently played host
        Host host = TDDataSDK.getInstance().getHostByChannelId(channel.getStrId());
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        reLoadEditableBean(host.getStrId(), channel.getStrId());
        TDPlayer player = getPlayerWithHostIdAndChannelNo(host.getStrId(), channel.getiNum());
        // Talk and record buttons mirror the channel's existing player. The window style, block
        // and fisheye steps below run whether or not such a player exists.
        if (player != null) {
            if (realPlayView != null) {
                realPlayView.setTalkBtnState(player.getTalkStatus());
                realPlayView.setRecordBtnState(player.getRecordStatus());
                //默认关闭声音
                defaultCloseVideoSound(player);
            }
        }

        /**Update the background style of the playback window*/
        setWindowStyle();
        /**Get the shading current state of the currently viewed host*/
        changeVideoBlockState(host.getStrId(), channel.getStrId());
        /*Update the corresponding channel fisheye interface button state*/
        changeDeviceFishEyeState(host.getStrId(), channel.getStrId());
    }

    /**Re-load the background style of the playback window*/
    private void reLoadEditableBean(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        // channelId is only checked here. The reload uses hostId alone.
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        realPlayView.reLoadEditableBean(hostId);
    }

    /**update media scrolling status view*/
    private void setWindowStyle() {
        BCLLog.logAction("[setWindowStyle]-Update corridor mode status data source");
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        VideoSufaceView curSuface = realPlayView.getCurSelectedImageView();
        if (curSuface == null) {
            BCLLog.e("curSuface == null");
            return;
        }
        TDPlayer player = getPlayerWithSufaceView(curSuface);
        Channel getCssdkChannel = getCurSelectedChannel(curSuface);
        // No channel or no host behind the selected surface clears the window style. A missing
        // player is shown as not playing.
        if (getCssdkChannel == null) {
            realPlayView.removeWindowStyle();
            return;
        }
        Host host = TDDataSDK.getInstance().getHostByChannelId(getCssdkChannel.getStrId());
        if (host == null) {
            //Clear the transition animation style of the current window
            realPlayView.removeWindowStyle();
            return;
        }
        if (player == null) {
            realPlayView.initWindowStyle(host.getStrId(), getCssdkChannel.getStrId(), false);
        } else {
            realPlayView.initWindowStyle(host.getStrId(), getCssdkChannel.getStrId(), player.getPlayStatus());
        }
    }

    /**Update video block status view*/
    private void changeVideoBlockState(String hostId, String channelId) {
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            BCLLog.e("TextUtils.isEmpty(channelId)");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        List<Channel> mCssdkChannelList = host.getChannels();
        if (mCssdkChannelList == null) {
            BCLLog.e("channels == null");
            return;
        }
        Channel channel = null;
        for (int i = 0; i < mCssdkChannelList.size(); i++) {
            Channel curSelectCh = mCssdkChannelList.get(i);
            if (curSelectCh == null) continue;
            if (TextUtils.isEmpty(curSelectCh.getStrId())) {
                continue;
            }
            if (curSelectCh.getStrId().equals(channelId)) {
                channel = curSelectCh;
                break;
            }
        }
        if (channel == null) {
            BCLLog.e("channel == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        boolean isCurrentScreen = isCurrentSelectScreen(host.getStrId(), channel.getStrId());
        // Only the selected screen's block controls are updated. The block overlay is shown
        // whenever the channel is not playing or has no player.
        if (isCurrentScreen) {
            boolean isSupportVideoBlock = getVideoBlockStateFromHost(host);
            TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channel.getiNum());
            if (player != null) {
                //Whether to support the mosaic
                realPlayView.setIsSupportVideoBlock(host.getStrId(), isSupportVideoBlock, player.getPlayStatus());
                //Whether it is covered
                realPlayView.setVideoBlockState(getVideoBlockOpenStateFromHost(host), player.getPlayStatus() ? false : true);
            } else {
                realPlayView.setIsSupportVideoBlock(host.getStrId(), isSupportVideoBlock, false);
                realPlayView.setVideoBlockState(getVideoBlockOpenStateFromHost(host), true);
            }
        }
    }

    /**Channel position changed*/
    @Override
    public void cellDidMovedFromIndex(int fromIndex, int toIndex) {
        if (realPlayView == null) {
            return;
        }
        // toIndex counts positions after fromIndex has been taken out, and both must lie in
        // 0..size-1 or the list throws IndexOutOfBoundsException. Example: A,B,C,D moved from 0 to
        // 2 gives B,C,A,D.
        Channel oldChannel = channelList.remove(fromIndex);
        channelList.add(toIndex, oldChannel);
        // Every channel's position is written back, not just the moved one, because all entries
        // between the two indices shift. A channel's view state is reset only when the update
        // returns 0.
        for (int i = 0; i < channelList.size(); i++) {
            Channel ch = channelList.get(i);
            if (TDDataSDK.getInstance().updateChannelWithDeviceId(deviceId, ch.getiNum(), i) == 0) {
                //Update the interface status data
                realPlayView.updateChannelPlayState(ch.getiNum(), false, -1, ch.getHostId());
                realPlayView.updateChannelSelectedState(ch.getiNum(), false, ch.getHostId());
            }
        }
        /*Replace all playbacks with the cell display*/
        startPlayVideo(realPlayView.getCurOration(), realPlayView.getScreenCount(), true);
        // This runs after the current group has been replayed in the new order, so the selected
        // screen's channel and player follow the moved list.
        changeWindowStyleAndVideoBlockState(getCurrentSelectScreenChannel());
    }

    /**Add a loading animation to each playback block and show*/
    private void setPlaysSurfaceBgAndChannelName(int selectGroupIndex, int num) {
        //Get the current group number segment
        List<Channel> channels = getChannelNosWithGroupIndex(selectGroupIndex, num);
        if (channels == null) {
            BCLLog.e("channels == null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        List<VideoSufaceView> surfaceViews = realPlayView.getImageViewsWithIndex(selectGroupIndex);
        //Set the loading status for each channel
        if (surfaceViews == null) {
            return;
        }
        if (surfaceViews.size() == 0) {
            return;
        }
        // Surfaces are matched to channels by position, so a group with fewer surfaces than
        // channels is left unchanged.
        if (surfaceViews.size() < channels.size()) {
            return;
        }
        for (int index = 0; index < channels.size(); ++index) {
            Channel channel = channels.get(index);
            if (channel == null) continue;
            VideoSufaceView curSuface = surfaceViews.get(index);
            // The caption is set for every channel. The loading state below needs channel status
            // 1, a logged-on device and preview permission.
            realPlayView.setHostChannelCaption(curSuface, channel.getStrCaption());
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(channel.getHostId());
            if (easyDevice == null || channel.getStatus() != 1) {
                continue;
            }
            //Only devices that are logged on
            if (easyDevice.getDeviceLogonStatus() != 1) {
                continue;
            }
            /**Determine whether the channel has corresponding real-time preview permissions*/
            AuMCheckAuthParam authParam = new AuMCheckAuthParam();
            authParam.setAuMAuthType(1);
            authParam.setiChannelNo(channel.getiNum());
            authParam.setStrHostId(channel.getHostId());
            CheckResult checkResult = null;
            AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
            if (authProvider != null) {
                checkResult = authProvider.checkAuthWithParam(authParam, mContext);
            }
            // A missing auth provider or result does not block loading. Only an explicit refusal
            // skips the channel.
            if (checkResult != null && !checkResult.isCan()) {
                continue;
            }
            /**Set the background image of the window video*/
            setVideoPlaySurfaceBg(channel, curSuface);
            /**Set the connection to do the corresponding loading state display*/
            realPlayView.setPlayStatusWithImageView(curSuface, 1, getEntry(R.string.rpm_device_videoplay_loading));
        }
    }
}
