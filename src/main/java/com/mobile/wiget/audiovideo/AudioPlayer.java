/*
 * Owns one AudioTrack that streams 16-bit PCM, which the caller writes into the shared audioBuffer
 * before calling refreashAudio with the byte count. createAudio must come first: it releases any
 * earlier track through destroyAudio, builds a new one via init and allocates the 200 KiB buffer.
 * startAudio and stopAudio then start and stop playback, and destroyAudio frees everything.
 * refreashAudio and convertTo8K later use the realSamplesPerSec and channelCount values set by
 * init to resample when the track runs at a different rate.
 */
package com.mobile.wiget.audiovideo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.blankj.utilcode.util.Utils;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * Plays 16-bit PCM written into audioBuffer by the caller. When Bluetooth A2DP is on at creation,
 * it plays at 8000 Hz on the voice-call stream and resamples each write.
 */
public class AudioPlayer {

    private final int   AUDIO_BUF_SIZE = 200 * 1024;

    /**
     * createAudio allocates this and destroyAudio nulls it, so callers must fetch it again after
     * each re-create.
     */
    public byte[]       audioBuffer = null;

    private AudioTrack  audioTrack = null;
    private int         audioBufSize = 0;
    private static final String TAG = "AudioPlayer";
    /**
     * Track rate used when A2DP is on, and the target rate of convertTo8K in refreashAudio.
     */
    private int bluetoothSamplesPerSec = 8000;
    private int realSamplesPerSec;
    private int channelCount = 1;

    public int createAudio(int sampleRate, int channel, int bit)
    {
        destroyAudio();

        // On failure no buffer is allocated, so audioBuffer stays null after the destroyAudio
        // above.
        if(false == init(sampleRate, channel, bit))
        {
            BCLLog.e(TAG, "init failed");
            return -1;
        }

        audioBuffer = new byte[AUDIO_BUF_SIZE];

        return 0;
    }

    private boolean init(int sampleRate, int channel, int bit)
    {
        realSamplesPerSec = sampleRate;
        // Any channel value other than 1 counts as stereo, matching channelConfig below.
        channelCount = (channel == 1) ? 1 : 2;
        int samplesPerSec = sampleRate;

        int channelConfig;
        if(channel == 1)
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单声道
        }
        else
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;//立体声
        }

        boolean bluetooth = false;

        AudioManager audioManager = (AudioManager) Utils.getApp().getSystemService(Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_MUSIC;
        // If the audio service is unavailable, Bluetooth counts as off and STREAM_MUSIC plays at
        // the given rate.
        if(null != audioManager)
        {
            if (audioManager.isBluetoothA2dpOn())
            {
                bluetooth = true;
            }
        }

        //音频流类型
        if(bluetooth)
        {
            streamType = AudioManager.STREAM_VOICE_CALL;
            samplesPerSec = bluetoothSamplesPerSec;
        }

        try
        {
            // An exception from the size query or constructor leaves audioTrack null and makes
            // init return false.
            audioBufSize = AudioTrack.getMinBufferSize(samplesPerSec, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            //初始化
            audioTrack = new AudioTrack(streamType, samplesPerSec, channelConfig, AudioFormat.ENCODING_PCM_16BIT, audioBufSize, AudioTrack.MODE_STREAM);
            return true;
        }
        catch (Exception exception)
        {
            audioTrack = null;
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return false;
        }
    }

    public int destroyAudio()
    {
        try
        {
            if(null != audioTrack)
            {
                audioTrack.release();
                audioTrack = null;
            }
            audioBuffer = null;
        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return -1;
        }

        return 0;
    }

    public int startAudio()
    {
        if(null == audioTrack)
        {
            BCLLog.e(TAG, "audioTrack == null");
            return -1;
        }

        try
        {
            //仅在停止状态下开始播放
            if(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED)
            {
                audioTrack.play();
            }
            else
            {
                // A track that is already playing or paused reports -1 instead of restarting.
                return -1;
            }

        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return -1;
        }

        return 0;
    }

    public int stopAudio()
    {
        if(null == audioTrack)
        {
            BCLLog.e(TAG, "audioTrack == null");
            return -1;
        }

        try
        {
            //判断设备是否能够播放音频
            if(audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
            {
                // A track that is not in the initialized state reports -1 without calling stop.
                audioTrack.stop();
            }
            else
            {
                return -1;
            }

        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return -1;
        }

        return 0;
    }

    public int refreashAudio(int size)
    {
        try
        {
            if(null != audioTrack)
            {
                int result;
                // The rates differ only when init chose the Bluetooth rate and the real rate is
                // not 8000. A source already at 8000 is written directly.
                if (audioTrack.getSampleRate() != realSamplesPerSec)
                {
                    byte[] buffer = convertTo8K(realSamplesPerSec, bluetoothSamplesPerSec, size, audioBuffer);
                    result = audioTrack.write(buffer, 0, buffer.length);
                }
                else
                {
                    result = audioTrack.write(audioBuffer, 0, size);
                }

                // This is the AudioTrack.write result: the bytes written, or a negative error
                // code.
                return result;
            }
            else
            {
                return -1;
            }
        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return -1;
        }
    }

    public byte[] getAudioBuffer() {
        return audioBuffer;
    }

    /**
     * Decimates by taking the nearest lower frame of 16-bit samples, with no filtering. For 16000 to 8000 Hz
     * and 640 bytes: the length is 320, and output bytes 2-3 come from source offset 4.
     */
    public byte[] convertTo8K(int srcSampleRate, int dstSampleRate, int srcBufferSize, byte[] srcData)
    {
        int offset;

        // For example, 640 bytes at 16000 Hz going to 8000 Hz gives 320. 44100 to 8000 rounds down
        // by integer division.
        int length = srcBufferSize * dstSampleRate / srcSampleRate;
        byte[] byteData = new byte[length];
        int frameSize = 2 * channelCount;
        // Steps one 16-bit sample at a time. The bound skips a trailing odd byte, which stays
        // zero.
        for(int i = 0; i < byteData.length - 1; i = i + 2)
        {
            // 保持16位采样对齐
            offset = (i / frameSize * srcSampleRate / dstSampleRate) * frameSize + i % frameSize;
            byteData[i] = srcData[offset];
            byteData[i + 1] = srcData[offset + 1];
        }
        return byteData;
    }
}
