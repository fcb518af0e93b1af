/*
 * Shows the image from the launching Intent's data URI in a crop view, lets the user reset,
 * rotate, cancel or confirm, and returns a CropImage.ActivityResult to the caller. Confirm saves
 * the crop asynchronously to a timestamped JPEG in the external cache. The completion listener
 * then either returns that file directly or, when face detection is requested by extra, does more
 * work first: it compresses the file with Luban, scales it to 384 px wide, runs face detection,
 * and returns the scaled file only if exactly one face meets the quality threshold. When detection
 * rejects the image, a toast is shown and the activity stays open for another try. Every path that
 * ends the activity goes through setResult or setResultCancel, and both call finish.
 */
package com.dranonix.bclphoto.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.mobile.bclfacedetection.BCLFaceDetection;
import com.mobile.bclfacedetection.bean.BCLDetectResult;
import com.mobile.bclfacedetection.bean.BCLFaceDetectionMacro;
import com.mobile.bclfacedetection.bean.BCLFaceInfo;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dranonix.bclphoto.R;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 裁剪
 */
public class BCLPhotoCropActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Also the prefix of every extra key, so KEY_ASPECT_RATIO_X is
     * "BCLPhotoCropActivity.KEY_ASPECT_RATIO_X".
     */
    private static final String TAG = "BCLPhotoCropActivity";

    public static final String KEY_ASPECT_RATIO_X = TAG + ".KEY_ASPECT_RATIO_X";
    public static final String KEY_ASPECT_RATIO_Y = TAG + ".KEY_ASPECT_RATIO_Y";
    // 是否检测人脸
    public static final String KEY_DETECT_FACE = TAG + ".KEY_DETECT_FACE";
    // 人脸质量
    public static final String KEY_FACE_QUALITY = TAG + ".KEY_FACE_QUALITY";

    private CropImageView cropImageView;

    /**
     * Extension for both the crop output from getOutputUri and the 384-pixel-wide copy made for
     * face detection.
     */
    private static final String FILE_384_SUFFIX = ".jpg";

    private boolean detectFace = false;
    /**
     * Minimum face score, on the 0 to 100 scale produced in onSuccess; taken from
     * KEY_FACE_QUALITY, 0 when absent.
     */
    private int faceQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bclphoto_activity_crop);

        // Extras are read before initCropImageView because the crop-complete listener it installs
        // reads detectFace and faceQuality.
        detectFace = getIntent().getBooleanExtra(KEY_DETECT_FACE, false);
        faceQuality = getIntent().getIntExtra(KEY_FACE_QUALITY, 0);

        initListener();
        initCropImageView();
    }

    private void initCropImageView() {
        cropImageView = findViewById(R.id.cropImageView);
        int xRatio = getIntent().getIntExtra(KEY_ASPECT_RATIO_X, 0);
        int yRatio = getIntent().getIntExtra(KEY_ASPECT_RATIO_Y, 0);

        // A ratio is applied only when both parts are positive; a missing or zero extra leaves the
        // view's own cropping mode.
        if (xRatio > 0 && yRatio > 0) {
            cropImageView.setAspectRatio(xRatio, yRatio);
        }

        Uri uri = getIntent().getData();
        // The source is the Intent's data URI, loaded asynchronously; getResultIntent later
        // reports it back through getImageUri.
        cropImageView.setImageUriAsync(uri);

        // Runs after the confirm button's saveCroppedImageAsync finishes, with result.getUri()
        // pointing at the file from getOutputUri.
        cropImageView.setOnCropImageCompleteListener(new CropImageView.OnCropImageCompleteListener() {
            @Override
            public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

                // Detection runs only on a successful crop; when the crop has an error, the else
                // branch forwards that error unchanged.
                if (detectFace && result.getError() == null) {
                    // ignoreBy(100) makes Luban skip compression for files of at most 100 KB;
                    // afterwards onSuccess or onError is called.
                    Luban.with(getApplicationContext())
                            .load(UriUtils.uri2File(result.getUri()))
                            .ignoreBy(100)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    Bitmap bitmap = ImageUtils.getBitmap(file);
                                    int w = 384;
                                    // Height keeps the aspect ratio at a fixed width of 384: a
                                    // 1000x1500 bitmap gives 1500/1000*384 = 576.
                                    int h = (int) (bitmap.getHeight() / (float) bitmap.getWidth() * w);
                                    Bitmap scaleBitmap = ImageUtils.scale(bitmap, w, h, true);
                                    // A timestamped name in the app's external cache, so repeated
                                    // confirms write separate files.
                                    File file384 = new File(PathUtils.getExternalAppCachePath() + "/" + System.currentTimeMillis() + FILE_384_SUFFIX);
                                    ImageUtils.save(scaleBitmap, file384, Bitmap.CompressFormat.JPEG);
                                    scaleBitmap.recycle();

                                    BCLFaceDetection faceDetection = BCLFaceDetection.getInstance();
                                    // A null detector instance is treated like an empty result and
                                    // leads to the no-face toast.
                                    BCLDetectResult detectFaceResult = faceDetection == null ? null : faceDetection.detectFace(getApplicationContext(), Uri.fromFile(file384), BCLFaceDetectionMacro.DETECT_TYPE_DRANONIX);
                                    if (detectFaceResult != null && detectFaceResult.getContents() != null && !detectFaceResult.getContents().isEmpty()) {
                                        // More than one face rejects the image with a toast; the
                                        // activity stays open so the user can re-crop and confirm
                                        // again.
                                        if (detectFaceResult.getContents().size() > 1) {
                                            // 2 张人脸以上
                                            ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_detect_face_error_more_than_one));
                                        } else {
                                            BCLFaceInfo faceInfo = detectFaceResult.getContents().get(0);
                                            // The score is scaled and truncated, e.g. 0.876
                                            // becomes 87, then compared with faceQuality; at the
                                            // default 0 any non-negative score passes.
                                            int quality = (int) (faceInfo.getF32Quality() * 100);
                                            Log.d(TAG, "人脸质量 = " + quality);
                                            if (quality >= faceQuality) {
                                                // The error is null in this branch, so the caller
                                                // gets RESULT_OK with the scaled 384-wide file
                                                // rather than the crop file.
                                                setResult(Uri.fromFile(file384), result.getError(), result.getSampleSize());
                                            } else {
                                                ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_detect_face_error_low_quality));
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_no_face));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e(TAG, "compress error", e);
                                    // Wrapping the Throwable gives a non-null Exception, so the
                                    // caller gets the error result code and no URI.
                                    setResult(null, new Exception(e), result.getSampleSize());
                                }
                            }).launch();
                } else {
                    // Without detection, or if the crop failed, the crop result is returned as is.
                    setResult(result.getUri(), result.getError(), result.getSampleSize());
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.cancelButton).setOnClickListener(this);
        findViewById(R.id.restoreButton).setOnClickListener(this);
        findViewById(R.id.rotateButton).setOnClickListener(this);
        findViewById(R.id.confirmButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reset and rotate only change the crop view; cancel and confirm end the activity, and
        // confirm does so through the crop-complete listener.
        int id = v.getId();
        if (id == R.id.cancelButton) {
            setResultCancel();
        } else if (id == R.id.restoreButton) {
            cropImageView.resetCropRect();
        } else if (id == R.id.rotateButton) {
            cropImageView.rotateImage(90);
        } else if (id == R.id.confirmButton) {
            cropImageView.saveCroppedImageAsync(getOutputUri());
        }
    }

    private Uri getOutputUri() {
        return Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + FILE_384_SUFFIX));
    }


    private void setResult(Uri uri, Exception error, int sampleSize) {
        // Any non-null error maps to the cropper library's error code, otherwise RESULT_OK; finish
        // follows at once, so each call ends the activity.
        int resultCode = error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        setResult(resultCode, getResultIntent(uri, error, sampleSize));
        finish();
    }

    private void setResultCancel() {
        // No result Intent is set, so the caller receives no crop data on cancel.
        setResult(RESULT_CANCELED);
        finish();
    }

    private Intent getResultIntent(Uri uri, Exception error, int sampleSize) {
        // The original URI, crop geometry and rotation are read from the view at finish time, so
        // they describe the crop just made even when uri is the scaled copy.
        CropImage.ActivityResult result =
                new CropImage.ActivityResult(
                        cropImageView.getImageUri(),
                        uri,
                        error,
                        cropImageView.getCropPoints(),
                        cropImageView.getCropRect(),
                        cropImageView.getRotatedDegrees(),
                        cropImageView.getWholeImageRect(),
                        sampleSize);
        Intent intent = new Intent();
        // The incoming extras are copied back, so the caller also gets the keys it sent, next to
        // the result parcel under CROP_IMAGE_EXTRA_RESULT.
        intent.putExtras(getIntent());
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        return intent;
    }
}
