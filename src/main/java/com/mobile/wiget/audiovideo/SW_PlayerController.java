/*
 * Serves as a singleton factory for software playback objects, and registerPlayerController passes
 * the instance to the native decode layer through SW_DecodePlayerJNIAPI. Its video factory
 * replaces the OpenGL player attached to a channel's SurfaceViewEx, while the audio factories
 * build players and capture objects and return null when setup fails. Every create method comes as
 * an int-handle and a long-handle overload with matching bodies, and each hands back a plain
 * Object.
 */
package com.mobile.wiget.audiovideo;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

public class SW_PlayerController {
	private static SW_PlayerController instance = null; 
	
	private static final String TAG = "PlayerController";
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static SW_PlayerController getInstance() {
		if( instance == null ) {
			instance = new SW_PlayerController();
		}
		
		return instance;
	}

	public int registerPlayerController( int localSessionId, String netInfo ) {
        int iRet = 0;

        // Any nonzero native result is logged and collapsed to -1, so callers cannot see the
        // native code.
        iRet = SW_DecodePlayerJNIAPI.GetInstance().registerPlayerController( localSessionId, netInfo, instance );
        
        if( iRet != 0 ) {
        	BCLLog.e( TAG, "iRet != 0" );
        	return -1;
        }

		return iRet;
    }

	/**
	 * Any player already attached to the view is destroyed with 98 and has its listener removed
	 * before the new one replaces it; the createVideo result is ignored, so the player is returned
	 * even if creation failed, and it is still created, but left unattached, when no view exists.
	 */
	public Object createSWVideoPlayer( int playHandle, int iChannel, int videoWidth, 
    		int videoHeight, int videoDepth, int payloadType ) {
		SurfaceViewEx view = BusinessController.getInstance().getSurfaceViewEx(iChannel);
		SW_VideoPlayerByOpenGL decoder = null ;
		if(view!=null)
		{
			decoder=view.getSw_videoPlayerByOpenGL();
			if( decoder != null ) {
				decoder.destroyVideo( 98 );
				decoder.destroyListener();
			}
		}
		decoder = new SW_VideoPlayerByOpenGL();
		if(view!=null)
		{
			view.setSw_videoPlayerByOpenGL(decoder);
		}
		
		// The play handle goes fourth, after the channel, width and height.
		decoder.createVideo(iChannel, videoWidth, videoHeight, playHandle, videoDepth, payloadType);
    	
    	return decoder;
	}

	/**
	 * Same flow as the int overload, with a long play handle passed on to createVideo.
	 */
	public Object createSWVideoPlayer(long playHandle, int iChannel, int videoWidth,
									  int videoHeight, int videoDepth, int payloadType) {
		SurfaceViewEx view = BusinessController.getInstance().getSurfaceViewEx(iChannel);
		SW_VideoPlayerByOpenGL decoder = null ;
		if(view!=null)
		{
			decoder=view.getSw_videoPlayerByOpenGL();
			if( decoder != null ) {
				decoder.destroyVideo( 98 );
				decoder.destroyListener();
			}
		}
		decoder = new SW_VideoPlayerByOpenGL();
		if(view!=null)
		{
			view.setSw_videoPlayerByOpenGL(decoder);
		}

		decoder.createVideo(iChannel, videoWidth, videoHeight, playHandle, videoDepth, payloadType);

		return decoder;
	}

	/**
	 * Returns null if the player cannot be created or if the native layer rejects its buffer; the
	 * buffer is registered only after createAudio succeeds.
	 */
	public Object createAudioPlayer( int localSessionId, int samplingRate,
    		int channelLabel, int bitPerSample ) {
		int iRet = 0;
		AudioPlayer audioPlayer = null;
    	
    	audioPlayer = new AudioPlayer();
		
    	iRet = audioPlayer.createAudio( samplingRate, channelLabel, bitPerSample );
    	
    	if( iRet != 0 ) {
        	BCLLog.e( TAG, "iRet != 0" );
        	return null;
        }
    	
    	iRet = SW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle( localSessionId, audioPlayer.getAudioBuffer() );
    	if( iRet != 0 ) {
        	BCLLog.e( TAG, "iRet != 0" );
        	return null;
        }
    	
    	return audioPlayer;
	}

	/**
	 * Same sequence as the int overload, keyed by a long session id.
	 */
	public Object createAudioPlayer(long localSessionId, int samplingRate,
									int channelLabel, int bitPerSample) {
		int iRet = 0;
		AudioPlayer audioPlayer = null;

		audioPlayer = new AudioPlayer();

		iRet = audioPlayer.createAudio( samplingRate, channelLabel, bitPerSample );

		if( iRet != 0 ) {
			BCLLog.e( TAG, "iRet != 0" );
			return null;
		}

		iRet = SW_DecodePlayerJNIAPI.GetInstance().setAudioPlayerHandle( localSessionId, audioPlayer.getAudioBuffer() );
		if( iRet != 0 ) {
			BCLLog.e( TAG, "iRet != 0" );
			return null;
		}

		return audioPlayer;
	}

	/**
	 * Returns the capture object only when createAudioRecord reports 0; otherwise it logs and
	 * returns null.
	 */
	public Object createAudioRecord( int playHandle, int subType, int samplingRate,
    		int bitPerSample ) {
		int iRet = 0;
		AudioCollect audioCollect = null;
    	
    	audioCollect = new AudioCollect();
		
    	iRet = audioCollect.createAudioRecord( playHandle, subType, samplingRate, bitPerSample );
    	
    	if( iRet != 0 ) {
        	BCLLog.e( TAG, "iRet != 0" );
        	return null;
        }

    	return audioCollect;
	}

	/**
	 * Same as the int overload, with a long play handle passed to createAudioRecord.
	 */
	public Object createAudioRecord( long playHandle, int subType, int samplingRate,
									 int bitPerSample ) {
		int iRet = 0;
		AudioCollect audioCollect = null;

		audioCollect = new AudioCollect();

		iRet = audioCollect.createAudioRecord( playHandle, subType, samplingRate, bitPerSample );

		if( iRet != 0 ) {
			BCLLog.e( TAG, "iRet != 0" );
			return null;
		}

		return audioCollect;
	}

	/**
	 * Like createAudioRecord but also passes a channel value to createAudioRecordEx, and returns
	 * null on any nonzero result.
	 */
	public Object createAudioRecordEx( int playHandle, int subType, int samplingRate,
    		int bitPerSample, int channel ) {
		int iRet = 0;
		AudioCollect audioCollect = null;
    	
    	audioCollect = new AudioCollect();
		
    	iRet = audioCollect.createAudioRecordEx( playHandle, subType, samplingRate, bitPerSample, channel );
    	
    	if( iRet != 0 ) {
        	BCLLog.e( TAG, "iRet != 0" );
        	return null;
        }

    	return audioCollect;
	}

	/**
	 * Long-handle twin of the int createAudioRecordEx, with the same null-on-failure rule.
	 */
	public Object createAudioRecordEx( long playHandle, int subType, int samplingRate,
									   int bitPerSample, int channel ) {
		int iRet = 0;
		AudioCollect audioCollect = null;

		audioCollect = new AudioCollect();

		iRet = audioCollect.createAudioRecordEx( playHandle, subType, samplingRate, bitPerSample, channel );

		if( iRet != 0 ) {
			BCLLog.e( TAG, "iRet != 0" );
			return null;
		}

		return audioCollect;
	}

}
