/*
 * Plays the live video of one device channel and lays a drawing surface over it, on which the user
 * edits a point region that is then written back to the device. initVariables reads the product id
 * and channel number from the intent and looks up the device. initView starts playback, and the
 * player reports its state as messages to ParamHandler. The first frame leads to getSmtAlarmArea
 * and then showDefenseAreaView, which builds an AMDrawViewSurface from either the last saved
 * drawing or the device region, scaled from a 0–10000 range to pixels. Encrypted video is unlocked
 * either with a stored per-channel password or through one shared password dialog, and the dialog
 * flag keeps a second dialog from opening.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.graphics.Point;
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
import com.mobile.basesdk.bean.SmtAlarmArea;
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
 * 布防区域设置
 */
public class AMAlarmDefenseAreaController extends BaseActivity implements View.OnClickListener, DecrpyAlertDialog.DialogListener, AMDrawViewSurface.OnPointListChangeListener {

    /**
     * Created in initView before initVideo, which hands it to the player so that player messages
     * reach ParamHandler.
     */
    private Handler MyHandler;
    // 播放
    private VideoSufaceView surfaceView;
    private TDPlayer player;
    /**
     * Set to true only by realPlayFirstFrame and cleared whenever the player is destroyed;
     * onClickSetAlarmArea refuses to save while it is false.
     */
    private boolean isPlay; //是否正在播放
    private LinearLayout video_param_status_ll;
    private TextView title_text;
    private TextView text_video_param_status;
    private DecrpyAlertDialog decrpyAlertDialog;
    /**
     * Set only by videoIsEncrypted, by matching the channel number; onOk and videoDecryptFailed do
     * nothing while it is null.
     */
    private Channel channel;
    /**
     * -1 means no channel was supplied; initVariables replaces it with 3.
     */
    private int channelNum = -1;

    private String strProductId;

    //是否为加密输入框
    private boolean dialog;
    private ImageView video_param_img_lock;

    /**
     * Null until a device region has been received; showDefenseAreaView replaces it with a new
     * instance on each call.
     */
    private AMDrawViewSurface amDrawViewSurface;

    private RelativeLayout bt_back_zxing;
    private ImageView btnSave;

    private TDEasyDevice easyDevice;
    /**
     * Filled by getSmtAlarmArea; the save path writes the new points into this same object, and
     * onClickBack returns it to the caller.
     */
    private SmtAlarmArea mSmtAlarmArea;

    private ImageView ivReset;//重置按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
    }

    @Override
    protected void initVariables() {
        // Without extras, strProductId and easyDevice stay unset, and initVideo and the save path
        // treat a null device as offline.
        Bundle param = getIntent().getExtras();

        if (param == null) {
            BCLLog.e("bundle == null");
            return;
        }

        strProductId = param.getString("StrProductId");
        channelNum = param.getInt("ChannelNum", -1);

        // A missing "ChannelNum" extra and an explicit -1 both fall back to channel 3.
        if (channelNum == -1) {
            channelNum = 3;
        }
        if (easyDevice == null) {
            // The SDK lookup may return null, and initVideo then shows the offline toast and
            // finishes.
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onCancel() {
        // Clearing the flag lets the next encrypted or decrypt-failed message open the dialog
        // again.
        dialog = false;
    }

    @Override
    protected void addListener() {
        btnSave.setOnClickListener(this);
        bt_back_zxing.setOnClickListener(this);
        ivReset.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.am_alarm_defense_area_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        surfaceView = (VideoSufaceView) findViewById(R.id.surfaceView);
        ivReset = (ImageView) findViewById(R.id.iv_reset);
        btnSave = (ImageView) findViewById(R.id.btn_alarm_defense_save);
        // Save starts disabled, and only onPointListChange enables it once the overlay reports a
        // non-empty point list.
        setSaveEnabled(false);

        MyHandler = new ParamHandler();
        video_param_img_lock = (ImageView) findViewById(R.id.video_param_lock);
        video_param_status_ll = (LinearLayout) findViewById(R.id.ll_video_param_status);
        text_video_param_status = (TextView) findViewById(R.id.text_video_param_status);

        bt_back_zxing = (RelativeLayout) findViewById(R.id.btn_tb_left);
        initVideo();
        // Either outcome of this query hides the progress dialog, and the returned parameters are
        // only checked for null.
        getVideoParam();
    }

    private void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void loadData() {
    }

    /**
     * 获取配置，加密状态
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
     * The status text also acts as a mode switch. Only the exact encrypted string shows the lock
     * icon and makes the status row reopen the password dialog. Any other text, including the
     * empty string set after the first frame, hides the icon and removes the click listener.
     */
    private void updateStatus(String s) {
        text_video_param_status.setText(s);
        if (s.equals(BCLStringUtils.getString(R.string.am_device_encrpt))) {
            video_param_img_lock.setVisibility(View.VISIBLE);
            video_param_status_ll.setOnClickListener(this);
        } else {
            video_param_img_lock.setVisibility(View.GONE);
            video_param_status_ll.setOnClickListener(null);
        }
    }

    @Override
    public void onOk(final String pwd) {
        // A password accepted by the player is stored per channel id under type 0, so
        // videoIsEncrypted can reuse it later. realPlayFirstFrame is then called directly so the
        // region is loaded without waiting for a new message.
        if (channel == null) return;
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
        // Cleared at once rather than in the callback, so a decrypt-failed message can reopen the
        // dialog.
        dialog = false;
    }

    @Override
    public void onPointListChange(List<Point> list) {
        // Any non-empty list enables saving, even one with a single point. The intersection test
        // happens separately in onClickSetAlarmArea.
        if (list == null || list.isEmpty()) {
            //不可以保存
            setSaveEnabled(false);
        } else {
            setSaveEnabled(true);
        }
    }

    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that ran initView. Message codes other than the three player codes are ignored.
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
     * Reached from the first-frame message and from both successful decrypt paths. Each call
     * requests the region from the device again, and each successful reply rebuilds the overlay.
     */
    private void realPlayFirstFrame() {
        isPlay = true;
        updateStatus("");

        getSmtAlarmArea();
    }

    /**
     * @desc:播放加密的消息
     */
    public void videoIsEncrypted() {
        // If no channel has this number and none was found earlier, channel stays null and the
        // message is ignored.
        for (Channel item : TDDataSDK.getInstance().getAllChannels(strProductId)) {
            if (item.getiNum() == channelNum) {
                channel = item;
                break;
            }
        }

        if (channel == null)
            return;
        // The dialog is already open, so a second one is not shown.
        if (dialog) {
            return;
        }
        String sID = channel.getStrId();
        // This reads the password stored by onOk. A missing or empty value means the user must be
        // asked.
        String oldPwd = TDDataSDK.getInstance().getVideoDecryptWithType(0, sID);
        if (oldPwd == null || "".equals(oldPwd)) {
            updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));
            //输密码弹框
            dialog = true;
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        } else {
            // A saved password is retried silently. If the player rejects it, videoDecryptFailed
            // shows the dialog.
            player.videoDecrypt(oldPwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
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
     * @desc:解密失败的消息
     */
    public void videoDecryptFailed() {
        if (channel == null) return;
        // Acts only when no dialog is open: it shows a toast, switches the status to encrypted and
        // shows the one lazily created dialog instance.
        if (dialog == false) {
            T.showShort(this, BCLStringUtils.getString(R.string.am_video_encrypt_failed));
            updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));
            //输密码弹框
            dialog = true;
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        }
    }


    /**
     * Any existing player is destroyed before a new one is made, so only one player is bound to
     * surfaceView. The loading text shown here stays until realPlayFirstFrame clears it. Muting,
     * the handler and the parent view are all set before startRealPlay.
     */
    private void initVideo() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            finish();
            return;
        }
        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
        }
        updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);
        if (player == null) {
            BCLLog.e("player==null");
            return;
        }
        player.setPlayerDefaultMute(true);
        player.setHandler(MyHandler);
        player.initWithFatherView(surfaceView);
        player.startRealPlay();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();
        } else if (id == R.id.btn_alarm_defense_save) {
            onClickSetAlarmArea();
        } else if (id == R.id.ll_video_param_status) {
            // This row is clickable only while updateStatus shows the encrypted text. Tapping it
            // reopens the password dialog and marks the dialog as open.
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
            dialog = true;
        } else if (id == R.id.iv_reset) {
            // Clears the drawn points; before the first region arrives there is no overlay and
            // nothing happens.
            if (amDrawViewSurface != null) {
                amDrawViewSurface.clearCanvas();
            }
        }
    }

    /**
     * 保存
     */
    private boolean saveEnabled;

    /**
     * The checks run in this order: save enabled, device present, video playing, overlay present,
     * and a non-empty point list. isHaveInterSection must then return true, otherwise a toast is
     * shown and nothing is sent.
     */
    private void onClickSetAlarmArea() {
        if (!saveEnabled) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_motion_detection_first));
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

        if (amDrawViewSurface == null) {
            BCLLog.e("amDrawViewSurface==null");
            return;
        }
        // Keeping the points in copyListPoint also lets getPoints reuse them if the overlay is
        // rebuilt.
        copyListPoint = amDrawViewSurface.getCopyListPoint();
        if (this.copyListPoint == null || this.copyListPoint.isEmpty()) {
            return;
        }

        boolean intersection = amDrawViewSurface.isHaveInterSection();
        if (!intersection) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_alert_type_foldline_not_cross));
            return;
        }

        // Pixels are converted to a 0–10000 share of the surface size, the inverse of
        // initLinePoint. With w=1080 and point.x=540, the result is 540*10000/1080 = 5000, and
        // integer division truncates any remainder.
        int w = surfaceView.getWidth();
        int h = surfaceView.getHeight();

        int size = copyListPoint.size();
        int[] x = new int[size];
        int[] y = new int[size];
        for (int i = 0; i < size; i++) {
            Point point = copyListPoint.get(i);
            x[i] = (point.x * 10000 / w);
            y[i] = point.y * 10000 / h;
        }

        // Only the point count and the coordinate arrays are replaced. The region's other fields
        // keep the values read from the device and are sent back unchanged.
        mSmtAlarmArea.setPointNum(size);
        mSmtAlarmArea.setX(x);
        mSmtAlarmArea.setY(y);
        showMyProgressDialog();
        // An errorCode of 0 in onSuccess means success. Any other code, or onError, shows the
        // failure toast, and the progress dialog is hidden in every case.
        easyDevice.setSmtAlarmArea(channelNum, mSmtAlarmArea, new TDSDKListener.TDSetSmtAlarmAreaCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                hiddenProgressDialog();
                if (errorCode != 0) {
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
     * Returns RESULT_OK in every case. The "SmtAlarmArea" extra is added only once a region has
     * been loaded, and it carries any points written by a save.
     */
    private void onClickBack() {
        Intent intent = new Intent();
        if (mSmtAlarmArea != null) {
            intent.putExtra("SmtAlarmArea", mSmtAlarmArea);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, which onPause may already have done.
        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The player is stopped and destroyed, and onResume creates a new one.
        if (player != null) {
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }

        if (amDrawViewSurface != null) {
            // The current drawing is kept, so the next showDefenseAreaView restores the user's
            // points instead of the device region.
            copyListPoint = amDrawViewSurface.getCopyListPoint();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView has already created a player, so this only rebuilds one that onPause released.
        if (player == null)
            initVideo();
    }

    /**
     * Any previous overlay is closed first, which removes it and stops its thread. The new overlay
     * is sized to the surface's current width and height, and its points come from getPoints.
     */
    public void showDefenseAreaView() {
        if (isShow3DView) {
            close3DView();
        }
        isShow3DView = true;

        amDrawViewSurface = new AMDrawViewSurface(this);
        amDrawViewSurface.setOnPointListChangeListener(this);
        List<Point> points = getPoints();
        amDrawViewSurface.setOntouchEnable(true);
        amDrawViewSurface.startThread();
        amDrawViewSurface.clearCanvas();
        amDrawViewSurface.initDraw(points);
        // addView throws if the child already has a parent, so any parent is detached first.
        ViewGroup oldParent = (ViewGroup) amDrawViewSurface.getParent();
        if (oldParent != null) {
            oldParent.removeView(amDrawViewSurface);
        }
        surfaceView.addView(amDrawViewSurface);
        ViewGroup.LayoutParams layoutParams = amDrawViewSurface.getLayoutParams();
        layoutParams.width = surfaceView.getWidth();
        layoutParams.height = surfaceView.getHeight();
        amDrawViewSurface.setLayoutParams(layoutParams);
        amDrawViewSurface.setVisibility(View.VISIBLE);
    }

    private List<Point> copyListPoint;

    /**
     * Points from the last save or pause take precedence. Otherwise the device region is scaled to
     * pixels, and the result may be null.
     */
    private List<Point> getPoints() {
        if (copyListPoint != null) {
            return copyListPoint;
        }
        List<Point> listPointSource = initLinePoint();
        return listPointSource == null ? null : listPointSource;
    }

    //开启3D图形
    private boolean isShow3DView;

    /**
     * The overlay is removed from the view tree before its drawing thread is closed, and the
     * reference is dropped so the save and reset paths see it as absent.
     */
    private void close3DView() {
        isShow3DView = false;
        if (amDrawViewSurface != null) {
            surfaceView.removeView(amDrawViewSurface);
            amDrawViewSurface.closeThread();
            amDrawViewSurface.destroyDrawingCache();
            amDrawViewSurface = null;
        }
    }

    /**
     * Builds eight LocationPoint entries whose fixed coordinates lie within 0–10000.
     */
    private LocationPoint[] initTestData() {
        LocationPoint[] locationPoints = new LocationPoint[8];
        LocationPoint locationPoint = null;
        locationPoint = new LocationPoint();
        locationPoint.setXP(3250);
        locationPoint.setYP(1111);
        locationPoints[0] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(2888);
        locationPoint.setYP(4827);
        locationPoints[1] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(3388);
        locationPoint.setYP(5777);
        locationPoints[2] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(5777);
        locationPoint.setYP(6493);
        locationPoints[3] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(8898);
        locationPoint.setYP(4592);
        locationPoints[4] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(7944);
        locationPoint.setYP(1703);
        locationPoints[5] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(5074);
        locationPoint.setYP(4456);
        locationPoints[6] = locationPoint;

        locationPoint = new LocationPoint();
        locationPoint.setXP(5083);
        locationPoint.setYP(604);
        locationPoints[7] = locationPoint;

        return locationPoints;
    }

    /**
     * Scales each stored value by size/10000. For example, x=5000 on a 1080-pixel width gives
     * 5000*0.108 = 540. Returns null if the region or either array is missing, or if pointNum
     * differs from either array length. The surface size is read as it stands, so a surface not
     * yet laid out has width 0 and every point maps to 0.
     */
    private List<Point> initLinePoint() {
        int surfaceViewWidth = surfaceView.getWidth();
        int surfaceViewHeight = surfaceView.getHeight();
        if (mSmtAlarmArea == null) {
            BCLLog.e("mSmtAlarmArea==null");
            return null;
        }
        int[] x = mSmtAlarmArea.getX();
        if (x == null) {
            BCLLog.e("x ==null");
            return null;
        }

        int[] y = mSmtAlarmArea.getY();
        if (y == null) {
            BCLLog.e("y==null");
            return null;
        }
        int pointNum = mSmtAlarmArea.getPointNum();
        if (pointNum != x.length || pointNum != y.length) {
            BCLLog.e("mSmtAlarmArea.getPointNum()!=x.length || mSmtAlarmArea.getPointNum()!=y.length");
            return null;
        }

        List<Point> points = new ArrayList<>();
        for (int i = 0; i < pointNum; i++) {
            Point point = new Point();
            int newX = (int) (x[i] * 1.0 * (surfaceViewWidth / 10000.00));
            int newY = (int) (y[i] * 1.0 * (surfaceViewHeight / 10000.00));
            point.set(newX, newY);
            points.add(point);
        }
        return points;
    }


    /**
     * 获取智能报警
     */
    private void getSmtAlarmArea() {
        // A null reply or onError shows a toast. A valid reply is stored and the overlay is
        // rebuilt from it.
        if (easyDevice == null) {
            T.showLong(this, BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
        }
        easyDevice.getSmtAlarmArea(channelNum, new TDSDKListener.TDGetSmtAlarmAreaCallBack() {
            @Override
            public void onSuccess(SmtAlarmArea smtAlarmArea) {
                if (smtAlarmArea == null) {
                    BCLLog.e("alarmArea==null");
                    T.showLong(AMAlarmDefenseAreaController.this, BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
                    return;
                }
                mSmtAlarmArea = smtAlarmArea;

                showDefenseAreaView();
            }

            @Override
            public void onError(int i) {
                T.showLong(AMAlarmDefenseAreaController.this, BCLStringUtils.getString(R.string.am_get_alarm_param_failed));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through onClickBack, so the result intent is set just as for
        // the title-bar button. Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
