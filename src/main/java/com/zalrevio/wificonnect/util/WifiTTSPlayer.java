/*
 * Plays two prerecorded voice prompts during network setup, with one static MediaPlayer for each,
 * created when the class loads. Each play call first checks supportPlayer, then pauses and rewinds
 * the prompt that last started, so only one plays at a time. It then starts the requested prompt
 * and records it as current. After release, play calls return early because the players are null.
 */
package com.zalrevio.wificonnect.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.zalrevio.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

/**
 * <p>Description: 配网中的TTS语音提示的播放器
 */
public class WifiTTSPlayer {
    /**
     * Set in the static initializer and nulled only by release.
     */
    private static MediaPlayer blueLightTipPlayer;
    private static MediaPlayer resetTipPlayer;
    /**
     * The prompt most recently started, which stopCurrentMedia pauses.
     */
    private static MediaPlayer currentlyPlayingMedia;

    static {
        blueLightTipPlayer = MediaPlayer.create(Utils.getApp(), R.raw.dm_tts_blue_light_tip);
        blueLightTipPlayer.setLooping(false);
        blueLightTipPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinds after a natural end so the next start plays from the beginning.
                mediaPlayer.seekTo(0);
            }
        });

        resetTipPlayer = MediaPlayer.create(Utils.getApp(), R.raw.dm_tts_reset_tip);
        resetTipPlayer.setLooping(false);
        resetTipPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.seekTo(0);
            }
        });
    }

    public static void stopCurrentMedia() {
        // A prompt that has already finished or is paused is left as is.
        if (currentlyPlayingMedia != null && currentlyPlayingMedia.isPlaying()) {
            currentlyPlayingMedia.pause();
            currentlyPlayingMedia.seekTo(0);
        }
    }

    public static void playBlueLightTip() {
        if (!supportPlayer()) {
            return;
        }
        // If this same prompt is already playing, it is rewound here and restarted from the
        // beginning.
        stopCurrentMedia();
        if (blueLightTipPlayer == null) {
            return;
        }
        try {
            blueLightTipPlayer.start();
            currentlyPlayingMedia = blueLightTipPlayer;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void playResetTip() {
        if (!supportPlayer()) {
            return;
        }
        stopCurrentMedia();
        if (resetTipPlayer == null) {
            return;
        }
        try {
            resetTipPlayer.start();
            currentlyPlayingMedia = resetTipPlayer;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        if (blueLightTipPlayer != null) {
            blueLightTipPlayer.release();
            blueLightTipPlayer = null;
        }

        if (resetTipPlayer != null) {
            resetTipPlayer.release();
            resetTipPlayer = null;
        }
        // a released player must not be touched by stopCurrentMedia() later
        currentlyPlayingMedia = null;
    }

    public static boolean supportPlayer() {
        // Returns true only when there is a top activity, its locale language is "zh" and the app
        // config enables text speech.
        if (ActivityUtils.getTopActivity() != null && ActivityUtils.getTopActivity().getResources() != null && ActivityUtils.getTopActivity().getResources().getConfiguration() != null) {
            boolean supportTextSpeech = AppConfigUtil.getInstance().isSupportTextSpeech();
            if (TextUtils.equals("zh", ActivityUtils.getTopActivity().getResources().getConfiguration().locale.getLanguage()) && supportTextSpeech) {
                return true;
            }
        }
        return false;
    }
}
