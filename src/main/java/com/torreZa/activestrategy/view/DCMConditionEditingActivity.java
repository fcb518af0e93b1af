/*
 * Edits one detection condition of a device strategy on a single screen. The intent supplies the
 * condition and the full strategy, and the form is filled from the condition. For non-audio
 * conditions, live video is played and, once the first frame arrives, an area overlay is laid over
 * it: a free-drawn polygon surface for most types, or a rectangle view for "colour". Saving writes
 * the form and the area back into the condition, then runs a device chain of stop algorithm, send
 * the whole condition list, and resume algorithm; success is also posted on EventBus. Encrypted
 * video goes through a password dialog that calls back into onOk, and root-layout changes are used
 * to detect the soft keyboard so the button bar stays out of its way.
 */
package com.torreZa.activestrategy.view;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.torreZa.activestrategy.bean.ColorBean;
import com.torreZa.activestrategy.view.draw.ConditionDrawViewSurface;
import com.torreZa.activestrategy.view.draw.DCMDefenseAreaView;
import com.mobile.basesdk.bean.CGISetStrategyConditionBean;
import com.mobile.basesdk.bean.CGIStrategyConditionBean;
import com.mobile.basesdk.bean.Condition;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.RegionCoordinates;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.AssSwitchButton;
import com.mobile.commonlibrary.common.widget.dialog.AssOneBtnDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for clicks, the decrypt dialog, both area overlays and layout changes,
 * so every callback reads and writes the fields below directly.
 */
public class DCMConditionEditingActivity extends BaseActivity implements View.OnClickListener,
        DecrpyAlertDialog.DialogListener, ConditionDrawViewSurface.OnPointListChangeListener, DCMDefenseAreaView.Device3DViewDelegate, View.OnLayoutChangeListener {

    /**
     * The whole strategy. setConditionInfo swaps the edited condition into its list by index and
     * then sends every entry, so other conditions are re-sent unchanged.
     */
    private CGIStrategyConditionBean strategyConditionBean;

    /**
     * Device key used to look up the easy device, the channel list and the audio permission check.
     */
    private String strProductId;

    /**
     * -1 means the intent had no channel; initVariables then falls back to 1.
     */
    private int channelNum = -1;

    private Handler handler;
    
    private AssSwitchButton cl_switchIn;
    private AssSwitchButton cl_switchLeave;
    private AssSwitchButton cl_switchRetention;
    private ConstraintLayout clEventIn;
    private ConstraintLayout clEventLeave;
    private ConstraintLayout clEventretention;
    private RelativeLayout rlEventretentionTime;
    private RelativeLayout rlEventIn;
    private RelativeLayout rlEventLeave;
    private RelativeLayout rlEventRetention;
    private TextView tvReset;
    private TextView tvSave;
    private TextView title;
    private RelativeLayout rlBack;
    private RelativeLayout rootView;
    private TextView tvSensitivityType;
    private RelativeLayout rlSensitivity;
    private SeekBar seekSensitivity;
    private TextView tvColorTip;
    private ConstraintLayout clColorTypeTip;
    private TextView tvColorValue;
    private TextView tvHintOne;
    private EditText etRetentionTime;
    private TextView tvRetentionTimeTip;
    private TextView tvSensitivityValue;
    /**
     * Mirrors the seek bar progress; it is written into the condition only for the two audio
     * types.
     */
    private int sensitivity;

    private TextView txtStatus;
    private ImageView videoParamImgLock;
    private LinearLayout videoParamStatusLl;
    private DecrpyAlertDialog decrpyAlertDialog;
    /**
     * True while the decrypt dialog is showing or being asked for, so repeated encrypt or
     * decrypt-failure messages from the player open it only once; onOk and onCancel clear it.
     */
    private boolean isDecryptDialog;
    /**
     * Set in videoIsEncrypted by matching the channel number; onOk and videoDecryptFailed do
     * nothing while it is null.
     */
    private Channel channel;
    private RelativeLayout rlSurface;
    /**
     * Tracks focus of the retention-time field so onLayoutChange hides the buttons only when the
     * keyboard was opened for that field.
     */
    private boolean timeHasFocus;
    private LinearLayout llButtons;
    private int mScreenHeight = 0;//屏幕高度
    private int mKeyHeight = 0;//屏幕高度的1/3

    private TDEasyDevice easyDevice;

    private ConditionDrawViewSurface polyDrawViewSurface;
    private DCMDefenseAreaView dcmDefenseAreaView;
    /**
     * True while one of the two overlays is attached to surfaceView; both show methods call
     * close3DView first when it is set, so at most one overlay is attached.
     */
    private boolean isShow3DView;
    private FrameLayout surfaceView;

    private TDPlayer player;
    /**
     * Set by realPlayFirstFrame; a non-audio save is refused while it is false, because the
     * overlay that holds the area only exists after the first frame.
     */
    private boolean isPlay;
    /**
     * Receives the player's status messages, see ParamHandler.
     */
    private Handler MyHandler;

    private Condition condition;

    /**
     * Width and height ratio of the video area, matching the 16:9 sizing in initView; both
     * coordinate conversions use them to map y values.
     */
    private int widthRatio = 16;
    private int heightRatio = 9;

    /**
     * Points of the current area. In rectangle mode onClickSet3DPoint fills it with four corners
     * in view pixels. In polygon mode it is taken from the drawing surface on save, and getPoints
     * reuses it in preference to re-deriving points from the condition.
     */
    private List<Point> copyListPoint;
    private CoditiionColorDialog coditiionColorDialog;

    /**
     * Routes the player's first-frame, encrypted and decrypt-failed codes to the matching methods;
     * any other code is ignored. It uses the looper of the thread that constructs it in initView.
     */
    private class ParamHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()){
                realPlayFirstFrame();
            }else if(msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()){
                videoIsEncrypted();
            }else if(msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()){
                videoDecryptFailed();
            }
        }
    }

    @Override
    protected void initVariables() {
        // Without an intent every field keeps its default, including channelNum at -1, because the
        // fallback to channel 1 below is skipped.
        if (getIntent() == null) {
            BCLLog.e("getIntent() == null");
            return;
        }

        strProductId = getIntent().getStringExtra("StrProductId");
        channelNum = getIntent().getIntExtra("ChannelNum", -1);
        condition = (Condition) getIntent().getSerializableExtra("condition");
        strategyConditionBean = (CGIStrategyConditionBean) getIntent().getSerializableExtra("strategyConditionBean");

        if(channelNum == -1){
            channelNum = 1;
        }

        // easyDevice may stay null here; initVideo finishes the screen in that case, and the save
        // chain reports the device as offline.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        if(easyDevice == null || easyDevice.getDeviceLogonStatus() != 1){
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void addListener() {
        clColorTypeTip.setOnClickListener(this);
        rlEventretentionTime.setOnClickListener(this);
        rlEventIn.setOnClickListener(this);
        rlEventLeave.setOnClickListener(this);
        rlEventRetention.setOnClickListener(this);
        // Keeps sensitivity in step with the bar and shows it as a percentage, for example
        // progress 42 shows "42%".
        seekSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sensitivity = progress;
                tvSensitivityValue.setText(String.valueOf(progress)+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Holds the retention time in the range 1 to 1000 seconds. beforeTextChanged remembers the
        // last three-digit value of at least 100. onTextChanged restores it when a value goes over
        // 1000, and afterTextChanged clears any value of 0 or less.
        etRetentionTime.addTextChangedListener(new TextWatcher() {
            private String outStr = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String c = s.toString();
                // Only three-digit values are kept, so restoring one always leaves exactly three
                // characters, which the setSelection(3) below relies on.
                if(c.length()== 3 && Integer.parseInt(c) >= 100){
                    outStr = c;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String c = s.toString();
                if (TextUtils.isEmpty(c)){
                    return;
                }
                // Example: with "500" shown, typing another "0" gives 5000, which is over 1000, so
                // the text goes back to "500" with the cursor after the third digit; "100" plus
                // "0" gives 1000, which is allowed.
                if (Integer.parseInt(c) > 1000){
                    etRetentionTime.setText(outStr);
                    etRetentionTime.setSelection(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    // Example: "0" is cleared and a hint is shown; clearing fires the watcher
                    // again, and the empty text then passes through every check.
                    if(Integer.parseInt(s.toString()) <= 0){
                        etRetentionTime.setText("");
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_retention_input_hint));
                        return;
                    }else if(Integer.parseInt(s.toString()) > 1000){
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_retention_input_hint));
                    }
                }
            }
        });
        // Hides the bottom buttons as soon as the retention field takes focus, before the keyboard
        // has finished resizing the layout.
        etRetentionTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                timeHasFocus = hasFocus;
                if (timeHasFocus && llButtons.getVisibility() == View.VISIBLE){
                    llButtons.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.dcm_condition_edit_activity;
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Looks up the views and sizes the video area before any condition-specific work; the early
     * return for a null condition leaves the video hidden and never starts it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        title = findViewById(R.id.tv_tb_title);
        rlBack = findViewById(R.id.btn_tb_left);
        rootView = findViewById(R.id.rootView);
        surfaceView = findViewById(R.id.surfaceView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        // The video area spans the screen width at 16:9, for example a 1080 px width gives a
        // height of 1080*9/16 = 607 px after integer division.
        int surfaceViewWidth = ScreenUtils.getScreenWidth(context);
        params.width = surfaceViewWidth;
        params.height = surfaceViewWidth * 9 / 16;
        surfaceView.setLayoutParams(params);
        llButtons = findViewById(R.id.ll_buttons);
        tvReset = findViewById(R.id.tv_condition_reset);
        tvSave = findViewById(R.id.tv_condition_setting_save);

        // Must exist before initVideo, which hands it to the player.
        MyHandler = new ParamHandler();

        videoParamImgLock = findViewById(R.id.video_param_lock);
        videoParamStatusLl = findViewById(R.id.ll_video_param_status);
        txtStatus = findViewById(R.id.text_video_param_status);

        tvReset.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        ClickUtils.applyPressedBgDark(tvReset, 0.8f);

        clColorTypeTip = findViewById(R.id.cl_color_type_tip);
        clEventIn = findViewById(R.id.cl_event_in);
        clEventLeave = findViewById(R.id.cl_event_leave);
        clEventretention = findViewById(R.id.cl_event_retention);
        rlEventretentionTime = findViewById(R.id.rl_retention_time);

        cl_switchIn = findViewById(R.id.cl_switch_event_in);
        cl_switchLeave = findViewById(R.id.cl_switch_event_leave);
        cl_switchRetention = findViewById(R.id.cl_switch_event_retention);
        rlSensitivity = findViewById(R.id.rl_sensitivity);
        seekSensitivity = findViewById(R.id.vsb_sensitivity);
        tvSensitivityType = findViewById(R.id.tv_sensitivity_type);
        tvSensitivityValue = findViewById(R.id.tv_sensitivity_value);
        tvHintOne = findViewById(R.id.tv_hint_one);
        tvColorTip = findViewById(R.id.tv_color_type_tip);
        tvColorValue = findViewById(R.id.tv_color_value);
        etRetentionTime = findViewById(R.id.edit_retention_time);
        tvRetentionTimeTip = findViewById(R.id.tv_retention_time_tip);
        tvRetentionTimeTip.setText(BCLStringUtils.getString(R.string.dcm_event_retention_time) + "(" + BCLStringUtils.getString(R.string.cl_second) + ")");

        rlSurface = findViewById(R.id.rl_surface);

        rlEventIn = findViewById(R.id.rl_event_in);
        rlEventLeave = findViewById(R.id.rl_event_leave);
        rlEventRetention = findViewById(R.id.rl_event_retention);

        // Without a condition there is nothing to draw or play, and showConditionInfo also returns
        // early.
        if (condition == null){
            return;
        }
        // 音频类条件不需要视频画面
        if (!TextUtils.equals(condition.getType(), "audioLost") && !TextUtils.equals(condition.getType(), "audioAbnormal")){
            rlSurface.setVisibility(View.VISIBLE);
            initVideo();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDetach() {

    }

    /**
     * Called by the drawing surface and by this class after the rectangle points change; its body
     * is empty, so those calls have no effect here.
     */
    @Override
    public void onPointListChange(List<Point> list) {

    }

    /**
     * Builds a fresh polygon drawing surface seeded with getPoints(), which is copyListPoint if
     * set, otherwise the condition's region scaled to pixels. Its drawing thread is started before
     * the canvas is cleared and the points are drawn.
     */
    public void showDefenseAreaView(){

        if(isShow3DView){
            close3DView();
        }

        isShow3DView = true;
        polyDrawViewSurface = new ConditionDrawViewSurface(this);
        polyDrawViewSurface.setOnPointListChangeListener(this);
        List<Point> list_point = getPoints();
        polyDrawViewSurface.setOntouchEnable(true);
        polyDrawViewSurface.startThread();
        polyDrawViewSurface.clearCanvas();
        polyDrawViewSurface.initDraw(list_point);
        ViewGroup parent = (ViewGroup) polyDrawViewSurface.getParent();
        if(parent != null){
            parent.removeView(polyDrawViewSurface);
        }
        // Layout params are set after addView, since the parent supplies them on add; the size
        // comes from surfaceView, which has been laid out by the time the first frame arrives.
        surfaceView.addView(polyDrawViewSurface);
        ViewGroup.LayoutParams params = polyDrawViewSurface.getLayoutParams();
        params.width = surfaceView.getWidth();
        params.height = surfaceView.getHeight();
        polyDrawViewSurface.setLayoutParams(params);
        polyDrawViewSurface.setVisibility(View.VISIBLE);
    }

    public void showRectDefenseAreaView() {
        // If isShow3DView is already set, close3DView removes the previous view before a new
        // rectangle view is built.
        if (isShow3DView) {
            close3DView();
        }
        isShow3DView = true;
        // The rectangle view is created with surfaceView's current bounds, so it must run after
        // layout, which holds because it is only reached from the first-frame path.
        dcmDefenseAreaView = new DCMDefenseAreaView(this, surfaceView.getLeft(), surfaceView.getTop(), surfaceView.getWidth(), surfaceView.getHeight());
        List<RegionCoordinates> regionCoordinates = condition.getRegionCoordinatesList();
        if (copyListPoint == null) {
            copyListPoint = new ArrayList<>();
        }
        copyListPoint.clear();
        // The stored region is only used when it has at least three points. Index 0 is passed as
        // the start corner, with Y before X, and index 2 as the opposite corner, which is (maxX,
        // maxY) in the four-corner order onClickSet3DPoint produces. The points are copied as they
        // are, unscaled, matching the rectangle branch of the save.
        if (regionCoordinates != null && regionCoordinates.size() >= 3) {
            RegionCoordinates location = regionCoordinates.get(0);
            RegionCoordinates location1 = regionCoordinates.get(2);
            int width = location1.getPositionX();
            int height = location1.getPositionY();

            for (RegionCoordinates regionCoordinates1 : regionCoordinates) {
                Point point = new Point(regionCoordinates1.getPositionX(), regionCoordinates1.getPositionY());
                copyListPoint.add(point);
            }

            dcmDefenseAreaView.initRect(false, location.getPositionY(), location.getPositionX(), width, height);
        }

        ViewGroup parent = (ViewGroup) dcmDefenseAreaView.getParent();
        if (parent != null) {
            parent.removeView(dcmDefenseAreaView);
        }
        surfaceView.addView(dcmDefenseAreaView);
        dcmDefenseAreaView.setDelegate(this);
        onPointListChange(copyListPoint);

        ViewGroup.LayoutParams params = dcmDefenseAreaView.getLayoutParams();
        params.width = surfaceView.getWidth();
        params.height = surfaceView.getHeight();
        dcmDefenseAreaView.setLayoutParams(params);
        dcmDefenseAreaView.setVisibility(View.VISIBLE);
    }

    /**
     * Detaches whichever overlay exists and stops the polygon surface's drawing thread; it also
     * works when neither overlay exists, and it resets isShow3DView either way.
     */
    private void close3DView() {
        isShow3DView = false;
        if (dcmDefenseAreaView != null) {
            surfaceView.removeView(dcmDefenseAreaView);
            dcmDefenseAreaView = null;
        }
        if (polyDrawViewSurface != null) {
            surfaceView.removeView(polyDrawViewSurface);
            polyDrawViewSurface.closeThread();
            polyDrawViewSurface.destroyDrawingCache();
            polyDrawViewSurface = null;
        }
    }

    /**
     * Returns copyListPoint once it has been set; otherwise the list comes from initLinePoint and
     * is null when the condition or its region is missing.
     */
    private List<Point> getPoints() {
        List<Point> list;
        if (copyListPoint == null) {
            list = initLinePoint();
            if (list == null) {
                list = null;
            }
        } else {
            list = copyListPoint;
        }
        return list;
    }

    /**
     * Maps the condition's 0 to 10000 region into screen pixels, using the screen width for both
     * axes, which matches the video area initView sized. Example: with a 1080 px screen, (5000,
     * 5000) becomes x = 5000*1080/10000 = 540 and y = 5000*(1080*9/16/10000) = 303.75, which
     * truncates to 303.
     */
    private List<Point> initLinePoint() {
        int mazimun = 10000;
        int surface_width = ScreenUtils.getScreenWidth(this);
        if (condition == null) {
            BCLLog.e("condition==null");
            return null;
        }

        List<RegionCoordinates> regionCoordinates = condition.getRegionCoordinatesList();
        if (regionCoordinates == null || regionCoordinates.size() == 0) {
            BCLLog.e("regionCoordinates == null || regionCoordinates.size() == 0");
            return null;
        }
        int listSize = regionCoordinates.size();
        List<Point> list_point = new ArrayList<>();
        // 设备坐标按 0~10000 归一化，换算为屏幕像素
        for (int i = 0; i < listSize; i++) {
            Point point = new Point();
            int positionX = (int) (regionCoordinates.get(i).getPositionX() * ((double) surface_width / mazimun));
            int positionY = (int) (regionCoordinates.get(i).getPositionY() * ((double) surface_width * heightRatio / widthRatio / mazimun));
            point.set(positionX, positionY);
            list_point.add(point);
        }
        return list_point;
    }

    /**
     * The status row is clickable, to reopen the decrypt dialog, and shows the lock icon only
     * while the status text equals the encrypted message; every other status removes the click
     * listener.
     */
    private void updateStatus(String info){
        txtStatus.setText(info);
        if(info.equals(BCLStringUtils.getString(R.string.dcm_device_encrpt))){
            videoParamImgLock.setVisibility(View.VISIBLE);
            videoParamStatusLl.setOnClickListener(this);
        }else{
            videoParamImgLock.setVisibility(View.GONE);
            videoParamStatusLl.setOnClickListener(null);
        }
    }

    /**
     * Password from the decrypt dialog. When the player accepts it, it is stored against the
     * channel id, so later sessions decrypt in videoIsEncrypted without asking, and the overlay is
     * shown as if the first frame had arrived. A rejected password is only logged.
     */
    @Override
    public void onOk(final String pwd) {
        if(channel == null){
            return;
        }
        player.videoDecrypt(pwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if(isSuccess){
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), pwd);
                    realPlayFirstFrame();
                }else{
                    BCLLog.e("devVideoPwd != 0");
                }
            }
        });
        // Cleared right away, not in the callback, so a later encrypt or failure message can
        // reopen the dialog.
        isDecryptDialog = false;
    }

    @Override
    public void onCancel() {
        // Cancelling leaves video unplayed, so a non-audio save is refused until a frame arrives.
        isPlay = false;
        isDecryptDialog = false;
    }

    /**
     * Opens sound only if the auth provider found through ARouter allows type 8 for this channel
     * and device. If the provider or its result is null, sound is opened anyway. It returns -1
     * when there is no player or permission is denied; otherwise it returns the player's own
     * result.
     */
    private int openSound(boolean showNoPermissionToast){
        if(player == null){
            return -1;
        }

        AuMCheckAuthParam param = new AuMCheckAuthParam();
        param.setAuMAuthType(8);
        param.setiChannelNo(channelNum);
        param.setStrHostId(strProductId);
        CheckResult checkResult = null;

        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null) {
            checkResult = provider.checkAuthWithParam(param, this);
        }

        if(checkResult != null && !checkResult.isCan() ){
            if(showNoPermissionToast){
                showNoPermissionDialog(checkResult.getMessage());
            }
            return -1;
        }
        return player.openSound();
    }

    private void showNoPermissionDialog(String message) {
        new AssOneBtnDialog(this, new AssOneBtnDialog.DialogListener() {
            @Override
            public void onOk() {
            }
        }, BCLStringUtils.getString(R.string.cl_sure), message).show();
    }

    /**
     * Releases the player whenever the screen leaves the foreground; onResume sees the null player
     * and starts video again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(player != null){
            player.closeSound();
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }
    }

    /**
     * Handles the player's encrypted-video message. The channel is matched by number, then a
     * password saved for that channel id is tried silently, and the dialog is shown only when none
     * is saved.
     */
    public void videoIsEncrypted() {
        List<Channel> channelList = TDDataSDK.getInstance().getAllChannels(strProductId);
        for (Channel channel : channelList) {
            if (channel.getiNum() == channelNum) {
                this.channel = channel;
                break;
            }
        }
        if(channel == null){
            return;
        }
        if(!isDecryptDialog){

            String channelId = channel.getStrId();
            String pwd = TDDataSDK.getInstance().getVideoDecryptWithType(0, channelId);

            // No saved password: mark the status as encrypted, make the status row tappable, and
            // ask the user for the password.
            if(pwd == null || "".equals(pwd)){
                updateStatus(BCLStringUtils.getString(R.string.dcm_device_encrpt));
                isDecryptDialog = true;
                if(decrpyAlertDialog == null){
                    decrpyAlertDialog = new DecrpyAlertDialog(this, this);
                }
                decrpyAlertDialog.show();
            }else{
                // A saved password that no longer works falls through to videoDecryptFailed, which
                // shows a toast and the dialog.
                player.videoDecrypt(pwd, new TDSDKListener.TDRealPlayDecryptCallBack() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        if(isSuccess){
                            realPlayFirstFrame();
                        }else{
                            videoDecryptFailed();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the failure toast and the dialog once; isDecryptDialog suppresses repeats until the
     * dialog is answered.
     */
    public void videoDecryptFailed(){
        if(channel == null){
            return;
        }
        if(!isDecryptDialog){
            T.showShort(this,BCLStringUtils.getString(R.string.dcm_video_encrypt_failed));
            updateStatus(BCLStringUtils.getString(R.string.dcm_device_encrpt));
            isDecryptDialog = true;
            if(decrpyAlertDialog == null){
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        }
    }

    /**
     * Starts live video for the current channel into surfaceView. A missing device closes the
     * screen, and any existing player is destroyed before a new one is created.
     */
    private void initVideo(){
        if(easyDevice == null){
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            finish();
            return;
        }

        if(player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
        }

        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);
        if(player == null){
            BCLLog.e("player==null");
            return;
        }
        // The progress dialog stays up until realPlayFirstFrame hides it.
        showMyProgressDialog();
        // Playback starts muted; realPlayFirstFrame calls openSound once a frame has arrived.
        player.setPlayerDefaultMute(true);
        player.setHandler(MyHandler);
        player.initWithFatherView(surfaceView);
        player.startRealPlay();
        player.audioFocus();
    }

    @Override
    protected void loadData() {
        showConditionInfo();
        // The keyboard threshold used by onLayoutChange is one third of this height, for example
        // 640 px on a 1920 px tall display.
        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        mKeyHeight = mScreenHeight / 3;//1/3屏幕高度作为键盘高度的阈值
    }

    /**
     * Fills the form from the condition: the type chooses which rows are visible and the color
     * label, the index chooses the title, and the event code sets the three switches. Reset calls
     * it again, and because a save attempt writes into the same condition object, reset restores
     * the values from the last save attempt, even one the device rejected.
     */
    private void showConditionInfo(){
        if (condition == null){
            return;
        }
        if(condition.getType().equals("people")){
            rlSensitivity.setVisibility(View.GONE);
            tvColorTip.setText(BCLStringUtils.getString(R.string.dcm_clothing_color));
            if (condition.getIndex() == 1){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_people1));
            } else if (condition.getIndex() == 2){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_people2));
            }
        } else if (condition.getType().equals("car")){
            rlSensitivity.setVisibility(View.GONE);
            tvColorTip.setText(BCLStringUtils.getString(R.string.dcm_exterior_color));
            if (condition.getIndex() == 3){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_car3));
            } else if (condition.getIndex() == 4){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_car4));
            }
        } else if (condition.getType().equals("colour")){
            clEventIn.setVisibility(View.GONE);
            clEventretention.setVisibility(View.GONE);
            clEventLeave.setVisibility(View.GONE);
            rlSensitivity.setVisibility(View.GONE);
            rlEventretentionTime.setVisibility(View.VISIBLE);
            tvColorTip.setText(BCLStringUtils.getString(R.string.dcm_area_color));
            if (condition.getIndex() == 5){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_colour5));
            } else if (condition.getIndex() == 6){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_colour6));
            }
        } else {
            tvHintOne.setVisibility(View.GONE);
            clColorTypeTip.setVisibility(View.GONE);
            clEventIn.setVisibility(View.GONE);
            clEventretention.setVisibility(View.GONE);
            clEventLeave.setVisibility(View.GONE);
            rlEventretentionTime.setVisibility(View.GONE);
            rlSensitivity.setVisibility(View.VISIBLE);
            if(condition.getType().equals("audioLost")){
                tvSensitivityType.setText(BCLStringUtils.getString(R.string.dcm_low_volume));
            } else if(condition.getType().equals("audioAbnormal")){
                tvSensitivityType.setText(BCLStringUtils.getString(R.string.dcm_high_volume));
            }
            sensitivity = condition.getSensitivity();
            // The label is written without a "%"; the seek bar listener adds it once the progress
            // changes.
            tvSensitivityValue.setText(""+ condition.getSensitivity());
            seekSensitivity.setProgress(sensitivity);

            if (condition.getIndex() == 7){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_audio7));
            } else if (condition.getIndex() == 8){
                title.setText(BCLStringUtils.getString(R.string.dcm_condition_type_audio8));
            }
        }
        if (condition.getColor() != null){
            tvColorValue.setText(condition.getColor().getValue());
        }
        // Retention time is filled for every non-audio type, even when its row is hidden.
        if (!TextUtils.equals(condition.getType(), "audioLost") && !TextUtils.equals(condition.getType(), "audioAbnormal")){
            etRetentionTime.setText(String.valueOf(condition.getTime()));
        }

        // Event codes: 0 is enter, 1 is leave and 2 is retention, and only retention shows the
        // time row; any other code leaves the switches as they were.
        if(condition.getType().equals("people") ||
                condition.getType().equals("car")){
            if (condition.getEvent() == 0){
                cl_switchIn.setChecked(true);
                cl_switchLeave.setChecked(false);
                cl_switchRetention.setChecked(false);
                rlEventretentionTime.setVisibility(View.GONE);
            } else if (condition.getEvent() == 1){
                cl_switchIn.setChecked(false);
                cl_switchLeave.setChecked(true);
                cl_switchRetention.setChecked(false);
                rlEventretentionTime.setVisibility(View.GONE);
            } else if (condition.getEvent() == 2){
                cl_switchIn.setChecked(false);
                cl_switchLeave.setChecked(false);
                cl_switchRetention.setChecked(true);
                rlEventretentionTime.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_tb_left){
            finish();
        }else if(v.getId() == R.id.tv_condition_setting_save){

            onClickSaveCondition();

        }else if(v.getId() == R.id.tv_condition_reset){

            // Reset clears the drawn area; for the rectangle view the stored corners are emptied
            // too, so a save right after reset asks for an area to be drawn.
            if(polyDrawViewSurface != null){
                polyDrawViewSurface.clearCanvas();
            }
            if (dcmDefenseAreaView != null){
                dcmDefenseAreaView.clearCanvas();
                if(copyListPoint != null && copyListPoint.size() > 0){
                    copyListPoint.clear();
                }
                onPointListChange(copyListPoint);
            }
            // Then restores the form fields from the condition.
            showConditionInfo();
        }else if(v.getId() == R.id.tv_tb_title){
            finish();
        }else if(v.getId() == R.id.ll_video_param_status){
            // Tapping the encrypted-status row reopens the password dialog.
            if(decrpyAlertDialog == null){
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
            isDecryptDialog = true;
        } else if (v.getId() == R.id.cl_color_type_tip){
            if (condition == null){
                return;
            }
            if (condition.getColor() == null){
                return;
            }

            String selectStr = condition.getColor().getValue();
            String totalColor = condition.getColor().getOpt();
            if (TextUtils.isEmpty(totalColor)){
                return;
            }

            String[] totalColors = totalColor.split(",");
            List<ColorBean> colorBeanList = new ArrayList<>();
            Arrays.asList(totalColors);
            for (String color : totalColors) {
                ColorBean colorBean = new ColorBean();
                colorBean.setColorName(color);
                if (selectStr.contains(color)){
                    colorBean.setSelect(true);
                }

                colorBeanList.add(colorBean);
            }

            if (coditiionColorDialog == null){
                coditiionColorDialog = new CoditiionColorDialog(this, tvColorTip.getText().toString(), colorBeanList, new CoditiionColorDialog.OnItemClickListener() {
                    @Override
                    public void onClick(String colorStr) {
                        // The picked colors only change the label; onClickSaveCondition copies the
                        // label into the condition.
                        tvColorValue.setText(colorStr);
                    }
                });

            }
            coditiionColorDialog.setTipContent();
            coditiionColorDialog.showBottom(rootView);

        } else if (v.getId() == R.id.rl_event_in) {
            if (cl_switchIn.isChecked()){
                return;
            }
            cl_switchIn.setChecked(true);
            cl_switchLeave.setChecked(false);
            cl_switchRetention.setChecked(false);
            rlEventretentionTime.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_event_leave) {
            if (cl_switchLeave.isChecked()){
                return;
            }
            cl_switchLeave.setChecked(true);
            cl_switchIn.setChecked(false);
            cl_switchRetention.setChecked(false);
            rlEventretentionTime.setVisibility(View.GONE);
        } else if (v.getId() == R.id.rl_event_retention) {
            if (cl_switchRetention.isChecked()){
                return;
            }
            cl_switchRetention.setChecked(true);
            cl_switchIn.setChecked(false);
            cl_switchLeave.setChecked(false);
            rlEventretentionTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }
        // Drops any pending messages on the handler field so none arrive after destroy.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * First step of the save chain. The device algorithm is stopped, and setConditionInfo then
     * runs whether the stop succeeds or fails.
     */
    private void pauseAlgorithm() {
        if(easyDevice == null){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();
        easyDevice.stopAlgorithm(channelNum, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {

                hiddenProgressDialog();
                setConditionInfo();
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                setConditionInfo();
            }
        });
    }

    /**
     * Runs when the first frame arrives or after a successful decrypt. The "colour" type, or a
     * missing type or condition, gets the rectangle view; every other type gets the polygon
     * surface. The overlay is rebuilt each time it is called.
     */
    private void realPlayFirstFrame() {
        if (condition != null && condition.getType() != null && !condition.getType().equals("colour")){
            showDefenseAreaView();
        } else {
            showRectDefenseAreaView();
        }
        this.isPlay = true;
        openSound(false);
        hiddenProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts video after onPause released the player; audio conditions never play video.
        if (condition != null) {
            if (!TextUtils.equals(condition.getType(), "audioLost") && !TextUtils.equals(condition.getType(), "audioAbnormal")){
                if (player == null) {
                    initVideo();
                }
            }
        }
        // Registers the keyboard detection in onLayoutChange.
        rootView.addOnLayoutChangeListener(this);
    }

    /**
     * Validates the form, then writes it into the condition in this order: color, event, retention
     * time, and then either sensitivity or the area. It stops at the first failed check, and
     * values already written stay in the condition.
     */
    public void onClickSaveCondition() {

        if (condition == null){
            return;
        }

        if (condition.getColor() != null){
            condition.getColor().setValue(tvColorValue.getText().toString());
        }
        // Only one switch can be on, so at most one of these three checks sets the event.
        if (cl_switchIn.isChecked()){
            condition.setEvent(0);
        }
        if (cl_switchLeave.isChecked()){
            condition.setEvent(1);
        }
        if (cl_switchRetention.isChecked()){
            condition.setEvent(2);
        }
        // An empty time is an error only when the row is visible; a non-empty time is saved even
        // when the row is hidden.
        if (rlEventretentionTime.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etRetentionTime.getText().toString())){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_retention_input_hint));
            return;
        }
        if (!TextUtils.isEmpty(etRetentionTime.getText().toString())){
            condition.setTime(Integer.parseInt(etRetentionTime.getText().toString()));
        }
        if (condition.getType().equals("audioLost") || condition.getType().equals("audioAbnormal")){
            condition.setSensitivity(sensitivity);
        } else {
            List<RegionCoordinates> regionCoordinatesList = new ArrayList<>();
            if (condition != null && condition.getType() != null && !condition.getType().equals("colour")) {
                if(polyDrawViewSurface == null){
                    BCLLog.e("polyDrawViewSurface==null");
                    return;
                }
                // Polygon areas come from the drawing surface. The save is refused when no points
                // exist, or when isHaveInterSection() returns false.
                copyListPoint = polyDrawViewSurface.getCopyListPoint();
                if (copyListPoint == null || copyListPoint.isEmpty()){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_please_draw_the_area_first));
                    return;
                }
                if(!polyDrawViewSurface.isHaveInterSection()){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_type_foldline_not_cross));
                    return;
                }
                // Converts pixels back to the 0 to 10000 scale, the reverse of initLinePoint.
                // Example: with a 1080 px screen, (540, 303) becomes x = 540*10000/1080 = 5000 and
                // y = 303*10000*16/9/1080 = 4987, so integer truncation on both legs turns 5000
                // into 4987.
                int width = ScreenUtils.getScreenWidth(this);

                int size = copyListPoint.size();
                for (int i = 0; i < size; i++) {
                    Point point = copyListPoint.get(i);
                    RegionCoordinates regionCoordinates = new RegionCoordinates();
                    regionCoordinates.setPositionX(point.x * 10000 / width);
                    regionCoordinates.setPositionY(point.y * 10000 * widthRatio / heightRatio / width);
                    regionCoordinatesList.add(regionCoordinates);
                }
            } else {
                // Rectangle areas are stored as view pixels without scaling, matching how
                // showRectDefenseAreaView reads them back.
                if (dcmDefenseAreaView == null) {
                    BCLLog.e("dcmDefenseAreaView==null");
                    return;
                }
                if (copyListPoint == null || copyListPoint.isEmpty()){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_please_draw_the_area_first));
                    return;
                }
                ScreenUtils.getScreenWidth(this);
                int size = copyListPoint.size();
                for (int i = 0; i < size; i++) {
                    Point point = copyListPoint.get(i);
                    RegionCoordinates regionCoordinates = new RegionCoordinates();
                    regionCoordinates.setPositionX(point.x);
                    regionCoordinates.setPositionY(point.y);
                    regionCoordinatesList.add(regionCoordinates);
                }
            }
            condition.setRegionCoordinatesList(regionCoordinatesList);

            // Checked after the region has been written, so the condition keeps the new region
            // even though nothing is sent; audio conditions skip this check.
            if (!isPlay) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_videoplay_nostartplay));
                hiddenProgressDialog();
                return;
            }
        }
        pauseAlgorithm();
    }

    /**
     * Second step of the save chain. It replaces the list entry whose index matches the edited
     * condition, then rebuilds every condition into the device request, with color names turned
     * into fixed keys, and sends it. Success or failure is handed to resumeAlgorithm.
     */
    private void setConditionInfo() {

        if(easyDevice == null){
            BCLLog.e("device == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            hiddenProgressDialog();
            return;
        }

        if (strategyConditionBean == null){
            return;
        }
        List<Condition> conditions = strategyConditionBean.getConditionList();
        if (conditions == null || conditions.size() == 0){
            return;
        }
        // Only the first entry with a matching index is replaced; if none matches, the list is
        // sent unchanged.
        for(int i = 0; i < conditions.size(); i++){
            if(conditions.get(i).getIndex() == condition.getIndex()){
                conditions.set(i, condition);
                break;
            }
        }

        CGISetStrategyConditionBean cgiSetStrategyConditionBean = new CGISetStrategyConditionBean();
        List<CGISetStrategyConditionBean.SetCondition> setConditionList = new ArrayList<>();

        List<Condition> conditionList = strategyConditionBean.getConditionList();
        for (Condition c_t : conditionList) {
            CGISetStrategyConditionBean.SetCondition setCondition = new CGISetStrategyConditionBean.SetCondition();
            if(c_t.getColor() != null){
                setCondition.setColor(colorCNToEN(c_t.getColor().getValue()));
            }
            setCondition.setEvent(c_t.getEvent());
            setCondition.setIndex(c_t.getIndex());
            setCondition.setType(c_t.getType());
            setCondition.setTime(c_t.getTime());
            setCondition.setSensitivity(c_t.getSensitivity());
            setCondition.setRegionCoordinatesList(c_t.getRegionCoordinatesList());
            setConditionList.add(setCondition);
        }
        cgiSetStrategyConditionBean.setConditionList(setConditionList);
        showMyProgressDialog();
        easyDevice.setConditionInfo(channelNum, cgiSetStrategyConditionBean, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                // Other screens are told about the new condition before the algorithm is resumed.
                EventBus.getDefault().post(condition);
                resumeAlgorithm(true);
            }

            @Override
            public void onError(int errorCode) {
                resumeAlgorithm(false);
            }
        });
    }

    /**
     * Last step of the save chain. The algorithm is resumed in both cases, and the outcome of
     * resuming does not affect the result. isSuccess, which comes from the send, chooses the toast
     * and whether the screen closes.
     */
    private void resumeAlgorithm(boolean isSuccess){
        if(easyDevice == null){
            hiddenProgressDialog();
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }

        easyDevice.resumeAlgorithm(channelNum, new TDSDKListener.TDSetStrategyCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                if(isSuccess){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    finish();
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                if(isSuccess){
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
                    finish();
                }else{
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed));
                }
            }
        });
    }

    /**
     * Turns display color names from string resources into fixed keys, keeping the input order.
     * Names that match no resource are dropped, and if none match, the input is returned
     * unchanged. Example: the red and blue display names joined by a comma become "red,blue", with
     * the trailing comma cut off at the end.
     */
    private String colorCNToEN(String colorCN){

        if(TextUtils.isEmpty(colorCN)){
            return colorCN;
        }

        String[] colors = colorCN.split(",");
        if(colors == null || colors.length == 0){
            return colorCN;
        }

        StringBuilder sb = new StringBuilder();
        for (String color : colors) {
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_red))){
                sb.append("red");
                sb.append(",");
            }

            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_yellow))){
                sb.append("yellow");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_blue))){
                sb.append("blue");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_green))){
                sb.append("green");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_black))){
                sb.append("black");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_white))){
                sb.append("white");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_purple))){
                sb.append("purple");
                sb.append(",");
            }
            if (TextUtils.equals(color, BCLStringUtils.getString(R.string.dcm_color_other))){
                sb.append("other");
                sb.append(",");
            }
        }

        String temp = sb.toString();
        if(TextUtils.isEmpty(temp)){
            return colorCN;
        }
        colorCN = sb.substring(0, sb.length() - 1);
        return colorCN;
    }

    /**
     * Delegate callback from the rectangle view with two opposite corners. It stores the four
     * corners in the order top-left, top-right, bottom-right, bottom-left (y grows downward).
     * Example: (300, 50) and (100, 200) become (100,50), (300,50), (300,200), (100,200). A single
     * point leaves the stored area unchanged.
     */
    @Override
    public void onClickSet3DPoint(int index, LocationPoint[] points) {
        if (points.length == 1){
            return;
        }
        LocationPoint point1 = points[0];
        LocationPoint point2 = points[1];
        if (point1 == null || point2 == null){
            return;
        }
        if (copyListPoint == null) {
            copyListPoint = new ArrayList<>();
        }
        copyListPoint.clear();
        //四个坐标点，绘制矩形
        int locationPoint1X = point1.getXP();
        int locationPoint1Y = point1.getYP();
        int locationPoint2X = point2.getXP();
        int locationPoint2Y = point2.getYP();

        int minX = Math.min(locationPoint1X, locationPoint2X);
        int minY = Math.min(locationPoint1Y, locationPoint2Y);
        int maxX = Math.max(locationPoint1X, locationPoint2X);
        int maxY = Math.max(locationPoint1Y, locationPoint2Y);

        Point point_1_1 = new Point(minX, minY);
        Point point_1_2 = new Point(maxX, minY);
        Point point_1_3 = new Point(maxX, maxY);
        Point point_1_4 = new Point(minX, maxY);

        copyListPoint.add(point_1_1);
        copyListPoint.add(point_1_2);
        copyListPoint.add(point_1_3);
        copyListPoint.add(point_1_4);

        // Index 2 is now (maxX, maxY), the corner showRectDefenseAreaView reads back.
        onPointListChange(copyListPoint);
    }

    /**
     * Zero bottoms, as in the first layout pass, are ignored. Example: with a threshold of 640, a
     * bottom moving from 1800 to 1000 shrinks by 800, which counts as the keyboard opening; a
     * bottom rising by more than the threshold counts as it closing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //oldBottom-bottom 超过阈值时弹出键盘
        //bottom-oldBottom 超过阈值时收起键盘
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > mKeyHeight) {//弹出虚拟键盘
            if (timeHasFocus) {
                llButtons.setVisibility(View.GONE);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > mKeyHeight) {
            //收起虚拟键盘
            llButtons.setVisibility(View.VISIBLE);
            // Dropping focus also resets timeHasFocus through the focus listener, so a keyboard
            // opened later for another reason does not hide the buttons.
            etRetentionTime.clearFocus();
        }
    }
}
