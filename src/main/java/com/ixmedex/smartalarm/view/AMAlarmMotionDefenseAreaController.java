/*
 * Shows live video from one device channel and lets the user paint the motion-detection zone over
 * it as a grid of 0/1 cells. initVideo starts a player whose messages reach ParamHandler; the
 * first frame, direct or after decryption, sets isPlay and asks the presenter for the
 * motion-detection settings. onGetMotionDetectionResult then decodes their hex grid map into
 * alarmLineData and overlays an AMDrawMotionLineView on the video surface, which enables Save.
 * Save encodes the painted cells back to hex in the same bean and hands it to the presenter.
 * rowNum, columnNum and alarmLineData are shared by decoder, canvas and encoder, and alarmLineData
 * is carried across pause and resume.
 */
package com.ixmedex.smartalarm.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.smartalarm.contract.AMAlarmMotionDefenseAreaContract;
import com.ixmedex.smartalarm.presenter.AMAlarmMotionDefenseAreaPresenter;
import com.ixmedex.widget.AMDrawMotionLineView;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.VideoParam;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.T;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.DecrpyAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.math.BigInteger;
import java.util.List;

/**
 * 移动侦测-设防区域设置
 */

public class AMAlarmMotionDefenseAreaController extends BaseActivity
        implements View.OnClickListener, DecrpyAlertDialog.DialogListener,
        AMAlarmMotionDefenseAreaContract.AMAlarmMotionDefenseAreaView {


    /**
     * Built in initView with the no-argument Handler constructor, so it binds to the looper of the
     * thread running initView and player messages are handled there.
     */
    private Handler MyHandler;
    private AMDrawMotionLineView drawView;//画框

    private ImageView btnSave;
    /**
     * -1 marks that the intent gave no channel; initVariables then replaces it with 3.
     */
    private int channelNum = -1;
    /**
     * Set only by realPlayFirstFrame and cleared whenever the player is destroyed; Save refuses to
     * run while it is false.
     */
    private boolean isPlay;//是否在播放
    /**
     * True while a canvas exists for the current settings, so showDefenseAreaView knows to remove
     * the old one before building another.
     */
    private boolean isShow3DView;//画框是否显示
    private TDEasyDevice easyDevice;//易用设备对象
    private TDPlayer player;//播放器对象
    /**
     * Settings bean from the last presenter result; Save writes the new grid map into it and sends
     * the same object back.
     */
    private CGIMotionDetectionBean motionDetection;//移动侦测对象
    //返回给上一页的区域设置
    private SmtAlarmArea mSmtAlarmArea;
    private String strProductId;
    private AMAlarmMotionDefenseAreaPresenter presenter;

    private VideoSufaceView surfaceView;
    /**
     * Decoded cells indexed [row][column]. Filled from the device grid map on first display and
     * from the canvas in onPause; when non-null it is reused instead of decoding again, so edits
     * made before a pause come back after resume.
     */
    private int[][] alarmLineData;
    private ImageView ivReset;
    private RelativeLayout llBack;//返回
    /**
     * Keeps password dialogs from stacking: set whenever a dialog is shown, cleared by onOk and
     * onCancel.
     */
    private boolean isDecryptDialog;
    private Channel channel;
    private DecrpyAlertDialog decrpyAlertDialog;
    private AssAlertDialog clearDrawDialog;
    //解析行列
    private int rowNum = 18;
    private int columnNum = 22;
    private ImageView videoParamImgLock;
    private LinearLayout videoParamStatusLl;
    private TextView txtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
    }

    @Override
    protected void initVariables() {
        // With no extras easyDevice stays null, and initVideo then closes the screen.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            BCLLog.e("bundle == null");
            return;
        }
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);
        if (channelNum == -1) {
            //如果出现这种情况，那就给个默认值吧
            channelNum = 3;
        }
        // Looked up by product id; a null result is treated later as the device being offline.
        if (easyDevice == null) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDetach() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void addListener() {
        btnSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
        ivReset.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPresenter() {
        presenter = new AMAlarmMotionDefenseAreaPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_motion_defense_area_controller;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        surfaceView = (VideoSufaceView) findViewById(R.id.surfaceView);
        surfaceView.setIsFocus(true);
        surfaceView.setDrawFocus(true);
        ivReset = findViewById(R.id.iv_reset);
        btnSave = findViewById(R.id.btn_alarm_defense_save);
        // Stays disabled until showDefenseAreaView has put a canvas with data on the video.
        btnSave.setEnabled(false);
        MyHandler = new ParamHandler();
        videoParamImgLock = findViewById(R.id.video_param_lock);
        videoParamStatusLl = findViewById(R.id.ll_video_param_status);
        txtStatus = findViewById(R.id.text_video_param_status);
        llBack = findViewById(R.id.btn_tb_left);
        TextView textView = findViewById(R.id.tv_area_worn);
        textView.setText(BCLStringUtils.getString(R.string.am_alarm_setting_area_desc));

        // Playback starts here; loading the settings and the canvas waits for the first-frame
        // message.
        initVideo();
        getVideoParam();
    }

    private void getVideoParam() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }
        // Either outcome only dismisses the progress dialog; the returned parameters are just
        // checked for null and logged.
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
     * The lock icon and tap-to-enter-password are tied to the exact encrypted-status text; any
     * other text, including the empty string set on the first frame, hides the icon and removes
     * the click listener.
     */
    private void updateStatus(String strStatus) {
        txtStatus.setText(strStatus);
        if (strStatus.equals(BCLStringUtils.getString(R.string.am_device_encrpt))) {
            videoParamImgLock.setVisibility(View.VISIBLE);
            videoParamStatusLl.setOnClickListener(this);
        } else {
            videoParamImgLock.setVisibility(View.GONE);
            videoParamStatusLl.setOnClickListener(null);
        }
    }


    @Override
    public void onOk(final String strPswd) {
        if (channel == null) {
            return;
        }
        if (player == null) {
            BCLLog.e("player==null");
            return;
        }
        player.videoDecrypt(strPswd, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean result) {
                if (result) {
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), strPswd);
                    realPlayFirstFrame();
                } else {
                    BCLLog.e("devVideoPwd != 0");
                }
            }
        });
        // Reset right away, before the asynchronous result, so a later encrypt or failure message
        // can open the dialog again.
        isDecryptDialog = false;
    }


    @Override
    public void onCancel() {
        isDecryptDialog = false;
    }

    @Override
    public void onGetMotionDetectionResult(CGIMotionDetectionBean result) {
        if (result == null) {
            BCLLog.e("onGetMotionDetectionResult == null");
            return;
        }
        // The bean is kept because Save edits its grid map in place.
        motionDetection = result;
        //显示设防区域图片
        showDefenseAreaView();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.btn_tb_left) {//返回键
            onClickBack();
        } else if (viewId == R.id.btn_alarm_defense_save) {//保存键
            onClickSetAlarmArea();
        } else if (viewId == R.id.ll_video_param_status) {
            // The dialog is created once and reused for every prompt.
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
            isDecryptDialog = true;
        } else if (viewId == R.id.iv_reset) {
            showClearDialog();
        }
    }

    /**
     * Clearing only wipes the canvas; nothing reaches the device until Save. The dialog and its
     * listener are built once and reused.
     */
    private void showClearDialog() {
        if (clearDrawDialog == null) {
            clearDrawDialog = new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    if (drawView != null) {
                        drawView.clearCanvas();
                    }
                    clearDrawDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    clearDrawDialog.dismiss();
                }
            }, "", BCLStringUtils.getString(R.string.am_clear_alarm_area_warning),
                    BCLStringUtils.getString(R.string.am_cancel),
                    BCLStringUtils.getString(R.string.am_clear));

        }
        clearDrawDialog.show();
    }


    /**
     * 保存配置信息到IPC
     */
    private void onClickSetAlarmArea() {
        if (easyDevice == null) {// 设备未在线.
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            return;
        }
        // Requires a played first frame, since the settings and canvas are only loaded after it.
        if (!isPlay) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_videoplay_nostartplay));
            return;
        }

        if (drawView == null) {
            BCLLog.e("drawView==null");
            return;
        }
        // motionDetection stays null until the presenter has returned the current settings.
        if (motionDetection == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            return;
        }
        if (drawView == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_set_smart_alarm_failed));
            return;
        }
        //保存按钮点击事件
        String saveString = lineDataArray2String(drawView.getData());
        BCLLog.e("Save line drawing information：" + saveString);
        // Written into the fetched bean so the other fields of the current settings travel with
        // the new grid map.
        motionDetection.getMotionDetectionLayout().getLayout().setGridMap(saveString);
        presenter.setMotionDetection(strProductId, channelNum, motionDetection);
    }

    /**
     * 退出
     */
    private void onClickBack() {
        // The result is always RESULT_OK; the area extra is added only when mSmtAlarmArea has been
        // set.
        Intent data = new Intent();
        if (mSmtAlarmArea != null) {// 返回区域设置
            data.putExtra("SmtAlarmArea", mSmtAlarmArea);
        }
        setResult(RESULT_OK, data);
        finish();
    }


    //--------------------------------回调信息处理-----------------------------------------------

    private class ParamHandler extends Handler {
        public ParamHandler() {
            super();
        }

        /**
         * Routes player messages by code to first frame, video encrypted or decryption failed;
         * other codes are ignored.
         */
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_FIRST_FRAME.getValue()) {
                realPlayFirstFrame();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {//解密失败
                videoDecryptFailed();
            }// end if msg.what
        }
    }

    /**
     * 获取画布数据，二维数组转16进制字符串
     * <p>
     * 每4个格子组成一个16进制字符，例如 `2781935d`
     * <p>
     * << 16进制 -> 2进制 >>
     * <p>
     * 2 -> 0010
     * <p>
     * 7 -> 0111
     * <p>
     * 8 -> 1000
     * <p>
     * 1 -> 0001
     * <p>
     * 9 -> 1001
     * <p>
     * 3 -> 0011
     * <p>
     * 5 -> 0101
     * <p>
     * d -> 1101
     *
     * @return 16进制字符串，数据行列不符时为空字符串
     */
    private String lineDataArray2String(int[][] ints) {
        if (ints == null) {
            return "";
        }
        // Only the row count and the first row's length are checked against rowNum and columnNum;
        // a mismatch yields an empty string.
        if (ints.length == 0 || ints.length != rowNum) {
            return "";
        }
        if (ints[0].length == 0 || ints[0].length != columnNum) {
            return "";
        }
        String data = "";
        String temp = "";
        // Cells are read row by row and appended as text; every four form one binary nibble, most
        // significant first, so cells must be 0 or 1 for the base-2 parse below to succeed.
        for (int row = 0, column = 0; row < rowNum && column < columnNum; ) {
            temp = temp + ints[row][column];
            // Two cells left at a row's end are padded with two zero bits. With 22 columns that
            // gives five full nibbles plus one padded, six hex digits per row and 108 for 18 rows;
            // other leftovers carry into the next row's first cells.
            if (temp.length() == 2 && (column == (columnNum - 1))) {//行末不足4位时补齐
                temp = temp + "00";
            }
            if (temp.length() == 4) {//判断是否等于4
                // Example: cells 0,0,1,0 give "0010", value 2, hex "2"; cells 1,1 at a row's end
                // become "1100", value 12, hex "c". Each nibble yields exactly one lowercase
                // digit.
                BigInteger bigInteger = new BigInteger(temp, 2);
                String wantoString = bigInteger.toString();
                String toHexString = Integer.toHexString(Integer.parseInt(wantoString));
                data = data + toHexString;

                BCLLog.e("Data parsing temp：" + temp + "Analysis results：" + toHexString);
                temp = "";
            }
            // Advance the column, wrapping to the next row; the loop ends after the last row.
            column++;
            if (column == columnNum) {
                row++;
                column = 0;
            }
        }

        return data;
    }


    /**
     * 获取画布数据，16进制字符串转二维数组[行][列]
     *
     * @return 二维数组[行][列]
     */
    private int[][] lineDataString2Array(String newLine) {
        // A fresh zero grid of the current size is returned whenever there is no data, so the
        // canvas always gets rowNum by columnNum cells.
        int row = rowNum;
        int column = columnNum;
        int[][] lineData = new int[row][column];
        if (TextUtils.isEmpty(newLine)) {
            return lineData;
        }
        //16进制 to 2进制
        String binary = toBinaryString(newLine);
        if (TextUtils.isEmpty(binary)) {
            return lineData;
        }
        // Bit t = i * columnNum + j fills row i, column j; with 22 columns bit 22 lands in row 1,
        // column 0. Setting j to -1 lets the loop increment land on column 0 of the next row, and
        // a short bit string leaves the remaining cells 0.
        for (int i = 0, j = 0; i < rowNum && j < columnNum; j++) {
            int t = i * columnNum + j;
            if (t >= binary.length()) {
                return lineData;
            }
            lineData[i][j] = Integer.parseInt(String.valueOf(binary.charAt(t)));

            if (j >= columnNum - 1) {
                i++;
                j = -1;
            }
        }
        return lineData;
    }

    /**
     * 16进制 to 2进制
     *
     * @param aStr 16进制字符串
     * @return 2进制字符串，每第6个字符去掉末尾2位
     */
    private String toBinaryString(String aStr) {
        // Each hex digit becomes four bits, left-padded with zeros, so "2" turns into "0010"; a
        // non-hex character makes the BigInteger parse throw.
        if (TextUtils.isEmpty(aStr)) {
            return "";
        }
        String result = "";
        for (int index = 0; index < aStr.length(); index++) {
            char charAt = aStr.charAt(index);
            BigInteger bigInteger = new BigInteger(String.valueOf(charAt), 16);//16进制转10进制
            String intString = bigInteger.toString();//10进制转String
            String biStr = Integer.toBinaryString(Integer.parseInt(intString));//String 转2进制
            if (TextUtils.isEmpty(biStr)) {
                return "";
            }

            if (biStr.length() <= 4) {

                if (biStr.length() < 4) {
                    //进行补位操作
                    int i = 4 - biStr.length();
                    String nZero = getNZero(i);
                    biStr = nZero + biStr;
                }

                // Every sixth digit loses its last two bits, undoing the encoder's row padding:
                // six digits give 5 * 4 + 2 = 22 bits, one row of 22 columns. For "ffffff" the
                // result is 22 ones.
                if (((index + 1) % 6 == 0) && biStr.length() >= 2) {
                    biStr = biStr.substring(0, biStr.length() - 2);
                }

                result = result + biStr;
            }
        }
        return result;
    }


    /**
     * 获取N个0
     *
     * @param n 0的个数
     */
    private String getNZero(int n) {
        String nZero = "";
        for (int i = 0; i < n; i++) {
            nZero = nZero + "0";
        }
        return nZero;
    }


    /**
     * Reached for the real first frame and after any successful decryption; clears the status text
     * and starts loading the settings, which leads on to the canvas.
     */
    private void realPlayFirstFrame() {//开始播放,第一帧回调
        isPlay = true;
        updateStatus("");
        getAlarmMotionDetail();
    }


    /**
     * Finds this screen's channel by number; channel keeps any earlier value if none matches, and
     * without one nothing is shown.
     */
    public void videoIsEncrypted() {//设备已加密，弹出框输入密码

        //获取通道信息
        List<Channel> tempChannels = TDDataSDK.getInstance().getAllChannels(strProductId);
        for (Channel item : tempChannels) {
            if (item.getiNum() == channelNum) {
                channel = item;
                break;
            }
        }

        if (channel == null) {
            return;
        }

        // A dialog is already open, so a repeated encrypt message is ignored.
        if (isDecryptDialog) {
            return;
        }
        //从本地获取密码,判空
        String strCUID = channel.getStrId();
        // A password stored by an earlier successful entry is tried first; if it fails, the
        // failure path opens the dialog.
        String strPswd = TDDataSDK.getInstance().getVideoDecryptWithType(0, strCUID);
        if (null != strPswd && !"".equals(strPswd)) {
            player.videoDecrypt(strPswd, new TDSDKListener.TDRealPlayDecryptCallBack() {
                @Override
                public void onSuccess(boolean result) {
                    //解密回调后按首帧处理
                    if (result) {
                        realPlayFirstFrame();
                    } else {
                        videoDecryptFailed();
                    }
                }
            });
        } else {
            updateStatus(BCLStringUtils.getString(R.string.am_device_encrpt));
            isDecryptDialog = true;
            if (decrpyAlertDialog == null) {
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            }
            decrpyAlertDialog.show();
        }
    }

    /**
     * 解密失败，异步回调
     */
    public void videoDecryptFailed() {//解密失败回调

        // Needs the channel found by videoIsEncrypted; shows a failure toast, the locked status
        // and the password dialog unless one is already open.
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
     * 初始化播放
     */
    private void initVideo() {
        // Without a device the screen closes at once.
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.am_device_notonline));
            finish();
            return;
        }
        // Any earlier player is destroyed and isPlay cleared before a new one is made.
        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);//重新创建前销毁旧播放器
            isPlay = false;
        }
        //播放状态
        updateStatus(BCLStringUtils.getString(R.string.am_device_alarm_load));
        //创建播放器
        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);
        // The handler is set before playback starts so the first-frame and encryption messages
        // reach ParamHandler.
        player.setHandler(MyHandler);
        //绑定播放窗口
        player.initWithFatherView(surfaceView);
        //开始播放
        player.startRealPlay();
    }


    @Override
    protected void onDestroy() {
        // Releases the player if onPause has not already done so.
        super.onDestroy();
        if (player != null) {
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is torn down on every pause; the canvas cells are copied into alarmLineData so
        // showDefenseAreaView restores them instead of the device's saved map after resume.
        if (player != null) {
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }
        if (drawView != null) {
            alarmLineData = drawView.getData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only when onPause destroyed the player, so a player already created by
        // initView is kept.
        if (player == null) {
            initVideo();
        }
    }

    /**
     * 获取移动侦测配置
     */
    private void getAlarmMotionDetail() {
        // The result comes back through onGetMotionDetectionResult.
        if (presenter != null) {
            presenter.getMotionDetection(strProductId, channelNum);
        }
    }

    /**
     * 显示画布
     */
    public void showDefenseAreaView() {
        // Each call builds a new canvas and removes any previous one first.
        if (isShow3DView) {
            close3DView();
        }
        isShow3DView = true;

        drawView = new AMDrawMotionLineView(this);
        drawView.setOnTouchEnable(true);
        drawView.clearCanvas();
        Drawable drawable = getResources().getDrawable(R.drawable.am_alarm_motion_line_item_bg, getTheme());
        drawView.setItemBg(drawable);

        // Decodes from the device only when no cells are cached; a bean without a layout leaves
        // alarmLineData null, and the method then returns with no canvas attached and Save still
        // disabled.
        if (alarmLineData == null) {
            getLineData(motionDetection);
        }
        if (alarmLineData == null) {
            return;
        }
        // Size is set before data so the canvas matches the grid size taken from getLineData.
        drawView.setViewNum(rowNum, columnNum);
        drawView.setData(alarmLineData);

        //将画布添加到播放窗口
        ViewGroup parent = (ViewGroup) drawView.getParent();
        if (parent != null) {
            parent.removeView(drawView);
        }
        surfaceView.addView(drawView);
        // addView gives the canvas layout params, which are then sized to the surface's current
        // width and height.
        ViewGroup.LayoutParams layoutParams = drawView.getLayoutParams();
        layoutParams.width = surfaceView.getWidth();
        layoutParams.height = surfaceView.getHeight();
        drawView.setLayoutParams(layoutParams);
        drawView.setVisibility(View.VISIBLE);
        btnSave.setEnabled(true);
    }

    /**
     * 关闭3DView
     */
    private void close3DView() {
        // Detaches and drops the canvas; a new one is made on the next display.
        isShow3DView = false;
        if (drawView != null) {
            surfaceView.removeView(drawView);
            drawView.destroyDrawingCache();
            drawView = null;
        }
    }

    /**
     * 获取画布的原始数据
     *
     * @param result 移动侦测对象
     * @return 数据缺失时为true
     */
    private boolean getLineData(CGIMotionDetectionBean result) {
        // Expects a non-null bean. Returns true when the outer layout, its inner layout or the
        // grid is missing; only the first two leave alarmLineData untouched, and with a layout
        // present the grid map is decoded even when empty, giving an all-zero grid.
        CGIMotionDetectionBean.MotionDetectionLayout motionDetectionLayout = result.getMotionDetectionLayout();
        if (motionDetectionLayout == null) {
            BCLLog.e("motionDetectionLayout == null");
            return true;
        }
        CGIMotionDetectionBean.Layout motionDetectionLayoutLayout = motionDetectionLayout.getLayout();
        if (motionDetectionLayoutLayout == null) {
            BCLLog.e("CGIMotionDetectionBean.Layout == null");
            return true;
        }
        String newLine = motionDetectionLayoutLayout.getGridMap();//获取行的数据
        if (TextUtils.isEmpty(newLine)) {
            BCLLog.e("TextUtils.isEmpty(gridMap)");
        }

        CGIMotionDetectionBean.Grid grid = result.getGrid();
        if (grid != null) {
            // These sizes are used for decoding, for the canvas in showDefenseAreaView and for
            // the next encode on save.
            rowNum = grid.getRowGranularity();
            columnNum = grid.getColumnGranularity();
        }
        // Decodes with the grid's own sizes when present. An empty grid map gives an empty grid.
        alarmLineData = lineDataString2Array(newLine);

        // Checked after decoding, so a missing grid still yields cells at the previous size while
        // being reported as missing data.
        if (grid == null) {
            BCLLog.e("grid == null");
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the toolbar back button, so the result is always set
        // before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
