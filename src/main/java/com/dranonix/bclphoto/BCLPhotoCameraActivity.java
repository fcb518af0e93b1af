/*
 * Runs a CameraX capture screen that shows a preview, can run live face detection on analysis
 * frames, and lets the user take a photo or pick one with the document picker. The caller passes a
 * CustomCameraOptions under KEY_OPTIONS, which decides the face overlay, frame analysis, cropping,
 * compression, the face-quality threshold and the request id. A captured or picked image may be
 * cropped in BCLPhotoCropActivity, then compressed or face-checked. A successful result is posted
 * as a BCLPhotoAddItemEvent on the default EventBus before the activity finishes with RESULT_OK.
 * The camera fields stay null until the camera permission is granted and startCamera binds the use
 * cases.
 */
package com.dranonix.bclphoto;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.FaceDetector;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.mobile.bclfacedetection.BCLFaceDetection;
import com.mobile.bclfacedetection.bean.BCLDetectResult;
import com.mobile.bclfacedetection.bean.BCLFaceDetectionMacro;
import com.mobile.bclfacedetection.bean.BCLFaceInfo;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dranonix.bclphoto.compress.CompressConfig;
import com.dranonix.bclphoto.compress.CompressImageUtil;
import com.dranonix.bclphoto.crop.BCLPhotoCropActivity;
import com.dranonix.bclphoto.image.BCLPhotoImage;
import com.dranonix.bclphoto.utils.CustomCameraOptions;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements OnClickListener itself, so a single onClick dispatches every button tap by view id.
 */
public class BCLPhotoCameraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key for the CustomCameraOptions parcelable; callers must supply it, because
     * several paths call its getters directly.
     */
    public static final String KEY_OPTIONS = "BCLPhotoCameraActivity.KEY_OPTIONS";

    public static final String TAG = "BCLPhotoCameraActivity";

    /**
     * Request code for the document picker; the crop screen uses
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE instead, so onActivityResult can tell the two
     * results apart.
     */
    private static final int ACTIVITY_REQUEST_CODE_ALBUM = 101;

    /**
     * Lens facing of the bound camera; startCamera resets it to front, and the switch button flips
     * it and rebuilds cameraSelector from it.
     */
    private int cameraSelectorInt = CameraSelector.LENS_FACING_FRONT;

    private FaceRectView faceRectView;

    private TextView tipTextView;

    private ImageView bgImageView;

    private PreviewView viewFinder;

    private FrameLayout photoPreviewLayout;

    private ImageView photoPreviewImageView;

    private ImageView flashImageView;

    private ImageCapture imageCapture;

    /**
     * Created only when options ask for scan analysis; otherwise it stays null and is left out of
     * every bindToLifecycle call.
     */
    private ImageAnalysis imageAnalysis;

    private CameraSelector cameraSelector;

    private Preview preview;

    /**
     * Set once the provider future completes; the switch button does nothing while it is null.
     */
    private ProcessCameraProvider cameraProvider;

    private File outputDirectory;

    /**
     * Single worker thread that runs ImageAnalyser, which keeps JPEG conversion and face detection
     * off the main thread.
     */
    private ExecutorService cameraExecutor;

    private CustomCameraOptions options;

    /**
     * Uri of the last captured photo, set in onImageSaved and read when the preview's confirm
     * button is tapped.
     */
    private Uri savedPhotoUri;

    /**
     * The analyzer runs on cameraExecutor, so it posts overlay redraws through this main-looper
     * handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bclphoto_activity_camera);

        // Read before anything else, since the overlay visibility, tip text, background and later
        // flows all depend on it.
        options = getIntent().getParcelableExtra(KEY_OPTIONS);

        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        RelativeLayout rl_title = findViewById(R.id.rl_title);
        // Moves the title bar's content below the status bar, which was just made transparent and
        // drawn over the layout.
        rl_title.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        faceRectView = findViewById(R.id.faceRectView);
        // Puts the overlay's surface above the camera preview and makes it translucent, so the
        // preview shows through around the drawn rectangles.
        faceRectView.setZOrderOnTop(true);
        faceRectView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        faceRectView.setVisibility(!options.isDetectFace() ? View.GONE : View.VISIBLE);

        viewFinder = findViewById(R.id.viewFinder);

        photoPreviewLayout = findViewById(R.id.fl_photo_preview);
        photoPreviewImageView = findViewById(R.id.iv_photo_preview);

        tipTextView = findViewById(R.id.tv_tip);
        if (options != null) {
            tipTextView.setText(options.getTipText());
        }

        bgImageView = findViewById(R.id.iv_bg);
        if (options != null) {
            bgImageView.setImageResource(options.getBgResourceId());
        }

        flashImageView = findViewById(R.id.iv_flash);
        flashImageView.setOnClickListener(this);
        findViewById(R.id.iv_album).setOnClickListener(this);
        findViewById(R.id.iv_switch).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_photo_preview_cancel).setOnClickListener(this);
        findViewById(R.id.tv_photo_preview_sure).setOnClickListener(this);
        outputDirectory = getExternalCacheDir();
        cameraExecutor = Executors.newSingleThreadExecutor();

        // The camera is not started here; binding waits for the permission callback.
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analysis thread; the CameraX use cases are tied to this activity's lifecycle by
        // bindToLifecycle.
        cameraExecutor.shutdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_REQUEST_CODE_ALBUM) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    if (options.isNeedCrop()) {
                        startCropWithUri(uri);
                    } else {
                        compressAndFinish(uri);
                    }
                } else {
                    Log.d(BCLPhotoCameraActivity.TAG, "album result uri is null");
                    setResultCancel();
                }
            } else {
                Log.d(BCLPhotoCameraActivity.TAG, "album result data is null");
                setResultCancel();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result == null) {
                setResultCancel();
                return;
            }

            if (resultCode == RESULT_OK) {
                compressAndFinish(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                setResultCancel();
            }
        }
    }

    /**
     * Compression runs only when compressImageSize is positive; the value is multiplied by 1024,
     * so 200 gives setMaxSize(204800). If compression fails, the original uri is delivered, so the
     * caller still gets an image. The uri must be resolvable to a file by UriUtils.uri2File.
     */
    private void compressAndFinish(final Uri uri) {
        if (options != null && options.getCompressImageSize() > 0) {
            CompressConfig config = CompressConfig.ofDefaultConfig();
            config.setMaxSize(options.getCompressImageSize() * 1024);
            CompressImageUtil compressImageUtil = new CompressImageUtil(this, config);
            compressImageUtil.compress(UriUtils.uri2File(uri).getAbsolutePath(),
                    new CompressImageUtil.CompressListener() {

                        @Override
                        public void onCompressSuccess(String filePath) {
                            Uri newUri = Uri.fromFile(new File(filePath));
                            setResultOk(newUri);
                        }

                        @Override
                        public void onCompressFailed(String filePath, String error) {
                            setResultOk(uri);
                        }
                    });
        } else {
            setResultOk(uri);
        }
    }

    /**
     * The image reaches the caller through the EventBus event tagged with the options' request id;
     * the activity result itself carries no data, only RESULT_OK.
     */
    private void setResultOk(Uri uri) {
        BCLPhotoAddItemEvent event = new BCLPhotoAddItemEvent(BCLPhotoConstant.TakePhotoType.CustomCamera, uri, options.getRequestId());
        EventBus.getDefault().post(event);
        setResult(RESULT_OK);
        finish();
    }

    private void setResultCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Asks only for the camera permission. On grant, startCamera is posted to the main looper with
     * a 500 ms delay; on denial, a dialog offers the system settings.
     */
    private void checkPermission() {
        PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.SimpleCallback() {

            @Override
            public void onGranted() {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startCamera();
                    }
                }, 500);
            }

            @Override
            public void onDenied() {
                showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_camera);
            }
        }).request();
    }

    private void showSystemPermissionAlert(int resId) {
        showSystemPermissionAlert(BCLStringUtils.getString(resId));
    }

    /**
     * The settings button, the cancel button and dismissing the dialog each finish the activity,
     * since the screen cannot work without the camera; the settings button first opens the app's
     * details page.
     */
    private void showSystemPermissionAlert(String alertMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BCLPhotoCameraActivity.this);
        builder.setMessage(alertMessage);
        builder.setPositiveButton(BCLStringUtils.getString(R.string.bclphoto_alert_go_to_system_config), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.launchAppDetailsSettings();
                BCLPhotoCameraActivity.this.finish();
            }
        });
        builder.setNegativeButton(BCLStringUtils.getString(R.string.bclphoto_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BCLPhotoCameraActivity.this.finish();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                BCLPhotoCameraActivity.this.finish();
            }
        });

        builder.show();
    }

    /**
     * The provider is fetched asynchronously, and the listener runs on the main executor, so the
     * views and fields are touched on the UI thread. Preview and capture both target 4:3, and the
     * flash starts off. When scan analysis is on, the analysis use case keeps only the latest
     * 480x640 frame, so a slow detector drops stale frames instead of queuing them. A failed
     * future is only printed, and the camera then stays unbound.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(new Runnable() {

            @Override
            public void run() {
                try {
                    // Resetting to front keeps this field in step with the selector built below,
                    // which the switch button later reads to decide which lens comes next.
                    cameraSelectorInt = CameraSelector.LENS_FACING_FRONT;

                    cameraProvider = cameraProviderFuture.get();
                    preview = new Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build();
                    preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

                    imageCapture = new ImageCapture.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).setFlashMode(ImageCapture.FLASH_MODE_OFF).build();
                    cameraSelector = new CameraSelector.Builder().requireLensFacing(cameraSelectorInt).build();

                    if (options.isScanAnalysis()) {
                        imageAnalysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                                .setTargetResolution(new Size(480, 640)).build();
                        imageAnalysis.setAnalyzer(cameraExecutor, new ImageAnalyser());
                    }

                    // Clears any earlier binding, so calling this again or rebinding the same use
                    // cases does not conflict with an existing session.
                    cameraProvider.unbindAll();
                    if (options.isScanAnalysis()) {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageAnalysis, imageCapture);
                    } else {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageCapture);
                    }
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private class ImageAnalyser implements ImageAnalysis.Analyzer {

        /**
         * Only YUV_420_888 frames are processed: each is converted to an RGB_565 bitmap, rotated
         * upright, searched for up to two faces, and the mapped rectangles are posted to the
         * overlay.
         */
        @Override
        public void analyze(@NonNull ImageProxy image) {
            if (image.getFormat() == ImageFormat.YUV_420_888) {
                Bitmap bitmap = imageProxyToBitmap(image.getImage());
                if (bitmap == null) {
                    return;
                }

                int orientation = image.getImageInfo().getRotationDegrees();
                bitmap = handleBitmap(bitmap, orientation);
                if (bitmap != null) {
                    FaceDetector fd = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 2);
                    FaceDetector.Face[] facesRet = new FaceDetector.Face[2];
                    int faceCount = fd.findFaces(bitmap, facesRet);
                    Log.d(BCLPhotoCameraActivity.TAG, "faceCount = " + faceCount + ", orientation = " + orientation
                            + ", image.size = " + image.getWidth() + ", " + image.getHeight());
                    // Both branches post; with no faces, getFaceRect returns two empty Rects, so
                    // the overlay still gets a fresh array for this frame.
                    if (faceCount > 0) {
                        final Rect[] faceRectArray = getFaceRect(facesRet);
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                faceRectView.drawFaceRect(faceRectArray);
                            }
                        });
                    } else {
                        final Rect[] emptyRectArray = getFaceRect(facesRet);
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                faceRectView.drawFaceRect(emptyRectArray);
                            }
                        });
                    }
                    // The rectangles are already computed, so the frame bitmap can be released at
                    // once instead of waiting for garbage collection.
                    bitmap.recycle();
                }
            }
            // Closing the proxy releases the frame; with keep-only-latest, CameraX delivers the
            // next frame only after it is closed.
            image.close();
        }
    }

    /**
     * Copies the whole Y buffer, then V, then U, into one NV21 array, encodes it to a quality-100
     * JPEG with YuvImage, and decodes it back. A null Image returns null, and analyze then skips
     * the frame.
     */
    private Bitmap imageProxyToBitmap(Image image) {
        if (image == null) {
            return null;
        }
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();

        int ySize = yBuffer.remaining();
        int uSize = uBuffer.remaining();
        int vSize = vBuffer.remaining();

        byte[] nv21 = new byte[ySize + uSize + vSize];
        //U and V are swapped
        yBuffer.get(nv21, 0, ySize);
        vBuffer.get(nv21, ySize, vSize);
        uBuffer.get(nv21, ySize + vSize, uSize);

        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, stream);
        byte[] imageBytes = stream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // FaceDetector.findFaces works on RGB_565 bitmaps, which is why the decode asks for that
        // config.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
        return bitmap;
    }

    /**
     * Rotates by the frame's rotationDegrees: 90 uses -270 and 270 uses -90, which as clockwise
     * turns equal +90 and +270. createBitmap shifts the mapped bounds back to the origin, so only
     * the angle decides the result; a w x h bitmap comes back h x w for 90 and 270. Any other
     * angle is treated as 0 and returns an unrotated copy.
     */
    private Bitmap handleBitmap(Bitmap bitmap, int orientation) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 90:
                matrix.postRotate(-270, h / 2, w / 2);
                break;
            case 180:
                matrix.postRotate(-180, w / 2, h / 2);
                break;
            case 270:
                matrix.postRotate(-90, h / 2, w / 2);
                break;
            case 0:
            default:
                matrix.postRotate(0, w / 2, h / 2);
                break;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * Maps detector coordinates to screen pixels, assuming an upright 480x640 frame scaled to fill
     * the screen height and centred horizontally. On a 1080x2340 screen, scale is 3.65625 and
     * xOffset is (1755 - 1080) / 2 = 337.5. A face at (240, 320) with eyesDistance 60 maps to the
     * centre (540, 1170) with a half side of 219.375, giving the rect (320, 950, 759, 1389).
     */
    private Rect[] getFaceRect(FaceDetector.Face[] faceArray) {
        float scale = ScreenUtils.getScreenHeight() / 640f;
        float xOffset = (scale * 480f - ScreenUtils.getScreenWidth()) / 2;

        float eyesDistance = 0;
        FaceDetector.Face face = null;

        // The output has one Rect per input slot; slots with no face stay as empty Rects rather
        // than null, so the overlay never receives null entries.
        Rect[] rectArray = new Rect[faceArray.length];

        for (int i = 0; i < faceArray.length; i++) {
            rectArray[i] = new Rect();
            face = faceArray[i];
            if (face != null) {
                eyesDistance = face.eyesDistance() * scale;
                PointF midPoint = new PointF();
                face.getMidPoint(midPoint);
                midPoint.x = midPoint.x * scale - xOffset;
                midPoint.y = midPoint.y * scale;

                // The box is a square centred on the midpoint, with a side of twice the scaled eye
                // distance.
                rectArray[i].set((int) (midPoint.x - eyesDistance), (int) (midPoint.y - eyesDistance),
                        (int) (midPoint.x + eyesDistance), (int) (midPoint.y + eyesDistance));

                Log.d(BCLPhotoCameraActivity.TAG, "face center = " + midPoint.toString() + ", rect = " + rectArray[i].toShortString());
            }
        }

        return rectArray;
    }

    /**
     * Does nothing until startCamera has built imageCapture. The callback runs on the main
     * executor, so it can show the preview or start cropping directly.
     */
    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }

        // Create timestamped output file to hold the image
        final File photoFile = new File(outputDirectory, System.currentTimeMillis() + ".jpg");

        // Create output options object which contains file + metadata
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();

        // Set up image capture listener, which is triggered after photo has been taken
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {

            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // Stored in a field because the preview's confirm button, handled later in
                // onClick, needs this uri.
                savedPhotoUri = UriUtils.file2Uri(photoFile);
                Log.d(BCLPhotoCameraActivity.TAG, "take photo success :" + savedPhotoUri);
                if (options.isNeedCrop()) {
                    startCropWithUri(savedPhotoUri);
                } else {
                    // Without cropping, the photo is shown full-screen so the user can confirm it
                    // or go back and retake it.
                    photoPreviewLayout.setVisibility(View.VISIBLE);
                    BCLPhotoImage.displayImage(BCLPhotoCameraActivity.this, photoPreviewImageView, savedPhotoUri);
                }
            }

            @Override
            public void onError(ImageCaptureException exception) {
                exception.printStackTrace();
                Log.d(BCLPhotoCameraActivity.TAG, "take photo failed :" + exception.getMessage());
                // A capture failure ends the whole screen as cancelled, not just this attempt.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * The source is passed as the intent data, and the crop settings go in as extras under
     * BCLPhotoCropActivity keys; without options, no extras are added. The CropImage request code
     * lets onActivityResult parse the result with CropImage.getActivityResult.
     */
    private void startCropWithUri(Uri uri) {
        Intent intent = new Intent(this, BCLPhotoCropActivity.class);
        intent.setData(uri);
        if (options != null) {
            intent.putExtra("BCLPhotoCropActivity.KEY_ASPECT_RATIO_X", options.getCropAspectRatioX());
            intent.putExtra("BCLPhotoCropActivity.KEY_ASPECT_RATIO_Y", options.getCropAspectRatioY());
            intent.putExtra("BCLPhotoCropActivity.KEY_DETECT_FACE", options.isDetectFace());
            intent.putExtra("BCLPhotoCropActivity.KEY_FACE_QUALITY", options.getFaceQuality());
        }

        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    private void openAlbumPage() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*" });
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_ALBUM);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_take_photo) {
            takePhoto();
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.iv_album) {
            openAlbumPage();
        } else if (id == R.id.iv_flash) {
            if (imageCapture == null) {
                return;
            }
            int flashMode = imageCapture.getFlashMode();
            switch (flashMode) {
                case ImageCapture.FLASH_MODE_AUTO:
                    break;

                case ImageCapture.FLASH_MODE_ON:
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                    flashImageView.setImageResource(R.drawable.bclphoto_ic_camera_flash_off);
                    break;

                case ImageCapture.FLASH_MODE_OFF:
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                    flashImageView.setImageResource(R.drawable.bclphoto_ic_camera_flash);
                    break;
            }
        } else if (id == R.id.iv_switch) {
            if (cameraProvider == null) {
                return;
            }
            // Flips the lens, rebuilds the selector, then unbinds and rebinds the same use cases,
            // with imageAnalysis only when scan analysis is on.
            switch (cameraSelectorInt) {
                case CameraSelector.LENS_FACING_BACK:
                    cameraSelectorInt = CameraSelector.LENS_FACING_FRONT;
                    cameraSelector = new CameraSelector.Builder().requireLensFacing(cameraSelectorInt).build();
                    cameraProvider.unbindAll();
                    if (options.isScanAnalysis()) {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageAnalysis, imageCapture);
                    } else {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageCapture);
                    }
                    break;

                case CameraSelector.LENS_FACING_FRONT:
                    cameraSelectorInt = CameraSelector.LENS_FACING_BACK;
                    cameraSelector = new CameraSelector.Builder().requireLensFacing(cameraSelectorInt).build();
                    cameraProvider.unbindAll();
                    if (options.isScanAnalysis()) {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageAnalysis, imageCapture);
                    } else {
                        cameraProvider.bindToLifecycle(BCLPhotoCameraActivity.this, cameraSelector, preview, imageCapture);
                    }
                    break;
            }
        } else if (id == R.id.tv_photo_preview_cancel) {
            // Hides the preview but keeps the camera bound, so the user can retake; the next
            // capture overwrites savedPhotoUri.
            photoPreviewLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_photo_preview_sure) {
            // Luban first compresses a copy, skipping files under its ignoreBy threshold of 100
            // KB, and only that copy is used for detection; an accepted result still posts the
            // original savedPhotoUri. A missing detector, no faces, more than one face, or low
            // quality shows a toast and leaves the preview open. Quality is the float score times
            // 100, truncated: 0.837 gives 83, which a faceQuality of 85 rejects.
            if (options.isDetectFace()) {
                Luban.with(getApplicationContext())
                        .load(UriUtils.uri2File(savedPhotoUri))
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                BCLFaceDetection faceDetection = BCLFaceDetection.getInstance();
                                BCLDetectResult result = faceDetection == null ? null : faceDetection.detectFace(getApplicationContext(),
                                        Uri.fromFile(file), BCLFaceDetectionMacro.DETECT_TYPE_DRANONIX);
                                if (result == null || result.getContents() == null || result.getContents().isEmpty()) {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_no_face));
                                } else if (result.getContents().size() > 1) {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_detect_face_error_more_than_one));
                                } else {
                                    BCLFaceInfo faceInfo = (BCLFaceInfo) result.getContents().get(0);
                                    int quality = (int) (faceInfo.getF32Quality() * 100);
                                    Log.d(TAG, "人脸质量 = " + quality);
                                    if (quality < options.getFaceQuality()) {
                                        ToastUtils.showShort(BCLStringUtils.getString(R.string.bclphoto_detect_face_error_low_quality));
                                    } else {
                                        BCLPhotoAddItemEvent event = new BCLPhotoAddItemEvent(BCLPhotoConstant.TakePhotoType.CustomCamera,
                                                savedPhotoUri, options.getRequestId());
                                        EventBus.getDefault().post(event);
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        })
                        .launch();
            } else {
                // Without face detection, the captured photo is accepted as is; unlike picked
                // images, it skips compressAndFinish.
                BCLPhotoAddItemEvent event = new BCLPhotoAddItemEvent(BCLPhotoConstant.TakePhotoType.CustomCamera, savedPhotoUri, options.getRequestId());
                EventBus.getDefault().post(event);
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
