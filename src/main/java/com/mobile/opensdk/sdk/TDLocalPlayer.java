/*
 * Wraps local file playback for one player id. Every method except getPlayerId looks up the
 * TDBaseLocalPlayerInfo that the TDPlayerManage singleton holds for that id and forwards the call
 * to it. The lookup is repeated on every call and only the id is stored here, so the wrapper
 * always acts on whatever entry the manager holds at that moment. When no entry exists, methods
 * return -1, decrypt returns false, and the void setters do nothing. A few methods check their
 * arguments before the lookup, so a bad argument returns -1 without the manager being consulted.
 */
package com.mobile.opensdk.sdk;

import android.os.Handler;

import com.mobile.basesdk.bean.TDBaseLocalPlayerInfo;
import com.mobile.basesdk.businness.TDPlayerManage;

public class TDLocalPlayer {

    /**
     * Key into TDPlayerManage; assigned only in the constructor, so one instance always addresses
     * the same manager entry.
     */
    private String playerId;

    public TDLocalPlayer(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setHandler(Handler handleLocalPlay) {
        // The handler is attached to the manager's entry, not kept here, so calling this before
        // the player is registered drops it with no error.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return;
        }
        localPlayerInfo.setHandler(handleLocalPlay);
    }

    public int startLocalPlay(String filePath, boolean isNeedVoiceCallback) {
        // Only the empty string is rejected here, before any lookup; a null path skips this check
        // and goes on to the lookup.
        if ("".equals(filePath)) {
            // filePath不能为空
            return -1;
        }
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        // The result of the underlying player is returned unchanged, so any code other than -1
        // comes from TDBaseLocalPlayerInfo.
        return localPlayerInfo.startLocalPlay(filePath, isNeedVoiceCallback);
    }

    public int getLocalPlayPos() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.getLocalPlayPos();
    }

    public int getLocalPlayTime() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.getLocalPlayTime();
    }

    public int stopLocalPlay() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.stopLocalPlay();
    }

    /**
     * Unlike the neighbouring controls this returns a long, but it still uses -1 for a missing
     * player.
     */
    public long openSound() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.openSound();
    }

    public int closeSound() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.closeSound();
    }

    public int pauseLocalPlay() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.pauseLocalPlay();
    }

    public int resumeLocalPlay() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.resumeLocalPlay();
    }

    public int setLocalPlayPos(int newPos) {
        // Bounds are inclusive: 0 and 100 pass, while 101 or -1 return -1 without touching the
        // manager.
        if (newPos > 100 || newPos < 0) {
            // newPos设置不合法，取值范围 0 ~ 100
            return -1;
        }
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return -1;
        }
        return localPlayerInfo.setLocalPlayPos(newPos);
    }

    /**
     * Returns false both when no player is registered and when the delegate reports failure, so
     * callers cannot tell the two apart.
     */
    public boolean sdkLocalPlayVideoDecrypt(String password) {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (localPlayerInfo == null) {
            return false;
        }
        return localPlayerInfo.sdkLocalPlayVideoDecryptWithPwd(password);
    }

    /**
     * The path is passed through with no check here; only a missing player yields -1 at this
     * level.
     */
    public int capturePicture(String fullPath) {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.capturePicture(fullPath);
    }

    /**
     * 本地回放单帧播放
     *
     * @return -1表示失败
     */
    public int sdkPlayStep() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.playLocalStep();
    }

    /**
     * Forwards to the same playLocalStep call as sdkPlayStep, so both methods advance playback in
     * the same way.
     */
    public int playLocalControl() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.playLocalStep();
    }


    /**
     * 快退到上一个I帧
     *
     * @return -1表示失败
     */
    public int sdkPlayFastbackward() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);

        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlayFastbackward();
    }


    /**
     * 设置快放速度
     * <p>
     * -1 表示失败
     */
    public int sdkPlayFast(int stepCount) {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlayFast(stepCount);
    }

    /**
     * 暂停播放
     *
     * @return -1：暂停失败
     */
    public int sdkPlayPause() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlayPause();
    }

    /**
     * 设置指定位置
     *
     * @param newPos 播放进度百分比参数, 取值范围 0 ～ 1
     * @return -1 表示失败
     */
    public int sdkPlaySetPos(float newPos) {
        // Unlike setLocalPlayPos, no range check is made here, so an out-of-range fraction reaches
        // the delegate as given.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlaySetPos(newPos);
    }

    /**
     * 获取当前播放状态
     * <p>
     * -1表示未找到播放器
     */
    public long getPlayStatus() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.getPlayStatus();
    }


    /**
     * 实例获取当前播放进度百分比 返回值范围为0-1,回放进度
     */
    public float sdkPlayGetPos() {
        // The missing-player result is -1.0f, which lies outside the documented 0–1 range and so
        // can be told apart from a real position.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlayGetPos();
    }

    /**
     * 获取回放已播放的时间，单位为秒
     * <p>
     * 如果要显式播放了多少时，要使用 H,M,S = time/3600, time%3600/60,time%3600%60
     */
    public int sdkPlayGetPlayTime() {
        // With the documented formula, 3725 seconds gives 3725/3600 = 1 hour, 3725%3600/60 = 2
        // minutes and 3725%3600%60 = 5 seconds.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.sdkPlayGetPlayTime();
    }


    /**
     * 获取当前播放器的解码类型
     *
     * @return 解码类型
     */
    public int getDecodeType() {
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.getDecodeType();
    }

    /**
     * <h3>开始播放本地录音播音文件</h3>
     *
     * @param channel    音频输出通道
     * @param local_file 播放录音文件路径
     */
    public long startAudioRecordingPlay(int channel, String local_file) {

        // Both null and empty paths are refused before the lookup; this is the only method here
        // that checks for null.
        if (local_file == null || "".equals(local_file))
            // local_file参数不能为空
            return -1;

        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.startAudioRecordingPlay(channel, local_file);
    }

    /**
     * <h3>停止播放本地录音播音文件</h3>
     *
     * @param handle startAudioRecordingPlay返回值
     * @return -1：停止失败
     */
    public long stopAudioRecordingPlay(long handle) {
        // The handle is passed through unchecked; a stale or zero handle is left to the delegate
        // to handle.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.stopAudioRecordingPlay(handle);
    }

    /**
     * <h3>播放本地AMR录音文件</h3>
     *
     * @return -1：播放失败
     */
    public long startAudioAMRPlay(String local_file) {

        // The file path is not validated here, unlike startAudioRecordingPlay.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return -1;
        }
        return localPlayerInfo.startAudioAMRPlay(local_file);
    }

    /**
     * <h3>设置回放默认是否静音</h3>
     *
     * @param isMute true:静音，false:不静音
     */
    public void setPlayerDefaultMute(boolean isMute) {
        // Without a registered player the mute setting is silently discarded, so it must be set
        // after the player exists.
        TDBaseLocalPlayerInfo localPlayerInfo = TDPlayerManage.getInstance().getLocalPlayerInfo(playerId);
        if (null == localPlayerInfo) {
            return;
        }
        localPlayerInfo.setPlayerDefaultMute(isMute);
    }
}
