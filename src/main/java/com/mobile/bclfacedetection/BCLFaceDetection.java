/*
 * Detects faces in an image given by a content Uri, using either Android's FaceDetector or a
 * native library reached through JNI. The public detectFace resolves a model path and dispatches
 * on the detector type. The system path decodes an RGB_565 bitmap and maps each face to a square
 * in screen coordinates. The native path creates and initialises a handle, converts an ARGB_8888
 * bitmap to RGB bytes and lets native faceDetect fill a pre-built BCLFaceOutBean. Both return a
 * BCLDetectResult with a code, an optional message and BCLFaceInfo entries; getInstance hands out
 * the shared instance only after both native libraries load.
 */
package com.mobile.bclfacedetection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.mobile.bclfacedetection.bean.BCLDetectResult;
import com.mobile.bclfacedetection.bean.BCLFaceDetectionMacro;
import com.mobile.bclfacedetection.bean.BCLFaceInfo;
import com.mobile.bclfacedetection.bean.BCLFaceOutBean;
import com.mobile.bclfacedetection.bean.BCLFaceQuality;
import com.mobile.bclfacedetection.bean.BCLFaceRect;
import com.mobile.bclfacedetection.bean.BCLFaceTimestamp;
import com.mobile.bclfacedetection.bean.BCLTrackerInfo;
import com.mobile.bclfacedetection.util.BCLFaceUtil;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class BCLFaceDetection {
    static final String TAG = "BCLFaceDetection";
    /**
     * Shared lazily created instance; it stays null while library loading fails, so each later
     * getInstance call tries loading again.
     */
    public static BCLFaceDetection instance = null;
    /**
     * -1 means no native detector has been created yet.
     */
    private long tdFaceLibHandle = -1;  //句柄

    /**
     * Result buffer passed to native faceDetect; getEmptyBean replaces it on every native
     * detection.
     */
    private BCLFaceOutBean faceOutBean;

    public static BCLFaceDetection getInstance() {
        if (instance == null) {
            // Returns null instead of an instance when either library fails to load, so callers
            // must check for null.
            if (!loadLib()) {
                Log.e(TAG, "!loadLib()");
                return null;
            }
            instance = new BCLFaceDetection();
        }

        return instance;
    }

    /**
     * 提供两种检测人脸的方法
     *
     * @param ctx      内容提供者
     * @param imgUri   图片资源
     * @param detectT  检测器类型
     * @return  检测结果
     */
    public BCLDetectResult detectFace(Context ctx, Uri imgUri, int detectT) {
        // The model path is resolved on every call, even when the system detector is chosen and
        // ignores it.
        return detectFace(ctx, imgUri, detectT, BCLFaceUtil.checkModelFilePath(ctx));
    }

    /**
     * 人脸检测
     *
     * @param ctx      内容提供者
     * @param imgUri   图片资源
     * @param fdType   检测器类型 1：系统  2：算法
     * @param modePath 算法模型路径
     * @return  检测结果
     */
    private BCLDetectResult detectFace(Context ctx, Uri imgUri, int fdType, String modePath) {
        // Type 2 uses the native detector and type 1 the system one; any other value yields a -1
        // error result without touching the image.
        if (fdType == BCLFaceDetectionMacro.DETECT_TYPE_DRANONIX) {
            return tdFaceDetect(ctx, imgUri, modePath);
        } else if (fdType == BCLFaceDetectionMacro.DETECT_TYPE_SYSTEM) {
            return systemFaceDetect(ctx, imgUri);
        } else {
            BCLDetectResult result = new BCLDetectResult();
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_DEFAULT_ERROR);
            result.setMessage("unkown detect type");
            return result;
        }
    }

    /**
     * 系统检测器
     *
     * @param ctx    内容
     * @param imgUri 图片资源
     * @return 结果
     */
    private BCLDetectResult systemFaceDetect(Context ctx, Uri imgUri) {
        // Caps the system detector at two faces; unused slots of the faces array stay null.
        final int camera_face_num = 2;
        BCLDetectResult result = new BCLDetectResult();

        Bitmap orig = null;
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Android's FaceDetector works only on RGB_565 bitmaps, so the image is decoded in
            // that format.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            in = ctx.getContentResolver().openInputStream(imgUri);
            orig = BitmapFactory.decodeStream(in,
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_DEFAULT_ERROR);
            result.setMessage("input image not found");
            return result;
        } finally {
            // Closes the stream on success and on the not-found path alike.
            CloseUtils.closeIOQuietly(in);
        }
        // decodeStream returns null for data it cannot decode, which is reported with the same
        // message as a missing file.
        if (null == orig) {
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_DEFAULT_ERROR);
            result.setMessage("input image not found");
            return result;
        }

        FaceDetector finder = new FaceDetector(orig.getWidth(), orig.getHeight(), camera_face_num);
        FaceDetector.Face[] faces = new FaceDetector.Face[camera_face_num];
        // findFaces fills faces from index 0 and returns how many it found.
        int faceCount = finder.findFaces(orig, faces);
        // With no faces, ret and contents stay as the BCLDetectResult constructor left them.
        if (faceCount > 0) {
            ArrayList<BCLFaceInfo> faceInfos = getFaceInfo(faces);      // 获取对应坐标
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_SUCCESS);
            result.setContents(faceInfos);
        }

        orig.recycle();
        return result;
    }

    /**
     * 获取人脸位置信息
     *
     * @param faces  对象
     * @return  结果
     */
    private ArrayList<BCLFaceInfo> getFaceInfo(FaceDetector.Face[] faces) {
        // 按屏幕高度缩放 640x480 图片，并计算水平居中偏移
        float scale = ScreenUtils.getScreenHeight() / 640.f;
        // For a 1080x1920 screen, scale is 1920/640 = 3.0 and offsetX is (480*3 - 1080)/2 = 180.
        float offsetX = (480.f * scale - ScreenUtils.getScreenWidth()) / 2.f;

        BCLFaceInfo info;
        ArrayList<BCLFaceInfo> result = new ArrayList<>();

        float faceHeight = 0.f;
        for (int i = 0; i < faces.length; i ++) {
            BCLFaceRect rect = new BCLFaceRect();
            FaceDetector.Face face = faces[i];
            // Slots beyond the found-face count are null and produce no entry.
            if (null == face) {
                continue;
            }

            // Half the square's side is the scaled eye distance, e.g. 50 * 3.0 = 150.
            float eyeD = face.eyesDistance() * scale;
            if (eyeD > faceHeight) {
                faceHeight = eyeD;
            }
            PointF mid = new PointF();
            face.getMidPoint(mid);
            // Continuing the example, midpoint (240, 320) becomes (240*3 - 180, 320*3) = (540,
            // 960).
            mid.x = mid.x * scale - offsetX;
            mid.y *= scale;

            // A square of side 2*eyeD around the midpoint; with eyeD 150 it spans left 390, top
            // 810, right 690, bottom 1110.
            rect.setLeft((int) (mid.x - eyeD));
            rect.setTop((int) (mid.y - eyeD));
            rect.setRight((int) (mid.x + eyeD));
            rect.setBottom((int) (mid.y + eyeD));

            info = new BCLFaceInfo();
            info.setStFaceRect(rect);
            result.add(info);

            Log.d(TAG, "face center = " + mid.toString() + ", rect = " + rect.toString());
        }

        return result;
    }

    /**
     * 算法检测器
     *
     * @param ctx      内容提供者
     * @param imgUri   图片
     * @param modelDir 模型
     * @return  检测结果
     */
    private BCLDetectResult tdFaceDetect(Context ctx, Uri imgUri, String modelDir) {
        BCLDetectResult result = new BCLDetectResult();

        // A new native handle is created on every call.
        tdFaceLibHandle = createTDFaceDetection();  //创建句柄
        if (tdFaceLibHandle == -1) {
            Log.e(TAG, "error: createTDFaceLib failed: iRet = " + tdFaceLibHandle);
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_DEFAULT_ERROR);
            result.setMessage("createTDFaceLib failed");
            return result;
        }
        // Non-zero codes from initialisation are passed straight through as the result's ret.
        int ret = initTDFaceDetection(tdFaceLibHandle, modelDir);   //初始化检测
        if (ret != 0) {
            Log.e(TAG, "error: initTDFaceLib failed: iRet = " + ret);
            result.setRet(ret);
            result.setMessage("initTDFaceLib failed");
            return result;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // bitmap2RGB gets a full-colour ARGB_8888 bitmap, unlike the RGB_565 used by the system
        // path.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap orig = null;
        InputStream in = null;
        try {
            in = ctx.getContentResolver().openInputStream(imgUri);
            orig = BitmapFactory.decodeStream(in,
                    null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIOQuietly(in);
        }
        // A missing file is only logged in the catch above; both it and undecodable data end up
        // here.
        if(null == orig) {
            Log.e(TAG, "error: input image not found");
            result.setRet(BCLFaceDetectionMacro.FACE_DETECT_DEFAULT_ERROR);
            result.setMessage("input image not found");
            return result;
        }
        byte[] rgb = BCLFaceUtil.bitmap2RGB(orig);      //将图片转化为rgb数据
        faceOutBean = getEmptyBean();
        // Width and height are passed as floats to match the native signature; the call fills
        // faceOutBean in place.
        int faceDetectRet = faceDetect(tdFaceLibHandle, rgb, orig.getWidth(),   //算法结果
                orig.getHeight(), faceOutBean);
        if (faceDetectRet != 0) {   //检测失败
            Log.e(TAG, "error: tdFaceDetect failed: iRet = " + faceDetectRet);
            result.setRet(faceDetectRet);
            result.setMessage("FaceDetect failed");
            return result;
        }

        result.setRet(faceDetectRet);
        ArrayList<BCLFaceInfo> list = new ArrayList<>();
        // Only the first iTrackerCount slots hold results, so this count must not exceed the array
        // length of FACE_MAX_NUM (64).
        for (int i = 0; i < faceOutBean.getiTrackerCount(); i++) {
            list.add(faceOutBean.getAstTrackerInfos()[i].getStFaceInfo());  //提取结果
        }
        result.setContents(list);
        orig.recycle();
        return result;
    }

    /**
     * Returns the native handle, with -1 tested as failure.
     */
    private native long createTDFaceDetection();

    private native int initTDFaceDetection(long handle, String modeDir);

    /**
     * Returns 0 on success and writes detections into obj.
     */
    private native int faceDetect(long handle, byte[] rgb, float width, float height, BCLFaceOutBean obj);

    /**
     * 加载两个so文件
     */
    private static boolean loadLib() {
        // tdalgo is loaded before FaceJNI; failure of either returns false.
        try {
            System.loadLibrary("tdalgo");
            System.loadLibrary("FaceJNI");
            return true;
        }catch (Exception | UnsatisfiedLinkError e) {
            Log.e(TAG, "error " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取空结果
     * @return 结果
     */
    private BCLFaceOutBean getEmptyBean() {
        if(null != faceOutBean) {
            faceOutBean = null;
        }
        faceOutBean = new BCLFaceOutBean();
        // Fills each of the 64 tracker slots with a tracker info whose face info already holds a
        // rect, timestamp and quality, so every object exists before the native call receives the
        // bean.
        for(int i = 0; i < faceOutBean.getAstTrackerInfos().length; i++) {
            BCLFaceQuality quality = new BCLFaceQuality();
            BCLFaceRect rect = new BCLFaceRect();
            BCLFaceTimestamp timestamp = new BCLFaceTimestamp();
            BCLFaceInfo faceInfo = new BCLFaceInfo();
            faceInfo.setStFaceRect(rect);
            faceInfo.setStTimeStamp(timestamp);
            faceInfo.setStFaceDetailQuality(quality);
            BCLTrackerInfo bclTrackerInfo = new BCLTrackerInfo();
            bclTrackerInfo.setStFaceInfo(faceInfo);
            faceOutBean.getAstTrackerInfos()[i] = bclTrackerInfo;
        }
        return faceOutBean;
    }
}
