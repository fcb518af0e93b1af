/*
 * Draws software-decoded video frames onto a SurfaceView that is looked up by window handle.
 * createVideo binds to the SurfaceViewEx that BusinessController holds for that handle, allocates
 * a byte array wrapped in a ByteBuffer plus an RGB_565 bitmap, and registers this object as a
 * SurfaceHolder callback. update reallocates that storage for a new frame size and hands the byte
 * array to the native decoder. refreashVideoView copies the buffer into the bitmap and draws it
 * either into the zoom rectangle or into the cell that CommonFunc.getShowRect computes from index
 * and count. destroyVideo blanks the view and releases the bitmap and buffers.
 */
package com.mobile.wiget.audiovideo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.jni.SW_DecodePlayerJNIAPI;
import com.mobile.wiget.BusinessController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SW_VideoPlayer implements SurfaceHolder.Callback{
	
	private static final int MESS_INITVARAIBLE = 0;	//初始化初始变量


	public static final String TAG = "SW_VideoPlayer";
	private Handler handler = new MyHandler(Looper.getMainLooper());
	public byte[] rgbBuffer = null;
	private int index;

	private int count;
	private int playerfd;
	private int videoWidth, videoHeight;
	
	private SurfaceViewEx surfaceView = null;
	private Rect rectSurface;
	private ByteBuffer buffer = null;
	private Bitmap videoBit = null;
	private Canvas canvas = null;
	
	protected boolean isZoomBig = false;
	
	public Rect rectSrc;
	public Rect rectDst;
	
	public byte[] mPixel = null;

	/**
	 * Returns -1 when no SurfaceViewEx is registered for hwnd or the size is not positive, and 0
	 * otherwise. When showCount is 1 or less, index and count come from the SurfaceViewEx;
	 * otherwise the caller's values win. For example, showCount 4 with showIndex 2 gives index 2
	 * and count 4.
	 */
	public int createVideo(int hwnd, int videoWidth, int videoHeight, int playerfd, int showIndex, int showCount) {
		this.playerfd = playerfd;
		
		// Detach from the previous view before surfaceView is replaced, so the old holder no
		// longer calls back into this player.
		removeListener();
		this.surfaceView = BusinessController.getInstance().getSurfaceViewEx(hwnd);
		
		if(this.surfaceView == null) {
			BCLLog.e(TAG, "surfaceView == null || surfaceViewEx.surfaceView == null");
			return -1;
		}

		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		
		if(showCount <= 1) {
			this.index = this.surfaceView.getIndex();
		}else {
			this.index = showIndex;
		}
		
		if(showCount <= 1) {
			this.count = this.surfaceView.getCount();
		}else {
			this.count = showCount;
		}
		 
		BCLLog.i(TAG, "index:" + index + " count:" + count + " width:" + videoWidth + " height:" + videoHeight +  " playfd:" + playerfd);
		
		// A count of zero or below becomes 1, so getShowRect always gets at least one cell.
		if (count <= 1) {
			count = 1;
		}
		
		rectSrc = new Rect();
		rectSrc.left = 0;
		rectSrc.top = 0;
		rectSrc.right = this.videoWidth;
		rectSrc.bottom = this.videoHeight;
		if (rgbBuffer != null)
			rgbBuffer = null;
		if (buffer != null) {
			buffer.clear();
			buffer = null;
		}
		// Two bytes per pixel is the RGB_565 size that copyPixelsFromBuffer reads; for example,
		// 640x480 gives 614400 bytes.
		rgbBuffer = new byte[this.videoWidth * this.videoHeight * 2];
		buffer = ByteBuffer.wrap(rgbBuffer);
		
		if (videoBit != null && !videoBit.isRecycled()) {
			videoBit = null;
		}

		if (this.videoWidth <= 0 || this.videoHeight <= 0) {
			BCLLog.e(TAG, "videoWidth <= 0 || videoHeight <=0");
			return -1;
		}
		videoBit = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.RGB_565);
		if (videoBit == null) {
			BCLLog.e(TAG, "videoBit == null");
			return -1;
		}
		// Posted to the main-looper handler, whose handleMessage only delegates to Handler;
		// rectDst is computed again on every refresh.
		Message message = new Message();
		message.what = MESS_INITVARAIBLE;
		handler.sendMessage(message);
		addListener();
		
		return 0;

	}

	/**
	 * Recycles the old bitmap before allocating for the new size, then registers the new byte
	 * array with the native player so decoded frames land in it. Returns 0 even when bitmap
	 * creation fails.
	 */
	public int update(int videoWidth, int videoHeight) {
		if (videoBit != null	&& !videoBit.isRecycled()) {
			videoBit.recycle();
			videoBit = null;
		}
		rgbBuffer = null;
		buffer = null;
		System.gc();

		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		
		rectSrc = new Rect();
		rectSrc.left = 0;
		rectSrc.top = 0;
		rectSrc.right = this.videoWidth;
		rectSrc.bottom = this.videoHeight;
		// Four bytes per pixel here, while the RGB_565 bitmap copies only its own byte count from
		// the start of the buffer.
		rgbBuffer = new byte[this.videoWidth * this.videoHeight * 4];
		buffer = ByteBuffer.wrap(rgbBuffer);
		videoBit = Bitmap.createBitmap(this.videoWidth, this.videoHeight, Bitmap.Config.RGB_565);
		if (videoBit == null) {
			BCLLog.e(TAG, "videoBit == null");
		}
		SW_DecodePlayerJNIAPI.GetInstance().setVideoPlayerHandle(this.playerfd, this.getRgbBuffer());
		return 0;
	}

	/** 给控件添加监听 **/
	public void addListener() {
		// Removing before adding keeps a single registration even if this is called twice.
		surfaceView.getSurfaceView().getHolder().removeCallback(this);
		surfaceView.getSurfaceView().getHolder().addCallback(this);
	}

	private void removeListener() {
		if (surfaceView != null && surfaceView.getSurfaceView() != null) {
			surfaceView.getSurfaceView().getHolder().removeCallback(this);
		}
	}

	/**
	 * @description： 计算显示区域
	 */
	private void initVaraible() {
		// Fills rectDst with this player's cell of the surface, taken from the view's current
		// width and height.
		if (surfaceView == null || surfaceView.getContext() == null) {
			BCLLog.e(TAG, "surfaceView == null || surfaceView.getContext() == null");
			return;
		}

		// 获取SurfaceView的显示范围
		if (rectSurface == null) {
			rectSurface = new Rect();
		}
		rectSurface.left = 0;
		rectSurface.top = 0;
		rectSurface.right = surfaceView.getSurfaceView().getWidth();
		rectSurface.bottom = surfaceView.getSurfaceView().getHeight();

		rectDst = new Rect();
		int iRet = CommonFunc.getShowRect(index, count, rectSurface, rectDst);
		if (iRet == -1) {
			BCLLog.e(TAG, "getShowRect iRet == -1");
			return;
		}

	}

	// 释放内存
	public void destroyBufferByGC() {
		// Frees the bitmap and buffers but leaves the holder callback in place; index -1 marks the
		// player as torn down.
		try {
			if (videoBit != null && !videoBit.isRecycled()) {
				videoBit.recycle();
				videoBit = null;
			}
			rgbBuffer = null;
			buffer = null;
			index = -1;
			
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 销毁显示
	public int destroyVideo(int playAV) {
		try {
			// With playAV 99, only GC is requested. Any other value blanks the view, detaches the
			// callback and frees storage, in that order, because refershBlackVideo still needs the
			// buffer and bitmap.
			if (playAV != 99) {
				refershBlackVideo();
				removeListener();
				if (videoBit != null && !videoBit.isRecycled()) {
					videoBit.recycle();
					videoBit = null;
				}
				rgbBuffer = null;
				buffer = null;
				index = -1;
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public int refreashNoVideoViewBlack(int startX, int startY) {
		return 0;
	}

	/**
	 * Returns -1 when the buffer, bitmap or view is missing, when getShowRect fails or when the
	 * canvas cannot be locked, and 0 after a frame is posted.
	 */
	public int refreashVideoView() {
		if (buffer == null) {
			BCLLog.e(TAG, "buffer == null");
			return -1;
		}
		if (videoBit == null) {
			BCLLog.e(TAG, "videoBit == null");
			return -1;
		}
		if (surfaceView == null || surfaceView.getSurfaceView() == null) {
			BCLLog.e(TAG, "surfaceView == null || surfaceView.getSurfaceView() == null");
			return -1;
		}

		if(rectDst == null) rectDst = new Rect();

		try {
			// Zoom mode locks the whole canvas and stretches the frame to the SurfaceViewEx
			// bounds; for example, x=-100, y=0, width 1280 and height 720 give rectDst
			// (-100,0,1180,720).
			if(surfaceView.isOpenZoom()){				
				rectDst.left = (int) (surfaceView.getX());
				rectDst.top = (int) (surfaceView.getY());
				rectDst.right = (int) (surfaceView.getWidth()+surfaceView.getX());
				rectDst.bottom = (int) (surfaceView.getHeight()+surfaceView.getY());
				
				canvas = surfaceView.getSurfaceView().getHolder().lockCanvas();
				if (canvas == null) {
					BCLLog.e(TAG, "canvas == null");
					return -1;
				}
			}else{
				// 获取SurfaceView的显示范围
				if(rectSurface == null) rectSurface = new Rect();
				rectSurface.left = 0;
				rectSurface.top = 0;
				rectSurface.right = surfaceView.getSurfaceView().getWidth();
				rectSurface.bottom = surfaceView.getSurfaceView().getHeight();
				Rect rect = new Rect();
				int iRet = CommonFunc.getShowRect(index, count, rectSurface, rect);
				if (iRet == -1) {
					BCLLog.e(TAG, "getShowRect iRet == -1");
					return -1;
				}
				rectDst.left = rect.left;
				rectDst.top = rect.top;
				rectDst.right = rect.right;
				rectDst.bottom = rect.bottom;
			
				// Locking only this cell leaves the other cells on a shared surface untouched.
				canvas = surfaceView.getSurfaceView().getHolder().lockCanvas(rect);
				if (canvas == null) {
					BCLLog.e(TAG, "canvas == null");
					return -1;
				}
			}
			
			videoBit.copyPixelsFromBuffer(buffer);
			canvas.drawBitmap(videoBit, rectSrc, rectDst, null);
			// copyPixelsFromBuffer advances the position, so it is rewound here for the next
			// frame's copy to start at byte 0.
			buffer.position(0);
			surfaceView.getSurfaceView().getHolder().unlockCanvasAndPost(canvas);
		}catch(Exception e){
			// Releases the locked canvas on failure so the holder is not left locked.
			if(canvas != null)
			surfaceView.getSurfaceView().getHolder().unlockCanvasAndPost(canvas);
			BCLLog.e(TAG, "refreashVideoView error " + e.getMessage());
			e.printStackTrace();
			return -1;
		}

		return 0;
	}
	
	public byte[] getRgbBuffer() {
		return rgbBuffer;
	}

	/**
	 * @description： 刷新成黑屏
	 */
	private boolean refershBlackVideo() {
		// Zeroed RGB_565 pixels are black, so the next draw clears the cell.
		if (rgbBuffer != null) 
			Arrays.fill(rgbBuffer, (byte)0);
		refreashVideoView();
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Redraws the current frame after the surface changes size or format.
		refreashVideoView();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public int setRecordStatus(int status) {
		return 0;
	}
	
	private class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
}
