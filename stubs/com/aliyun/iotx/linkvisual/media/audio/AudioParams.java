// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.audio;

public class AudioParams {
    public static final AudioParams AUDIOPARAM_MONO_8K_G711A = new AudioParams(8000, 1, 2, 2);
    public final int sampleRate;
    public final int channelCount;
    public final int sampleWidth;
    public final int encodeType;

    public AudioParams(int sampleRate, int channelCount, int sampleWidth, int encodeType) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.sampleWidth = sampleWidth;
        this.encodeType = encodeType;
    }
}
