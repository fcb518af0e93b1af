/*
 * Abstract contract for a local-file player. Subclasses supply playback control (start, pause,
 * resume, step, seek and speed), sound, snapshots, audio file playback, password decryption and
 * teardown, while a Handler and sendMainMessage carry events out. The class holds no state or code
 * itself, and the meaning of each numeric return is left to the implementation.
 */
package com.mobile.basesdk.bean;

import android.os.Handler;
import android.view.SurfaceView;

public abstract class TDBaseLocalPlayerInfo {


    public abstract long getPlayStatus();

    public abstract void setHandler(Handler handler);

    public abstract void sendMainMessage(int msg, String strParam, int id);

    public abstract String getPlayerId();

    /**
     * The descriptor is set as an int but read back as a long by getPlayFd, and
     * stopAudioRecordingPlay also takes it as a long.
     */
    public abstract void setPlayFd(int iPlayFd);

    public abstract SurfaceView getSurface();

    public abstract int getDecodeType();

    public abstract void setPlayerDefaultMute(boolean isPlayerDefaultMute);

    public abstract int startLocalPlay(String strFileName, boolean enableAudio);

    public abstract long openSound();

    public abstract int closeSound();

    public abstract int stopLocalPlay();

    public abstract int pauseLocalPlay();

    public abstract int resumeLocalPlay();

    public abstract int playLocalStep();

    public abstract int setLocalPlayPos(int pos);

    public abstract int getLocalPlayPos();

    public abstract int sdkPlayFast(int speed);

    public abstract int sdkPlayFastbackward();

    public abstract int sdkPlaySetPos(float pos);

    public abstract float sdkPlayGetPos();

    public abstract int getLocalPlayTime();

    public abstract int sdkPlayGetPlayTime();

    public abstract int capturePicture(String photo_file);

    public abstract int destroy();

    public abstract long getPlayFd();

    public abstract int sdkPlayPause();

    public abstract long startAudioRecordingPlay(int iAlarmID, String pPCMFileName);

    public abstract long stopAudioRecordingPlay(long iPlayFd);

    public abstract long startAudioAMRPlay(String pAMRFileName);

    public abstract boolean sdkLocalPlayVideoDecryptWithPwd(String pPwd);
}
