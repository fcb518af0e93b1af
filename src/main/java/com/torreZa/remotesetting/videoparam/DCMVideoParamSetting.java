/*
 * Shows a live preview of one device channel and lets the user read and change its image
 * parameters: brightness, contrast, saturation and chroma sliders and, on ALI-connected devices,
 * image style, day and night HD templates, S+ and a scene or expert play mode. initVideo creates
 * the player, which reports through ParamHandler. Only its first-frame message sets isPlay, which
 * gates every write and enables the controls; encryption messages go through a password dialog
 * whose onOk decrypts and then reaches the same first-frame step. Values go to the device through
 * easyDevice callbacks, and every write reads the slider labels rather than the sliders
 * themselves. Writes come from Save, from slider release on the ALI layout, or from picker
 * selections, and each write's callback hides the progress dialog it shows.
 */
package com.torreZa.remotesetting.videoparam;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssButtomDialog;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own click, slider and decrypt-dialog listener. On ALI devices, the anonymous
 * listener built in initAliIpcLayout takes over the slider role.
 */
public class DCMVideoParamSetting extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, DecrpyAlertDialog.DialogListener {

    /**
     * Channel number on the device. A missing extra or an Intent value of -1 is replaced by 3 in
     * initVariables.
     */
    private int channelNum = -1;
    /**
     * Last known video mode code, 1 or 2. It stays -1 until setVideoParam or the mode picker
     * reports one, and afterSeekBarDrag sends whatever it holds.
     */
    private int videoMode = -1;
    private TDPlayer player;
    /**
     * True only from the player's first frame until a pause, destroy, cancelled decrypt or player
     * rebuild. Every write path checks it, and setSeekBarEnabled mirrors it onto the controls.
     */
    private boolean isPlay;
    private FrameLayout surfaceView;
    private SeekBar vsbBrightnesstext;
    private TextView tvBrightnesstext;
    private SeekBar vsbContrast;
    private TextView tvContrast;
    private SeekBar vsbSaturation;
    private TextView tvSaturation;
    private SeekBar vsbChroma;
    private TextView tvCchroma;
    private ConstraintLayout clVideoMode;
    private TextView tvVideoMode;
    private TextView btnDefault;
    private TextView btnSave;
    private String strProductId;
    /**
     * Receives the player's status messages. initVideo hands it to the player, so it must exist
     * before initVideo runs; initView creates it first for that reason.
     */
    private Handler MyHandler;
    /**
     * Set while the password dialog is open, so repeated encrypted or decrypt-failed messages
     * don't open it twice. onOk and onCancel clear it.
     */
    private boolean isDecryptDialog;
    private DecrpyAlertDialog decrpyAlertDialog;
    private LinearLayout videoParamStatusLl;
    private ImageView videoParamImgLock;
    private TextView txtStatus;
    private RelativeLayout llBack;
    /**
     * Codes returned by getiVideoMode. Only 1 and 2 show the video mode row, and videoModeList
     * position p maps to code p + 1.
     */
    private static final int VPVideoModeItem_None = 0;
    private static final int VPVideoModeItem_P = 1;
    private static final int VPVideoModeItem_N = 2;
    private TextView tvReverse;
    private ImageView ivVideoModeArrow;
    private ConstraintLayout clDevicePlayVideoMode;
    private TextView tvDevicePlayVideoMode;
    private LinearLayout llVideoModel;
    private LinearLayout llButtons;
    private ConstraintLayout layout_ali_image_fits;
    private TextView title;
    private RelativeLayout rootView;
    private ConstraintLayout cl_image_reverse;
    private ConstraintLayout cl_image_splus;
    private AssSwitchButton cl_switch_splus;
    private TextView tvStyle;
    private TextView tvLight;
    private TextView tvNight;
    private ConstraintLayout clImageStyle;
    private ConstraintLayout clImageModel1;
    private ConstraintLayout clImageModel2;
    private ConstraintLayout clTemplate;
    /**
     * Channel record matched by number in videoIsEncrypted. onOk and videoDecryptFailed do nothing
     * while it is null.
     */
    private Channel channel;
    private TDEasyDevice easyDevice;
    /**
     * Separate from MyHandler. It is only used for the delayed second write in onNVRParamSaveTo0,
     * and onDestroy drops its pending posts.
     */
    private Handler handler;
    /**
     * A position in this list is the image style value the device reads and writes. Results of
     * getOrSetImageStyle index it directly, and a picker position is sent unchanged.
     */
    private List<String> imageStyles = CollectionUtils.newArrayList(BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_adaptive), BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_natural),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_bright), BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_soft), BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_colorful));
    /**
     * Position i is the template number the device uses and also bit i of the ability mask in
     * regexSupport. Its 18 entries must stay in step with the 18 flags in HDTemplatesSupport.
     */
    private List<String> HDTemplates = CollectionUtils.newArrayList(BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_outside), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_inside),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_traffic), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_wide_dynamics),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_motion), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_highlight),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_colorful), BCLStringUtils.getString(R.string.dcm_customize), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_run),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_lowshot),
            BCLStringUtils.getString(R.string.dcm_outside2),
            BCLStringUtils.getString(R.string.dcm_inside2),
            BCLStringUtils.getString(R.string.dcm_transmission2),
            BCLStringUtils.getString(R.string.dcm_width2),
            BCLStringUtils.getString(R.string.dcm_sport2),
            BCLStringUtils.getString(R.string.dcm_high_light2),
            BCLStringUtils.getString(R.string.dcm_exposed2),
            BCLStringUtils.getString(R.string.dcm_customize));
    // Full-list indexes of the shown day and night templates; -1 until the device reports them.
    private int dayTemplateIndex = -1;
    private int nightTemplateIndex = -1;
    /**
     * One 0 or 1 flag per HDTemplates entry. regexSupport only raises flags; nothing clears them.
     */
    private List<Integer> HDTemplatesSupport = CollectionUtils.newArrayList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    /**
     * Labels shown in the day and night pickers. Until regexSupport runs, the list holds all 18
     * templates, and templateIndexOf then treats every template as supported. Afterwards it holds
     * only the supported templates, in full-list order.
     */
    private List<String> mStringListSupport = CollectionUtils.newArrayList(BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_outside), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_inside),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_traffic), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_wide_dynamics),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_motion), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_highlight),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_imagestyle_colorful), BCLStringUtils.getString(R.string.dcm_customize), BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_run),
            BCLStringUtils.getString(R.string.dcm_device_videoplay_TDtemplate_lowshot),
            BCLStringUtils.getString(R.string.dcm_outside2),
            BCLStringUtils.getString(R.string.dcm_inside2),
            BCLStringUtils.getString(R.string.dcm_transmission2),
            BCLStringUtils.getString(R.string.dcm_width2),
            BCLStringUtils.getString(R.string.dcm_sport2),
            BCLStringUtils.getString(R.string.dcm_high_light2),
            BCLStringUtils.getString(R.string.dcm_exposed2),
            BCLStringUtils.getString(R.string.dcm_customize));
    /**
     * Picker labels for the two video modes. Position p is sent as mode code p + 1.
     */
    private List<String> videoModeList = CollectionUtils.newArrayList(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_P), BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_N));
    /**
     * getIsSupportVideoModel fills this with scene then expert, but only when both are supported.
     * Otherwise it stays empty, and a click on the play mode row does nothing.
     */
    private List<String> devicePlayVideoModes;

    /**
     * Reads the product id and channel from the Intent and resolves the device. A device
     * registered under the id plus "yk" is preferred, but only while its logon status is 1.
     * Otherwise, or when that lookup finds nothing, the plain id is used; that lookup can still
     * give null, and initVideo then finishes the screen.
     */
    @Override
    protected void initVariables() {
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }
        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        if (channelNum == -1) {
            channelNum = 3;
        }

        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk");

        if (easyDevice != null) {
            if (easyDevice.getDeviceLogonStatus() != 1) {
                easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
            }
        } else {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }

    }

    /**
     * Decides whether the ALI layout and the device-side default reset apply. An ALI-connected IP
     * camera always qualifies, and an ALI-connected network video server qualifies only when the
     * device's light config flag is on. Anything else, including a null host, does not qualify.
     * The second case reads easyDevice, so callers must already have a device.
     */
    private boolean isAliIpc(Host host) {
        if (host == null) {
            return false;
        }

        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()) {
            return true;
        }
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && host.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) {
            return easyDevice.getLightConfigEnable();
        }
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Writes the S+ state as soon as the switch toggles. On a false result or an error, the switch
     * is flipped back to its previous position so it keeps showing what the device has.
     */
    @Override
    protected void addListener() {
        cl_switch_splus.setOnCheckedChangeListener(new AssSwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AssSwitchButton view, boolean isChecked) {
                easyDevice.setSPlusState(channelNum, isChecked, new TDSDKListener.TDSetSPlusBlockCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                        } else {
                            cl_switch_splus.setChecked(!isChecked);
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        cl_switch_splus.setChecked(!isChecked);
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                });
            }
        });
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public int getLayout() {
        return R.layout.dcm_video_param_setting;
    }


    /**
     * Binds the views and sets every slider and label to 50 before any device value arrives. It
     * then starts the preview and requests the current parameters. The ALI block is built only
     * when a device exists and its host qualifies.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack =  findViewById(R.id.rl_back);
        rootView= findViewById(R.id.rootView);
        cl_image_reverse = findViewById(R.id.cl_image_reverse);
        cl_image_splus = findViewById(R.id.cl_image_splus);
        cl_switch_splus = findViewById(R.id.cl_switch_splus);
        surfaceView =  findViewById(R.id.surfaceView);
        llVideoModel =  findViewById(R.id.ll_video_model);
        llButtons =  findViewById(R.id.ll_buttons);

        // Sizes the preview to the full screen width at 16:9, using integer division; a 1080 px
        // wide screen gives 1080 * 9 / 16 = 607 px high. The cast requires the preview's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = params.width * 9 / 16;
        surfaceView.setLayoutParams(params);

        tvReverse =  findViewById(R.id.tv_reverse);
        vsbBrightnesstext =  findViewById(R.id.vsb_videoplay_hor_brightnesstext);
        tvBrightnesstext =findViewById(R.id.tv_videoplay_hor_brightnesstext);
        vsbBrightnesstext.setProgress(50);
        tvBrightnesstext.setText(String.valueOf(50));
        vsbContrast =  findViewById(R.id.vsb_videoplay_hor_contrast);
        tvContrast =  findViewById(R.id.tv_videoplay_hor_contrast);
        vsbContrast.setProgress(50);
        tvContrast.setText(String.valueOf(50));
        vsbSaturation =  findViewById(R.id.vsb_videoplay_hor_saturation);
        tvSaturation =  findViewById(R.id.tv_videoplay_hor_saturation);
        vsbSaturation.setProgress(50);
        tvSaturation.setText(String.valueOf(50));
        vsbChroma =  findViewById(R.id.vsb_videoplay_hor_chroma);
        tvCchroma =  findViewById(R.id.tv_videoplay_hor_chroma);
        vsbChroma.setProgress(50);
        tvCchroma.setText(String.valueOf(50));
        btnDefault = findViewById(R.id.btn_videopaly_right_setting_default);
        btnSave =  findViewById(R.id.btn_videopaly_right_setting_save);
        // Must be created before initVideo below, which hands it to the player.
        MyHandler = new ParamHandler();

        videoParamImgLock =   findViewById(R.id.video_param_lock);
        videoParamStatusLl =   findViewById(R.id.ll_video_param_status);
        txtStatus =   findViewById(R.id.text_video_param_status);
        // initAliIpcLayout replaces these listeners on ALI devices. While this activity is the
        // listener, releasing a slider only updates the labels, and nothing is sent until Save is
        // pressed.
        vsbBrightnesstext.setOnSeekBarChangeListener(this);
        vsbContrast.setOnSeekBarChangeListener(this);
        vsbSaturation.setOnSeekBarChangeListener(this);
        vsbChroma.setOnSeekBarChangeListener(this);
        clVideoMode =   findViewById(R.id.cl_video_mode);
        tvVideoMode =  findViewById(R.id.tv_video_mode);

        btnDefault.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ClickUtils.applyPressedBgDark(tvReverse, 0.8f);
        // A flip needs a running preview. The progress dialog is shown only after the isPlay
        // check, and each callback hides it again.
        tvReverse.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                showMyProgressDialog();
                easyDevice.setChannelFilp(channelNum, new TDSDKListener.TDSetChannelFilpCallBack() {
                    @Override
                    public void onSuccess(int result) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_channel_configuration_filp_success));
                        hiddenProgressDialog();
                    }

                    @Override
                    public void onError(int errorCode) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_remote_setting_channel_configuration_filp_fail));
                        hiddenProgressDialog();
                    }
                });
            }
        });
        // initVideo may call finish() when no device was found, but the steps below still run.
        // getVideoParam and the ALI check both guard against a null device.
        initVideo();
        getVideoParam();

        // The host record for the Intent's product id decides which optional sections appear.
        Host hostById = TDDataSDK.getInstance().getHostById(strProductId);
        if (easyDevice != null && isAliIpc(hostById)) {
            initAliIpcLayout();
        }
        //DDNS不支持镜像翻转，智能摄像机也不支持镜像翻转
        if (hostById != null && (hostById.getiConnType() == TDEnumeration.ConnType.DDNS.getValue() || hostById.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue())) {
            cl_image_reverse.setVisibility(View.GONE);
        } else {
            cl_image_reverse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the S+ state into the switch, and shows it as off on error. It is called only after
     * the ability check reports 1.
     */
    private void getSPlusStatus() {
        easyDevice.getSPlusState(channelNum, new TDSDKListener.TDGetSPlusBlockCallBack() {
            @Override
            public void onSuccess(boolean splusState) {
                cl_switch_splus.setChecked(splusState);
            }

            @Override
            public void onError(int errorCode) {
                cl_switch_splus.setChecked(false);
            }
        });
    }

    /**
     * Switches the screen to the ALI layout. It hides Save, because sliders save on release here,
     * and restyles Default. It then queries template ability, S+ ability, image style and
     * templates, and wires the style, day, night, video mode and play mode pickers. It also
     * installs the slider listener that writes on release, replacing the one set in initView.
     */
    private void initAliIpcLayout() {
        layout_ali_image_fits =   findViewById(R.id.layout_ali_image_fits);
        clImageStyle =   findViewById(R.id.cl_image_style);
        tvStyle =   findViewById(R.id.tv_style);
        clImageModel1 =   findViewById(R.id.cl_image_model1);
        tvLight =   findViewById(R.id.tv_light);
        clImageModel2 =   findViewById(R.id.cl_image_model2);
        tvNight =   findViewById(R.id.tv_night);
        clTemplate =   findViewById(R.id.cl_template);
        clDevicePlayVideoMode =   findViewById(R.id.cl_device_play_video_mode);
        tvDevicePlayVideoMode =   findViewById(R.id.tv_device_play_video_mode);
        ivVideoModeArrow =   findViewById(R.id.iv_video_mode_arrow);
        ClickUtils.applyPressedBgDark(clImageStyle, 0.8f);
        ClickUtils.applyPressedBgDark(clImageModel1, 0.8f);
        ClickUtils.applyPressedBgDark(clImageModel2, 0.8f);
        ClickUtils.applyPressedBgDark(clVideoMode, 0.8f);
        ClickUtils.applyPressedBgDark(clDevicePlayVideoMode, 0.8f);
        btnSave.setVisibility(View.GONE);
        // Makes the image-fit block visible up front; the template ability error handler below is
        // what hides it again.
        layout_ali_image_fits.setVisibility(View.VISIBLE);
        btnDefault.setBackgroundResource(R.drawable.video_paramset_default);
        btnDefault.setTextColor(Color.WHITE);
        // The ability mask decides which templates the pickers offer. If the mask can't be read,
        // the whole image-fit block is hidden.
        easyDevice.getHDTemplateAbilityWithChannelNo(channelNum, new TDSDKListener.TDGetHDTemplateAbilityWithChannelNo() {
            @Override
            public void onSuccess(int templateAbility) {
                regexSupport(templateAbility);
            }

            @Override
            public void onError(int errorCode) {
                layout_ali_image_fits.setVisibility(View.GONE);
            }
        });

        easyDevice.getSPlusAbility(new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int abilitySet) {
                // An ability value of exactly 1 shows the S+ row and loads its state. Any other
                // value, or an error, hides the row.
                if (abilitySet == 1) {
                    cl_image_splus.setVisibility(View.VISIBLE);
                    getSPlusStatus();
                } else {
                    cl_image_splus.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode) {
                cl_image_splus.setVisibility(View.GONE);
            }
        });
        // getImageStyleAndHD shows the dialog again and then starts two requests. Whichever
        // answers first hides the dialog.
        showMyProgressDialog();
        getImageStyleAndHD();
        clImageStyle.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                // The picker position is written as the style value. The label changes only after
                // the device confirms, and not while the activity is finishing.
                showSelectionDialog(imageStyles, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        showMyProgressDialog();

                        easyDevice.getOrSetImageStyle(position, channelNum, TDConstants.GetOrSet.SET.getValue(), new TDSDKListener.TDGetOrSetImageStyleListener() {
                            @Override
                            public void onSuccess(int imageStyle) {
                                if (isFinishing()) {
                                    return;
                                }
                                tvStyle.setText(imageStyles.get(position));
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                                hiddenProgressDialog();
                            }

                            @Override
                            public void onError(int errorCode) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                                hiddenProgressDialog();
                            }
                        });
                    }
                });
            }
        });
        clImageModel1.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                // Before regexSupport has run, this list still holds every template, so the picker
                // opens with all 18.
                if (mStringListSupport == null || mStringListSupport.size() <= 0) {
                    return;
                }
                showSelectionDialog(mStringListSupport, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        showMyProgressDialog();
                        // position indexes the filtered support list. The device expects the index
                        // in the full HDTemplates list, so the position is mapped back through the
                        // support flags.
                        int light = templateIndexOf(position);
                        // The night template is resent unchanged.
                        easyDevice.getOrSetHDTemplatesWithChannelNo(light, nightTemplateIndex, channelNum, TDConstants.GetOrSet.SET.getValue(), new TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo() {
                            @Override
                            public void onSuccess(int dayTemplate, int nightTemplate) {
                                if (isFinishing()) {
                                    return;
                                }
                                // Both the label and the position come from the filtered list, so
                                // the same position picks the same entry here.
                                tvLight.setText(mStringListSupport.get(position));
                                // Stores the full-list index rather than the picker position,
                                // because the night picker sends this value back to the device.
                                // getSettingAgain later hides the progress dialog and shows the
                                // result toast.
                                dayTemplateIndex = light;
                                getSettingAgain();
                            }

                            @Override
                            public void onError(int errorCode) {
                                hiddenProgressDialog();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                            }
                        });
                    }
                });
            }
        });
        clImageModel2.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                if (mStringListSupport == null || mStringListSupport.size() <= 0) {
                    return;
                }
                showSelectionDialog(mStringListSupport, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        showMyProgressDialog();
                        int night = templateIndexOf(position);
                        // The day template is resent as last stored. If no day template was ever
                        // reported or picked, -1 is sent here.
                        easyDevice.getOrSetHDTemplatesWithChannelNo(dayTemplateIndex, night, channelNum, TDConstants.GetOrSet.SET.getValue(), new TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo() {
                            @Override
                            public void onSuccess(int dayTemplate, int nightTemplate) {
                                if (isFinishing()) {
                                    return;
                                }
                                // Only the label and stored index for night change; the day label
                                // keeps what it showed.
                                tvNight.setText(mStringListSupport.get(position));
                                nightTemplateIndex = night;
                                getSettingAgain();
                            }

                            @Override
                            public void onError(int errorCode) {
                                hiddenProgressDialog();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                            }
                        });
                    }
                });
            }
        });

        // Changing the video mode rewrites the whole parameter set: the four current label values
        // plus mode position + 1, so picking the second entry sends 2.
        clVideoMode.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                if (videoModeList == null || videoModeList.size() <= 0) {
                    return;
                }
                showSelectionDialog(videoModeList, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        showMyProgressDialog();
                        final VideoParam videoParam = new VideoParam();
                        // The labels hold the values to send, since onProgressChanged keeps them
                        // equal to the sliders.
                        int brightness = Integer.parseInt(tvBrightnesstext.getText().toString().trim());
                        int contrast = Integer.parseInt(tvContrast.getText().toString().trim());
                        int saturability = Integer.parseInt(tvSaturation.getText().toString().trim());
                        int chroma = Integer.parseInt(tvCchroma.getText().toString().trim());
                        videoParam.setiVideoBrightness(brightness);
                        videoParam.setiVideoConrtas(contrast);
                        videoParam.setiVideoSaturability(saturability);
                        videoParam.setiVideoChroma(chroma);
                        videoParam.setiVideoMode(position + 1);
                        easyDevice.setVideoParam(channelNum, videoParam, new TDSDKListener.TDSetVideoParamCallBack() {
                            @Override
                            public void onSuccess(int result) {
                                hiddenProgressDialog();
                                tvVideoMode.setText(videoModeList.get(position));
                                // videoMode changes only on success, so later slider saves carry
                                // the confirmed mode.
                                videoMode = videoParam.getiVideoMode();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                            }

                            @Override
                            public void onError(int errorCode) {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                                hiddenProgressDialog();
                            }
                        });
                    }
                });
            }
        });
        // Unlike the activity's own onStopTrackingTouch, this listener saves on release, which is
        // why Save is hidden in this layout. Labels update on every progress change, and
        // afterSeekBarDrag reads them.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int id = seekBar.getId();
                if (id == R.id.vsb_videoplay_hor_brightnesstext) {
                    tvBrightnesstext.setText(String.valueOf(progress));
                } else if (id == R.id.vsb_videoplay_hor_chroma) {
                    tvCchroma.setText(String.valueOf(progress));
                } else if (id == R.id.vsb_videoplay_hor_saturation) {
                    tvSaturation.setText(String.valueOf(progress));
                } else if (id == R.id.vsb_videoplay_hor_contrast) {
                    tvContrast.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                afterSeekBarDrag();
            }
        };

        // The picker opens only when devicePlayVideoModes holds both entries. With a single
        // supported mode, the row is a fixed label.
        clDevicePlayVideoMode.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!isPlay) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                    hiddenProgressDialog();
                    return;
                }
                if (devicePlayVideoModes == null || devicePlayVideoModes.isEmpty()) {
                    hiddenProgressDialog();
                    return;
                }
                showSelectionDialog(devicePlayVideoModes, new AssButtomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        StatisticManager.getInstance().onEvent(DCMVideoParamSetting.this, "DCM_onClick_ImageEffect");
                        showMyProgressDialog();
                        // Position 0 is scene and is sent as 1; position 1 is expert and is sent
                        // as 2. This matches the order getIsSupportVideoModel fills the list and
                        // the codes getVideoModel reads.
                        easyDevice.setVideoModel(channelNum, position == 0 ? 1 : 2, new TDSDKListener.TDVideoModelCallback() {
                            @Override
                            public void onSuccess(int mode) {
                                // Here the callback value is a result code. Anything but 0 is
                                // treated as a failure, and the label stays as it was.
                                if (mode != 0) {
                                    BCLLog.e("ret != 0");
                                    hiddenProgressDialog();
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                                    return;
                                }

                                if (isFinishing()) {
                                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                                    return;
                                }

                                tvDevicePlayVideoMode.setText(devicePlayVideoModes.get(position));
                                hiddenProgressDialog();
                                // The layout is chosen by comparing the new label with the expert
                                // text. Expert shows the sliders and buttons; scene hides them.
                                if (tvDevicePlayVideoMode.getText().toString().trim().equals(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_expert))) {
                                    expertVideoModelUi();
                                } else {
                                    sceneVideoModelUi();
                                }
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                            }

                            @Override
                            public void onError(int errorCode) {
                                hiddenProgressDialog();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                            }
                        });
                    }
                });
            }
        });
        // Installed last, so it replaces the activity as listener on all four sliders.
        vsbBrightnesstext.setOnSeekBarChangeListener(onSeekBarChangeListener);
        vsbChroma.setOnSeekBarChangeListener(onSeekBarChangeListener);
        vsbContrast.setOnSeekBarChangeListener(onSeekBarChangeListener);
        vsbSaturation.setOnSeekBarChangeListener(onSeekBarChangeListener);

    }

    /**
     * Waits one second off the main thread, then on the main thread rereads the four parameters
     * and the image style. The screen then shows what the device reports after a template change.
     * bindToLifecycle drops the timer if the activity's lifecycle ends first.
     */
    private void getSettingAgain() {
        Observable.timer(1, TimeUnit.SECONDS)
                .compose(this.<Long>bindToLifecycle())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getVideoParam();
                        // The image style callback closes out the whole template change: it hides
                        // the progress dialog and shows the success or failure toast.
                        easyDevice.getOrSetImageStyle(-1, channelNum, TDConstants.GetOrSet.GET.getValue(), new TDSDKListener.TDGetOrSetImageStyleListener() {
                            @Override
                            public void onSuccess(int imageStyle) {
                                // A style at or beyond the list size is logged, and the label
                                // keeps its old text.
                                if (imageStyle < imageStyles.size()) {
                                    tvStyle.setText(imageStyles.get(imageStyle));
                                } else {
                                    BCLLog.e("The array is out of bounds");
                                }
                                hiddenProgressDialog();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                            }

                            @Override
                            public void onError(int errorCode) {
                                hiddenProgressDialog();
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                            }
                        });
                    }
                });

    }

    /**
     * Reads the image style (-1 with GET) and both HD templates (-1, -1 with GET) as two separate
     * requests, and each callback hides the progress dialog.
     */
    private void getImageStyleAndHD() {
        showMyProgressDialog(); //获取参数
        easyDevice.getOrSetImageStyle(-1, channelNum, TDConstants.GetOrSet.GET.getValue(), new TDSDKListener.TDGetOrSetImageStyleListener() {
            @Override
            public void onSuccess(int imageStyle) {
                if (imageStyle < imageStyles.size()) {
                    tvStyle.setText(imageStyles.get(imageStyle));
                } else {
                    BCLLog.e("The array is out of bounds");
                }
                hiddenProgressDialog();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
            }
        });


        easyDevice.getOrSetHDTemplatesWithChannelNo(-1, -1, channelNum, TDConstants.GetOrSet.GET.getValue(), new TDSDKListener.TDGetOrSetHDTemplatesWithChannelNo() {
            @Override
            public void onSuccess(int dayTemplate, int nightTemplate) {
                // A template value outside 0..17 is logged and leaves both the label and the
                // stored index as they were. The stored index therefore holds a valid full-list
                // index or its previous value.
                if (dayTemplate >= 0 && dayTemplate < HDTemplates.size()) {
                    tvLight.setText(HDTemplates.get(dayTemplate));
                    dayTemplateIndex = dayTemplate;
                } else {
                    BCLLog.e("The array is out of bounds");
                }
                if (nightTemplate >= 0 && nightTemplate < HDTemplates.size()) {
                    tvNight.setText(HDTemplates.get(nightTemplate));
                    nightTemplateIndex = nightTemplate;
                } else {
                    BCLLog.e("The array is out of bounds");
                }
                hiddenProgressDialog();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
            }
        });

    }

    /**
     * Turns the template ability bitmask into flags and picker labels, where bit i set means
     * HDTemplates entry i is offered. For example, 11 (binary 1011) has bits 0, 1 and 3 set, so
     * the pickers list entries 0, 1 and 3 in that order. Bits above 17 are ignored.
     */
    private void regexSupport(int templateAbility) {
        //根据支持参数判断支持的项
        for (int i = 0; i < HDTemplates.size(); i++) {
            // Shift then mask keeps only bit i. For mask 11 and i = 2, 11 >> 2 = 2 and 2 & 1 = 0,
            // so entry 2 is not offered.
            int supportBit = (templateAbility >> i) & 1;
            if (supportBit == 1) {
                HDTemplatesSupport.set(i, supportBit);
            }
        }

        //根据支持参数生成一个数组，用来列表展示
        mStringListSupport = new ArrayList<>();
        for (int i = 0; i < HDTemplates.size(); i++) {
            if (HDTemplatesSupport.get(i) == 1) {
                mStringListSupport.add(HDTemplates.get(i));
            }
        }
        // With no bit set, the template row is hidden, and the pickers can't open because their
        // list is empty.
        if (mStringListSupport.isEmpty()) {
            clTemplate.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a picker position back to the full-list index by counting supported entries in order
     * until the count reaches the position. With mask 11, position 2 skips index 2, which is
     * unsupported, and returns 3. When the picker still holds all 18 labels, every index counts
     * and the position comes back unchanged. A position past the supported count gives -1.
     */
    private int templateIndexOf(int position) {
        boolean all = mStringListSupport.size() == HDTemplates.size();
        int count = 0;
        for (int i = 0; i < HDTemplates.size(); i++) {
            if (all || HDTemplatesSupport.get(i) == 1) {
                if (count == position) {
                    return i;
                }
                count++;
            }
        }
        return -1;
    }

    /**
     * Reads the four slider values and the video mode for the channel and applies them through
     * setVideoParam. Success and error both hide the progress dialog; a null result is only
     * logged.
     */
    private void getVideoParam() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        easyDevice.getVideoParam(channelNum, new TDSDKListener.TDGetVideoParamCallBack() {
            @Override
            public void onSuccess(VideoParam videoParam) {
                if (videoParam == null) {
                    BCLLog.e("videoParam == null");
                    return;
                }

                setVideoParam(videoParam);
                hiddenProgressDialog();
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("videoParam errorCode=" + errorCode);
                hiddenProgressDialog();
            }
        });
    }


    /**
     * Only the encrypted status text shows the lock and makes the status row open the password
     * dialog through onClick. Any other text hides the lock and removes the row's click listener.
     */
    private void updateStatus(String status) {
        txtStatus.setText(status);
        if (status.equals(BCLStringUtils.getString(R.string.dcm_device_encrpt))) {
            videoParamImgLock.setVisibility(View.VISIBLE);
            videoParamStatusLl.setOnClickListener(this);
        } else {
            videoParamImgLock.setVisibility(View.GONE);
            videoParamStatusLl.setOnClickListener(null);
        }
    }

    /**
     * Tries the entered password on the player. On success the password is stored for this
     * channel's id with type 0, where videoIsEncrypted looks first, and the screen is marked as
     * playing. A wrong password is only logged.
     */
    @Override
    public void onOk(final String pwd) {
        if (channel == null) {
            return;
        }

        player.videoDecrypt(pwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), pwd);
                    realPlayFirstFrame();
                } else {
                    BCLLog.e("devVideoPwd != 0");

                }
            }
        });
        // Cleared straight after the call, before the callback answers, so a later encrypted or
        // decrypt-failed message can open the dialog again.
        isDecryptDialog = false;
    }


    /**
     * Dismissing the password dialog leaves the preview not playing, so the controls are disabled.
     */
    @Override
    public void onCancel() {
        isPlay = false;
        isDecryptDialog = false;
        setSeekBarEnabled();
    }

    /**
     * Returns -1 when there is no player, or when the auth service denies auth type 8 for this
     * host and channel. In the denied case the message is shown only when showDialog is set. If
     * the service can't be found or gives no result, the check is skipped and the player's own
     * openSound result is returned.
     */
    private int openSound(boolean showDialog) {

        if (player == null) {
            return -1;
        }

        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(8);
        auMCheckAuthParam.setiChannelNo(channelNum);
        auMCheckAuthParam.setStrHostId(strProductId);

        CheckResult checkResult = null;
        AuMAuthProvider service = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (service != null) {
            checkResult = service.checkAuthWithParam(auMCheckAuthParam, this);
        }
        if (checkResult != null && !checkResult.isCan()) {
            if (showDialog) {
                showNoPermissionDialog(checkResult.getMessage());
            }
            return -1;
        }
        return player.openSound();
    }


    /*提示请先获取语音权限*/
    private void showNoPermissionDialog(String title) {
        // A single-button dialog showing the denial message; its OK handler does nothing further.
        AssOneBtnDialog dialog = new AssOneBtnDialog(DCMVideoParamSetting.this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {

            }
        }, BCLStringUtils.getString(R.string.cl_sure), title);
        dialog.show();
    }


    /**
     * Tears the player down completely rather than pausing it, and onResume builds a new one
     * because player is null afterwards. isPlay drops to false, so the controls stay disabled
     * until the new player's first frame.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.closeSound();
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
            setSeekBarEnabled();
        }
    }

    /**
     * Handles the player's encrypted-stream message. It finds this channel's record and first
     * tries a password that onOk stored earlier. Only when none is stored, and no dialog is
     * already open, does it show the lock and open the password dialog. A stored password that
     * fails goes to videoDecryptFailed, which opens the dialog.
     */
    public void videoIsEncrypted() {
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(strProductId);
        // The first channel whose number equals channelNum is taken. Without a match, channel
        // keeps any earlier value, and a null value stops here.
        for (Channel temp : allChannels) {
            if (temp.getiNum() == channelNum) {
                channel = temp;
                break;
            }
        }
        if (channel == null) {
            return;
        }

        if (!isDecryptDialog) {
            final String strId = channel.getStrId();
            String pwd = TDDataSDK.getInstance().getVideoDecryptWithType(0, strId);
            if (pwd != null && !"".equals(pwd)) {

                player.videoDecrypt(pwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess) {

                        if (isSuccess) {
                            realPlayFirstFrame();
                        } else {
                            videoDecryptFailed();
                        }

                    }
                });

            } else {
                updateStatus(BCLStringUtils.getString(R.string.dcm_device_encrpt));
                isDecryptDialog = true;
                // The dialog is created once and reused, with this activity receiving onOk and
                // onCancel.
                if (decrpyAlertDialog == null) {
                    decrpyAlertDialog = new DecrpyAlertDialog(this, this);
                }
                decrpyAlertDialog.show();
            }
        }

    }

    /**
     * Mirrors isPlay onto the four sliders and the S+ switch. It must run after every change to
     * isPlay.
     */
    private void setSeekBarEnabled() {
        vsbBrightnesstext.setEnabled(isPlay);
        vsbContrast.setEnabled(isPlay);
        vsbSaturation.setEnabled(isPlay);
        vsbChroma.setEnabled(isPlay);
        cl_switch_splus.setClickable(isPlay);
    }

    /**
     * Every picker goes through here: a bottom sheet anchored to rootView whose listener receives
     * the tapped position in strings.
     */
    private void showSelectionDialog(List<String> strings, AssButtomDialog.OnItemClickListener listener) {
        AssButtomDialog assButtomDialog = new AssButtomDialog(DCMVideoParamSetting.this, strings, listener);
        assButtomDialog.showBottom(rootView);
    }

    /**
     * Reports a failed decrypt and asks for a password, unless the dialog is already open or no
     * channel is known.
     */
    public void videoDecryptFailed() {
        if (channel == null) {
            return;
        }
        if (!isDecryptDialog) {
            T.showShort(DCMVideoParamSetting.this, BCLStringUtils.getString(R.string.dcm_video_encrypt_failed));
            updateStatus(BCLStringUtils.getString(R.string.dcm_device_encrpt));
            isDecryptDialog = true;
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        }
    }

    /**
     * Routes the three player message codes to the first-frame, encrypted and decrypt-failed
     * steps, and ignores any other code. The no-argument Handler constructor ties it to the looper
     * of the creating thread, which is the UI thread in initView.
     */
    private class ParamHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                DCMVideoParamSetting.this.realPlayFirstFrame();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                DCMVideoParamSetting.this.videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                DCMVideoParamSetting.this.videoDecryptFailed();
            }

        }
    }

    /**
     * Builds and starts the preview player. Without a device it shows an offline toast and
     * finishes. An existing player is destroyed first and isPlay reset, because the new player
     * must report its own first frame before writes are allowed.
     */
    private void initVideo() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            finish();
            return;
        }

        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
            setSeekBarEnabled();
        }
        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);
        // If creation fails, the screen has no preview and isPlay stays false, so every write is
        // refused.
        if (player == null) {
            BCLLog.e("player==null");
            return;
        }

        // The preview starts muted and draws into surfaceView; MyHandler receives its messages.
        player.setPlayerDefaultMute(true);
        player.setHandler(MyHandler);
        player.initWithFatherView(surfaceView);
        player.startRealPlay();
    }

    @Override
    protected void loadData() {
        getIsSupportVideoModel();
    }

    /**
     * Decides how the scene or expert row looks. clDevicePlayVideoMode is only found in
     * initAliIpcLayout, so non-ALI devices skip the query. Both modes supported gives a two-entry
     * picker with an arrow and reads the current mode. One mode gives a fixed label with no arrow,
     * and neither hides the row. Errors change nothing.
     */
    private void getIsSupportVideoModel() {
        if (devicePlayVideoModes == null) {
            devicePlayVideoModes = new ArrayList<>();
        }
        if (easyDevice != null && clDevicePlayVideoMode != null) {
            easyDevice.getIsSupportVideoModel(channelNum, new TDSDKListener.TDSupportVideoModelCallback() {
                @Override
                public void onSuccess(boolean isSupportScene, boolean isSupportExpert) {
                    if (isSupportScene && isSupportExpert) {
                        ivVideoModeArrow.setVisibility(View.VISIBLE);
                        devicePlayVideoModes.clear();
                        devicePlayVideoModes.add(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_scene));
                        devicePlayVideoModes.add(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_expert));
                        getVideoModel();
                    } else {
                        ivVideoModeArrow.setVisibility(View.GONE);
                        if (isSupportScene) {
                            clDevicePlayVideoMode.setVisibility(View.VISIBLE);
                            tvDevicePlayVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_scene));
                        } else {
                            if (isSupportExpert) {
                                clDevicePlayVideoMode.setVisibility(View.VISIBLE);
                                tvDevicePlayVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_expert));
                            } else {
                                clDevicePlayVideoMode.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                }
            });
        }
    }

    /**
     * Mode 1 means scene, which hides the sliders and buttons. Mode 2, and any other value, means
     * expert and shows them. On error the row is hidden.
     */
    private void getVideoModel() {
        if (easyDevice != null) {
            easyDevice.getVideoModel(channelNum, new TDSDKListener.TDVideoModelCallback() {
                @Override
                public void onSuccess(int mode) {
                    if (mode == 1) {
                        sceneVideoModelUi();
                        clDevicePlayVideoMode.setVisibility(View.VISIBLE);
                        tvDevicePlayVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_scene));
                    } else if (mode == 2) {
                        expertVideoModelUi();
                        clDevicePlayVideoMode.setVisibility(View.VISIBLE);
                        tvDevicePlayVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_expert));
                    } else {
                        expertVideoModelUi();
                        clDevicePlayVideoMode.setVisibility(View.VISIBLE);
                        tvDevicePlayVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_play_video_mode_expert));
                    }
                }

                @Override
                public void onError(int errorCode) {
                    clDevicePlayVideoMode.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Expert mode exposes the sliders and the Default and Save buttons.
     */
    private void expertVideoModelUi() {
        llVideoModel.setVisibility(View.VISIBLE);
        llButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Scene mode hides the sliders and buttons, so no slider writes can start.
     */
    private void sceneVideoModelUi() {
        llVideoModel.setVisibility(View.GONE);
        llButtons.setVisibility(View.GONE);
    }

    /**
     * Builds a full parameter set from the four labels plus the stored videoMode, and sends it.
     * For network video servers, any 0 is first sent as 1 and the real values follow in
     * onNVRParamSaveTo0. For example, brightness 0, contrast 40, saturation 50 and chroma 60 go
     * out as 1, 40, 50, 60 and then as 0, 40, 50, 60.
     */
    private void afterSeekBarDrag() {
        final VideoParam videoParam = new VideoParam();
        int brightness = Integer.parseInt(tvBrightnesstext.getText().toString().trim());
        int contrast = Integer.parseInt(tvContrast.getText().toString().trim());
        int saturability = Integer.parseInt(tvSaturation.getText().toString().trim());
        int chroma = Integer.parseInt(tvCchroma.getText().toString().trim());
        videoParam.setiVideoBrightness(brightness);
        videoParam.setiVideoConrtas(contrast);
        videoParam.setiVideoSaturability(saturability);
        videoParam.setiVideoChroma(chroma);
        videoParam.setiVideoMode(videoMode);
        if (easyDevice.getiDevTypeId() == TDEnumeration.DevType.NetVideoServer.getValue()) { //NVR 改任意项，任一项都不能是0,是0要先由0转任意数字,在转回来
            // With no zero among the four values, a single write is enough.
            if (brightness != 0 && contrast != 0 && saturability != 0 && chroma != 0) {
                onParamSave(videoParam);
            } else {
                if (brightness == 0) {
                    videoParam.setiVideoBrightness(1);
                }
                if (contrast == 0) {
                    videoParam.setiVideoConrtas(1);
                }
                if (saturability == 0) {
                    videoParam.setiVideoSaturability(1);
                }
                if (chroma == 0) {
                    videoParam.setiVideoChroma(1);
                }
                onNVRParamSaveTo0(videoParam, brightness, contrast, saturability, chroma);
            }
        } else {
            onParamSave(videoParam);
        }
    }


    /**
     * Handles back, Save, Default and the status row. Save shows the progress dialog before
     * afterSeekBarDrag so that its callbacks have a dialog to hide.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        } else if (view.getId() == R.id.btn_videopaly_right_setting_save) {
            showMyProgressDialog();
            afterSeekBarDrag();
        } else if (view.getId() == R.id.btn_videopaly_right_setting_default) {
            if (!isPlay) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                hiddenProgressDialog();
                return;
            }

            // Here the host is looked up by the device's own id rather than by the Intent's
            // product id.
            String deviceId = easyDevice.getDeviceId();
            Host hostById = TDDataSDK.getInstance().getHostById(deviceId);
            if (isAliIpc(hostById)) {
                showMyProgressDialog();
                easyDevice.setVideoParamDefaultWithChannelNo(channelNum, new TDSDKListener.TDSetVideoParamDefaultWithChannelNo() {
                    @Override
                    public void onSuccess(int result) {
                        // After the device reset succeeds, the sliders are set to 50 on screen,
                        // and the style and template labels are reread from the device.
                        refreshData();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
                        getImageStyleAndHD();
                    }

                    @Override
                    public void onError(int errorCode) {
                        hiddenProgressDialog();
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                    }
                });
            } else {
                // Non-ALI default: the sliders and labels are set to 50, and those four values are
                // written in one set.
                vsbBrightnesstext.setProgress(50);
                tvBrightnesstext.setText("50");

                vsbChroma.setProgress(50);
                tvCchroma.setText("50");

                vsbContrast.setProgress(50);
                tvContrast.setText("50");

                vsbSaturation.setProgress(50);
                tvSaturation.setText("50");

                final VideoParam videoParam = new VideoParam();
                videoParam.setiVideoBrightness(50);
                videoParam.setiVideoChroma(50);
                videoParam.setiVideoSaturability(50);
                videoParam.setiVideoConrtas(50);
                onParamSave(videoParam);
            }


        } else if (view.getId() == R.id.tv_tb_title) {
            finish();
        } else if (view.getId() == R.id.ll_video_param_status) {
            // Tapping the lock row opens the same password dialog again and marks it as open.
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
            isDecryptDialog = true;
        }
    }

    /**
     * Only resets the on-screen sliders and labels to 50. Nothing in the default path rereads the
     * four values from the device.
     */
    private void refreshData() {
        vsbBrightnesstext.setProgress(50);
        tvBrightnesstext.setText("50");

        vsbChroma.setProgress(50);
        tvCchroma.setText("50");

        vsbContrast.setProgress(50);
        tvContrast.setText("50");

        vsbSaturation.setProgress(50);
        tvSaturation.setText("50");

    }

    /**
     * Keeps each label equal to its slider, including after setProgress calls from code. Every
     * write reads the labels, so they must stay in step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.vsb_videoplay_hor_brightnesstext) {
            tvBrightnesstext.setText(String.valueOf(progress));
        } else if (id == R.id.vsb_videoplay_hor_chroma) {
            tvCchroma.setText(String.valueOf(progress));
        } else if (id == R.id.vsb_videoplay_hor_saturation) {
            tvSaturation.setText(String.valueOf(progress));
        } else if (id == R.id.vsb_videoplay_hor_contrast) {
            tvContrast.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Empty, so on the non-ALI layout a drag is sent only by Save.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Releases the player if onPause hasn't already, and removes any pending delayed NVR write so
     * it can't run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
            setSeekBarEnabled();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The only place isPlay becomes true. It is reached from the first-frame message and from a
     * successful decrypt in onOk or videoIsEncrypted. It clears the encrypted status and enables
     * the controls.
     */
    private void realPlayFirstFrame() {
        updateStatus("");//不显示加密状态
        isPlay = true;
        setSeekBarEnabled();
    }

    /**
     * Rebuilds the player only after onPause has destroyed it; if a player already exists, nothing
     * changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (player == null) {
            initVideo();
        }
    }

    /**
     * Applies device values to the sliders and labels. setProgress clamps an out-of-range value on
     * the slider, but the label set afterwards keeps the raw value, and later writes read that
     * label.
     */
    public void setVideoParam(VideoParam videoParam) {
        vsbBrightnesstext.setProgress(videoParam.getiVideoBrightness());
        tvBrightnesstext.setText(String.valueOf(videoParam.getiVideoBrightness()));

        vsbContrast.setProgress(videoParam.getiVideoConrtas());
        tvContrast.setText(String.valueOf(videoParam.getiVideoConrtas()));

        vsbSaturation.setProgress(videoParam.getiVideoSaturability());
        tvSaturation.setText(String.valueOf(videoParam.getiVideoSaturability()));

        vsbChroma.setProgress(videoParam.getiVideoChroma());
        tvCchroma.setText(String.valueOf(videoParam.getiVideoChroma()));

        // The mode row is shown and videoMode stored only for 1 or 2. Any other mode leaves both
        // as they were.
        if (videoParam.getiVideoMode() == VPVideoModeItem_P
                || videoParam.getiVideoMode() == VPVideoModeItem_N) {
            clVideoMode.setVisibility(View.VISIBLE);
            videoMode = videoParam.getiVideoMode();
            if (videoParam.getiVideoMode() == VPVideoModeItem_P) {
                tvVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_P));
            } else if (videoParam.getiVideoMode() == VPVideoModeItem_N) {
                tvVideoMode.setText(BCLStringUtils.getString(R.string.dcm_device_video_play_videomode_N));
            }
        }
    }


    /**
     * Sends one parameter set after checking that there is a device and a running preview. Each
     * outcome hides the progress dialog and shows a toast.
     */
    public void onParamSave(final VideoParam videoParam) {

        if (easyDevice == null) {
            BCLLog.e("device == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            hiddenProgressDialog();
            return;
        }

        if (!isPlay) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
            hiddenProgressDialog();
            return;
        }
        easyDevice.setVideoParam(channelNum, videoParam, new TDSDKListener.TDSetVideoParamCallBack() {
            @Override
            public void onSuccess(int result) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_success));
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
            }
        });
    }


    /**
     * Two-step write for network video servers. videoParam arrives with zeros raised to 1 and is
     * sent first. If that write fails, nothing more is sent.
     */
    private void onNVRParamSaveTo0(final VideoParam videoParam, final int iLuminance, final int iContrast, final int iSaturation, final int iTonal) {
        if (easyDevice == null) {
            BCLLog.e("device == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            hiddenProgressDialog();
            return;
        }
        if (!isPlay) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
            hiddenProgressDialog();
            return;
        }
        easyDevice.setVideoParam(channelNum, videoParam, new TDSDKListener.TDSetVideoParamCallBack() {
            @Override
            public void onSuccess(int result) {
                // The same object gets the original values back, zeros included, for the second
                // write.
                videoParam.setiVideoBrightness(iLuminance);
                videoParam.setiVideoConrtas(iContrast);
                videoParam.setiVideoSaturability(iSaturation);
                videoParam.setiVideoChroma(iTonal);
                if (handler == null) {
                    handler = new Handler();
                }
                // The second write goes through onParamSave after 2000 ms, so isPlay and the
                // device are checked again at that point. onDestroy removes the post if the
                // activity ends first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onParamSave(videoParam);
                    }
                }, 2000);
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_videoparamset_fail));
                hiddenProgressDialog();
            }
        });
    }
}
