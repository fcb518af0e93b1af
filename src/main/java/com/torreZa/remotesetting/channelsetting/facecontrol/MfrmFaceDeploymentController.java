/*
 * Collects a face photo and a person's profile fields, then sends them to a device as a face
 * deployment record in the selected face library. getBundleData reads the host, region flag,
 * library list and product id, and picks the device handle; onCreateFunc then builds the view and
 * registers the broadcast receiver. Photo capture runs camera or gallery, then system crop, then
 * size checks in onActivityResult. Picker screens return positions that are mapped to codes. All
 * of this accumulates in deploymentInfo. onSubmitClicked validates and takes one of two upload
 * paths: the ALI one (URL upload, broadcast, progress polling, startAliUploadFacePic) or the
 * direct one (startUploadFacePic, file transfer, progress polling, stopUpload).
 */
package com.torreZa.remotesetting.channelsetting.facecontrol;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.remotesetting.util.CheckInput;
import com.torreZa.remotesetting.util.FileUtils;
import com.torreZa.remotesetting.util.TextUtil;
import com.torreZa.remotesetting.util.UriToPathUtil;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.FaceLibraryInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.PermissionsUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view's delegate, so every click and field edit in MfrmFaceDeploymentView calls
 * back into this controller, which owns the data and all device calls.
 */
public class MfrmFaceDeploymentController extends BaseController implements MfrmFaceDeploymentView.MfrmFaceDeploymentViewDelegate {

    /**
     * The single screen view; all UI updates go through it, including the circular progress bar
     * that both upload paths drive.
     */
    private MfrmFaceDeploymentView faceDeploymentView;
    /**
     * Replaced twice: first by the list from the bundle, then by the list the library picker
     * returns. Its first entry becomes the default library in setFaceLibView.
     */
    private List<FaceLibraryInfo> faceLibraryInfoList = new ArrayList<>();
    /**
     * Request codes for gallery, camera and crop results. onActivityResult switches on these
     * together with the picker types 100, 200, 300, 400 and 500, which onClickType also uses as
     * request codes.
     */
    private static final int FACE_REQUEST_GALLERY = 4; //选图
    private static final int ACTIVITY_REQUEST_CODE_CAMERA = 3; //拍照
    private static final int ACTIVITY_REQUEST_CODE_CROP = 5; //裁剪
    private static final int TYPE_FACE_CHOOSE = 100; //选择人脸库

    /**
     * URI of the fixed deploy_pic.jpg file, set before the camera or crop is launched. The crop
     * result reads it, and returns early when it is still null.
     */
    private Uri photoUri = null;
    /**
     * Path of the current cropped photo, or "" when there is none. onSubmitClicked requires that
     * it names an existing, non-empty file.
     */
    private String photoPath = "";
    /**
     * Passed to getPhotopath, whose returned path does not depend on it, so every capture lands in
     * the same file.
     */
    private int index;
    /**
     * Display strings and their codes are kept as parallel lists with matching indexes.
     * onClickType loads them, and onActivityResult maps a returned position through both lists.
     */
    private List<String> naionList = new ArrayList<>();
    private List<String> naionListNumber = new ArrayList<>();
    private List<String> cardList = new ArrayList<>();
    private List<String> cardListNumber = new ArrayList<>();
    /**
     * Filled by creatSexList with three entries at positions 0 to 2, whose codes equal their
     * positions.
     */
    private List<String> sexList = new ArrayList<>();
    private List<Integer> sexListNumber = new ArrayList<>();
    private List<String> countryList = new ArrayList<>();
    private List<String> countryListNumber = new ArrayList<>();
    private static int CHOOSE_TYPE = -1;

    private static final int CAMERA_PERMISSION_REQUEST = 11;
    /**
     * Device handle chosen in getBundleData; every SDK upload, progress and stop call goes through
     * it.
     */
    private TDEasyDevice easyDevice;
    private Host host;
    /**
     * Product id of the device. It picks the device in getBundleData and is compared with DeviceId
     * in the start-upload callback.
     */
    private String strProductId;
    /**
     * Receiver for device messages. The field is set to null once the receiver is unregistered, so
     * onDestroy does not unregister it again, and it is registered anew after an ALI upload error.
     */
    private UploadInfoBroadcast uploadInfoBroadcast;
    /**
     * Collects every field sent to the device. The update* methods, picker results and crop checks
     * fill it; clearDeploymentInfo resets it.
     */
    private DeploymentInfo deploymentInfo = new DeploymentInfo();
    /**
     * Handle of the one-second progress poll in downLoadProgress. It is disposed when progress
     * reaches 100, when a new poll starts and in onDestroy.
     */
    private Disposable disposable;
    /**
     * Upload session handle returned by startUploadFacePic; -1 means no session. startUploadFile
     * and stopUpload pass it back to the device, and stopUpload resets it to -1.
     */
    private int uploadFacePicFd = -1;
    /**
     * Makes the poll call startAliUploadFacePic once, because callbacks from earlier ticks can
     * still report 100 after polling stops. It is reset on error so a retry can run.
     */
    boolean downloadSuccess;
    /**
     * True only while a direct-path session is open. stopUpload does nothing while it is false,
     * and the device-event case 5 also requires it.
     */
    private boolean uploadding = false;
    /**
     * Timestamped name set only on the ALI path. The receiver starts polling only when it is
     * non-empty.
     */
    private String fileName; //阿里流程上传的文件名
    /**
     * Submit is refused until a library exists or has been picked.
     */
    private boolean isSelectFaceId = false;//是否选择了人脸库

    /**
     * Read from the bundle with a default of 1. It decides whether the nation and area fields are
     * shown, and which card-type lists are used.
     */
    private int IsChina; //1为国内，其他为国外

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        BarUtils.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_face_deployment_controller);
        faceDeploymentView = (MfrmFaceDeploymentView) findViewById(R.id.mfrmFaceDeploymentView);

        faceDeploymentView.setDelegate(this);

        creatSexList();
        // IsChina 1 passes false, so the fields are shown; any other value, including 0, passes
        // true and hides them.
        hideNationAndArea(IsChina == 1 ? false : true); //国外时隐藏民族和地区

        // Starts with empty card text and type code 0, the same card type that clearDeploymentInfo
        // writes back.
        faceDeploymentView.setCardText("", 0);
        setFaceLibView();
        registDevStatusBroadcast();
    }

    private void setFaceLibView() {
        // Example: libraries with ids 7 and 9 select id 7 and allow submit. An empty list stores
        // -1 and leaves isSelectFaceId false, so submit is blocked until the library picker
        // returns.
        faceDeploymentView.initTypeList(faceLibraryInfoList);
        if (faceLibraryInfoList.size() > 0) {
            isSelectFaceId = true;
            deploymentInfo.setFaceLibId(faceLibraryInfoList.get(0).getLibId());
        } else {
            deploymentInfo.setFaceLibId(-1);
        }
    }

    private void creatSexList() {
        // Positions 0, 1 and 2 map to codes 0, 1 and 2. onActivityResult case 400 shows empty text
        // for position 0 but still stores code 0.
        sexList.add(0, BCLStringUtils.getString(R.string.dcm_bind_share_unknow));
        sexList.add(1, BCLStringUtils.getString(R.string.dcm_man));
        sexList.add(2, BCLStringUtils.getString(R.string.dcm_woman));
        sexListNumber.add(0, 0);
        sexListNumber.add(1, 1);
        sexListNumber.add(2, 2);
    }

    /***
     * @Description: 获取bundle数据
     */
    @Override
    protected void getBundleData() {
        Intent intent = getIntent();
        // With no intent or extras, the fields keep their defaults: host stays null, so submit
        // reports the device offline, and IsChina stays 0.
        if (intent == null) {
            BCLLog.e("intent == null");
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        host = (Host) bundle.getSerializable("Host");
        // A bundle without the key counts as 1.
        IsChina = bundle.getInt("IsChina", 1);
        faceLibraryInfoList = (List<FaceLibraryInfo>) bundle.getSerializable("FaceLibraryInfoList");
        host = (Host) bundle.getSerializable("Host");
        strProductId = bundle.getString("StrProductId");
        // Looks up the product id with "yk" appended first, and falls back to the plain id when
        // that device is missing or its logon status is not 1. Example: id "A" tries "Ayk", then
        // "A".
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }


    /***
     * @Description: 隐藏地址和民族
     * @param: hide 是否隐藏（true隐藏）
     */
    private void hideNationAndArea(boolean hide) {
        faceDeploymentView.hideNationAndArea(hide);
    }

    @Override
    public void onClickBack() {
        finish();
    }

    private void registDevStatusBroadcast() {
        // Listens for a single action. The same method runs again after an ALI upload error, to
        // listen for the next message.
        uploadInfoBroadcast = new UploadInfoBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("dranonix.intent.action.DEVICE_MESSAGE");
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps
        // cannot deliver this action to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(uploadInfoBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uploadInfoBroadcast, filter);
        }
    }

    private void downLoadProgress(final int uploadId, final String fileName) {
        // Any running poll is disposed first, so only one one-second poll exists at a time.
        if (disposable != null) {
            disposable.dispose();
        }
        // Ticks start at once and repeat every second. observeOn runs accept on the main thread,
        // and each tick sends a new progress query even if the previous one has not answered.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        easyDevice.getDownLoadProgress(com.mobile.basesdk.config.Enum.DownloadType.FaceType.getValue(), uploadId, new TDSDKListener.TDGetDownLoadProgressCallBack() {
                            @Override
                            public void onSuccess(int type, int progressNum) {
                                // Only a value of exactly 100 ends polling. Lower values just
                                // update the bar, and the next tick asks again.
                                faceDeploymentView.faceDeploymentCircleProgressBarView.setNum(progressNum);
                                if (progressNum == 100) {
                                    if (disposable != null) {
                                        disposable.dispose();
                                    }
                                    if (uploadInfoBroadcast != null) {
                                        // The receiver is unregistered here so a repeated device
                                        // message cannot restart polling while the final upload
                                        // runs.
                                        unregisterReceiver(uploadInfoBroadcast);
                                        uploadInfoBroadcast = null;
                                    }
                                    if (!downloadSuccess) {
                                        downloadSuccess = true;
                                        // Uses the LocalFileName that came with the broadcast, not
                                        // the fileName field set at submit.
                                        deploymentInfo.setFileName(fileName);
                                        easyDevice.startAliUploadFacePic(deploymentInfo, new TDSDKListener.TDStartAliUploadFacePicCallBack() {
                                            @Override
                                            public void onSuccess(int result) {
                                                if (faceDeploymentView.faceDeploymentCircleProgressBarView.isShown()) {
                                                    faceDeploymentView.faceDeploymentCircleProgressBarView.hideProgressBar();
                                                }
                                                // Zero or a positive result counts as success: the
                                                // view and data are cleared and the screen closes. A
                                                // negative result goes through onError with the same
                                                // value.
                                                if (result >= 0) {
                                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_success));
                                                    faceDeploymentView.clearDeploymentInfo();
                                                    clearDeploymentInfo();
                                                    finish();
                                                } else {
                                                    onError(result);
                                                }
                                            }

                                            @Override
                                            public void onError(int errorno) {
                                                // Hides the dialog, allows another final upload and
                                                // registers the receiver again, so a later device
                                                // message can restart the poll.
                                                hiddenProgressDialog();
                                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                                                downloadSuccess = false;
                                                registDevStatusBroadcast();
                                            }
                                        });
                                    }

                                }

                            }

                            @Override
                            public void onError(int downloadType) {
                                // A failed progress query only shows a toast; the interval keeps
                                // running and asks again next second.
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));

                            }
                        });


                    }
                });
    }

    private class UploadInfoBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            int event = intent.getIntExtra("event", -100);
            String info = intent.getStringExtra("info");
            if (event == 80) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(info);
                int uploadId = jsonObject.getIntValue("UpdateId");
                String locationFileName = jsonObject.getString("LocalFileName");
                String url = jsonObject.getString("Url");
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtil.isEmpty(fileName)) {
                        downLoadProgress(uploadId, locationFileName);
                    }
                }
            }
        }
    }

    @Override
    public void onClickClearPhoto() {
        // Clears the preview and path. The file size and MD5 already stored in deploymentInfo are
        // left as they are.
        if (photoPath != "") {
            photoPath = "";
            faceDeploymentView.setImg("");
            faceDeploymentView.setVisibility(false);
        }
    }

    @Override
    public void onClickType(int type) {
        Intent intent = new Intent();
        intent.setClass(MfrmFaceDeploymentController.this, MdlgChannelSettingCommon.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SelectType", type);
        bundle.putString("StrProductId", strProductId);
        bundle.putSerializable("Host", host);
        // The library picker gets the current list and returns a possibly updated one, together
        // with the chosen position.
        if (type == TYPE_FACE_CHOOSE) {
            bundle.putSerializable("LibraryList", (Serializable) faceLibraryInfoList);
        } else if (type == 200) {//国籍
            naionList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_nation_list));
            naionListNumber = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_nation_list_id));
            bundle.putSerializable("NotionList", (Serializable) naionList);
        } else if(type == 300){//证件类型
            if(IsChina != 1){
                cardList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_card_list_foreign));
                cardListNumber  = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_card_list_id_foreign));
            }else{
                cardList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_card_list));
                cardListNumber  = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_card_list_id));
            }
            bundle.putSerializable("CardList", (Serializable) cardList);
        }else if (type == 400){//性别
            bundle.putSerializable("SexList", (Serializable) sexList);
        }else if (type == 500){//国籍
            countryList = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_country_list));
            countryListNumber  = Arrays.asList(BCLStringUtils.getStringArray(R.array.dcm_country_id));
            bundle.putSerializable("CountryList", (Serializable) countryList);
        }
        intent.putExtras(bundle);
        // Picker results come back in onActivityResult under this same type code.
        startActivityForResult(intent, type);
    }

    /***
     * @Description: 选择地址
     */
    @Override
    public void onClickArea() {
        // Shows province and city only. On selection, the area text becomes "province city" and
        // the city id is read as hexadecimal, then stored as a decimal int.
        JDCityPicker addPicker = new JDCityPicker();
        JDCityConfig config = new JDCityConfig.Builder().build();
        config.setShowType(JDCityConfig.ShowType.PRO_CITY);

        addPicker.init(this);
        addPicker.setConfig(config);
        addPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                faceDeploymentView.setAreaText(province.getName() + " " + city.getName());
                // Example: city id "1a" becomes 26. An id that is not valid hexadecimal makes
                // BigInteger throw, and a value above 7fffffff makes Integer.parseInt throw.
                BigInteger nativeid = new BigInteger(city.getId(), 16);
                String s = nativeid.toString(10);
                deploymentInfo.setTargetNativeId(Integer.parseInt(s));
            }

            @Override
            public void onCancel() {

            }
        });

        addPicker.showCityPicker();
    }

    /***
     * @Description: 点击提交，校验后提交信息
     */
    @Override
    public void onSubmitClicked() {

        // Checks run in order, and the first failure shows a toast and returns: library chosen,
        // photo file present and non-empty, birth date copied from the view, host and device
        // present, card-and-birth-date match for card type 2, name present, MD5 present.
        if(!isSelectFaceId){
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_input_deployment_faceid));
            return;
        }

        if (!FileUtils.isFileExists(photoPath) || new File(photoPath).length() == 0) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_input_deployment_target_pic));
            return;
        }
        //获取时间
        getBorthTime();
        if (host == null || host.getStrId() == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_had_offline));
            return;
        }

        if (easyDevice == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_had_offline));
            return;
        }

        // Only card type 2 with both a number and a birth date is cross-checked; other types and
        // empty values pass.
        if (deploymentInfo.getCardType() == 2 && !TextUtils.isEmpty(deploymentInfo.getCardNum())&& !TextUtils
                .isEmpty(deploymentInfo.getTargetBirthDate())) {
            if (!CheckInput.checkIDCardAndBirthDate(deploymentInfo.getCardNum(), deploymentInfo.getTargetBirthDate())) {
                com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils
                        .getString(R.string.dcm_idcard_birthdate_no_match));
                return;
            }
        }
        if (deploymentInfo.getTargetName() == null || "".equals(deploymentInfo.getTargetName())) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_target_name_input));
            return;
        }
        // The MD5 is set only when a cropped photo passes the 100 KB to 1 MB checks in
        // onActivityResult, so this also catches rejected photos.
        if (deploymentInfo.getcFileMD5() == null || "".equals(deploymentInfo.getcFileMD5())) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_input_deployment_target_pic));
            return;
        }


        // Optional fields are turned from null into "", so the device call always gets a string.
        if (deploymentInfo.getCardNum() == null || "".equals(deploymentInfo.getCardNum())) {
            deploymentInfo.setCardNum("");
        }

        if (deploymentInfo.getTargetBirthDate() == null || "".equals(deploymentInfo.getTargetBirthDate())) {
            deploymentInfo.setTargetBirthDate("");
        }

        if (deploymentInfo.getCompany() == null || "".equals(deploymentInfo.getCompany())) {
            deploymentInfo.setCompany("");
        }

        if (deploymentInfo.getAddress() == null || "".equals(deploymentInfo.getAddress())) {
            deploymentInfo.setAddress("");
        }

        /**文件名命名规则deploy_pic.jpg或者拼接了时间戳的deploy_pic-时间戳.jpg*/
        deploymentInfo.setFileName("deploy_pic.jpg");

        /**阿里的流程：获取文件上传的url，直接向url上传文件，之后在广播中走下载流程*/
        if (this.host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            showMyProgressDialog();
            /**根据时间戳生成文件名*/
            fileName = "deploy_pic-" + System.currentTimeMillis() + ".jpg";
            TDDataSDK.getInstance().getSpeechUrlUrl(easyDevice.getDeviceId(), fileName, com.mobile.basesdk.config.Enum.FileType.PicFile.getValue(), "", new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String uploadUrl = jsonObject.optString("uploadUrl");
                        // The PUT runs inside the callback, which waits for the HTTP status code.
                        int statusCode = OkHttpTool.getInstance().putSpeechFile(uploadUrl,photoPath);
                        // Only failures hide the dialog. On 200 it stays open until the final ALI
                        // upload result or error.
                        if (statusCode != 200){
                            hiddenProgressDialog();
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                    } catch (IOException e) {
                        e.printStackTrace();
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                    }
                }

                @Override
                public void onFailed(int errorcode) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                }
            });

            // Returns so the ALI path never falls through to the direct upload below.
            return;
        }

        // Direct path. A handle of -1 means the session did not start; any other value marks an
        // upload as running for the callback and stopUpload.
        uploadFacePicFd = sdkStartUploadFacePic();
        if (uploadFacePicFd == -1) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
            stopUpload();
        } else {
            uploadding = true;
        }
    }

    private int sdkStartUploadFacePic() {
        // Opens an upload session and returns its handle, which is also stored in the field. The
        // callback acts by event: on 69 it starts the file transfer unless errorCode is -6; 70
        // stops the upload; 71 and 72 only show a toast; 5 stops the upload only when DeviceId is
        // the product id with "yk" appended and an upload is running.
        uploadFacePicFd = easyDevice.startUploadFacePic(deploymentInfo, new TDSDKListener.TDStartUploadFacePicCallBack() {
            @Override
            public void onMainCallBack(int event, String errorCode, String DeviceId) {
                switch (event) {
                    case 71:
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_success));
                        break;
                    case 72:
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                        break;
                    case 69:
                        // -6：连接数已满
                        if (errorCode != null&& Integer.parseInt(errorCode) == -6) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remoteplay_connect_full));
                            stopUpload();
                        } else {
                            startUploadFile();
                        }
                        break;
                    case 70:
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                        stopUpload();
                        break;
                    case 5:
                        if (DeviceId != null && !"".equals(DeviceId) && DeviceId.equals(strProductId + "yk") && uploadding) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                            stopUpload();
                        }
                        break;
                }
            }

        });

        return uploadFacePicFd;

    }


    @Override
    public void showGetPicDialog(int event, int type) {
        // A bottom dialog with camera, gallery and cancel choices. The type is kept in the static
        // CHOOSE_TYPE.
        CHOOSE_TYPE = type;
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_select_photo, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first; after that the shown window gets its content, full width, bottom
        // gravity, animation and transparent background.
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setContentView(view);
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView takePicture = (TextView) view.findViewById(R.id.txt_take_picture);
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice starts its permission flow and then closes the dialog.
                showGetCameraPremissionDialog();
                alertDialog.dismiss();
            }
        });
        TextView choosePicture = (TextView) view.findViewById(R.id.txt_select_picture);
        choosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStoragePremission();
                alertDialog.dismiss();
            }
        });
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);

    }

    private void showGetCameraPremissionDialog() {
        // Once the user has agreed to the explanation, the saved flag skips it and the permission
        // is requested directly. Otherwise the explanation dialog is shown: its OK saves the flag
        // and then requests, and its two links open the protocol page with tags 1 and 2.
        if (AppUtils.isCameraPermission(this)) {
            // 用户已经确认过授权说明弹窗
            requestCameraPremission();
        } else {
            String content = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_camera_permission_content)) + '\n'
                    + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy)
                    + BCLStringUtils.getString(R.string.cl_tips_content_user_argment)
                    + BCLStringUtils.getString(R.string.cl_tips_content_five)
                    + BCLStringUtils.getString(R.string.cl_tips_content_privacy);
            new PermissionGetDialog(this, new PermissionGetDialog.DialogListener() {
                @Override
                public void onOk() {
                    AppUtils.saveCameraPermission(getApplicationContext(), true);
                    requestCameraPremission();
                }

                @Override
                public void onClickPrivate() {
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1).navigation();
                }

                @Override
                public void onClickUserArgment() {
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2).navigation();
                }
            }, content).show();
        }
    }


    private void requestCameraPremission() {
        // "CAMERA" is a permission group name in the utility library. Granting opens the camera;
        // denial offers the system settings page.
        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        selectPicFromSystemCamera();
                    }

                    @Override
                    public void onDenied() {
                        showSetPermissionDialog(Manifest.permission.CAMERA);
                    }
                }).request();
    }

    private void requestStoragePremission() {
        String[] premissionList;
        // READ_MEDIA_IMAGES is used only when both the target SDK and the device are API 33 or
        // above. Example: target 33 on an API 32 device falls back to the "STORAGE" group.
        if ((this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            premissionList = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else {
            premissionList = new String[]{"STORAGE"};
        }
        PermissionUtils.permission(premissionList)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        selectPicFromSystemFile();
                    }

                    @Override
                    public void onDenied() {
                        showSetPermissionDialog(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }).request();
    }

    private void showSetPermissionDialog(String permission) {
        // Any permission other than CAMERA gets the storage wording. OK opens the app's system
        // permission page; cancel does nothing.
        AssAlertDialog dialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                PermissionsUtils.getInstance().jumpSysPermissionView(MfrmFaceDeploymentController.this);
            }

            @Override
            public void onCancel() {
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request),
                permission.equals(Manifest.permission.CAMERA) ? BCLStringUtils.getString(R.string.cl_camera_permission_request) :
                        BCLStringUtils.getString(R.string.cl_storage_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting));
        dialog.show();
    }

    public void getBorthTime() {
        // An empty birth field leaves any earlier value in deploymentInfo.
        if (faceDeploymentView.getDeploymentBirthText() != null && !"".equals(faceDeploymentView.getDeploymentBirthText())) {
            deploymentInfo.setTargetBirthDate(faceDeploymentView.getDeploymentBirthText());
        }
    }

    @Override
    public void updateName(String name) {
        // The update methods store only non-empty input, so emptying a field in the view keeps the
        // old value here until clearDeploymentInfo runs.
        if (name != null && !"".equals(name)) {
            deploymentInfo.setTargetName(name);
        }
    }

    @Override
    public void updateCardId(String idCard) {
        if (idCard != null && !"".equals(idCard)) {
            deploymentInfo.setCardNum(idCard);
        }
    }

    @Override
    public void updateAddress(String address) {
        if (address != null && !"".equals(address)) {
            deploymentInfo.setAddress(address);
        }
    }

    @Override
    public void updateCompany(String company) {
        if (company != null && !"".equals(company)) {
            deploymentInfo.setCompany(company);
        }
    }


    /**
     * 从系统相册中选择
     */
    private void selectPicFromSystemFile() {
        // Picks any image; the result comes back under FACE_REQUEST_GALLERY and is then copied and
        // cropped.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FACE_REQUEST_GALLERY);
    }

    /**
     * 从系统相机选图
     */
    private void selectPicFromSystemCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to the fixed photo file, so its result may come back without
        // data.
        final File file = new File(getPhotopath(index));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(MfrmFaceDeploymentController.this,
                    com.torreZa.remotesetting.util.AppUtils.getPackageName(MfrmFaceDeploymentController.this) + ".FileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CAMERA);
    }


    public static String getPhotopath(int index) {
        // Every call returns the same path, FACE_PATH plus "deploy_pic.jpg", joined without a
        // separator, so FACE_PATH must end with one. The directory is created first if needed.
        String fileName = "deploy_pic.jpg";
        String destDirPath = AppMacro.FACE_PATH;
        File destDir = new File(destDirPath);
        destDir.mkdirs();

        return destDirPath + fileName;

    }

    private void doCropPhoto(Uri uri, int tag) {
        // Asks the system crop activity for a 640 by 800 JPEG written back over the same URI.
        // return-data false keeps the image out of the result intent, so the crop result is read
        // from the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 开启的Intent的设置
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 800);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);// 无人脸识别
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, tag);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and crop results may have no data, because they write to the file given in
        // EXTRA_OUTPUT; every other request needs data and returns without it.
        if (data == null && (requestCode != ACTIVITY_REQUEST_CODE_CAMERA) && (requestCode != ACTIVITY_REQUEST_CODE_CROP)) {
            BCLLog.e("data == null");
            return;
        }

        switch (requestCode) {
            case ACTIVITY_REQUEST_CODE_CAMERA:
                // The URI is rebuilt from the fixed file path.
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(getPhotopath(index));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(MfrmFaceDeploymentController.this,
                                com.torreZa.remotesetting.util.AppUtils.getPackageName(MfrmFaceDeploymentController.this) + ".FileProvider", file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }
                    if (photoUri != null) {
                        doCropPhoto(photoUri, ACTIVITY_REQUEST_CODE_CROP);
                    }

                }
                break;

            case FACE_REQUEST_GALLERY:// 选择本地图库图片后点确定回调
                if (resultCode == Activity.RESULT_CANCELED || data == null) {
                    BCLLog.e("resultCode == RESULT_CANCELED || data == null");
                    return;
                }

                // The picked image is resolved to a path and copied to the fixed deploy_pic.jpg
                // file, so the crop writes to the app's own copy and not to the gallery original.
                photoPath = UriToPathUtil.getImageAbsolutePath(this, data.getData());
                File file = new File(photoPath);
                byte[] bytes = FileUtils.readFile(file);
                String fileDir = AppMacro.FACE_PATH;
                FileUtils.saveFile(bytes, fileDir, "deploy_pic.jpg");
                File photo = new File(getPhotopath(index));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(MfrmFaceDeploymentController.this,
                            com.torreZa.remotesetting.util.AppUtils.getPackageName(MfrmFaceDeploymentController.this) + ".FileProvider", photo);
                } else {
                    photoUri = Uri.fromFile(photo);
                }
                // 5 is the crop request code, the same as ACTIVITY_REQUEST_CODE_CROP.
                doCropPhoto(photoUri, 5);
                break;
            case ACTIVITY_REQUEST_CODE_CROP:
                if(photoUri==null){
                    return;
                }
                // On API 24 and above photoUri is a content URI for the fixed file, so the known
                // path is used directly; older versions resolve the file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoPath = getPhotopath(index);
                } else {
                    photoPath = UriToPathUtil.getImageAbsolutePath(this, photoUri);
                }
                //BitmapFactory.Options: 位图选项 Bitmap:位图
                BitmapFactory.Options option = new BitmapFactory.Options();
                //返回低质量的图片，并不是所有图片都返回低质量的图片，要看具体的图片编码是什么
                option.inPreferredConfig = Bitmap.Config.ARGB_4444;
                boolean FileExists = FileUtils.isFileExists(photoPath);

                // The EXIF angle is read before the file is deleted and rewritten, because the
                // JPEG written by saveBitmapFile carries no orientation tag. The file is rewritten
                // upright only if it existed.
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath, option);
                Bitmap btp = rotateBitmap(readPictureDegree(photoPath), bitmap);
                if (FileExists) {
                    FileUtils.deleteFiles(photoPath);
                    saveBitmapFile(btp, photoPath);
                }
                if (FileUtils.isFileExists(photoPath)) {
                    File file1 = new File(photoPath);
                    byte[] bytes1 = FileUtils.readFile(file1);
                    if (bytes1 != null) {
                        // The limit is 1024*1024 = 1,048,576 bytes, so a 1,048,577-byte crop is
                        // rejected; the file is deleted and the path cleared.
                        if(bytes1.length > 1024*1024){ //最大1M
                            faceDeploymentView.setVisibility(false);
                            FileUtils.deleteFiles(photoPath);
                            photoPath = "";
                            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_input_pic_1024));
                            return;
                        }


                        // The floor is 100*1024 = 102,400 bytes. Example: a 90 KB crop is deleted
                        // and rejected.
                        if(bytes1.length < 100*1024){ //最小100K
                            faceDeploymentView.setVisibility(false);
                            FileUtils.deleteFiles(photoPath);
                            photoPath = "";
                            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_input_pic_100));
                            return;
                        }
                        // The size and MD5 of the accepted file are what submit checks and the
                        // device receives.
                        deploymentInfo.setFileSize(bytes1.length);
                        deploymentInfo.setcFileMD5(FileUtils.getFileMD5(file1));
                        faceDeploymentView.setImg(photoPath);
                    }
                } else {
                    faceDeploymentView.setVisibility(false);
                }
                break;

            case TYPE_FACE_CHOOSE://人脸库
                // This local index shadows the field. The returned list replaces the stored one,
                // and the chosen entry's name and id are applied.
                int index = data.getIntExtra("position", 0);
                faceLibraryInfoList = (List<FaceLibraryInfo>) data.getSerializableExtra("FaceLibraryInfoList");
                if(faceLibraryInfoList==null){
                    return;
                }
                faceDeploymentView.setLibraryText(faceLibraryInfoList.get(index).getLibName());
                deploymentInfo.setFaceLibId(faceLibraryInfoList.get(index).getLibId());
                isSelectFaceId = true;
                break;
            case 200://国籍
                int index2 = data.getIntExtra("position", 0);
                // Position 0 shows empty text but still stores the code found at index 0.
                faceDeploymentView.setNationText(index2 == 0 ? "" : naionList.get(index2));
                deploymentInfo.setTargetNation(Integer.parseInt(naionListNumber.get(index2)));
                break;

            case 300://证件类型
                int index3 = data.getIntExtra("position", 0);

                // The card code goes both to the view and to deploymentInfo.
                faceDeploymentView.setCardText(index3 == 0 ? "" : cardList.get(index3),  Integer.parseInt(cardListNumber.get(index3)));
                deploymentInfo.setCardType(Integer.parseInt(cardListNumber.get(index3)));
                break;
            case 400://性别
                int index4 = data.getIntExtra("position", 0);
                faceDeploymentView.setSexText(index4 == 0 ? "" : sexList.get(index4));
                deploymentInfo.setSex(sexListNumber.get(index4));
                break;
            case 500://国别
                int index5 = data.getIntExtra("position", 0);
                // This picker leaves the text empty when the position is 1; the code at that
                // position is stored either way.
                faceDeploymentView.setCountyText(index5 == 1 ? "" : countryList.get(index5));
                deploymentInfo.setCountryId(Integer.parseInt(countryListNumber.get(index5)));
                break;

        }
    }

    /**
     * 读取照片旋转角度(因为有些手机拍照后图片角度不对，需要旋转一下)
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation to degrees: 90, 180 or 270 for the matching rotate tags, and 0
        // for anything else, including a missing tag or an unreadable file.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION
                    , ExifInterface.ORIENTATION_NORMAL);
            BCLLog.e("readPictureDegree : orientation = " + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将Bitmap旋转一定角度
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates about the origin, and createBitmap fits the rotated bounds, with filtering.
        // Example: a 640 by 800 image turned 90 degrees becomes 800 by 640.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Bitmap存入对应文件
     */

    public static File saveBitmapFile(android.graphics.Bitmap bitmap, String filePath) {
        // Writes JPEG at quality 100. An IOException is only printed, and the File object is
        // returned either way.
        File file = new File(filePath);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //以JPEG格式保存文件
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 开始上传文件
     */
    private void startUploadFile() {
        // Reads the whole photo into memory and sends it on the open session handle. Only a return
        // code of 0 starts progress polling; any other code leaves the session as it is.
        byte[] bytes = FileUtils.readFile(new File(photoPath));
        if (bytes == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
            stopUpload();
            return;
        }
        if (easyDevice == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
            stopUpload();
            return;
        }
        int code = easyDevice.uploadFacePicFile(uploadFacePicFd, bytes);
        if (code == 0) {
            getProgressNum();
        }
    }

    private void getProgressNum() {
        // Host and device are checked again because this method runs again after every progress
        // reply.
        if (host == null || host.getStrId() == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
            stopUpload();
            return;
        }

        if (easyDevice == null) {
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
            stopUpload();
            return;
        }

        // Polls as a chain: each reply hides the dialog and passes the value to updateProgressNum,
        // which asks again below 100. Only one request is outstanding at a time, with no delay
        // between them.
        showMyProgressDialog();
        easyDevice.getProgressNum(new TDSDKListener.TDGetProgressNumCallBack() {
            @Override
            public void onSuccess(int ProgressNum) {
                hiddenProgressDialog();
                updateProgressNum(ProgressNum);
            }

            @Override
            public void onError(int errorno) {
                // A failed query ends the upload, which also closes the screen.
                hiddenProgressDialog();
                stopUpload();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));


            }
        });
    }

    private void stopUpload() {
        // Does nothing unless a direct-path session is open, so repeated stops cannot close the
        // session twice.
        if (!uploadding) {
            return;
        }
        easyDevice.stopUploadFacePic(uploadFacePicFd, new TDSDKListener.TDStopUploadFacePicCallBack() {
            @Override
            public void onMainCallBack(int event, String errorcode, String DeviceId) {
                switch (event) {
                    case 71:
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_success));
                        break;
                    case 72:
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_face_upload_error_limit));
                        break;
                }
            }

        });
        // The handle and flag are reset right away, without waiting for the stop callback.
        uploadFacePicFd = -1;
        uploadding = false;
        /**
         * 延时500ms后再隐藏进度、清空信息并关闭页面
         */
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (faceDeploymentView.faceDeploymentCircleProgressBarView.isShown()) {
                            faceDeploymentView.faceDeploymentCircleProgressBarView.hideProgressBar();
                        }
                        faceDeploymentView.clearDeploymentInfo();
                        clearDeploymentInfo();
                        finish();
                    }
                });
            }
        }.start();
    }

    private void clearDeploymentInfo() {
        // Resets every profile and file field; the face library id is kept. The file size goes to
        // -1 and the codes go to 0.
        deploymentInfo.setFileSize(-1);
        deploymentInfo.setFileName("");
        deploymentInfo.setCardNum("");
        deploymentInfo.setCardType(0);
        deploymentInfo.setcFileMD5("");
        deploymentInfo.setChannel(0);
        deploymentInfo.setSex(0);
        deploymentInfo.setTargetBirthDate("");
        deploymentInfo.setTargetName("");
        deploymentInfo.setTargetNation(0);
        deploymentInfo.setTargetNativeId(0);
        deploymentInfo.setAddress("");
        deploymentInfo.setCompany("");
        deploymentInfo.setCountryId(0);

    }

    /**
     * @param progressNum 传递过来更新进度值给view
     */
    private void updateProgressNum(int progressNum) {
        // Example: 40 shows 40 and requests again; 100 or more stops the session, shows the
        // success toast and closes the screen 500 ms later.
        faceDeploymentView.faceDeploymentCircleProgressBarView.setNum(progressNum);
        if (progressNum >= 100) {
            stopUpload();
            com.mobile.commonlibrary.common.utils.T.showShort(MfrmFaceDeploymentController.this, BCLStringUtils.getString(R.string.dcm_face_upload_success));
        } else {
            getProgressNum();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any running poll and unregisters the receiver only if it is still registered,
        // because unregistering a receiver twice throws IllegalArgumentException.
        faceDeploymentView.dismissDialog();
        if (disposable != null) {
            disposable.dispose();
        }
        if (uploadInfoBroadcast != null) {
            unregisterReceiver(uploadInfoBroadcast);
            uploadInfoBroadcast = null;
        }
    }
}
