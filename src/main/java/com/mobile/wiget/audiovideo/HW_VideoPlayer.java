/*
 * Drives an Android MediaCodec hardware decoder that draws H.264 or H.265 frames straight onto the
 * Surface of the SurfaceViewEx bound to a channel. createVideo must run first: it looks up the
 * view, picks a decoder for the mime type, configures it with that Surface and caches its input
 * buffers, and any failure switches the view to decode type 1 and returns a negative code. Callers
 * then write one frame into the array from getH264Buffer and pass its length to refreashVideoView,
 * which queues it and renders at most one decoded frame. destroyVideo releases the codec, and once
 * any codec step throws, the isCatch flag turns later decode calls into no-ops.
 */
package com.mobile.wiget.audiovideo;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.View;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.nio.ByteBuffer;

public class HW_VideoPlayer {
    private final String TAG = "HW_VideoPlayer";

    private SurfaceViewEx surfaceView;                // SurfaceViewEx视图
    private MediaCodec decoder = null;              // 音视频解码器
    private Surface surface = null;                 // 用于视频上屏
    /**
     * Used as the presentation time in queueInputBuffer and bumped once per queued frame, so
     * frames carry timestamps 0, 1, 2 and so on.
     */
    private int count = 0;                          // 解码计数，又是记录时间偏移位置
    /**
     * 3,145,728 bytes, the size given to h264Buffer; a frame longer than this cannot be staged for
     * decoding.
     */
    private int MAX_FRAME = 1024 * 1024 * 3;        // 解码帧的最大长度
    public byte[] h264Buffer;                      // 用于存储接收数据的缓存

    MediaCodec.BufferInfo bufferInfo = null;
    private int bitRate = 125000;               // 码率
    private int frameRate = 30;                 // 帧率

    private ByteBuffer[] inputBuffers = null;//getInputBuffers
    /**
     * Holds the slot just dequeued in refreashVideoView, which is then used directly as the index
     * into inputBuffers.
     */
    private int inputBufferIndex = -1;//dequeueInputBuffer
    private int outputBufferIndex = -1;//dequeueOutputBuffer

    private MediaFormat mediaFormat = null;
    private MediaCodecInfo mediaCodecInfo = null;

    /**
     * Counts consecutive refreashVideoView calls that found no free input buffer; reset to 0 as
     * soon as one is found.
     */
    private int inputBufferCount = 0;

    /**
     * Set when a codec step throws; from then on refreashVideoView returns 0 at once, and nothing
     * shown here clears it.
     */
    private boolean isCatch;

    // 构造函数
    public HW_VideoPlayer() {
    }

    /**
     * Concatenates every color format integer with a trailing tab and logs the result as one line.
     */
    private void showSupportedColorFormat(MediaCodecInfo.CodecCapabilities caps) {
        String formats = "";
        for (int c : caps.colorFormats) {
            formats = formats + c + "\t";
        }
        BCLLog.i("HW_VideoPlayer", "supported color format: " + formats);
    }

    /**
     * Names starting with "OMX.google." count as software; any other "OMX." name counts as
     * hardware, and a name without the "OMX." prefix counts as software.
     */
    public boolean IsSoftwareCodec(String name) {
        if (name.startsWith("OMX.google.")) {
            return true;
        }
        // 非OMX前缀的解码器均为软件解码器
        return !name.startsWith("OMX.");
    }

    /**
     * Despite its name this selects a codec, not a color format: it returns the first decoder
     * (encoders are skipped) whose supported types contain codec exactly and whose name does not
     * contain "OMX.SEC", or null if none qualifies.
     */
    public MediaCodecInfo getColorFormate(String codec){

        MediaCodecInfo mediaCodecInfo = null;

        boolean mediaflag = false;
        int numCodecs = MediaCodecList.getCodecCount();
        // mediaflag ends the outer scan at the first acceptable decoder, so list order decides
        // which codec is used.
        for (int i = 0; i < numCodecs && !mediaflag; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            boolean found = false;
            for (int j = 0; j < types.length && !found; j++) {
                if (types[j].equals(codec)) {
                    found = true;
                }
            }
            if (found) {
                // 跳过OMX.SEC解码器
                if(codecInfo.getName().indexOf("OMX.SEC")==-1)
                {
                    mediaCodecInfo = codecInfo;
                    mediaflag = true;
                }else
                {
                    BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR Codec name:" + codecInfo.getName() + "is invalid!");
                }
            }
        }

        return mediaCodecInfo;
    }


    /**************************************************************************************************
     * 函 数 名:			int createVideo(int iChannel, int videoWidth, int videoHeight, int imageWidth, int imageHeight, int payloadType)
     * 功能描述:			创建视频对象
     * 参    数:		int iChannel 通道号
     * 参    数:		int videoWidth 视频对象的宽度
     * 参    数:		int videoHeight 视频对象的高度
     * 参    数:		int payloadType 视频对象的解码类型
     * 返 回 值:			int 0:成功，！0:失败
     * 注    意:		小于4.1的Android版本不支持硬解码
     **************************************************************************************************/
    public int createVideo( int iChannel, int videoWidth, int videoHeight,int imageWidth,int imageHeight, int payloadType ) {

        // A null view returns -30001 before any decode type is set and leaves surfaceView null.
        surfaceView = BusinessController.getInstance().getSurfaceViewEx(iChannel);
        if (surfaceView == null) {
            BCLLog.e("HW_VideoPlayer", "surfaceView == null");
            return -30001;
        }
        // 解码类型 0:硬解码 1:软解码
        surfaceView.setDecodeType(0);
        // The Surface is read here and handed to configure later, so decoded frames are drawn
        // straight into this view.
        surface = surfaceView.getSurfaceView().getHolder().getSurface();

        // Allocated before the payload type is checked, so it stays allocated even when this
        // method returns an error.
        h264Buffer = new byte[ MAX_FRAME ];

        String mime = "";

        // 根据视频解码类型设置音视频解码器
        switch ( payloadType ) {
            // Payload type 21 maps to "video/avc" and 23 to "video/hevc"; every other value leaves
            // the view on decode type 1 and returns -30002.
            case 21:
                 mime = "video/avc";

                break;

            case 23:
                 mime = "video/hevc";
                break;

            default:
                surfaceView.setDecodeType(1);
                return -30002;
        }

        // 判断Android版本是否支持硬解码
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            BCLLog.e("HW_VideoPlayer", "API Level Lower than 4.1!");
            surfaceView.setDecodeType(1);
            return -30002;
        }


        // 解码对象的创建
        try {
            // Null lookups return -30001, while thrown exceptions and unsupported setups return
            // -30002.
            mediaCodecInfo = getColorFormate(mime);

            if (mediaCodecInfo == null) {
                BCLLog.e("HW_VideoPlayer", "mediaCodecInfo == null");
                surfaceView.setDecodeType(1);
                return -30001;
            }
            decoder = MediaCodec.createByCodecName(mediaCodecInfo.getName());
            if (decoder == null) {
                BCLLog.e("HW_VideoPlayer", "decoder == null");
                surfaceView.setDecodeType(1);
                return -30001;
            }

        } catch (Exception e) {
            // 不支持硬件解码
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_NOT_SUPPORT_HW createDecoderByType mime: " + mime);
            e.printStackTrace();
            surfaceView.setDecodeType(1);
            isCatch = true;
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            return -30002;
        }


        try {
            mediaFormat = MediaFormat.createVideoFormat( mime, videoWidth, videoHeight );

            if( mediaFormat == null ){

                BCLLog.e("HW_VideoPlayer", "mediaFormat == null");
                decoder.stop();
                decoder.release();
                surfaceView.setDecodeType(1);
                return -30001;
            }
            // The format always carries a bit rate of 125000 and a frame rate of 30, whatever the
            // stream actually uses.
            mediaFormat.setInteger( MediaFormat.KEY_BIT_RATE, bitRate );
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate );
        } catch (Exception e) {
            // 创建解码格式出错
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR createVideoFormat mime="+mime+"width*height="+videoWidth+"*"+videoHeight);
            e.printStackTrace();
            decoder.release();
            decoder = null;
            surfaceView.setDecodeType(1);
            isCatch = true;
            return -30002;
        }


        try{
            // Flags 0 configure a decoder; because a Surface is given, output buffers are rendered
            // rather than read back as bytes.
            decoder.configure(mediaFormat, surface, null, 0);
            decoder.start();
        }catch(Exception e){
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR decoder.start");
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR surface.isValid()="+surface.isValid());
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            mediaFormat = null;
            surfaceView.setDecodeType(1);
            // Runs while h264Buffer is still allocated, so the main-thread hide/show refresh of
            // the view is actually posted.
            RefBlackVideo();
            isCatch = true;
            return -30002;
        }


        // 获取解码输入缓冲区
        try {
            // Cached once here; refreashVideoView indexes this array with each dequeued slot
            // instead of asking the codec again.
            inputBuffers = decoder.getInputBuffers();
            if (inputBuffers == null) {
                surfaceView.setDecodeType(1);
                return -30001;
            }

        }
        catch ( Exception e ) {
            BCLLog.e("HW_VideoPlayer", "createVideo MEDIACODEC_TRY_CATCH_ERR start");
            decoder.stop();
            decoder.release();
            decoder = null;
            e.printStackTrace();
            surfaceView.setDecodeType(1);
            isCatch = true;
            return -30002;
        }

        return 0;
    }


    /**************************************************************************************************
     * 函 数 名:			int destroyVideo()
     * 功能描述:			销毁视频解码
     * 返 回 值:			0:成功，！0:失败
     * 注    意:		释放解码对象，释放解码数据缓存
     **************************************************************************************************/
    public int destroyVideo() {

        BCLLog.i("HW_VideoPlayer", "destroyVideo");

        // 刷新视频上屏
        RefBlackVideo();
        if (surfaceView != null) {
            surfaceView.setDecodeType(1);
        }

        if ( decoder != null ) {
            decoder.release();
            decoder = null;
        }

        // 释放解码缓存
        h264Buffer = null;

        return 0;
    }

    /**
     * Ignores its arguments and always returns 0.
     */
    public int getYUVFrameDate(byte[] inData, int outDataHead,int inDataLength) {
        return 0;
    }
    /**************************************************************************************************
     * 函 数 名:			void saveCapturePic(byte[] buffer, int frame_len, String filePath)
     * 功能描述:			空实现
     * 参    数:		byte[] buffer 待保存的Buffer
     * 参    数:		int frame_len Buffer的长度
     * 参    数:		String filePath 图片的存储路径
     **************************************************************************************************/
    public void saveCapturePic(byte[] buffer, int frame_len, String filePath) {
    }

    /**************************************************************************************************
     * 函 数 名:			int refreashVideoView(int h264Length)
     * 功能描述:			视频解码,将解码后的图像上屏
     * 参    数:		int h264Length h264Buffer中待解码数据的长度
     * 返 回 值:			0:操作正常，！0:操作异常
     * 注    意:			连续多次无可用输入缓冲区时返回-30003：媒体帧尚未处理完
     **************************************************************************************************/
    public int refreashVideoView( int h264Length ){
        // Callers still see 0 after a hardware failure, so the fallback is visible only through
        // the view's decode type.
        if( isCatch ){
            BCLLog.i("HW_VideoPlayer", "NOT_SUPPORT_HW");
            return 0;
        }
        boolean bRet = false;

        // 判断是否有buffer空间
        if( h264Buffer == null ){
            BCLLog.e("HW_VideoPlayer", "h264Buffer == null");
            return -1;
        }

        try {
            // A timeout of 0 makes this non-blocking; when no slot is free the current frame is
            // dropped.
            inputBufferIndex = decoder.dequeueInputBuffer(0);
            if (inputBufferIndex < 0) {

                // With the counter starting at 0, the first 11 consecutive misses return 0 and the
                // 12th returns -30003 and resets the counter.
                if(inputBufferCount>10) {
                    inputBufferCount = 0;
                    return -30003;
                }
                else {
                    inputBufferCount++;
                    return 0;
                }

            }else{
                inputBufferCount = 0;
            }
        }catch(Exception e){
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_NOT_SUPPORT_HW dequeueInputBuffer");
            e.printStackTrace();
            if (decoder != null) {
                decoder.release();
            }
            surfaceView.setDecodeType(1);
            decoder = null;
            h264Buffer = null;
            isCatch = true;
            return -30002;
        }

        // This copy runs inside the queue try block. h264Length must fit the codec input
        // buffer's capacity, or the decoder is released and the view falls back to decode type 1.
        try {
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(h264Buffer, 0, h264Length);
            // Offset 0 and length h264Length cover exactly the bytes put above; flags 0 mark it as
            // an ordinary frame.
            decoder.queueInputBuffer(inputBufferIndex, 0, h264Length, count, 0);       //通知解码器处理
            count++;
        }catch(Exception e){
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR queueInputBuffer");
            e.printStackTrace();
            decoder.release();
            surfaceView.setDecodeType(1);
            decoder = null;
            h264Buffer = null;
            isCatch = true;
            return -30002;
        }

        bufferInfo = new MediaCodec.BufferInfo();
        try {
            // Also non-blocking: a negative index, including format-change signals, means nothing
            // is drawn on this call, and output usually trails input by several frames.
            outputBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, 0);  //用于查询是否输出完成数据 并获得输出buffer
            // The break makes this loop run at most once, so each call renders at most one frame
            // even if more are ready.
            while (outputBufferIndex >= 0) { //解码完毕
                //对outputbuffer的处理完后，调用这个函数把buffer重新返回给codec类。
                //调用这个api 之后 ，SurfaceView才有图像
                bRet = (bufferInfo.size != 0);
                decoder.releaseOutputBuffer(outputBufferIndex, bRet);  //true 才会有图像  用这个来控制显示
                break;
            }
        }catch(Exception e){
            BCLLog.e("HW_VideoPlayer", "MEDIACODEC_TRY_CATCH_ERR dequeueOutputBuffer");
            e.printStackTrace();
            decoder.release();
            surfaceView.setDecodeType(1);
            decoder = null;
            h264Buffer = null;
            isCatch = true;
            return -30002;
        }

        return 0;


    }


    // 通知主线程刷新视频视图的显示
    private boolean RefBlackVideo() {

        // Returns false without posting after destroyVideo or a decode failure has cleared the
        // buffer.
        if( h264Buffer == null ){
            BCLLog.e("HW_VideoPlayer", "h264Buffer == null");
            return false;
        }


        // Code 1 is the only one MyHandler acts on.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

        return true;
    }

    /**
     * Bound to the main looper so that visibility changes run on the UI thread whichever thread
     * calls RefBlackVideo.
     */
    private Handler handler = new MyHandler( Looper.getMainLooper() );

    private class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if( msg.what == 1 ){
                // 先隐藏再显示，使视图重新刷新
                if(surfaceView.getSurfaceView().getVisibility() != View.GONE){
                    surfaceView.getSurfaceView().setVisibility(View.GONE);
                }
                if(surfaceView.getSurfaceView().getVisibility() != View.VISIBLE){
                    surfaceView.getSurfaceView().setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**************************************************************************************************
     * 函 数 名:			byte[] getH264Buffer()
     * 功能描述:			获得h264存储Buffer
     * 参    数:		none
     * 返 回 值:			h264Buffer解码Buffer
     **************************************************************************************************/
    public byte[] getH264Buffer() {
        // The same array refreashVideoView reads from offset 0; it is null before createVideo and
        // after destroyVideo or a decode failure.
        return h264Buffer;    // 返回存储解码数据的Buffer
    }


    // 空实现，直接返回0
    public int capturePic( int iChannel, String Path ) { return 0; }
    /**
     * These zoom setters return 0 and have no effect on this player.
     */
    public int setZoomWindowSize(int width, int height) { return 0; }
    public int setZoomBigMove( int widthPer, int heightPer ) { return 0; }
    public int setZoomBigScale( float scale ) { return 0; }

}
