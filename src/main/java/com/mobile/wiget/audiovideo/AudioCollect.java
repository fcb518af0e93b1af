/*
 * Captures microphone PCM on a worker thread and hands each chunk to native code through
 * SW_DecodePlayerJNIAPI, either raw or as ADTS-framed AAC from a MediaCodec encoder. A create
 * method must run first to set the rate, channel layout and recorder, and createAudioRecordEx also
 * sets datatype and the encoder. startRecord then starts recording and launches AudioRecordThread,
 * and stopRecord clears isRecord and joins it. When its loop ends, the worker releases the
 * recorder and encoder and clears the encoder buffers, so stopRecord only releases what is still
 * set.
 */
package com.mobile.wiget.audiovideo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class AudioCollect {

    public static final String TAG = "AudioRecord";

    /**
     * Bytes requested per read: 640 by default, which is 320 16-bit samples. The worker recomputes
     * it when datatype is 3.
     */
    private int RECORD_BUF_SIZE = 320 * 2;

    private int     audioSource = MediaRecorder.AudioSource.MIC;
    private int     sampleRateInHz = 8000;
    /**
     * A create method keeps the value from an earlier call when it gets a channel count other than
     * 1 or 2.
     */
    private int     channelConfig = AudioFormat.CHANNEL_IN_STEREO;  //AudioFormat.CHANNEL_IN_MONO AudioFormat.CHANNEL_IN_STEREO  单声道 双声道
    private int     audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int     bufferSizeInBytes = 0;

    private AudioRecord audioRecord = null;
    /**
     * stopRecord writes this on the caller's thread and the worker polls it, so volatile makes the
     * change visible to the loop.
     */
    private volatile boolean isRecord = false;
    private Thread audioThread = null;

    /**
     * Handle passed unchanged to every JNI send call.
     */
    private long    callback_fd = 0;

    /**
     * Chooses the worker's delivery path. With an encoder present, 3 sends raw PCM through
     * sendAudioRecordDataEx and any value but 2 encodes to AAC. A value of 2, or no encoder, sends
     * raw PCM through sendAudioRecordData. createAudioRecord never sets it.
     */
    private int     datatype;
    private MediaCodec mediaEncode;
    private MediaCodec.BufferInfo encodeBufferInfo;
    private ByteBuffer[] encodeInputBuffers;
    private ByteBuffer[] encodeOutputBuffers;

    /**
     * Builds only the recorder, with the minimum buffer for the format, and records 16-bit PCM.
     * Returns 0, or -1 when the size query or constructor throws, which is logged.
     */
    public int createAudioRecord(long callback_fd, int sampleRate, int channels, int bit)
    {
        sampleRateInHz = sampleRate;

        if (channels == 1)
        {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        }
        else if (channels == 2)
        {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        this.callback_fd = callback_fd;

        try
        {
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            if(null == audioRecord)
            {
                BCLLog.e(TAG, "audioRecord == null");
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

    /**
     * Same recorder setup as createAudioRecord, plus the datatype choice and, for any datatype but
     * 2, a started AAC encoder. Returns 0 or -1.
     */
    public int createAudioRecordEx(long callback_fd, int datatype, int sampleRate, int channels, int bit)
    {
        sampleRateInHz = sampleRate;

        if (channels == 1)
        {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }
        else if (channels == 2)
        {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }

        this.callback_fd = callback_fd;
        this.datatype = datatype;

        // The encoder is AAC-LC with the same rate and channel count as the recorder.
        if (datatype != 2)
        {
            try
            {
                MediaFormat mediaFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRateInHz, channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
                // Target bit rate is 8000 bit/s. Input buffers may hold 100 KiB, well above one
                // read: at most 96000/8000*640 = 7680 bytes.
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 8000);
                mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100 * 1024);
                mediaEncode = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                mediaEncode.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mediaEncode.start();
                encodeBufferInfo = new MediaCodec.BufferInfo();
                encodeInputBuffers = mediaEncode.getInputBuffers();
                encodeOutputBuffers = mediaEncode.getOutputBuffers();
            }
            catch (IOException e)
            {
                // Only IOException is caught here, and mediaEncode is left as it was. If it is
                // null, the worker falls back to the raw sendAudioRecordData path.
                e.printStackTrace();
            }

        }

        try
        {
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

            audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
            if(null == audioRecord)
            {
                BCLLog.e(TAG, "audioRecord == null");
                return -1;
            }

        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            // The encoder was already started above, so it is released here when the recorder
            // cannot be built.
            if (null != mediaEncode)
            {
                mediaEncode.release();
                mediaEncode = null;
            }
            return -1;
        }

        return 0;
    }

    /**
     * Needs a prior create call. Recording starts before isRecord is set and the thread is
     * launched, so the worker's first read goes to an active recorder.
     */
    public int startRecord()
    {
        if (null == audioRecord)
        {
            BCLLog.e(TAG, "audioRecord == null");
            return -1;
        }

        try
        {
            audioRecord.startRecording();
            isRecord = true;

            audioThread = new Thread(new AudioRecordThread());
            audioThread.start();
        }
        catch (Exception exception)
        {
            BCLLog.e(TAG, "error " + exception.getMessage());
            exception.printStackTrace();
            return -1;
        }

        return 0;
    }

    /**
     * Clearing isRecord and joining lets the worker leave its loop and release the recorder
     * itself. After the join audioRecord is normally already null, which is why it is checked
     * again. If startRecord never ran, there is no thread to join and the recorder and encoder are
     * released here.
     */
    public int stopRecord()
    {
        if (null == audioRecord)
        {
            BCLLog.e(TAG, "audioRecord == null");
            return -1;
        }

        try
        {
            // This must be cleared before the join, or the loop never ends and join blocks
            // forever. The join also waits for the read in progress to return.
            isRecord = false;
            if (null != audioThread)
            {
                audioThread.join();
            }
            if (null != audioRecord)
            {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            if (null != mediaEncode)
            {
                mediaEncode.release();
                mediaEncode = null;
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

    /**
     * Worker loop: it reads a chunk, routes it by datatype, and on exit releases the shared
     * resources. Its index and buffer fields are reused on every iteration.
     */
    class AudioRecordThread implements Runnable
    {

        int outputIndex;
        ByteBuffer outputBuffer;
        int inputIndex;
        ByteBuffer inputBuffer;
        int outPacketSize;
        int outBitSize;

        /**
         * Set after the first encoded packet, which is dropped rather than sent.
         */
        boolean firstFrameSkip = false;

        @Override
        public void run()
        {
            if(datatype == 3)
            {
                // Integer division: 16000 Hz gives 2*640 = 1280 bytes, 44100 Hz gives 5*640 =
                // 3200, and rates below 8000 give 0.
                RECORD_BUF_SIZE = sampleRateInHz / 8000 * 640;
            }

            byte[] buffer = new byte[RECORD_BUF_SIZE];
            while (isRecord)
            {
                // Zeroes the buffer so bytes past a short read are zero, not left over from the
                // previous chunk.
                Arrays.fill(buffer, (byte)0);
                int bufferReadResult = audioRecord.read(buffer, 0, RECORD_BUF_SIZE);
                // Negative results are AudioRecord error codes, and that chunk is dropped. A
                // result of 0 is still forwarded.
                if(bufferReadResult >= 0)
                {
                    if(datatype == 3 && null != mediaEncode)
                    {
                        SW_DecodePlayerJNIAPI.GetInstance().sendAudioRecordDataEx(callback_fd, datatype, buffer, bufferReadResult);
                    }
                    else if(datatype != 2 && null != mediaEncode)
                    {
                        // Waits with no timeout until the encoder frees an input slot.
                        inputIndex = mediaEncode.dequeueInputBuffer(-1);
                        inputBuffer = encodeInputBuffers[inputIndex];
                        inputBuffer.clear();
                        // Setting the limit to the read size before put makes the copy fill
                        // exactly the bytes read.
                        inputBuffer.limit(bufferReadResult);
                        inputBuffer.put(buffer, 0, bufferReadResult);
                        mediaEncode.queueInputBuffer(inputIndex, 0, bufferReadResult, 0, 0);

                        // Waits up to 10000 microseconds for output. Any negative index, including
                        // the try-again and change codes, ends the drain until the next chunk.
                        outputIndex = mediaEncode.dequeueOutputBuffer(encodeBufferInfo, 10000);

                        while (outputIndex >= 0) {
                            outBitSize = encodeBufferInfo.size;
                            // Leaves room for the 7-byte ADTS header in front of the payload, so
                            // 200 encoded bytes give a 207-byte packet.
                            outPacketSize = outBitSize + 7;
                            outputBuffer = encodeOutputBuffers[outputIndex];
                            outputBuffer.position(encodeBufferInfo.offset);
                            outputBuffer.limit(encodeBufferInfo.offset + outBitSize);
                            byte[] chunkAudio = new byte[outPacketSize];
                            Arrays.fill(chunkAudio, (byte)0);
                            addADTStoPacket(chunkAudio, outPacketSize);
                            outputBuffer.get(chunkAudio, 7, outBitSize);
                            // Restores the position to the offset after the copy.
                            outputBuffer.position(encodeBufferInfo.offset);
                            if(firstFrameSkip)
                            {
                                SW_DecodePlayerJNIAPI.GetInstance().sendAudioRecordDataEx(callback_fd, datatype, chunkAudio, chunkAudio.length);
                            }
                            else
                            {
                                // 跳过第一帧
                                firstFrameSkip = true;
                            }
                            mediaEncode.releaseOutputBuffer(outputIndex, false);
                            outputIndex = mediaEncode.dequeueOutputBuffer(encodeBufferInfo, 10000);
                        }

                    }
                    else
                    {
                        SW_DecodePlayerJNIAPI.GetInstance().sendAudioRecordData(callback_fd, buffer, bufferReadResult);
                    }

                }
            }

            // This runs once isRecord is cleared. The fields are nulled here, so stopRecord's
            // later null checks skip them.
            if (null != audioRecord)
            {
                audioRecord.release();
                audioRecord = null;
            }

            if (null != mediaEncode)
            {
                mediaEncode.release();
                mediaEncode = null;
            }
            if (null != encodeBufferInfo)
            {
                encodeBufferInfo = null;
            }
            if (null != encodeInputBuffers)
            {
                encodeInputBuffers = null;
            }
            if (null != encodeOutputBuffers)
            {
                encodeOutputBuffers = null;
            }
        }

        /**
         * Fills the 7-byte ADTS header in front of each AAC frame. Bytes 2-5 pack profile,
         * sampling-rate index, channel configuration and the 13-bit frame length packetLen, which
         * includes the header. For packetLen 207, byte 4 is 207>>3 = 25 and byte 5 is (7<<5)+0x1F
         * = 0xFF.
         */
        private void addADTStoPacket(byte[] packet, int packetLen)
        {
            int profile = 2;            //AAC LC
            int freqIdx = getFreqIdx(sampleRateInHz);
            int chanCfg = (channelConfig == AudioFormat.CHANNEL_IN_STEREO) ? 2 : 1;

            packet[0] = (byte)0xFF;
            packet[1] = (byte)0xF9;
            // profile-1 stores LC as 1 in the top two bits. With 1 or 2 channels, chanCfg>>2 is 0
            // and the count goes into the top bits of byte 3.
            packet[2] = (byte)(((profile-1)<<6) + (freqIdx<<2) +(chanCfg>>2));
            packet[3] = (byte)(((chanCfg&3)<<6) + (packetLen>>11));
            packet[4] = (byte)((packetLen&0x7FF)>>3);
            packet[5] = (byte)(((packetLen&7)<<5) + 0x1F);
            packet[6] = (byte)0xFC;
        }

        /**
         * Returns the position in the rate table, so 16000 gives 8 and 44100 gives 4. Any rate not
         * listed falls back to 11, the 8000 entry.
         */
        private int getFreqIdx(int sampleRate)
        {
            int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
            for (int i = 0; i < rates.length; i++)
            {
                if (rates[i] == sampleRate)
                {
                    return i;
                }
            }
            return 11;
        }
    }
}
