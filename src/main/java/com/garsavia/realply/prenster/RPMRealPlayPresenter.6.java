package com.garsavia.realply.prenster;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.RealPlayProgressInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.utils.AppTestInnerNetUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.realply.contract.RPMRealPlayViewContract;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Presenter for live preview. It reacts to player callbacks (first frame, stop, encryption,
 * decode-buffer full) and keeps the channel list, buttons and dialogs in step.
 */
public class RPMRealPlayPresenter implements com.garsavia.realply.contract.RPMRealPlayPresenter, RealPlayProgressInfo.OnUpdateProgressListener {
    private Context mContext;
    private RPMRealPlayViewContract realPlayView;
    private Timer byteTimer;
    private AssOneBtnDialog notGetChannelDialog;
    private String deviceId;
    private AssOneBtnDialog playLimitdialog;
    private boolean showDecodeBufFullTip;
    /**
     * Keyed by channel number. The value records whether a decrypt failure has already been
     * reported.
     */
    private Map<Integer, Boolean> decryptMap = new HashMap<>();
    private List<Channel> channelList = new ArrayList<>();
    private boolean isTalking = false;
    /**
     * Refreshed from the saved setting on each first frame before the sound decision.
     */
    private boolean OPEN_SOUND = true;

    private void showNotGetChannelDialog() {
        if (mContext == null) {
            BCLLog.e("mContext == null");
            return;
        }

        // An open dialog is kept, so repeated calls do not stack dialogs.
        if (notGetChannelDialog != null && notGetChannelDialog.isShowing())
            return;

        // OK broadcasts a device-change action with isFrom set to "hostChange".
        notGetChannelDialog = new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
                Intent intent = new Intent();
                intent.setAction("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "hostChange");
                intent.putExtra("hostStrId", "");
                mContext.sendBroadcast(intent);
            }
        }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.rpm_not_get_channel));
        notGetChannelDialog.show();
    }

    private void showLimitDialog() {
        // One instance is reused while it exists.
        if (playLimitdialog == null) {
            playLimitdialog = new AssOneBtnDialog(mContext, new AssOneBtnDialog.DialogListener() {
                @Override
                public void onOk() {
                    // 仅关闭提示
                }
            }, BCLStringUtils.getString(R.string.cl_tips), BCLStringUtils.getString(R.string.rpm_device_play_limit));
        }
        if (!playLimitdialog.isShowing())
            playLimitdialog.show();
    }

    private void closeLimitDialog() {
        if (playLimitdialog != null && playLimitdialog.isShowing()) {
            playLimitdialog.dismiss();
            // Only a dialog that was dismissed is dropped. A hidden one is kept for the next show.
            playLimitdialog = null;
        }
    }

    @Override
    public void createAPPlay() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        // The view is switched to one screen before the last play state is read.
        realPlayView.setScreenNum(1);

        //获取最新的播放状态
        PlayState playStateBean = getLastPlayState(deviceId);
        // Only 1 to 16 windows are accepted. Outside that range nothing is stopped.
        int splitCount = playStateBean.getGroupCount();
        if (splitCount <= 0 || splitCount > 16) {
            BCLLog.e("num < =0 || num > 16");
            return;
        }
        stopVideoPlay(playStateBean.getGroupIndex(), splitCount);
    }

    /**
     * 设置是否能点击分屏按钮
     */
    private void setSpliteMenuState() {
        BCLLog.logAction("Preview - Set whether split screen enable can be clicked");
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }

        //单通道的情况下，就不允许点击分屏
        if (channelList.size() == 1) {
            realPlayView.setSpliteBtnState(false);
        } else {
            realPlayView.setSpliteBtnState(!realPlayView.isPlayFishEey());
        }
    }

    /**
     * 接收到视频播放第一帧回调，视频播放开始-联动按钮相应逻辑处理.
     */
    private void realPlayFirstFrame(String playerId, boolean isNeedCatch) {
        if (realPlayView == null) {
            return;
        }

        // The rate timer is started by the first first-frame callback and not started again while
        // byteTimer is set.
        if (byteTimer == null) {
            getRxBytesPerSec();
        }

        TDPlayer player = getPlayerWithPlayerId(playerId);
        if (player == null) {
            return;
        }
        player.setHasFirstFram(true);
        BCLLog.logAction("Preview the first frame callback player:" + player);

        VideoSufaceView videoSufaceView = (VideoSufaceView) player.getFrameLayout();
        if (videoSufaceView == null) {
            return;
        }

        if (realPlayView != null) {
            //清除loading图片
            realPlayView.setPlayStatusWithImageView(videoSufaceView, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue(), "");
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
        }

        //拿到第一帧回调图片时，此时surfaceView才算显示。延时500毫秒操作
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //截图
                if (isNeedCatch) {
                    captureThumbnailImg(player, true);
                }

                if (realPlayView == null) {
                    return;
                }

                VideoSufaceView surfaceView1 = realPlayView.getCurSelectedImageView();
                FrameLayout frameLayout = player.getFrameLayout();
                // Menu, sound and stream-type buttons belong to the selected window only. A first
                // frame from any other window changes nothing here.
                if (surfaceView1 == null || frameLayout == null || frameLayout.getId() != surfaceView1.getId())
                    return;
                Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());

                realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
                // This call refreshes OPEN_SOUND from the saved setting, so it must come before
                // the branch below reads the flag.
                defaultCloseVideoSound(player);
                // Sound is always closed first and reopened only when the setting allows it.
                if (OPEN_SOUND) {
                    closeSound(player);
                    openSound(player, false);
                } else {
                    closeSound(player);
                }

                // The stream-type button is enabled only in single-screen layout.
                if (realPlayView.getScreenCount() == 1)
                    realPlayView.setStreamTypeBtnEnable(true);
                realPlayView.setStreamTypeBtnState(player.getStreamType(), player.getBufferedFrameCount());
            }
        }, 500);

        //更新通道的码流连接类型，用于显示图标
        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
        // Without a host the channel's connection icon is left unchanged.
        if (host == null)
            return;
        updateChannelStreamConnect(player);
    }

    private void updateChannelStreamConnect(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        String deviceId = player.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            BCLLog.e("deviceId == null");
            return;
        }

        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        int channelIndex = getChannelIndexWithChannelNo(player.getChannelNum());
        if (channelList == null || channelIndex < 0 || channelList.size() <= channelIndex) {
            BCLLog.e("channelList == null || channelList.size() <= channelIndex");
            return;
        }

        Channel getChannel = channelList.get(channelIndex);
        if (getChannel == null) {
            BCLLog.e("channel == null");
            return;
        }

        if (channelIndex != -1) {
            getChannel.setPlay(true);
            // P2P and ALI hosts report the player's own connection type. DDNS is stored as 0 and
            // every other type as -1. The same value goes to the view and to the channel.
            if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() || host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, player.getStreamConnectType(mContext), player.getDeviceId());
                getChannel.setStreamConnectType(player.getStreamConnectType(mContext));
            } else if (host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue()) {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, 0, player.getDeviceId());
                getChannel.setStreamConnectType(0);
            } else {
                realPlayView.updateChannelPlayState(player.getChannelNum(), true, -1, player.getDeviceId());
                getChannel.setStreamConnectType(-1);
            }

            toastStreamConnectType(host, player);
        }
    }

    /**
     * 默认关闭声音处理
     */
    private void defaultCloseVideoSound(TDPlayer player) {
        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        if (mContext != null) {
            OPEN_SOUND = CommonUtil.isVideoSoundPlay(mContext);
            if (!OPEN_SOUND) {
                closeSound(player);
            }
        }

    }

    /**
     * 弹出当前使用那个连接模式
     */
    private void toastStreamConnectType(Host host, TDPlayer player) {
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }
        BCLLog.logAction("[toastStreamConnectType]-Video connection mode host:" + host + " player:" + player);
        boolean isInnerNet = AppTestInnerNetUtil.getAppInnerNetState(mContext);

        // No toast when the type is -1 or when the inner-net test state is off.
        if (player.getStreamConnectType(mContext) == -1)
            return;
        if (!isInnerNet)
            return;
        // For P2P, types 0, 1 and 2 map to the local, srflx and relay texts plus the player's
        // video IP. ALI shows the loopback address instead. Other values show nothing.
        if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue()) {
            switch (player.getStreamConnectType(mContext)) {
                case 0:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_local) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                case 1:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_srflx) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                case 2:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_relay) + "---"
                            + player.getVideoConnectIp(mContext));
                    break;
                default:
                    break;
            }
        } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            switch (player.getStreamConnectType(mContext)) {
                case 0:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_local) + "---"
                            + "127.0.0.1");
                    break;
                case 1:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_srflx) + "---"
                            + "127.0.0.1");
                    break;
                case 2:
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_stream_connect_type_relay) + "---"
                            + "127.0.0.1");
                    break;
                default:
                    break;
            }
        }
    }

    private void stopVoiceTalk(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null)
            return;

        player.stopVoiceTalk();
        realPlayView.setTalkBtnState(false);
        // The reset talk state is saved into the player right after it is cleared.
        isTalking = false;

        //保存对讲状态到播放器
        putTalkStateInPlayer(player);
    }

    /**
     * 执行预览停止
     */
    private void realplaystop(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        // The thumbnail is captured before talk, recording and sound are stopped and before the
        // view is set to the stopped state.
        captureThumbnailImg(player, false);

        stopVoiceTalk(player);

        player.stopLocalRecord();
        closeSound(player);
        if (player.getFrameLayout() != null)
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");
        realPlayView.setAlarmState(false);

        //设置备选栏的图标
        int channelNum = player.getChannelNum();
        int index = getChannelIndexWithChannelNo(channelNum);
        if (index != -1)
            realPlayView.updateChannelPlayState(player.getChannelNum(), false, -1, player.getDeviceId());

        VideoSufaceView surfaceView = realPlayView.getCurSelectedImageView();
        // Buttons are re-enabled only when the stopped player owns the selected window.
        if (surfaceView.getId() == player.getFrameLayout().getId()) {
            Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
            realPlayView.setMenuBtnEnable(true, getVideoBlockOpenStateFromHost(host));
            realPlayView.setRecordBtnState(true);
            realPlayView.setSoundBtnState(true);
        }

        if (realPlayView.getScreenCount() == 1) {
            int streamType = getStreamType(realPlayView.getScreenCount());
            // With one screen the stream-type button shows the type for the current screen count.
            realPlayView.setStreamTypeBtnState(streamType, 5);
        }
        if (realPlayView != null)
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
    }

    /**
     * 硬解码出错，切换解码类型后重新播放
     */
    private void hwRealDecoderError(TDPlayer player) {

        if (player == null)
            return;

        // Playback is stopped before the decoder type is changed, then restarted with the new
        // type.
        player.stopRealPlay();
        player.setVideoDecoderType(1);
        startRealPlay(player);
    }

    /**
     * 检查参数后开始播放
     */
    private int doStartRealPlay(TDPlayer player) {
        // Returns -1 when the player or view is missing. Otherwise it returns startRealPlay's
        // result.
        if (player == null) {
            BCLLog.e("player == null");
            return -1;
        }

        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return -1;
        }

        return startRealPlay(player);
    }

    private void setVideoPlaySurfaceBg(Channel channel, VideoSufaceView playView) {
        if (channel == null || playView == null)
            return;

        // Two picture paths for the channel, passed in this order.
        String path = getChannelPictureName(channel.getHostId(), channel.getStrId());
        String path1 = getStartChannelPictureName(channel.getHostId(), channel.getStrId());
        ArrayList<String> picList = new ArrayList<>();
        picList.add(path);
        picList.add(path1);

        if (realPlayView != null)
            realPlayView.setVideoPlaySurfaceBg(playView, picList);
    }

    /**
     * 底层解码缓存满时回调，提示用户视频解码失败
     */
    private void realPlayDecodeBufferFull(TDPlayer player) {

        if (realPlayView == null) return;

        // While the flag is false, every callback shows a toast. The flag turns true 3000 ms after
        // the first one, and nothing here sets it back to false. So only callbacks within those 3
        // s show a tip.
        if (showDecodeBufFullTip == false) {
            // Stream type 0 gets the general message. Other types suggest one screen when split,
            // or the other hint when already single.
            if (player.getStreamType() == 0) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full));
            } else {
                if (realPlayView.getScreenCount() > 1)
                    realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full_one_screen));
                else
                    realPlayView.showToastMsg(getEntry(R.string.rpm_video_decodebuf_full_please_ck));
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDecodeBufFullTip = true;
                }
            }, 3000);
        }
    }

    /**
     * 回调 视频被加密，需要解密
     */
    private void videoIsEncrypted(TDPlayer player) {
        if (realPlayView == null)
            return;

        if (player == null)
            return;
        player.setVideoEncrypt(true);

        final Channel channel = getChannelWithHostIdAndChannelNum(player.getDeviceId(), player.getChannelNum());
        // Puts false for this channel so that a later decrypt failure is reported again.
        decryptMap.put(channel.getiNum(), false);
        String strId = channel.getStrId();
        if (strId == null)
            return;
        // A password cached for this channel under type 0. When it is empty, the window shows the
        // encrypted state and its controls are disabled. Otherwise decryption is tried with it.
        String password = TDDataSDK.getInstance().getVideoDecryptWithType(0, strId);
        if (TextUtils.isEmpty(password)) {
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), getEntry(R.string.rpm_device_encrpt));
            realPlayView.setStreamTypeBtnEnable(false);
            realPlayView.setMenuBtnEnable(false, false);

            //设置灰色图片背景
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);

            //正在播放鱼眼
            if (realPlayView.isPlayFishEey()) {
                stopFishEyeRealPlay();
                realPlayView.setPlayFishEey(false);
            }

        } else {
            // The decrypt result comes back asynchronously. On success the same channel is started
            // again on the same window with the same stream type.
            player.videoDecrypt(password, new TDSDKListener.TDRealPlayDecryptCallBack() {
                @Override
                public void onSuccess(boolean isDecrypted) {
                    if (player == null)
                        return;
                    decryptMap.put(channel.getiNum(), false);
                    if (isDecrypted) {
                        player.setVideoEncrypt(false);
                        Host host = TDDataSDK.getInstance().getHostById(player.getDeviceId());
                        // ALI hosts are marked as having shown their first frame before the
                        // restart.
                        if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                            player.setHasFirstFram(true);
                        }
                        player.resumeRealPlayProgress();
                        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), 1, getEntry(R.string.rpm_device_videoplay_loading));
                        startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), (VideoSufaceView) player.getFrameLayout(), player.getStreamType());
                    } else {
                        BCLLog.i("videoIsEncrypted", "videoDecrypt failed");
                        setVideoPlaySurfaceBg(channel, null);
                        if (realPlayView.isPlayFishEey()) {
                            stopFishEyeRealPlay();
                            realPlayView.setPlayFishEey(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 回调 视频解密失败
     */
    void videoDecryptFailed(TDPlayer player) {

        if (realPlayView == null)
            return;

        if (player == null)
            return;
        // decryptMap works as a per-channel-number flag: false means the failure has not been
        // reported yet. The toast, the encrypted status, the disabled buttons and clearing the
        // cached password happen once. They can happen again only after videoIsEncrypted puts
        // false for the channel again.
        if (!decryptMap.get(player.getChannelNum())) {
            if (realPlayView.getCurSelectedImageView().getId() == player.getFrameLayout().getId()) {
                realPlayView.showToastMsg(getEntry(R.string.rpm_video_encrypt_failed));
            }
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), getEntry(R.string.rpm_device_encrpt));
            realPlayView.setStreamTypeBtnEnable(false);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getSurfaceView(), null);
            decryptMap.put(player.getChannelNum(), true);

            //密码错误情况下直接删除缓存
            Channel channel = getChannelByTDPlayer(player);
            // The cached password for this channel is cleared with an empty string, so it is not
            // used again on the next attempt.
            TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), "");
        }
    }

    /**
     * 获取通道下标根据通道号
     */
    private int getChannelIndexWithChannelNo(int channelNo) {
        // Returns the first list index whose channel number matches, or -1 if none matches,
        // including on an empty list.
        int result = -1;
        for (int i = 0; i < channelList.size(); i++) {
            Channel channel = channelList.get(i);
            if (channel.getiNum() == channelNo) {
                result = i;
                break;
            }
        }
        return result;
    }

}
