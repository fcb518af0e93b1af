/*
 * Shows the details of one face alarm: a comparison alarm with the captured face, the registered
 * person photo, name, gender, similarity and target library, or another face alarm with one
 * snapshot and a panorama. The activity reads how it was opened from the intent extra "fromType"
 * and hands either the serialized alarm or an alarm id plus host id to AMFaceAlarmDetailPresenter.
 * The presenter calls back through the view interface methods to fill texts, load thumbnails,
 * toggle progress bars and report panorama download results. Taps are routed by view id to
 * presenter actions, and a full-screen zoomable picture overlay takes priority in back handling:
 * while it is visible, back closes it instead of leaving.
 */
package com.ixmedex.facealarmdetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.facealarmdetail.contract.AMFaceAlarmDetailContract;
import com.ixmedex.facealarmdetail.presenter.AMFaceAlarmDetailPresenter;
import com.ixmedex.playback.MfrmAlarmRemotePlayController;
import com.ixmedex.videoplay.MfrmPublicLiveController;
import com.ixmedex.widget.TouchImageView;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.business.ixmeDex.bean.FaceAlarmInfo;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * Description:人脸实时（人脸抓拍、人脸比对）告警与人脸历史（人脸抓拍、人脸比对）告警详情
 */
public class AMFaceAlarmDetailActivity extends BaseActivity implements AMFaceAlarmDetailContract.AMFaceAlarmDetailView, View.OnClickListener, TouchImageView.TouchImageViewDelegate {


    // 返回键
    private LinearLayout llBack;
    // 人脸抓拍图
    private ImageView catchPicImg;
    // 人脸抓拍全景图
    private ImageView catchPanoramaImg;
    // 人脸抓拍无图图片
    private ImageView catchDefaultPicImg;
    // 无图的
    private LinearLayout catchDefaultPicLl;
    // 进度条
    private ProgressBar catchProgress, otherAlarmProgress, otherFullProgress, catchFullProgress, controlProgress;
    // 比对告警右图人员图
    private ImageView controlPicImg;
    /**
     * Placeholder container for the right-hand (control person) picture of a comparison alarm;
     * tapping it asks the presenter to download picture 3 again.
     */
    private LinearLayout controlDefaultPicLl;
    private ImageView controlDefaultPicImg;

    /**
     * Zoomable image inside the enlarged-picture overlay; a single tap reaches onClickSingle
     * through the delegate and closes the overlay.
     */
    private TouchImageView touchImageView;
    /**
     * Overlay holding the enlarged picture; its visibility decides whether back closes the overlay
     * or leaves the screen.
     */
    private RelativeLayout showBigPicRl;

    // 告警
    protected Alarm alarm;
    // 告警id
    private String alarmId;
    //主机ID
    private String mIotId;
    // 来源类型，1、3 携带告警对象，2、4 携带告警id和主机id
    private int fromType = -1;

    /**
     * Created in initPresenter; onDetach and onClickBack check it for null before use.
     */
    private AMFaceAlarmDetailPresenter presenter;

    // 告警启用关闭切换图标
    private ImageView alarmEnableImg;
    // 告警启用
    private boolean faceAlarmState;
    // 其它告警
    private RelativeLayout otherAlarmRl;
    // 其它告警图
    private ImageView otherAlarmPicImg, otherAlarmPanoramaImg;
    // 其它告警无图
    private LinearLayout otherAlarmDefaultPicLl;
    // 其它告警无图
    private ImageView otherAlarmDefaultPicImg;
    // 其它告警全景图
    private LinearLayout otherFullImageRl;
    // 人脸比对告警
    private LinearLayout compareAlarmLl, compareFullImgRl;
    // 姓名
    private RelativeLayout nameRl;
    /**
     * Like the other value fields, starts with the no-data string set in initView until
     * showAlarmInfo or setViewVisibility replaces it.
     */
    private TextView nameTxt;
    // 性别
    private RelativeLayout genderRl;
    private TextView genderTxt;
    // 相似度
    private RelativeLayout similarityRl;
    private TextView similarityTxt;
    // 比对相似度
    private TextView compareSimilarityTxt;
    // 目标库
    private RelativeLayout targetLibraryRl;
    private TextView targetLibraryTxt;
    //是否下载成功
    private boolean isDownSuccess = false;
    //告警类型
    private TextView alarmTypeTxt;
    // 设备名称
    private TextView deviceNameTxt;
    // 告警时间
    private TextView alarmTimeTxt;
    // 设备通道名称
    private TextView alarmChannelNameTxt;
    // 告警描述
    private TextView alarmDescTxt;
    // 告警回放view
    private RelativeLayout alarmPlayBackRl;
    // 实时
    private RelativeLayout alarmRealPlayRl;

    /**
     * Set in showAlarmInfo before setViewVisibility runs, because the comparison branch there
     * reads name, sex and similarity from it.
     */
    private FaceAlarmInfo faceAlarmInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

        // Types 1 and 3 carry a serialized Alarm under "alarm"; types 2 and 4 carry the strings
        // "id" and "hostId". The default -1 or any other value sets none of the three fields.
        fromType = getIntent().getIntExtra("fromType", -1);
        if (fromType == 1 || fromType == 3) {
            Bundle mBundle = getIntent().getExtras();
            // Returning here leaves alarm unset; loadData still passes the fields to the presenter
            // as they are.
            if (mBundle == null) {
                return;
            }
            alarm = (Alarm) mBundle.getSerializable("alarm");
            // Only type 3 also asks the presenter for the recorded file name of this alarm.
            if (fromType == 3) {
                presenter.getVodFileNameByiotId(alarm);
            }
        } else if (fromType == 2 || fromType == 4) {
            alarmId = getIntent().getStringExtra("id");
            mIotId = getIntent().getStringExtra("hostId");
        }
    }

    @Override
    protected void addListener() {
        // Every clickable view shares this activity as listener, so onClick tells them apart by
        // view id.
        llBack.setOnClickListener(this);
        alarmRealPlayRl.setOnClickListener(this);
        alarmPlayBackRl.setOnClickListener(this);
        alarmEnableImg.setOnClickListener(this);
        otherAlarmPicImg.setOnClickListener(this);
        otherAlarmDefaultPicLl.setOnClickListener(this);
        otherAlarmPanoramaImg.setOnClickListener(this);
        otherFullImageRl.setOnClickListener(this);

        catchPicImg.setOnClickListener(this);
        catchDefaultPicLl.setOnClickListener(this);

        controlPicImg.setOnClickListener(this);
        controlDefaultPicLl.setOnClickListener(this);

        touchImageView.setOnClickListener(this);
        // The delegate, separate from the click listener, supplies the single-tap callback used to
        // close the overlay.
        touchImageView.setDelegate(this);

        catchPanoramaImg.setOnClickListener(this);
        compareFullImgRl.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // This activity is passed for both constructor parameters.
        presenter = new AMFaceAlarmDetailPresenter(this, this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_amface_alarm_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        alarmEnableImg = findViewById(R.id.img_alarm_enable);
        otherAlarmRl = findViewById(R.id.rl_other_alarm);
        otherAlarmPicImg = findViewById(R.id.other_alarmpicture);
        otherAlarmDefaultPicLl = findViewById(R.id.ll_other_default_alarmpicture);
        otherAlarmDefaultPicImg = findViewById(R.id.other_alarm_default_picture);
        otherAlarmProgress = findViewById(R.id.other_alarm_progress);
        otherFullImageRl = findViewById(R.id.rl_other_alarm_show_fullimg);
        otherAlarmPanoramaImg = findViewById(R.id.img_othe_alarm_panorama);

        nameRl = findViewById(R.id.rl_name);
        nameTxt = findViewById(R.id.txt_name);
        // Value texts are preset to the no-data string, so fields that the loaded alarm never
        // fills keep showing a placeholder.
        nameTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));
        genderRl = findViewById(R.id.rl_gender);
        genderTxt = findViewById(R.id.txt_gender);
        genderTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));

        similarityRl = findViewById(R.id.rl_similarity);
        similarityTxt = findViewById(R.id.txt_similarity);

        compareAlarmLl = findViewById(R.id.ll_compare_alarm);
        catchPicImg = findViewById(R.id.catch_picture);
        catchPanoramaImg = findViewById(R.id.img_catch_panorama_pic);
        catchDefaultPicLl = findViewById(R.id.ll_default_catch_picture);
        catchDefaultPicImg = findViewById(R.id.catch_default_picture);
        catchProgress = findViewById(R.id.catch_progress);
        otherFullProgress = findViewById(R.id.progress_other_alarm_fullimg);
        catchFullProgress = findViewById(R.id.catch_full_progress);
        compareFullImgRl = findViewById(R.id.rl_compare_alarm_show_fullimg);

        compareSimilarityTxt = findViewById(R.id.txt_compare_similarity);
        controlPicImg = findViewById(R.id.control_picture);
        controlDefaultPicLl = findViewById(R.id.ll_default_control_picture);
        controlDefaultPicImg = findViewById(R.id.control_default_picture);
        controlProgress = findViewById(R.id.control_progress);

        showBigPicRl = findViewById(R.id.show_big_pic_bg);
        touchImageView = findViewById(R.id.show_pic_img);

        llBack = findViewById(R.id.ll_back);
        TextView titleTxt = findViewById(R.id.text_title);
        // Title and all label texts are fixed strings from resources; only the value fields change
        // later.
        titleTxt.setText(BCLStringUtils.getString(R.string.am_device_alarm_alarmpicture_title_name));

        alarmPlayBackRl = findViewById(R.id.rl_palyback);
        alarmRealPlayRl = findViewById(R.id.rl_realplay);

        targetLibraryRl = findViewById(R.id.rl_target_library);
        targetLibraryTxt = findViewById(R.id.txt_target_library);
        targetLibraryTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));

        alarmTypeTxt = findViewById(R.id.txt_alarm_type);
        alarmTypeTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));
        deviceNameTxt = findViewById(R.id.txt_alarm_device_name);
        deviceNameTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));
        alarmTimeTxt = findViewById(R.id.txt_alarm_time);
        alarmTimeTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));
        alarmChannelNameTxt = findViewById(R.id.txt_alarm_channel_name);
        alarmChannelNameTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));
        alarmDescTxt = findViewById(R.id.txt_alarm_desc);
        alarmDescTxt.setText(BCLStringUtils.getString(R.string.am_public_no_data));

        TextView tvLiveVideo = findViewById(R.id.tv_live_video);
        tvLiveVideo.setText(BCLStringUtils.getString(R.string.am_device_alarm_live_video));
        TextView tvMessageVideo = findViewById(R.id.tv_message_video);
        tvMessageVideo.setText(BCLStringUtils.getString(R.string.am_device_alarm_message_video));
        TextView tvOtherAlarmTip = findViewById(R.id.tv_panorama_pic);
        tvOtherAlarmTip.setText(BCLStringUtils.getString(R.string.am_face_alarm_panorama_pic));
        TextView tvOtherCatch = findViewById(R.id.tv_take_photo);
        tvOtherCatch.setText(BCLStringUtils.getString(R.string.am_take_a_photo));
        TextView tvPanoramaPic1 = findViewById(R.id.tv_panorama_pic1);
        tvPanoramaPic1.setText(BCLStringUtils.getString(R.string.am_face_alarm_panorama_pic));
        TextView tvControlPhoto = findViewById(R.id.tv_control_photo);
        tvControlPhoto.setText(BCLStringUtils.getString(R.string.am_control_photo));

        TextView tvRecognitionResult = findViewById(R.id.tv_recongnition_result);
        tvRecognitionResult.setText(BCLStringUtils.getString(R.string.am_face_alarm_recongnition_result));
        TextView txtNameTitle = findViewById(R.id.txt_name_title);
        txtNameTitle.setText(BCLStringUtils.getString(R.string.am_face_alarm_name));
        TextView txtSimilarityTitle = findViewById(R.id.txt_similarity_title);
        txtSimilarityTitle.setText(BCLStringUtils.getString(R.string.am_face_alarm_similarity));

        TextView txtTargerLibraryTitle = findViewById(R.id.txt_target_library_title);
        txtTargerLibraryTitle.setText(BCLStringUtils.getString(R.string.am_face_alarm_target_library));
        TextView txtAlarmTypeTitle = findViewById(R.id.txt_alarm_type_title);
        txtAlarmTypeTitle.setText(BCLStringUtils.getString(R.string.am_device_alarm_type));
        TextView tvAlarmdeviceNameTitle = findViewById(R.id.tv_alarm_device_name_title);
        tvAlarmdeviceNameTitle.setText(BCLStringUtils.getString(R.string.am_device_device_name));
        TextView tvAlarmTimeTitle = findViewById(R.id.tv_alarm_time_title);
        tvAlarmTimeTitle.setText(BCLStringUtils.getString(R.string.am_device_alarm_time));
        TextView tvChannelTitle = findViewById(R.id.tv_alarm_channel_name_title);
        tvChannelTitle.setText(BCLStringUtils.getString(R.string.am_remote_setting_channel_configuration_channel_name));
        TextView txtAlarmDescTitle = findViewById(R.id.tex_alarm_desc_title);
        txtAlarmDescTitle.setText(BCLStringUtils.getString(R.string.am_device_alarm_description));
    }

    @Override
    protected void loadData() {
        // For types 1 and 3 alarmId and mIotId are not set by this code; for types 2 and 4 alarm
        // is not set by this code, so the presenter must pick its source from fromType.
        presenter.loadAlarmInfo(fromType, alarm, alarmId, mIotId);
    }

    @Override
    protected void onDetach() {
        // Releases the presenter when the screen detaches; guarded because the presenter may not
        // exist yet.
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void setAlarmEnableStateImg(boolean enable) {
        // The state is remembered so a later tap on the switch can hand the current value to
        // changeFaceAlarmEnable.
        this.faceAlarmState = enable;
        if (faceAlarmState) {
            alarmEnableImg.setImageResource(R.drawable.am_alarm_enable_open);
        } else {
            alarmEnableImg.setImageResource(R.drawable.am_alarm_enable_close);
        }

    }

    @Override
    public void onClick(View view) {
        // Picture indexes passed to the presenter: 1 is the snapshot or captured face, 2 is the
        // panorama, 3 is the control person photo.
        int id = view.getId();
        if (id == R.id.ll_back) {
            onClickBack();
        } else if (id == R.id.rl_palyback) {
            // The statistics event is logged before the presenter handles the tap; live view below
            // does the same with its own event name.
            StatisticManager.getInstance().onEvent(this, "AM_face_alarm_remote_play");
            presenter.onClickPlayBack();
        } else if (id == R.id.rl_realplay) {
            StatisticManager.getInstance().onEvent(this, "AM_face_alarm_live");
            presenter.onClicVideoPlay();
        } else if (id == R.id.other_alarmpicture) {
            presenter.onClickPreviewBigPic(1);
        } else if (id == R.id.rl_other_alarm_show_fullimg || id == R.id.img_othe_alarm_panorama) {
            // isDownSuccess holds the last result reported to setFullImageView; a panorama is
            // previewed only after a successful download, otherwise the tap starts a new download.
            if (isDownSuccess) {
                presenter.onClickPreviewBigPic(2);
            } else {
                presenter.onClickReDownLoad(2);
            }
        } else if (id == R.id.ll_other_default_alarmpicture) {
            // The placeholder is shown only when there is no snapshot, so tapping it requests
            // picture 1 again instead of previewing it.
            presenter.onClickReDownLoad(1);
        } else if (id == R.id.catch_picture) {
            presenter.onClickPreviewBigPic(1);
        } else if (id == R.id.rl_compare_alarm_show_fullimg || id == R.id.img_catch_panorama_pic) {
            // Same rule as the other panorama: preview after a successful download, otherwise
            // download again.
            if (isDownSuccess) {
                presenter.onClickPreviewBigPic(2);

            } else {
                presenter.onClickReDownLoad(2);

            }

        } else if (id == R.id.ll_default_catch_picture) {
            presenter.onClickReDownLoad(1);
        } else if (id == R.id.control_picture) {
            presenter.onClickPreviewBigPic(3);
        } else if (id == R.id.ll_default_control_picture) {
            presenter.onClickReDownLoad(3);
        } else if (id == R.id.img_alarm_enable) {
            // The current state is passed, not the wanted one; the outcome comes back through
            // showAlarmEnableDialog.
            presenter.changeFaceAlarmEnable(faceAlarmState);
        }
    }

    @Override
    public void onClickSingle() {
        // A single tap on the enlarged image hides it; the url is ignored when hiding.
        showBigPic(null, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the intent parsing of initVariables for an instance that is reused, then calls
        // presenter.onNewIntent instead of loadData. Fields that the new fromType does not set
        // keep their earlier values.
        fromType = intent.getIntExtra("fromType", -1);
        if (fromType == 1 || fromType == 3) {
            Bundle mBundle = intent.getExtras();
            if (mBundle == null) {
                // With no extras the method ends before presenter.onNewIntent, so the displayed
                // alarm stays as it was.
                return;
            }
            alarm = (Alarm) mBundle.getSerializable("alarm");
            if (fromType == 3) {
                presenter.getVodFileNameByiotId(alarm);
            }
        } else if (fromType == 2 || fromType == 4) {
            alarmId = intent.getStringExtra("id");
            mIotId = intent.getStringExtra("hostId");
        }
        presenter.onNewIntent(fromType, alarm, alarmId, mIotId);
    }

    @Override
    public void showAlarmInfo(Alarm alarm) {
        // A null alarm is ignored and the previous display stays.
        if (alarm == null) {
            return;
        }
        this.alarm = alarm;
        faceAlarmInfo = alarm.getFaceAlarmInfo();
        // Without face data the alarm is still stored but no view is updated.
        if (faceAlarmInfo == null) {
            return;
        }
        // Layout switching comes first because for type 2 it also fills name, gender and
        // similarity from faceAlarmInfo.
        setViewVisibility(faceAlarmInfo.getFaceAlarmType());

        targetLibraryTxt.setText(faceAlarmInfo.getBaseLibName());
        // The similarity is written with a percent sign, so a value of 87 shows as "87%".
        compareSimilarityTxt.setText(BCLStringUtils.format("%d%%", faceAlarmInfo.getSimilar()));
        // The type text comes from AlarmTypeUtils using the face alarm type, with null as the
        // third argument.
        alarmTypeTxt.setText(BCLStringUtils.format("%s", AlarmTypeUtils.getAlarmTypeNVR(context, faceAlarmInfo.getFaceAlarmType(), null)));

        setAlarmTime(faceAlarmInfo.getFaceAlarmTime());

        // 获取设备
        Host host = presenter.getHostInfoById(alarm.getStrHostId());
        // When the host is not found a toast is shown and device name, channel and description
        // keep their no-data text.
        if (host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_setting_login_device_not_exist_tip));
            return;
        }
        deviceNameTxt.setText(host.getStrCaption());
        Channel channel = null;
        // Channels are matched by their own number, not by list position; the first match wins. An
        // alarm on channel 3 matches the channel whose getiNum is 3.
        for (Channel tempChannel : host.getChannels()) {
            if (tempChannel.getiNum() == alarm.getiChannelNum()) {
                channel = tempChannel;
                break;
            }
        }
        // Without a matching channel the caption stored in the alarm is shown; the description is
        // built the same way in both branches.
        if (channel == null) {
            alarmChannelNameTxt.setText(alarm.getChannelCaption());
            alarmDescTxt.setText(AlarmTypeUtils.montageAlarmDescription(this.context, alarm, host));
        } else {
            alarmChannelNameTxt.setText(channel.getStrCaption());
            alarmDescTxt.setText(AlarmTypeUtils.montageAlarmDescription(this.context, alarm, host));
        }
    }

    private void setAlarmTime(String faceAlarmTime) {
        // The raw alarm time string is turned into display text by AppUtils.formatSpecialDate
        // before it is shown.
        String alarmTime = AppUtils.formatSpecialDate(faceAlarmTime, this);
        alarmTimeTxt.setText(alarmTime);
    }


    @Override
    public void showBigPic(String url, boolean isShow) {
        if (isShow) {
            // Switches the window to full screen, enables touch on the zoom view and shows the
            // overlay; the zoom is reset so an earlier zoom level does not carry over to the new
            // picture.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            touchImageView.setEnabled(true);
            showBigPicRl.setVisibility(View.VISIBLE);
            touchImageView.resetZoom();
            // Glide shows the default drawable while loading and the "no exist" drawable if
            // loading fails.
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, touchImageView);
        } else {
            hideBigPick();
        }
    }

    private void hideBigPick() {
        // Undoes showBigPic in reverse: hides the overlay, disables touch and clears the
        // full-screen flag.
        showBigPicRl.setVisibility(View.GONE);
        touchImageView.setEnabled(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // Back while the overlay is visible only closes it; otherwise normal back handling runs.
        if (showBigPicRl != null && showBigPicRl.getVisibility() == View.VISIBLE) {
            hideBigPick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setAlarmEnableImgVisibility(boolean visibility) {
        // Lets the presenter show or hide the enable switch; GONE also removes its space from the
        // layout.
        if (visibility) {
            alarmEnableImg.setVisibility(View.VISIBLE);
        } else {
            alarmEnableImg.setVisibility(View.GONE);
        }
    }

    /**
     * 根据对应的人脸告警类型来设置告警类型界面
     * */
    public void setViewVisibility(int alarmType) {
        // Type 2 selects the comparison layout; any other value selects the other-alarm layout.
        // Requires faceAlarmInfo to be set first.
        if (alarmType == 2) {
            otherAlarmRl.setVisibility(View.GONE);
            compareAlarmLl.setVisibility(View.VISIBLE);
            targetLibraryRl.setVisibility(View.VISIBLE);
            nameRl.setVisibility(View.VISIBLE);
            similarityRl.setVisibility(View.VISIBLE);
            // 设置名字、性别、相似度
            nameTxt.setText(faceAlarmInfo.getStrName());
            // Sex 0 shows unknown, 1 shows man, and any other value shows woman.
            if (faceAlarmInfo.getSex() == 0) {
                genderTxt.setText(BCLStringUtils.getString(R.string.am_bind_share_unknow));
            } else if (faceAlarmInfo.getSex() == 1) {
                genderTxt.setText(BCLStringUtils.getString(R.string.am_man));
            } else {
                genderTxt.setText(BCLStringUtils.getString(R.string.am_woman));
            }
            // Built by concatenation, so a similarity of 87 gives "87%", matching
            // compareSimilarityTxt.
            similarityTxt.setText(faceAlarmInfo.getSimilar() + "%");

        } else {
            // Library, name and similarity rows are hidden for non-comparison alarms; the gender
            // row is not changed in either branch.
            targetLibraryRl.setVisibility(View.GONE);
            otherAlarmRl.setVisibility(View.VISIBLE);
            compareAlarmLl.setVisibility(View.GONE);
            nameRl.setVisibility(View.GONE);
            similarityRl.setVisibility(View.GONE);
        }
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showOtherAlarmPic(String url, boolean isHavePlct) {
        // The flag only decides which of the two image views is visible and receives the image;
        // the same url is loaded either way and the other view is hidden.
        if (isHavePlct) {
            otherAlarmDefaultPicImg.setVisibility(View.GONE);
            otherAlarmPicImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, otherAlarmPicImg);
        } else {
            otherAlarmDefaultPicImg.setVisibility(View.VISIBLE);
            otherAlarmPicImg.setVisibility(View.GONE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, otherAlarmDefaultPicImg);
        }
    }

    @Override
    public void showCompareAlarmPicLeft(String url, boolean isHavePlct) {
        // Left side of a comparison alarm (captured face); same switching between real and
        // placeholder view as showOtherAlarmPic.
        if (isHavePlct) {
            catchDefaultPicImg.setVisibility(View.GONE);
            catchPicImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, catchPicImg);
        } else {
            catchDefaultPicImg.setVisibility(View.VISIBLE);
            catchPicImg.setVisibility(View.GONE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, catchDefaultPicImg);
        }
    }

    @Override
    public void showCompareAlarmPicRight(String url, boolean isHavePlct) {
        // Right side of a comparison alarm (control person photo); progress for it is handled by
        // showControlProgressAlarmProgress.
        if (isHavePlct) {
            controlDefaultPicImg.setVisibility(View.GONE);
            controlPicImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, controlPicImg);
        } else {
            controlDefaultPicImg.setVisibility(View.VISIBLE);
            controlPicImg.setVisibility(View.GONE);
            GlideUtils.loadImage(this, url, R.drawable.img_alarmdetail_default, R.drawable.img_facealarm_detail_pic_noexist, controlDefaultPicImg);
        }
    }

    @Override
    public void goToVideoPlay() {
        Intent intent = new Intent();
        // Live view is opened with fromType 2 and the alarm under the key "Alarm", unlike the key
        // "alarm" this screen reads.
        intent.putExtra("fromType", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Alarm", alarm);
        intent.putExtras(bundle);
        intent.setClass(AMFaceAlarmDetailActivity.this, MfrmPublicLiveController.class);
        AMFaceAlarmDetailActivity.this.startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    public void goToPlayBack() {
        // The playback channel depends on the connection type: an ALI host uses the alarm channel
        // number, others use the first linked video channel or the alarm channel when the list is
        // empty. A linked list of [5] gives index 5.
        Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        int index = 0;
        if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            index = alarm.getiChannelNum();
        } else {
            if (alarm.getArrayLinkVideo().size() == 0) {
                index = alarm.getiChannelNum();
            } else {
                index = alarm.getArrayLinkVideo().get(0);
            }
        }
        // Without a channel list playback is not opened and nothing is shown.
        if (host.getChannels() == null) {
            return;
        }
        // An index larger than the channel count falls back to 1; with 4 channels, index 5 becomes
        // 1, while index 4 is kept.
        if (index > host.getChannels().size()) {
            index = 1;
        }
        // Auth type 2 is checked for the chosen channel on this host.
        AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
        auMCheckAuthParam.setAuMAuthType(2);
        auMCheckAuthParam.setiChannelNo(index);
        auMCheckAuthParam.setStrHostId(host.getStrId());

        CheckResult checkResult = null;
        // The auth provider is looked up by router path; if it is missing or returns no result,
        // playback proceeds, and only an explicit refusal stops it with the returned message.
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null) {
            checkResult = provider.checkAuthWithParam(auMCheckAuthParam, this);
        }
        if (checkResult != null && !checkResult.isCan()) {
            ToastUtils.showShort(checkResult.getMessage());
            return;
        }


        Bundle bundle = new Bundle();
        bundle.putSerializable("Alarm", alarm);
        // The playback screen is opened with fromType 1 and the alarm under "Alarm".
        bundle.putInt("fromType", 1);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(this, MfrmAlarmRemotePlayController.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }


    /**
     * 显示比对是右边的缩略图进度框
     */
    @Override
    public void showControlProgressAlarmProgress(boolean visibility) {
        // Each progress method logs and returns when its bar was not found, and otherwise shows or
        // hides it.
        if (controlProgress == null) {
            BCLLog.e("progressBar == null");
            return;
        }
        if (visibility) {
            controlProgress.setVisibility(View.VISIBLE);
        } else {
            controlProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 显示比对左边的进度框
     */
    @Override
    public void showCatchProgressAlarmProgress(boolean visibility) {
        if (catchProgress == null) {
            BCLLog.e("progressBar == null");
            return;
        }
        if (visibility) {
            catchProgress.setVisibility(View.VISIBLE);
        } else {
            catchProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 显示告警和比对的全景图的进度框
     */
    @Override
    public void showPanoramaAlarmProgress(int index, boolean visibility) {
        // Index 0 is the other-alarm panorama, any other index the comparison panorama; the
        // progress bar and the panorama icon swap visibility so only one shows at a time.
        if (index == 0) {
            if (otherFullProgress == null) {
                BCLLog.e("progressBar == null");
                return;
            }
            if (visibility) {
                otherFullProgress.setVisibility(View.VISIBLE);
                otherAlarmPanoramaImg.setVisibility(View.GONE);

            } else {
                otherFullProgress.setVisibility(View.GONE);
                otherAlarmPanoramaImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (catchFullProgress == null) {
                BCLLog.e("progressBar == null");
                return;
            }
            if (visibility) {
                catchFullProgress.setVisibility(View.VISIBLE);
                catchPanoramaImg.setVisibility(View.GONE);
            } else {
                catchFullProgress.setVisibility(View.GONE);
                catchPanoramaImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示告警的缩略图进度框
     */
    @Override
    public void showotherAlarmProgress(boolean visibility) {
        if (otherAlarmProgress == null) {
            BCLLog.e("progressBar == null");
            return;
        }
        if (visibility) {
            otherAlarmProgress.setVisibility(View.VISIBLE);
        } else {
            otherAlarmProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 设置全景预览下载图片结果
     */
    @Override
    public void setFullImageView(int index, boolean isDowFullImageSuccess) {
        // One isDownSuccess flag serves both panoramas and keeps only the last reported result;
        // onClick reads it for either panorama. The icon shows the preview image on success and
        // the download image otherwise.
        if (index == 0) {
            if (isDowFullImageSuccess) {
                isDownSuccess = true;
                otherAlarmPanoramaImg.setImageResource(R.drawable.img_show_full_img);
            } else {
                otherAlarmPanoramaImg.setImageResource(R.drawable.img_show_full_download);
                isDownSuccess = false;
            }
        } else {
            if (isDowFullImageSuccess) {
                isDownSuccess = true;
                catchPanoramaImg.setImageResource(R.drawable.img_show_full_img);
            } else {
                catchPanoramaImg.setImageResource(R.drawable.img_show_full_download);
                isDownSuccess = false;
            }

        }
    }

    /**
     * 点击启用按钮提示框
     */
    @Override
    public void showAlarmEnableDialog(boolean isEnable, String strMessage) {
        // OK flips the state: when isEnable is true the icon and the presenter are both set to
        // disabled, and the reverse otherwise. Cancel changes nothing.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                if (isEnable) {
                    setAlarmEnableStateImg(false);
                    presenter.setFaceAlarmEnabled(false);
                } else {
                    setAlarmEnableStateImg(true);
                    presenter.setFaceAlarmEnabled(true);
                }
            }

            @Override
            public void onCancel() {
            }
        }, strMessage).show();
    }

    private void onClickBack() {

        // The presenter deletes the big image before the screen finishes.
        if (presenter != null) {
            presenter.deleteBigImage();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: it first closes the enlarged picture if shown, otherwise
        // it deletes the big image through the presenter and finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showBigPicRl != null && showBigPicRl.getVisibility() == View.VISIBLE) {
                hideBigPick();
            } else {
                onClickBack();
            }
            // Returning true marks the back key as handled here; other keys fall through to the
            // superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
