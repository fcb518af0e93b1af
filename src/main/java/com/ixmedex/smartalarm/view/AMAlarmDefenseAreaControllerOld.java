/*
 * Shows live video from one device channel in full screen and lets the user drag a rectangular
 * alarm area over it, then saves that area with the schedule in a SmartAlarmEnable object. Setup
 * data comes from the intent extras. A TDPlayer plays the video and posts its messages to
 * ParamHandler, and the first frame adds an AMDefenseAreaView overlay whose callback writes the
 * rectangle into smartAlarmEnable. An encrypted stream is decrypted with a stored password or with
 * one typed into DecrpyAlertDialog. Saving first checks the time rules of every schedule entry,
 * and leaving hands the edited object back to the caller as the activity result.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RecRule;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the overlay's delegate and as the password dialog's listener, so both report back into
 * this activity's shared fields.
 */
public class AMAlarmDefenseAreaControllerOld extends BaseActivity implements View.OnClickListener, AMDefenseAreaView.Device3DViewDelegate, DecrpyAlertDialog.DialogListener {

    /**
     * True while the defense-area overlay is attached. showDefenseAreaView toggles it, and
     * realPlayFirstFrame checks it so the overlay is added only once.
     */
    private boolean isShow3DView;
    /**
     * Set while the password dialog is up, so further encryption messages from the player do not
     * open it again. onOk and onCancel clear it.
     */
    private boolean isDecryptDialog;
    /**
     * True once a frame has been shown. Saving is refused until then, and it resets whenever the
     * player is destroyed.
     */
    private boolean isPlay;

    /**
     * Channel whose number equals channelNum, looked up in videoIsEncrypted. onOk and
     * videoDecryptFailed do nothing while it is null.
     */
    private Channel channel;
    private String strProductId;
    /**
     * Passed unchanged to the device calls together with channelNum.
     */
    private int type;

    private VideoSufaceView surfaceView;
    private TDPlayer player;
    /**
     * Receives the player's status messages. It is created in initView before the player is built.
     */
    private Handler MyHandler;
    private RelativeLayout llBack;
    private ImageView btnSave;

    private LinearLayout videoParamStatusLl;
    private ImageView videoParamImgLock;
    private TextView txtStatus;

    private DecrpyAlertDialog decrpyAlertDialog;

    private TDEasyDevice easyDevice;

    /**
     * -1 means the extras named no channel; initVariables then replaces it with 3.
     */
    private int channelNum = -1;

    /**
     * Edited in place by the overlay callback, sent to the device on save and handed back to the
     * caller on exit.
     */
    private SmartAlarmEnable smartAlarmEnable;


    /**
     * Result codes of checkTime. A return of 0 means the rules are acceptable.
     */
    private static final int SATRT_MUST_LESS_THEN_END = 1;
    private static final int TIME_CAN_NOT_OVERLAP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video can use the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
    }

    /**
     * Reads the caller's extras and resolves the device handle. initVideo, run from initView,
     * depends on easyDevice being set here and closes the activity if it is still null. Without
     * extras, every field keeps its default.
     */
    protected void initVariables() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        strProductId = bundle.getString("StrProductId");
        type = bundle.getInt("type");

        channelNum = bundle.getInt("ChannelNum", -1);
        smartAlarmEnable = (SmartAlarmEnable) bundle.getSerializable("smartAlarmEnable");

        // A missing channel and an explicit channel 3 end up behaving the same.
        if (channelNum == -1) {
            channelNum = 3;
        }

        // Looked up only once, so a repeated call keeps the first handle.
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void addListener() {
        btnSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.am_alarm_defense_area_view_old;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        surfaceView = (VideoSufaceView) findViewById(R.id.surfaceView);
        surfaceView.setDrawFocus(true);
        surfaceView.setIsFocus(true);
        btnSave = (ImageView) findViewById(R.id.btn_alarm_defense_save);
        // Built before initVideo, because the player is given this handler there.
        MyHandler = new ParamHandler();

        videoParamImgLock = (ImageView) findViewById(R.id.video_param_lock);
        videoParamStatusLl = (LinearLayout) findViewById(R.id.ll_video_param_status);
        txtStatus = (TextView) findViewById(R.id.text_video_param_status);
        llBack = (RelativeLayout) findViewById(R.id.btn_tb_left);

        // Starts playback, then requests the channel's video parameters. Both calls need
        // easyDevice.
        initVideo();
        getVideoParam();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Requests the channel's video parameters. Both the success path and the error path hide the
     * progress dialog, and a null result is only logged.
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
     * Sets the status text. Only the encrypted message also shows the lock icon and makes the
     * status row clickable to reopen the password dialog. Any other text, including the empty
     * string set after the first frame, hides the icon and removes the click handler.
     */
    private void updateStatus(String status) {
        txtStatus.setText(status);
        if (status.equals(BCLStringUtils.getString(R.string.am_device_encrpt))) {
            videoParamImgLock.setVisibility(View.VISIBLE);
            videoParamStatusLl.setOnClickListener(this);
        } else {
            videoParamImgLock.setVisibility(View.GONE);
            videoParamStatusLl.setOnClickListener(null);
        }
    }

    @Override
    public void onOk(final String pwd) {
        if (channel == null) {
            return;
        }

        if (player == null) {
            BCLLog.e("player==null");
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
        // Cleared as soon as the request is sent, before its result arrives, so a later encryption
        // or failure message can show the dialog again.
        isDecryptDialog = false;
    }

    @Override
    public void onCancel() {
        isDecryptDialog = false;
    }

    @Override
    public void onClickSet3DPoint(int status, LocationPoint[] point) {
        if (point.length == 1) {
            return;
        }

        LocationPoint firstLocationPoint = point[0];
        LocationPoint secondLocationPoint = point[1];

        if (firstLocationPoint == null || secondLocationPoint == null) {
            return;
        }

        // left and top take the smaller coordinate of the two points, so the corners can be
        // dragged in either direction.
        int left = 0;
        if (firstLocationPoint.getXP() < secondLocationPoint.getXP()) {
            left = firstLocationPoint.getXP();
        } else {
            left = secondLocationPoint.getXP();
        }

        int top = 0;
        if (firstLocationPoint.getYP() < secondLocationPoint.getYP()) {
            top = firstLocationPoint.getYP();
        } else {
            top = secondLocationPoint.getYP();
        }

        // The multiply and divide by the view size cancel out, giving 10000 minus the larger
        // coordinate. For points (2000,3000) and (6000,7000), width is 4000 and height is 3000,
        // which are the margins to the right and bottom edges.
        int width = surfaceView.getWidth() * 10000 / surfaceView.getWidth() - (firstLocationPoint.getXP() > secondLocationPoint.getXP() ? firstLocationPoint.getXP() : secondLocationPoint.getXP());
        int height = surfaceView.getHeight() * 10000 / surfaceView.getHeight() - (firstLocationPoint.getYP() > secondLocationPoint.getYP() ? firstLocationPoint.getYP() : secondLocationPoint.getYP());

        // On channels that support the intellect link, the margins become the rectangle's size.
        // With the same points, width is 10000 - 2000 - 4000 = 4000 and height is 10000 - 3000 -
        // 3000 = 4000, the spans between the points.
        if (easyDevice.isSupportIntellectLink(channelNum, type)) {
            width = 10000 - left - width;
            height = 10000 - top - height;
        }

        // Writes straight into the shared object; nothing reaches the device until the user saves.
        smartAlarmEnable.setArea_top(top);
        smartAlarmEnable.setArea_left(left);
        smartAlarmEnable.setArea_width(width);
        smartAlarmEnable.setArea_height(height);
    }

    /**
     * Marks playback as live and clears the status text. It adds the overlay only when none is
     * shown, because calling showDefenseAreaView while one is shown would remove it.
     */
    private void realPlayFirstFrame() {
        isPlay = true;
        updateStatus("");
        if (!isShow3DView) {
            showDefenseAreaView();
        }
    }

    /**
     * Handles the player's encrypted-stream message. It finds the channel whose number is
     * channelNum and looks up the password stored for its id. With no password stored, it shows
     * the lock status and the password dialog. Otherwise it decrypts, then goes to the first-frame
     * path on success or to videoDecryptFailed on failure.
     */
    public void videoIsEncrypted() {
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(strProductId);
        // Keeps the first match. If nothing matches, channel keeps its previous value.
        for (Channel c : allChannels) {
            if (c.getiNum() == channelNum) {
                channel = c;
                break;
            }
        }
        if (channel == null) {
            return;
        }

        // Stops repeated messages from stacking dialogs.
        if (isDecryptDialog) {
            return;
        }

        String strId = channel.getStrId();

        String videoDecryptWithType = TDDataSDK.getInstance().getVideoDecryptWithType(0, strId);
        // Both null and empty count as no stored password.
        if (videoDecryptWithType == null || "".equals(videoDecryptWithType)) {
            updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));

            isDecryptDialog = true;
            // The dialog is created on first use and reused afterwards.
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        } else {
            if (player == null) {
                BCLLog.e("player==null");
                return;
            }
            player.videoDecrypt(videoDecryptWithType, new TDSDKListener.TDRealPlayDecryptCallBack() {
                @Override
                public void onSuccess(boolean isSuccess) {
                    if (isSuccess) {
                        realPlayFirstFrame();
                    } else {
                        videoDecryptFailed();
                    }
                }
            });
        }
    }

    /**
     * Handles a failed decrypt, whether reported by the player or caused by a stored password. It
     * tells the user, shows the lock status and asks for a new password unless the dialog is
     * already open.
     */
    public void videoDecryptFailed() {
        if (channel == null) {
            return;
        }

        if (isDecryptDialog) {
            return;
        }

        T.showShort(this, BCLStringUtils.getString(R.string.am_video_encrypt_failed));

        updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));

        isDecryptDialog = true;
        if (decrpyAlertDialog == null) {
            decrpyAlertDialog = new DecrpyAlertDialog(this, this);
        }
        decrpyAlertDialog.show();
    }

    /**
     * Builds a new player for the channel on the surface view, destroying any earlier player
     * first. With no device, the user is told it is offline and the activity finishes. A null
     * player is only logged, and the loading text stays.
     */
    private void initVideo() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            this.finish();
            return;
        }

        if (this.player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
        }

        updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));

        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);

        if (player == null) {
            BCLLog.e("player==null");
            return;
        }
        // Muted, given this activity's handler and attached to surfaceView before playback starts,
        // so its status messages arrive on ParamHandler.
        player.setPlayerDefaultMute(true);
        player.setHandler(MyHandler);
        player.initWithFatherView(surfaceView);
        player.startRealPlay();
    }

    @Override
    public void onClick(View view) {
        // The status row has this listener only while updateStatus shows the encrypted state, so
        // the third branch reopens the password dialog and marks it as shown.
        int id = view.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.btn_alarm_defense_save) {// 保存
            onClickSetAlarmArea();
        } else if (id == R.id.ll_video_param_status) {
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
            isDecryptDialog = true;
        }
    }

    /**
     * Sends the area and schedule to the device. The schedule must pass checkAllInputTime, the
     * device must exist and a frame must have been shown. A statusCode of 0 means success; any
     * other code, or onError, shows the failure message.
     */
    private void onClickSetAlarmArea() {
        if (!checkAllInputTime()) {
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            return;
        }

        if (!isPlay) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_videoplay_nostartplay));
            return;
        }
        showMyProgressDialog();
        easyDevice.setSmartAlarmEnable(channelNum, type, smartAlarmEnable, new TDSDKListener.TDSetSmartAlarmEnableCallBack() {
            @Override
            public void onSuccess(int statusCode) {
                hiddenProgressDialog();
                if (statusCode != 0) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_fail));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_success));
                }
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alarm_setting_fail));
            }
        });

    }

    /**
     * Returns the edited smartAlarmEnable to the caller with RESULT_OK. Both the toolbar back
     * button and the back key come here, so edits are returned even when they were never saved to
     * the device.
     */
    private void onClickBack() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("smartAlarmEnable", smartAlarmEnable);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * Checks every schedule entry with checkTime and shows only the first problem, prefixed with
     * the name at the same position in the string array, so that array needs at least as many
     * names as there are entries. A null object or a null schedule counts as invalid.
     */
    private boolean checkAllInputTime() {
        String[] weeks = BCLStringUtils.getStringArray(R.array.am_cloud_record_strategy_array);

        if (smartAlarmEnable == null || smartAlarmEnable.getTime_record() == null) {
            return false;
        }

        for (int i = 0; i < smartAlarmEnable.getTime_record().length; i++) {
            int result = checkTime(smartAlarmEnable.getTime_record()[i].getRec_rule());
            if (result == SATRT_MUST_LESS_THEN_END) {
                T.showShort(context, weeks[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_start_must_less_then_end));
                return false;
            } else if (result == TIME_CAN_NOT_OVERLAP) {
                T.showShort(context, weeks[i] + BCLStringUtils.getString(R.string.am_cloud_record_mode_time_can_not_overlap));
                return false;
            }
        }
        return true;
    }

    /**
     * Validates one entry's rules at indexes 0 to 3, so the array needs at least four. Returns 0
     * when all four are disabled, SATRT_MUST_LESS_THEN_END when any enabled rule's start is not
     * below its end, and TIME_CAN_NOT_OVERLAP when an enabled rule meets another enabled one.
     * Otherwise it returns 0.
     */
    private int checkTime(RecRule[] recRules) {
        int one_startTime = recRules[0].getStart_time();
        int one_endTime = recRules[0].getEnd_time();
        int two_startTime = recRules[1].getStart_time();
        int two_endTime = recRules[1].getEnd_time();
        int three_startTime = recRules[2].getStart_time();
        int three_endTime = recRules[2].getEnd_time();
        int four_startTime = recRules[3].getStart_time();
        int four_endTime = recRules[3].getEnd_time();

        if (recRules[0].getEnable() == 0 && recRules[1].getEnable() == 0 && recRules[2].getEnable() == 0 && recRules[3].getEnable() == 0) {
            return 0;
        } else {
            // Each test pairs a rule's time order with its enable flag, so disabled rules may hold
            // any times. For example, an enabled rule 0 with start 200 and end 200 fails here.
            if (one_startTime >= one_endTime && recRules[0].getEnable() != 0 ||
                    two_startTime >= two_endTime && recRules[1].getEnable() != 0 ||
                    three_startTime >= three_endTime && recRules[2].getEnable() != 0 ||
                    four_startTime >= four_endTime && recRules[3].getEnable() != 0
                    ) {
                return SATRT_MUST_LESS_THEN_END;
            } else {
                // For each enabled rule, the helper lists hold the starts and ends of the other
                // enabled rules in index order, so position k in both lists refers to the same
                // rule. A rule passes against another when its start and end both lie before that
                // rule's start, or both lie after its end.
                boolean canSet = true;
                for (int i = 0; i < recRules.length; i++) {
                    if (recRules[i].getEnable() != 0) {// 启用
                        switch (i) {
                            case 0:
                                // If rule 0 is the only enabled rule, there is nothing to compare
                                // it with.
                                if (recRules[1].getEnable() == 0 && recRules[2].getEnable() == 0 && recRules[3].getEnable() == 0) {
                                    break;
                                }
                                List<Integer> startList = getMinStartTime(recRules, 0);
                                List<Integer> endList = getMaxEndTime(recRules, 0);
                                int size0 = startList.size();
                                switch (size0) {
                                    case 1:// 三个中启用一个，那与其他比较，开始结束大于就成功
                                        // Example: rule 0 runs from 100 to 200 and enabled rule 1
                                        // runs from 150 to 300. The end 200 is not below 150, and
                                        // the start 100 is not above 300, so canSet becomes false.
                                        if (!(one_startTime < startList.get(0) && one_endTime < startList.get(0) ||
                                                one_startTime > endList.get(0) && one_endTime > endList.get(0))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 2:// 三个中启用两个，那与其中一个比较，开始结束大于其中一个就成功
                                        // Rule 0 must be clear of every listed rule, not just one
                                        // of them.
                                        if (!((one_startTime < startList.get(0) && one_endTime < startList.get(0) ||
                                                one_startTime > endList.get(0) && one_endTime > endList.get(0)) &&
                                                (one_startTime < startList.get(1) && one_endTime < startList.get(1) ||
                                                        one_startTime > endList.get(1) && one_endTime > endList.get(1)))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 3:
                                        if (!((one_startTime < startList.get(0) && one_endTime < startList.get(0) ||
                                                one_startTime > endList.get(0) && one_endTime > endList.get(0)) &&
                                                (one_startTime < startList.get(1) && one_endTime < startList.get(1) ||
                                                        one_startTime > endList.get(1) && one_endTime > endList.get(1)) &&
                                                (one_startTime < startList.get(2) && one_endTime < startList.get(2) ||
                                                        one_startTime > endList.get(2) && one_endTime > endList.get(2)))) {
                                            canSet = false;
                                        }
                                        break;
                                }
                                break;

                            case 1:
                                if (recRules[0].getEnable() == 0 && recRules[2].getEnable() == 0 && recRules[3].getEnable() == 0) {
                                    break;
                                }
                                // The same comparisons as for rule 0, now with rule 1's times
                                // against enabled rules 0, 2 and 3.
                                List<Integer> startList1 = getMinStartTime(recRules, 1);
                                List<Integer> endList1 = getMaxEndTime(recRules, 1);
                                int size1 = startList1.size();
                                switch (size1) {
                                    case 1:// 三个中启用一个，那与其他比较，开始结束大于就成功
                                        if (!(two_startTime <= startList1.get(0) && two_endTime < startList1.get(0) ||
                                                two_startTime > endList1.get(0) && two_endTime > endList1.get(0))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 2:// 三个中启用两个，那与其中一个比较，开始结束大于其中一个就成功
                                        if (!((two_startTime <= startList1.get(0) && two_endTime < startList1.get(0) ||
                                                two_startTime > endList1.get(0) && two_endTime > endList1.get(0)) &&
                                                (two_startTime < startList1.get(1) && two_endTime < startList1.get(1) ||
                                                        two_startTime > endList1.get(1) && two_endTime > endList1.get(1)))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 3:
                                        if (!((two_startTime <= startList1.get(0) && two_endTime < startList1.get(0) ||
                                                two_startTime > endList1.get(0) && two_endTime > endList1.get(0)) &&
                                                (two_startTime < startList1.get(1) && two_endTime < startList1.get(1) ||
                                                        two_startTime > endList1.get(1) && two_endTime > endList1.get(1)) &&
                                                (two_startTime < startList1.get(2) && two_endTime < startList1.get(2) ||
                                                        two_startTime > endList1.get(2) && two_endTime > endList1.get(2)))) {
                                            canSet = false;
                                        }
                                        break;
                                }
                                break;

                            case 2:
                                if (recRules[0].getEnable() == 0 && recRules[1].getEnable() == 0 && recRules[3].getEnable() == 0) {
                                    break;
                                }
                                // Rule 2 compared against enabled rules 0, 1 and 3.
                                List<Integer> startList2 = getMinStartTime(recRules, 2);
                                List<Integer> endList2 = getMaxEndTime(recRules, 2);
                                int size2 = startList2.size();
                                switch (size2) {
                                    case 1:// 三个中启用一个，那与其他比较，开始结束大于就成功
                                        if (!(three_startTime < startList2.get(0) && three_endTime < startList2.get(0) ||
                                                three_startTime > endList2.get(0) && three_endTime > endList2.get(0))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 2:// 三个中启用两个，那与其中一个比较，开始结束大于其中一个就成功
                                        if (!((three_startTime < startList2.get(0) && three_endTime < startList2.get(0) ||
                                                three_startTime > endList2.get(0) && three_endTime > endList2.get(0)) &&
                                                (three_startTime < startList2.get(1) && three_endTime < startList2.get(1) ||
                                                        three_startTime > endList2.get(1) && three_endTime > endList2.get(1)))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 3:
                                        if (!((three_startTime < startList2.get(0) && three_endTime < startList2.get(0) ||
                                                three_startTime > endList2.get(0) && three_endTime > endList2.get(0)) &&
                                                (three_startTime < startList2.get(1) && three_endTime < startList2.get(1) ||
                                                        three_startTime > endList2.get(1) && three_endTime > endList2.get(1)) &&
                                                (three_startTime < startList2.get(2) && three_endTime < startList2.get(2) ||
                                                        three_startTime > endList2.get(2) && three_endTime > endList2.get(2)))) {
                                            canSet = false;
                                        }
                                        break;
                                }
                                break;

                            case 3:
                                if (recRules[0].getEnable() == 0 && recRules[1].getEnable() == 0 && recRules[2].getEnable() == 0) {
                                    break;
                                }
                                // Rule 3 compared against enabled rules 0, 1 and 2.
                                List<Integer> startList3 = getMinStartTime(recRules, 3);
                                List<Integer> endList3 = getMaxEndTime(recRules, 3);

                                int size3 = startList3.size();
                                switch (size3) {
                                    case 1:// 三个中启用一个，那与其他比较，开始结束大于就成功
                                        if (!(four_startTime < startList3.get(0) && four_endTime < startList3.get(0) ||
                                                four_startTime > endList3.get(0) && four_endTime > endList3.get(0))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 2:// 三个中启用两个，那与其中一个比较，开始结束大于其中一个就成功
                                        if (!((four_startTime < startList3.get(0) && four_endTime < startList3.get(0) ||
                                                four_startTime > endList3.get(0) && four_endTime > endList3.get(0)) &&
                                                (four_startTime < startList3.get(1) && four_endTime < startList3.get(1) ||
                                                        four_startTime > endList3.get(1) && four_endTime > endList3.get(1)))) {
                                            canSet = false;
                                        }
                                        break;

                                    case 3:
                                        if (!((four_startTime < startList3.get(0) && four_endTime < startList3.get(0) ||
                                                four_startTime > endList3.get(0) && four_endTime > endList3.get(0)) &&
                                                (four_startTime < startList3.get(1) && four_endTime < startList3.get(1) ||
                                                        four_startTime > endList3.get(1) && four_endTime > endList3.get(1)) &&
                                                (four_startTime < startList3.get(2) && four_endTime < startList3.get(2) ||
                                                        four_startTime > endList3.get(2) && four_endTime > endList3.get(2)))) {
                                            canSet = false;
                                        }
                                        break;
                                }
                                break;
                        }

                        // Returns at the first rule that overlaps, so later rules are not checked.
                        if (!canSet) {
                            return TIME_CAN_NOT_OVERLAP;
                        }
                    }
                }
                return 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if onPause has not already done so.
        if (this.player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            this.player = null;
            isPlay = false;
        }
    }

    @Override
    protected void onDetach() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped and destroyed whenever the screen leaves the foreground. onResume
        // then builds a new one, which starts again from the loading status.
        if (this.player != null) {
            this.player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            this.player = null;
            isPlay = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On first start, initView has already created the player, so this only rebuilds one after
        // onPause.
        if (this.player == null) {
            initVideo();
        }
    }

    /**
     * Returns the end times of every enabled rule other than noMeanIndex, in index order, without
     * taking any maximum. An index outside 0 to 3 gives an empty list.
     */
    private List<Integer> getMaxEndTime(RecRule[] recRules, int noMeanIndex) {
        int one_endTime = recRules[0].getEnd_time();
        int two_endTime = recRules[1].getEnd_time();
        int three_endTime = recRules[2].getEnd_time();
        int four_endTime = recRules[3].getEnd_time();
        List<Integer> endList = new ArrayList<Integer>();
        switch (noMeanIndex) {
            case 0:
                if (recRules[1].getEnable() != 0) {
                    endList.add(two_endTime);
                }
                if (recRules[2].getEnable() != 0) {
                    endList.add(three_endTime);
                }
                if (recRules[3].getEnable() != 0) {
                    endList.add(four_endTime);
                }
                break;

            case 1:
                if (recRules[0].getEnable() != 0) {
                    endList.add(one_endTime);
                }
                if (recRules[2].getEnable() != 0) {
                    endList.add(three_endTime);
                }
                if (recRules[3].getEnable() != 0) {
                    endList.add(four_endTime);
                }
                break;

            case 2:
                if (recRules[0].getEnable() != 0) {
                    endList.add(one_endTime);
                }
                if (recRules[1].getEnable() != 0) {
                    endList.add(two_endTime);
                }
                if (recRules[3].getEnable() != 0) {
                    endList.add(four_endTime);
                }
                break;

            case 3:
                if (recRules[0].getEnable() != 0) {
                    endList.add(one_endTime);
                }
                if (recRules[1].getEnable() != 0) {
                    endList.add(two_endTime);
                }
                if (recRules[2].getEnable() != 0) {
                    endList.add(three_endTime);
                }
                break;
        }
        return endList;
    }

    /**
     * Returns the start times of every enabled rule other than noMeanIndex, in the same order as
     * getMaxEndTime, so equal positions in the two lists refer to the same rule.
     */
    private List<Integer> getMinStartTime(RecRule[] recRules, int noMeanIndex) {
        int one_startTime = recRules[0].getStart_time();
        int two_startTime = recRules[1].getStart_time();
        int three_startTime = recRules[2].getStart_time();
        int four_startTime = recRules[3].getStart_time();
        List<Integer> startList = new ArrayList<Integer>();
        switch (noMeanIndex) {
            case 0:
                if (recRules[1].getEnable() != 0) {
                    startList.add(two_startTime);
                }
                if (recRules[2].getEnable() != 0) {
                    startList.add(three_startTime);
                }
                if (recRules[3].getEnable() != 0) {
                    startList.add(four_startTime);
                }
                break;

            case 1:
                if (recRules[0].getEnable() != 0) {
                    startList.add(one_startTime);
                }
                if (recRules[2].getEnable() != 0) {
                    startList.add(three_startTime);
                }
                if (recRules[3].getEnable() != 0) {
                    startList.add(four_startTime);
                }
                break;

            case 2:
                if (recRules[0].getEnable() != 0) {
                    startList.add(one_startTime);
                }
                if (recRules[1].getEnable() != 0) {
                    startList.add(two_startTime);
                }
                if (recRules[3].getEnable() != 0) {
                    startList.add(four_startTime);
                }
                break;

            case 3:
                if (recRules[0].getEnable() != 0) {
                    startList.add(one_startTime);
                }
                if (recRules[1].getEnable() != 0) {
                    startList.add(two_startTime);
                }
                if (recRules[2].getEnable() != 0) {
                    startList.add(three_startTime);
                }
                break;
        }
        return startList;
    }

    /**
     * Routes the player's messages for first frame, encrypted stream and failed decryption; all
     * other codes are ignored.
     */
    private class ParamHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                realPlayFirstFrame();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            }
        }
    }

    /**
     * Toggles the overlay. If one is shown, it is removed. Otherwise a new overlay is created at
     * the surface view's current position and size, seeded with the saved rectangle, and attached
     * as a full-size child with this activity as its delegate.
     */
    public void showDefenseAreaView() {
        if (isShow3DView) {
            close3DView();
        } else {
            isShow3DView = true;
            amDefenseAreaView = new AMDefenseAreaView(this, surfaceView.getLeft(), surfaceView.getTop(),
                    surfaceView.getWidth(), surfaceView.getHeight());
            if (smartAlarmEnable != null) {
                // The same flag onClickSet3DPoint uses, so the overlay reads the width and height
                // the way they were written.
                boolean supportIntellectLink = easyDevice.isSupportIntellectLink(channelNum, type);
                amDefenseAreaView.initRect(supportIntellectLink, smartAlarmEnable.getArea_top(), smartAlarmEnable.getArea_left(),
                        smartAlarmEnable.getArea_width(), smartAlarmEnable.getArea_height());
            }

            ViewGroup vg = (ViewGroup) amDefenseAreaView.getParent();
            if (vg != null) {
                vg.removeView(amDefenseAreaView);
            }
            surfaceView.addView(amDefenseAreaView);
            amDefenseAreaView.setDelegate(this);
            // The layout params exist once addView has run, which is why the size is set after the
            // view is attached.
            ViewGroup.LayoutParams layoutParams = amDefenseAreaView.getLayoutParams();
            layoutParams.width = surfaceView.getWidth();
            layoutParams.height = surfaceView.getHeight();
            amDefenseAreaView.setLayoutParams(layoutParams);
            amDefenseAreaView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null while no overlay is attached.
     */
    private AMDefenseAreaView amDefenseAreaView;

    // 关闭3d（关闭防区图）
    private void close3DView() {
        // Resetting the flag lets the next showDefenseAreaView build a new overlay.
        isShow3DView = false;
        if (amDefenseAreaView != null) {
            this.surfaceView.removeView(amDefenseAreaView);
            amDefenseAreaView.destroyDrawingCache();
            amDefenseAreaView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the edited object like the toolbar button and consumes the event,
        // so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
