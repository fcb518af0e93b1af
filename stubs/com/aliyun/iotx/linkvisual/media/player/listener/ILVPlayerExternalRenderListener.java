// Stand-in for the Aliyun IoT SDK (LinkVisual media), which no registry serves: only the members the app calls.
package com.aliyun.iotx.linkvisual.media.player.listener;

public interface ILVPlayerExternalRenderListener {
    void onVideoFrameUpdate(int width, int height, long timestamp);

    void onAudioHeader(int sampleRate, int channels, int bits);

    boolean onAudioData(byte[] data, int length);
}
