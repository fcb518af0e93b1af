/*
 * Lets the user take a photo or video, or pick a file, and delivers the result as a file URI, then
 * finishes. It reads its options from the launching intent and shows a two-item chooser. Each
 * source is opened only after its runtime permission check passes. A denied permission is
 * re-entered through onRequestPermissionsResult, or leads to an alert that points to app settings.
 * Returned URIs may go through the crop activity and then optional compression before setResultOk
 * posts a BCLPhotoAddItemEvent on the default EventBus. The camera output URI lives in a field
 * that is saved in instance state, so it survives recreation while the camera app is in front.
 */
package com.dranonix.bclphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UriUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.dranonix.bclphoto.compress.CompressConfig;
import com.dranonix.bclphoto.compress.CompressImageUtil;
import com.dranonix.bclphoto.crop.BCLPhotoCropActivity;
import com.dranonix.bclstring.BCLStringUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class BCLPhotoSelectMediaActivity extends Activity {

    /**
     * Crop aspect ratio, read from the intent with a default of -1 and forwarded unchanged to
     * BCLPhotoCropActivity.
     */
    private int aspectRatioX;
    private int aspectRatioY;
    /**
     * Recording limits for BCLPhotoCameraVideoActivity, defaulting to 10 and 0 when the intent
     * omits them.
     */
    private int videoTime;
    private int videoMinTime;
    private String requestId;
    private boolean needCrop;
    /**
     * Target size in kilobytes for compression. Any value of zero or below skips compression, and
     * onCreate forces -1 for video.
     */
    private int compressImageSize = -1;
    private boolean detectFace = false;
    private int faceQuality;
    private String[] mMimeTypes;

    /**
     * Ordinal of BCLPhotoConstant.TakePhotoType, or -1 when absent. setResultOk indexes values()
     * with it, so it must be a valid ordinal by then.
     */
    private int takePhotoType;

    /**
     * Activity request codes 101-103 must stay distinct from the permission codes 104-106 and from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, because onActivityResult dispatches on them.
     */
    private final static int ACTIVITY_REQUEST_CODE_CAMERA = 101;
    private final static int ACTIVITY_REQUEST_CODE_ALBUM = 102;
    private final static int ACTIVITY_REQUEST_CODE_VIDEO_RECORD = 103;

    private static final int REQUEST_CODE_TAKE_PHOTO_PERMISSIONS = 104;
    private static final int REQUEST_CODE_ALBUM_PERMISSIONS = 105;
    private static final int REQUEST_CODE_TAKE_VIDEO_PERMISSIONS = 106;

    /**
     * Set by getTakePhotoFileUri just before the camera launches. The camera writes to this
     * location, so the result is read from here rather than from the returned intent.
     */
    private Uri takePhotoUri;

    public static final String KEY_TAKE_PHOTO_TYPE = "BCLPhotoSelectMediaActivity.KEY_TAKE_PHOTO_TYPE";
    public static final String KEY_VIDEO_TIME = "BCLPhotoSelectMediaActivity.KEY_VIDEO_TIME";
    public static final String KEY_VIDEO_MIN_TIME = "BCLPhotoSelectMediaActivity.KEY_VIDEO_MIN_TIME";
    public static final String KEY_ASPECT_RATIO_X = "BCLPhotoSelectMediaActivity.KEY_ASPECT_RATIO_X";
    public static final String KEY_ASPECT_RATIO_Y = "BCLPhotoSelectMediaActivity.KEY_ASPECT_RATIO_Y";
    /**
     * The string value does not match the constant's name, so callers must pass the constant and
     * not a literal.
     */
    public static final String KEY_REQUEST_ID = "BCLPhotoSelectMediaActivity.KEY_OBJECT_ID";
    public static final String KEY_NEED_CROP = "BCLPhotoSelectMediaActivity.KEY_NEED_CROP";
    public static final String KEY_COMPRESS_IMAGE_SIZE = "BCLPhotoSelectMediaActivity.KEY_COMPRESS_IMAGE_SIZE";
    public static final String KEY_DETECT_FACE = "BCLPhotoSelectMediaActivity.KEY_DETECT_FACE";
    public static final String KEY_FACE_QUALITY = "BCLPhotoSelectMediaActivity.KEY_FACE_QUALITY";
    public static final String KEY_MIME_TYPES = "BCLPhotoSelectMediaActivity.KEY_MIME_TYPES";
    /**
     * Used only for saving and restoring takePhotoUri across recreation.
     */
    private static final String KEY_TAKE_PHOTO_URI = "BCLPhotoSelectMediaActivity.KEY_TAKE_PHOTO_URI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be destroyed while the camera app runs; restoring the URI lets the
        // camera result still find the captured file.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable(KEY_TAKE_PHOTO_URI);
        }

        takePhotoType = getIntent().getIntExtra(KEY_TAKE_PHOTO_TYPE, -1);
        videoTime = getIntent().getIntExtra(KEY_VIDEO_TIME, 10);
        videoMinTime = getIntent().getIntExtra(KEY_VIDEO_MIN_TIME, 0);
        requestId = getIntent().getStringExtra(KEY_REQUEST_ID);
        needCrop = getIntent().getBooleanExtra(KEY_NEED_CROP, false);
        aspectRatioX = getIntent().getIntExtra(KEY_ASPECT_RATIO_X, -1);
        aspectRatioY = getIntent().getIntExtra(KEY_ASPECT_RATIO_Y, -1);
        compressImageSize = getIntent().getIntExtra(KEY_COMPRESS_IMAGE_SIZE, -1);

        detectFace = getIntent().getBooleanExtra(KEY_DETECT_FACE, false);
        faceQuality = getIntent().getIntExtra(KEY_FACE_QUALITY, 0);

        // Videos are never cropped or compressed, whatever the caller passed.
        if (takePhotoType == BCLPhotoConstant.TakePhotoType.TakeVideo.ordinal()) {
            needCrop = false;
            compressImageSize = -1;
        }

        mMimeTypes = getIntent().getStringArrayExtra(KEY_MIME_TYPES);

        // A missing type ends the activity before any dialog is shown, so no result is set.
        if (takePhotoType == -1) {
            finish();
            return;
        }

        showSelectAlert(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_TAKE_PHOTO_URI, takePhotoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch either ends through setResultOk or setResultCancel, which finish, or starts
        // cropping. That is why the first two cases return instead of falling through to the
        // finish() at the bottom, which would kill the activity while the crop screen is still
        // waiting to report back.
        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Because EXTRA_OUTPUT was given, the camera may return no data, so the stored
                    // URI is the only handle on the photo.
                    if (takePhotoUri != null) {
                        if (needCrop) {
                            startCropWithUri(takePhotoUri);
                        } else {
                            setResultOk(takePhotoUri);
                        }
                    } else {
                        setResultCancel();
                    }
                } else {
                    setResultCancel();
                }
                return;
            // The picker and the video recorder both return their URI in data.getData(), so they
            // share handling.
            case ACTIVITY_REQUEST_CODE_ALBUM:
            case ACTIVITY_REQUEST_CODE_VIDEO_RECORD:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        setResultCancel();
                    } else {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            if (needCrop) {
                                startCropWithUri(selectedImage);
                            } else {
                                setResultOk(selectedImage);
                            }
                        } else {
                            setResultCancel();
                        }
                    }
                } else {
                    setResultCancel();
                }
                return;
            // Crop results are parsed with CropImage's helper. A null parse cancels, RESULT_OK
            // goes on to compression, and the error code cancels. Any other result code reaches
            // finish() below without setting a result.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result == null) {
                    setResultCancel();
                    return;
                } else if (resultCode == RESULT_OK) {
                    compressAndFinish(result.getUri());
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    setResultCancel();
                }
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any entry that is not granted shows the matching alert and stops. If all are granted,
        // the page is reopened, and it runs its permission check again before launching. An empty
        // grantResults array skips the loop and also reopens the page.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO_PERMISSIONS) {
            for (int co = 0; co < grantResults.length; co++) {
                if (grantResults[co] != PackageManager.PERMISSION_GRANTED) {
                    showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_camera);
                    return;
                }
            }
            openTakePhotoPage();
        } else if (requestCode == REQUEST_CODE_ALBUM_PERMISSIONS) {
            for (int co = 0; co < grantResults.length; co++) {
                if (grantResults[co] != PackageManager.PERMISSION_GRANTED) {
                    showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_storage);
                    return;
                }
            }
            openAlbumPage();
        } else if (requestCode == REQUEST_CODE_TAKE_VIDEO_PERMISSIONS) {
            for (int co = 0; co < grantResults.length; co++) {
                if (grantResults[co] != PackageManager.PERMISSION_GRANTED) {
                    showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_camera_video);
                    return;
                }
            }
            openTakeVideoPage();
        }
    }

    /**
     * Compresses the cropped image when a size limit is set. For example, compressImageSize 200
     * passes 204800 to setMaxSize. On failure the uncompressed crop output is delivered instead,
     * so the result still reaches subscribers.
     */
    private void compressAndFinish(Uri outImage) {

        if (compressImageSize > 0) {
            CompressConfig config = CompressConfig.ofDefaultConfig();
            config.setMaxSize(compressImageSize * 1024);
            CompressImageUtil compressImageUtil = new CompressImageUtil(BCLPhotoSelectMediaActivity.this, config);
            // The crop output URI is turned into a filesystem path because the compressor takes a
            // path.
            compressImageUtil.compress(UriUtils.uri2File(outImage).getAbsolutePath(), new CompressImageUtil.CompressListener() {
                @Override
                public void onCompressSuccess(String imgPath) {
                    File file = new File(imgPath);
                    Uri uri= Uri.fromFile(file);
                    setResultOk(uri);
                }

                @Override
                public void onCompressFailed(String imgPath, String error) {
                    setResultOk(outImage);
                }
            });
        } else {
            setResultOk(outImage);
        }
    }

    private void setResultOk(Uri uri) {
        File file = UriUtils.uri2File(uri);
        Uri useUri = Uri.fromFile(file);
        BCLPhotoAddItemEvent addItemEvent = new BCLPhotoAddItemEvent(BCLPhotoConstant.TakePhotoType.values()[takePhotoType], useUri, requestId);
        EventBus.getDefault().post(addItemEvent);
        setResult(RESULT_OK);
        finish();
    }

    private void setResultCancel(){
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The extra keys are literal strings that must match what BCLPhotoCropActivity reads. The crop
     * activity is started with CropImage's request code so its answer lands in the crop case of
     * onActivityResult.
     */
    private void startCropWithUri(Uri uri) {
        Intent intentCutPicture = new Intent(this, BCLPhotoCropActivity.class);
        intentCutPicture.setData(uri);
        intentCutPicture.putExtra("BCLPhotoCropActivity.KEY_ASPECT_RATIO_X", aspectRatioX);
        intentCutPicture.putExtra("BCLPhotoCropActivity.KEY_ASPECT_RATIO_Y", aspectRatioY);
        intentCutPicture.putExtra("BCLPhotoCropActivity.KEY_DETECT_FACE", detectFace);
        intentCutPicture.putExtra("BCLPhotoCropActivity.KEY_FACE_QUALITY", faceQuality);
        startActivityForResult(intentCutPicture, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Returns true only when CAMERA is already granted. Otherwise it shows the settings alert when
     * a rationale is due, or requests the permission. The answer to that request comes back
     * through onRequestPermissionsResult, and returning false keeps the caller from launching.
     */
    public boolean checkTakePhotoPermissions() {
        String permissionName = Manifest.permission.CAMERA;
        int selfPermissionState = ContextCompat.checkSelfPermission(this, permissionName);
        if (selfPermissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_camera);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, REQUEST_CODE_TAKE_PHOTO_PERMISSIONS);
        }

        return false;
    }

    /**
     * Both CAMERA and RECORD_AUDIO must be granted. The rationale decision looks only at CAMERA,
     * but the request asks for both.
     */
    public boolean checkTakeVideoPermissions() {
        String permissionName = Manifest.permission.CAMERA;
        String permissionName1 = Manifest.permission.RECORD_AUDIO;
        int selfPermissionState = ContextCompat.checkSelfPermission(this, permissionName);
        int selfPermissionState1 = ContextCompat.checkSelfPermission(this, permissionName1);
        if (selfPermissionState == PackageManager.PERMISSION_GRANTED && selfPermissionState1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_camera_video);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionName, permissionName1}, REQUEST_CODE_TAKE_VIDEO_PERMISSIONS);
        }

        return false;
    }

    /**
     * From API 33 (TIRAMISU) onward, the image media permission is checked. Older releases check
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean checkAlbumPermission() {
        String permissionName;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissionName = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        int selfPermissionState = ContextCompat.checkSelfPermission(this, permissionName);
        if (selfPermissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
            showSystemPermissionAlert(R.string.bclphoto_alert_permission_msg_storage);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permissionName}, REQUEST_CODE_ALBUM_PERMISSIONS);
        }

        return false;
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    private void showSystemPermissionAlert(int messageId) {
        showSystemPermissionAlert(BCLStringUtils.getString(messageId));
    }

    /**
     * The settings button, the cancel button and dismissal each finish the activity without
     * calling setResult. The settings button opens this app's details screen first.
     */
    private void showSystemPermissionAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(BCLStringUtils.getString(R.string.bclphoto_alert_go_to_system_config), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PermissionUtils.launchAppDetailsSettings();
                finish();
            }
        });
        alertDialog.setNegativeButton(BCLStringUtils.getString(R.string.bclphoto_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * A null context returns without finishing, which leaves the activity open with no dialog.
     */
    private void showSelectAlert(Context context) {
        if (context == null) {
            return;
        }

        // Item 0 is the camera for TakePhoto and the video recorder for any other type, and item 1
        // is always the picker. The click handler below relies on the same indices.
        String[] keys = new String[2];
        keys[0] = takePhotoType == BCLPhotoConstant.TakePhotoType.TakePhoto.ordinal() ? BCLStringUtils.getString(R.string.bclphoto_take_photo) : BCLStringUtils.getString(R.string.bclphoto_select_take_video);
        keys[1] = BCLStringUtils.getString(R.string.bclphoto_select_album);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setItems(keys, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    if (takePhotoType == BCLPhotoConstant.TakePhotoType.TakePhoto.ordinal()) {
                        openTakePhotoPage();
                    } else {
                        openTakeVideoPage();
                    }
                } else if (which == 1) {
                    openAlbumPage();
                }
            }
        });

        alertDialog.setNegativeButton(BCLStringUtils.getString(R.string.bclphoto_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        // Back or an outside tap cancels the dialog, and that must also end the otherwise empty
        // activity.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Builds a timestamped temp_*.png in BCLPhotoConstant.cacheDir, falling back to the external
     * cache directory when that is empty. It stores the URI in takePhotoUri as a side effect.
     */
    private Uri getTakePhotoFileUri() {
        String cacheDir = BCLPhotoConstant.cacheDir;
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = getExternalCacheDir().getAbsolutePath();
        }
        File takePhotoFile = new File(cacheDir, "temp_" + System.currentTimeMillis() + ".png");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            takePhotoUri = FileProvider.getUriForFile(getApplicationContext(), this.getPackageName() + ".bclphotofileprovider",
                    takePhotoFile);
        } else {
            takePhotoUri = Uri.fromFile(takePhotoFile);
        }
        return takePhotoUri;
    }

    /**
     * Launches nothing when permission is missing. A successful grant calls this method again from
     * onRequestPermissionsResult.
     */
    private void openTakePhotoPage() {
        boolean hasPermissions = checkTakePhotoPermissions();
        if (hasPermissions) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra("android.intent.extra.videoQuality", 1);
            Uri imageUri = getTakePhotoFileUri();
            // EXTRA_OUTPUT makes the camera write the full image to the prepared URI.
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(camera, ACTIVITY_REQUEST_CODE_CAMERA);
        }
    }

    /**
     * Passes the recording limits under the key names BCLPhotoCameraVideoActivity expects.
     */
    private void openTakeVideoPage() {
        boolean hasPermissions = checkTakeVideoPermissions();
        if (hasPermissions) {
            Intent intentVideo = new Intent(this, BCLPhotoCameraVideoActivity.class);
            intentVideo.putExtra("BCLPhotoCameraVideoActivity.KEY_VIDEO_TIME", videoTime);
            intentVideo.putExtra("BCLPhotoCameraVideoActivity.KEY_VIDEO_MIN_TIME", videoMinTime);
            startActivityForResult(intentVideo, ACTIVITY_REQUEST_CODE_VIDEO_RECORD);
        }
    }

    private void openAlbumPage() {
        boolean hasPermissions = checkAlbumPermission();
        if (hasPermissions) {
            Intent photopickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photopickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            photopickerIntent.setType("*/*");
            String imageTypeAndAll = "image/*";
            String videoTypeAndAll = "video/*";

            String[] allMimeTypes = takePhotoType == BCLPhotoConstant.TakePhotoType.TakePhoto.ordinal() ? new String[] {imageTypeAndAll} : new String[] {videoTypeAndAll};
            if (mMimeTypes != null && mMimeTypes.length > 0) {
                allMimeTypes = mMimeTypes;
            }

            photopickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, allMimeTypes);
            startActivityForResult(photopickerIntent, ACTIVITY_REQUEST_CODE_ALBUM);
        }
    }
}
