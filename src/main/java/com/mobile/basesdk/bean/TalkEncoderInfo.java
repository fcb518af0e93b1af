/*
 * Read-only pair of audioCoder and audioSample ints, 0 until filled reflectively, as there are no
 * setters.
 */
package com.mobile.basesdk.bean;

import java.io.Serializable;

public class TalkEncoderInfo implements Serializable {
    private int audioCoder;
    private int audioSample;

    public int getAudioCoder() {
        return audioCoder;
    }

    public int getAudioSample() {
        return audioSample;
    }
}
