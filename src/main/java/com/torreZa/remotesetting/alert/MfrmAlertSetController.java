/*
 * Drives a screen that configures motion alerts for one camera channel. It plays a live preview,
 * lets the user draw an alert line or rectangle over it, and reads and writes alert plans, the
 * alert on/off state, and the flash, laser, audio and smart white light settings through the
 * device SDK. Device calls report back through callbacks, and each callback starts the next step,
 * so the query chains (capabilities, then alert type, then plan list and points) run in the order
 * shown. Fields such as drawType, isAlertOpen, the cached point and plan lists, the per-type plan
 * JSON and the white light XML carry results from one callback to the next. Points move between
 * device units on a 0 to 10000 scale and screen pixels of a 16:9 preview sized by screen width.
 */
package com.torreZa.remotesetting.alert;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torreZa.R;
import com.mobile.basesdk.bean.AlertConfig;
import com.mobile.basesdk.bean.CGIResponseStatusBean;
import com.mobile.basesdk.bean.LocationPoint;
import com.mobile.basesdk.bean.Speech;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.VideoAlertLineConfig;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.AlertPlanItem;
import com.mobile.common.po.GuardModel;
import com.mobile.commonlibrary.common.mvp.base.BaseController;
import com.mobile.commonlibrary.common.utils.CheckWgVersionUtil;
import com.mobile.commonlibrary.common.utils.NetUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.T;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alert settings
 */
public class MfrmAlertSetController extends BaseController implements MfrmAlertSetView.MfrmAlertSetViewDelegate,
        DecrpyAlertDialog.DialogListener {

    /**
     * Compared with the device enable status in getAlterEnableState and with the plan "enable"
     * field. ALERT_STATUS_ON also marks the selected plan item in analysisAlertPlanList and is
     * searched for in setOldAlertPlanState.
     */
    private static final int ALERT_STATUS_ON = 1; // Scheduled alarm switch is on
    private static final int ALERT_STATUS_OFF = 0; // Scheduled alarm switch is off

    /**
     * Replaces the caller's speed in dealOnPreSettingCruise when the command falls into the
     * default branch.
     */
    private final int PTZ_SPEED = 3; // Default speed
    private final int ALERT_ABILITY_ABLE = 1;
    /**
     * Serves two roles: it is the pause mode that setVideoPrase sends, and it is the "supported"
     * value that setDevEnable expects for ids 13 and 14.
     */
    private final int VIDEO_PRASE_ABLE = 1;
    private final int VIDEO_PRASE_UNABLE = 0;
    /**
     * Integer.MAX_VALUE is the same sentinel the device uses for select_index when no preset plan
     * is chosen. It is matched in analysisAlertPlanList and written by setOldAlertPlanState and
     * setAlarmConfigWithParam.
     */
    private final int PLAN_TYPE_ZERO = Integer.MAX_VALUE; // Customize
    private final int PLAN_TYPE_ONE = 1;
    private final int PLAN_TYPE_TWO = 2;
    private final int PLAN_TYPE_THREE = 3;
    private final int PLAN_TYPE_FOUR = 4;
    private final int PLAN_TYPE_FIVE = 5;
    private final int PLAN_TYPE_SIX = 6;
    /**
     * These values are matched against each modle_type entry of plan value 7 to decide which of
     * its two sub-modes is enabled.
     */
    private final int SELECT_MODEL_ONE = 0; // Simple mode: forbidden
    private final int SELECT_MODEL_TWO = 1; // Simple mode: warning
    /**
     * These three values are the possible drawType values, and they are also the selectType keys
     * used for the plan request and the mJSONObjectSparseArray cache.
     */
    private final int PLAN_TYPE_RECTANGLE = 0;   // Rectangle
    private final int PLAN_TYPE_LINE = 1; // Lines
    private final int PLAN_TYPE_OLD = -1; // Alert plan

    /**
     * Read from the intent extras in getBundleData. Most setters return early while it is null.
     */
    private Host host;

    private MfrmAlertSetView mfrmAlertSetView;
    private TDPlayer player;
    private DecrpyAlertDialog decrpyAlertDialog; // Encryption dialog box
    /**
     * Resolved once in getBundleData. Each device query in this class goes through it, except the
     * one in onPreSettingCruise, which uses a handle found by host id.
     */
    private TDEasyDevice easyDevice;
    /**
     * Is PTZ being sent
     */
    private boolean sendPtzCmd;
    /**
     * Only one timer is kept. setPTZIsOpen cancels the old one before scheduling a new one.
     */
    private Timer tmrPTZInterval;
    /**
     * Holds the "count" from the most recent analysisAlertPlanList parse. Both AlertConfig
     * builders later write it as the plan count.
     */
    private int alertCount;
    private boolean isDecryptDialog = false; // Whether the decryption dialog box is currently being displayed
    private Channel channel;
    /**
     * Set from the device alert type, from getAlertAndPresetAbility, or from the line/rectangle
     * buttons. Many methods branch on it, so it must be set before plans or points are saved.
     */
    private int drawType; // 0: rectangle alert, 1: line alert, -1: old alert plan
    /**
     * Becomes true once onClickAlertLine or onClickAlertRectangle has drawn cached points. After
     * that, realPlayFirstFrame does not redraw over them.
     */
    private boolean haveDraw; // Whether drawing has been completed on the screen
    private boolean isAlertOpen; // Whether a new alarm is on
    /**
     * Pixel coordinates filled from the device by dealGetVideoLinePoint or from the view by
     * saveAlertPointList. A null list means nothing has been loaded yet for that type.
     */
    private List<Point> rectanglePointslist; // Coordinates for the region drawing
    private List<Point> linePointslist; // Coordinate of the wiring alert
    /**
     * onClickAlertEnable sets this for old-style plans. dealSetOldAlertPlanState consumes it after
     * a successful save to flip isAlertOpen; onClickSave clears it so a plain save does not toggle
     * the switch.
     */
    private boolean isClosing; // Is the alert task being closed
    /**
     * Set once by onClickBack. Both setVideoPrase callbacks then finish the screen instead of
     * reloading state.
     */
    private boolean isBacking; // Whether the page is exiting
    private boolean isHaveHigherLevelUser = false;// Permissions used when controlling PTZ

    /**
     * Device channels are one-based here, and AlertConfig receives channelNum - 1. The value stays
     * -1 only if the intent or its extras are missing.
     */
    private int channelNum = -1; // channel number
    /**
     * The preview is treated as 16:9 of the screen width. The same pair must be used both for
     * loading points from the device and for saving them back.
     */
    private int widthRatio = 16;
    private int heightRatio = 9;

    /**
     * Keyed by selectType (0, 1 or -1). It stores the raw plan response so that
     * setOldAlertPlanState can copy the plan, model and setenable arrays back into the save
     * request.
     */
    private SparseArray<JSONObject> mJSONObjectSparseArray;

    /**
     * Becomes true only after the pause request in setVideoPrase succeeds. onClickBack uses it to
     * decide whether the pause must be undone before finishing.
     */
    private boolean stopVideoSuc = false; // Whether to stop viewing the video
    private boolean isPlay; // Is it playing
    private String wgVersion;
    private Handler MyHandler;
    /**
     * Parallel arrays from getDevAbilityEnable: entry i of idJsonArray names a capability and
     * entry i of valueJsonArray gives its value. Only indexes 0 and 1 are ever read.
     */
    private JSONArray valueJsonArray;
    private JSONArray idJsonArray;
    private String strProductId;
    /**
     * Only the first entry is played by onClickAlertSound. It stays null when the device reports
     * no recordings.
     */
    private List<Speech> spechList; // Used to save the list of recording info
    private final int ALI_NORMAL_SPEED = 75;

    /**
     * Whether the device supports the ordinary white light
     */
    private boolean isSupportOrdWhiteLight;
    /**
     * Matched as exact text, CRLFs included, inside the device's notification XML. Inserting or
     * removing this exact string is how the smart white light is switched, so any whitespace
     * difference makes it count as absent.
     */
    private final String SmartWhiteLightXmlBody =
            "\r\n<EventTriggerNotification>\r\n<id>whiteLampForBody</id>\r\n"
                    + "<notificationMethod>whiteLampForBody</notificationMethod>\r\n" +
                    "<levelID>1</levelID>\r\n</EventTriggerNotification>";

    /**
     * The notification XML last read from or written to the device.
     * setSmartWhiteLightWithSmartWhiteLightOpen edits this copy, so it must be loaded before any
     * toggle.
     */
    private String xmlString;

    /**
     * The stored version is read by checkPreSettingCruiseAuth and guards the refetch in
     * onPreSettingCruise.
     */
    public void setWgVersion(String wgVersion) {
        this.wgVersion = wgVersion;
    }

    @Override
    protected void getBundleData() {
        // Either early return leaves host, strProductId and easyDevice null and channelNum at -1.
        Intent intent = getIntent();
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
        strProductId = bundle.getString("StrProductId");
        channelNum = bundle.getInt("ChannelNum", -1);
        // A missing ChannelNum extra falls back to channel 1.
        if (channelNum == -1) {
            channelNum = 1;
        }

        // The "yk" suffixed id is tried first. If that device is absent or its logon status is not
        // 1, the plain product id is used, which can still yield null.
        easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId + "yk"); // Based on the product code
        if (easyDevice == null || easyDevice.getDeviceLogonStatus() != 1) {
            easyDevice = TDEasySDK.getInstance().getEasyDevice(strProductId);
        }
    }

    @Override
    protected void onCreateFunc(Bundle savedInstanceState) {
        // Set light text mode
        BarUtils.setStatusBarLightMode(this, true);
        // Relies on getBundleData having already filled host and easyDevice.
        setContentView(R.layout.activity_alert_controller);

        mfrmAlertSetView = (MfrmAlertSetView) findViewById(R.id.mfrmAlertView);
        mfrmAlertSetView.setDelegate(this);
        // The screen starts on the plan panel with the alert switch shown off; the device state
        // replaces this once it is read.
        mfrmAlertSetView.isPlanOrPtz(true);
        mfrmAlertSetView.alertEnableState(false);

        // Only ALI-connected IP cameras get the 75 normal speed for PTZ and focus.
        if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            mfrmAlertSetView.setPTZNormalSpeed(ALI_NORMAL_SPEED);
            mfrmAlertSetView.setFocusNormalSpeed(ALI_NORMAL_SPEED);
        }

        // The handler must exist before onResume, because startPlay hands it to the player to
        // receive frame and encryption messages.
        MyHandler = new AlertHandler();

        // Reset so that the completion callback sees only what this capability query found.
        // getFlashConfig sets it when the flash status is 0 or 1.
        isSupportOrdWhiteLight = false;

        // Are there any white smart lights?
        getHostEnableAbility(new GetHostEnableCallBack() {
            @Override
            public void onGetComplete() {
                if (!isSupportOrdWhiteLight) {
                    getAlertType();
                }
            }
        });
    }

    /**
     * Runs the capability chain: it reads capability ids and values, hands the first pair to
     * setDevEnable, and signals the callback when the chain ends. When easyDevice is null it
     * signals at once, so the white light check still runs.
     */
    private void getHostEnableAbility(final GetHostEnableCallBack getHostEnableCallBack) {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            if (getHostEnableCallBack != null) {
                getHostEnableCallBack.onGetComplete();
            }
            return;
        }

        // Open a new progress bar
        showMyProgressDialog();

        easyDevice.getDevAbilityEnable(channelNum, new TDSDKListener.TDGetDevAbilityEnableCallBack() {
            @Override
            public void onSuccess(JSONArray jsonValue, JSONArray jsonId) {
                hiddenProgressDialog();

                valueJsonArray = jsonValue;
                idJsonArray = jsonId;

                // Only runs when both arrays have at least one entry. Otherwise nothing further
                // starts from this branch.
                if (idJsonArray.length() >= 1 && valueJsonArray.length() >= 1) {
                    try {
                        int id = idJsonArray.getInt(0);
                        // The id uses getInt, which throws on a non-integer and skips
                        // setDevEnable. The value uses optInt, which reads as 0 in that case, and
                        // 0 counts as unsupported.
                        int value = valueJsonArray.optInt(0);
                        setDevEnable(id, value, getHostEnableCallBack);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }

            // The finish notification starts the audio capability query, separately from the flash
            // and laser chain.
            @Override
            public void getDevAbilityEnableFinish() {
                hiddenProgressDialog();
                getSpeechList();
            }
        });
    }

    /**
     * Sets the audio row (index 2) to enabled when the device lists at least one recording, and
     * keeps that list for playback.
     */
    private void getSpeechList() {
        if (easyDevice == null) {
            ToastUtils.showShort(getText(R.string.dcm_device_detail_cannotset));
            return;
        }

        showMyProgressDialog();

        easyDevice.getSpeechList(channelNum, new TDSDKListener.TDGetSpeechListCallBack() {
            @Override
            public void onSuccess(List<Speech> speechList, List<Speech> carSpeechListempty) {
                hiddenProgressDialog();

                if (speechList == null || speechList.size() == 0) {
                    // Play audio not supported
                    mfrmAlertSetView.setAlertIsAble(2, false);
                } else {
                    spechList = speechList;
                    mfrmAlertSetView.setAlertIsAble(2, true);
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();

                // Both branches disable the audio row, so every error, including the device being
                // offline, ends with audio unavailable.
                if (messageCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    // Play audio not supported
                    mfrmAlertSetView.setAlertIsAble(2, false);
                } else {
                    // Play audio not supported
                    mfrmAlertSetView.setAlertIsAble(2, false);
                }
            }
        });
    }

    /**
     * Clearing the flag lets a later encrypt or decrypt-failed message open the dialog again.
     */
    @Override
    public void onCancel() {
        isDecryptDialog = false;
    }

    /**
     * On a correct password, the password is stored against the channel id so that
     * videoIsEncrypted can decrypt automatically next time, and the preview continues as if the
     * first frame had arrived.
     */
    @Override
    public void onOk(final String password) {
        if (channel == null) {
            return;
        }
        player.videoDecrypt(password, new TDSDKListener.TDRealPlayDecryptCallBack() {
            @Override
            public void onSuccess(boolean isDecrypt) {
                if (isDecrypt) {
                    TDDataSDK.getInstance().setVideoDecryptWithType(0, channel.getStrId(), password);
                    mfrmAlertSetView.hideVideoEncrypt();
                    realPlayFirstFrame();
                }
            }
        });
        // The flag is cleared right after the request is sent, whatever the result, so a failure
        // message can show the dialog again.
        isDecryptDialog = false;
    }

    /**
     * Receives player messages once startPlay calls setHandler. It routes first frame, video
     * encrypted and decrypt failed codes to their methods and ignores all other codes.
     */
    private class AlertHandler extends Handler {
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
     * Get the first video thumbnail
     */
    private void realPlayFirstFrame() {
        isPlay = true;
        if (mfrmAlertSetView == null) {
            BCLLog.e("mfrmAlertSetView == null");
            return;
        }

        mfrmAlertSetView.setFirstFrame(true);
        if (haveDraw) {
            BCLLog.e("haveDraw");
            return;
        }
        if (drawType == PLAN_TYPE_OLD) {
            BCLLog.e("!isNewVersion");
            return;
        }
        List<Point> points = null;
        if (drawType == PLAN_TYPE_LINE) {
            // Trigger drawing when getting past points
            points = linePointslist;
        } else if (drawType == PLAN_TYPE_RECTANGLE) {
            points = rectanglePointslist;
        }

        if (points == null) {
            BCLLog.e("points == null || points.size() <= 0");
            points = new ArrayList<>();
        }
        mfrmAlertSetView.initDraw(points);
    }

    /**
     * Needs host to be non-null. It picks the channel whose number equals channelNum, for example
     * getiNum() == 1 for channel 1. If no channel matches, any channel found earlier is kept.
     */
    public void videoIsEncrypted() {
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(host.getStrProductId());
        for (Channel channel : channels) {
            if (channel.getiNum() == channelNum) {
                this.channel = channel;
                break;
            }
        }
        if (this.channel == null) {
            return;
        }
        if (!isDecryptDialog) {
            String channelId = this.channel.getStrId();
            final String password = TDDataSDK.getInstance().getVideoDecryptWithType(0, channelId);
            // A non-empty stored password is tried silently first. A wrong one goes to
            // videoDecryptFailed, which asks the user.
            if (password != null && !"".equals(password)) {
                // Video automatically decrypted
                if (player == null) {
                    return;
                }

                player.videoDecrypt(password, new TDSDKListener.TDRealPlayDecryptCallBack() {
                    @Override
                    public void onSuccess(boolean isDecrypt) {
                        // The video automatically decrypted
                        if (isDecrypt) {
                            mfrmAlertSetView.hideVideoEncrypt();
                            realPlayFirstFrame();
                        } else {
                            videoDecryptFailed();
                        }
                    }
                });
            } else {
                // The flag stops a second dialog from stacking while this one is open.
                isDecryptDialog = true;
                mfrmAlertSetView.showVideoEncrypt();
                decrpyAlertDialog = new DecrpyAlertDialog(this, this);
                decrpyAlertDialog.show();
            }
        }
    }

    /**
     * Video decryption failed: Video is encrypted and needs to be entered into a security code
     */
    public void videoDecryptFailed() {

        // Needs the channel that videoIsEncrypted resolved. Before that, failures are ignored.
        if (channel == null) {
            return;
        }

        if (!isDecryptDialog) {
            T.showShort(this, BCLStringUtils.getString(R.string.dcm_video_encrypt_failed));
            isDecryptDialog = true;
            decrpyAlertDialog = new DecrpyAlertDialog(this, this);
            decrpyAlertDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh player is made on every resume, since onPause destroys it. newDraw then resets
        // the drawing layer for the new preview.
        if (mfrmAlertSetView != null && host != null) {
            startPlay(mfrmAlertSetView.getFrameLayout());
            mfrmAlertSetView.newDraw();
        } else {
            BCLLog.e("channel == null || host == null");
        }
    }

    @Override
    protected void onPause() {
        // The player is stopped and destroyed before the base pause runs, so no frames render
        // while the screen is hidden.
        stopPlay();
        super.onPause();
    }

    /**
     * Started by onClickAlertSet. Ability 1 takes the new line/rectangle path and pauses video
     * analysis. Any other value takes the old plan path when the firmware check passes; otherwise
     * alert setup is hidden. The preset button is decided in the same callback.
     */
    private void getAlertAndPresetAbility() {
        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        // Open a new progress bar
        showMyProgressDialog();

        easyDevice.getAlertAndPresetAbility(channelNum, new TDSDKListener.TDGetAlertAndPresetAbilityCallBack() {
            @Override
            public void onSuccess(int alertAbility, int presetAbility) {
                hiddenProgressDialog();

                // The new path defaults to the line type. setVideoPrase then reads the enable
                // state, which in turn loads the real type.
                if (alertAbility == ALERT_ABILITY_ABLE) {
                    drawType = PLAN_TYPE_LINE;
                    mfrmAlertSetView.isNewOrOldVersion(true);
                    mfrmAlertSetView.isShowAlertView(true);
                    setVideoPrase(VIDEO_PRASE_ABLE);

                } else {
                    easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {
                        @Override
                        public void onSuccess(String wgVersion) {
                            setWgVersion(wgVersion);
                            // Version checks go through CheckWgVersionUtil with 1000 as the
                            // threshold. Newer firmware without new alert ability falls back to
                            // old-style plans, shown by drawType -1.
                            if (CheckWgVersionUtil.isNewWgVersion(1000, wgVersion)) {
                                // New alarm not supported
                                drawType = -1;
                                mfrmAlertSetView.isNewOrOldVersion(false);

                                getAlertChannels();
                            } else {
                                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                                mfrmAlertSetView.isShowAlertView(false);
                            }
                        }

                        @Override
                        public void onError(int messageCode) {
                            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                            mfrmAlertSetView.isShowAlertView(false);
                        }
                    });
                }
                // Preset values 0 and 1 decide directly. Any other value falls to
                // checkPreSettingCruiseAuth, which reads wgVersion at this moment, so the
                // getWgVersion request started above may not have answered yet.
                if (presetAbility == 0) {
                    // Hide presets
                    mfrmAlertSetView.setPresetEnable(false);
                } else if (presetAbility == 1) {
                    // shows the presets
                    mfrmAlertSetView.setPresetEnable(true);
                } else {
                    // This device cannot directly determine whether to display presets, It needs to be decided by the privilege

                    if (checkPreSettingCruiseAuth()) {
                        mfrmAlertSetView.setPresetEnable(true);
                    } else {
                        mfrmAlertSetView.setPresetEnable(false);
                    }
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_new_alert_enable_function_failed) + "(" + messageCode + ")");
            }
        });
    }

    /**
     * Set the video alert pause state
     *
     * @param modle pause mode sent to the device
     */
    private void setVideoPrase(int modle) {

        if (easyDevice == null) {
            return;
        }
        // Open a new progress bar
        showMyProgressDialog();
        easyDevice.setVideoAlertPause(channelNum, modle, new TDSDKListener.TDSetVideoAlertPauseCallBack() {
            @Override
            public void onSuccess(int status) {
                hiddenProgressDialog();
                if (isBacking) {
                    finish();
                    return;
                }

                getAlterEnableState();
                stopVideoSuc = true;
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                if (isBacking) {
                    finish();
                    return;
                }

                getAlterEnableState();
                stopVideoSuc = false;
                // If pausing fails, the alert type choices are disabled in the view.
                setAlterTypeNoEnable();
            }
        });
    }

    /**
     * Used only for old-style plans. It is reached from inside an easyDevice callback, so the
     * handle is already known to be set. When isLine is 1, the old plan list is loaded under
     * selectType -1.
     */
    private void getAlertChannels() {

        easyDevice.getOldAlertChannels(channelNum, new TDSDKListener.TDGetOldAlertChannelsCallBack() {
            @Override
            public void onSuccess(int isLine) {
                // 1: Line alarm is supported
                if (isLine == 1) {
                    mfrmAlertSetView.isShowAlertView(true);
                    getAlertPlanList(PLAN_TYPE_OLD);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                    mfrmAlertSetView.isShowAlertView(false); // Is it displayed? Scheduled Configuration Button
                }
            }

            @Override
            public void onError(int messageCode) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_new_alert_enable_function_failed));
                mfrmAlertSetView.isShowAlertView(false);
            }
        });
    }

    /**
     * When the alert is on, getVideoAlertType loads the type, plans and points. When it is off,
     * only the switch is updated. An error leaves isAlertOpen as it was.
     */
    private void getAlterEnableState() {
        if (easyDevice == null) {
            return;
        }
        easyDevice.getAlterEnableState(channelNum, new TDSDKListener.TDGetAlterEnableStateCallBack() {
            @Override
            public void onSuccess(int status) {
                if (status == ALERT_STATUS_ON) {
                    isAlertOpen = true;
                    mfrmAlertSetView.alertEnableState(true);
                    getVideoAlertType();
                } else {
                    isAlertOpen = false;
                    mfrmAlertSetView.alertEnableState(false);
                }
            }

            @Override
            public void onError(int messageCode) {
                mfrmAlertSetView.alertEnableState(false);
            }
        });
    }

    private void setAlterTypeNoEnable() {
        mfrmAlertSetView.setAlterTypeNoEnable();
    }

    /**
     * Type 0 selects the rectangle. Any other value is treated as the line and stored as 1, for
     * example 3 becomes 1. Both the plan list and the saved points for that type are then
     * requested.
     */
    private void getVideoAlertType() {

        if (easyDevice == null) {
            return;
        }
        // Open a new progress bar
        showMyProgressDialog();
        easyDevice.getVideoAlertType(channelNum, new TDSDKListener.TDGetVideoAlertTypeCallBack() {
            @Override
            public void onSuccess(int type) {
                hiddenProgressDialog();
                drawType = type;
                if (drawType == 0) {
                    mfrmAlertSetView.setLineOrRectangle(false);
                    getAlertPlanList(drawType);
                    getVideoAlertLinePoint(drawType);
                } else {
                    mfrmAlertSetView.setLineOrRectangle(true);
                    drawType = 1;
                    getAlertPlanList(drawType);
                    getVideoAlertLinePoint(drawType);
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_new_alert_type_list_failed) + "(" + messageCode + ")");
                // On error, the first cached plan list is shown, rectangle before line. The switch
                // is shown off only when neither list is cached.
                mfrmAlertSetView.setLineOrRectangleAllNoSelect();
                if (rectanglePlanItemList != null) {
                    mfrmAlertSetView.initMdlgAlertTypeList(rectanglePlanItemList,
                            drawType == PLAN_TYPE_OLD ? false : true);
                } else if (linePlanItemList != null) {
                    mfrmAlertSetView.initMdlgAlertTypeList(linePlanItemList,
                            drawType == PLAN_TYPE_OLD ? false : true);
                } else {
                    mfrmAlertSetView.alertEnableState(false);
                }
            }
        });
    }

    /**
     * Get the alert type to find out the type of alert for subsequent search when there is/isn't a smart white light
     */
    private void getAlertType() {
        if (easyDevice == null) {
            return;
        }
        easyDevice.getVideoAlertType(channelNum, new TDSDKListener.TDGetVideoAlertTypeCallBack() {
            @Override
            public void onSuccess(int type) {
                drawType = type;
                getIsSupportSmartWhiteLight();
            }

            @Override
            public void onError(int messageCode) {
                if (mfrmAlertSetView != null) {
                    mfrmAlertSetView.setWhiteLightView(false);
                }
            }
        });
    }

    /**
     * Determine if the device supports smart white lights
     */
    private void getIsSupportSmartWhiteLight() {
        if (easyDevice == null) {
            return;
        }

        // Maps drawType 0 to 1 and every other value to 2. For example, drawType 1 gives 2, and
        // drawType -1 also gives 2.
        int alertType = drawType == 0 ? 1 : 2;

        easyDevice.getIsSupportSmartWhiteLightWithChannelNo(channelNum, alertType, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int stauts) {
                if (mfrmAlertSetView == null) {
                    return;
                }

                if (stauts == 1) {
                    //support
                    mfrmAlertSetView.setWhiteLightView(true);
                    // The state query passes drawType itself, not the mapped alertType, as the
                    // alarm type.
                    getSmartWhiteLightState(channelNum, drawType);
                } else {
                    mfrmAlertSetView.setWhiteLightView(false);
                }
            }

            @Override
            public void onError(int messageCode) {
                mfrmAlertSetView.setWhiteLightView(false);
            }
        });
    }

    /**
     * Query the status of the device white light
     */
    private void getSmartWhiteLightState(int channelNum, int alarmType) {
        if (easyDevice == null) {
            return;
        }
        showMyProgressDialog();
        easyDevice.getSmartWhiteLightState(channelNum, alarmType, new TDSDKListener.TDGETSmartWhiteLightCallBack() {
            @Override
            public void onSuccess(String xmlString) {
                hiddenProgressDialog();
                if (mfrmAlertSetView == null) {
                    return;
                }

                // An empty reply shows the light as off and keeps any earlier xmlString.
                if (TextUtils.isEmpty(xmlString)) {
                    mfrmAlertSetView.updateSmartLightState(false);
                    return;
                }

                MfrmAlertSetController.this.xmlString = xmlString;

                if (xmlString.contains(SmartWhiteLightXmlBody)) {
                    //Enable an intelligent white light
                    mfrmAlertSetView.updateSmartLightState(true);
                } else {
                    mfrmAlertSetView.updateSmartLightState(false);
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                if (mfrmAlertSetView == null) return;
                mfrmAlertSetView.updateSmartLightState(false);
            }
        });
    }

    /**
     * Set up the device white light execution update status on the way
     */
    private void setAlarmConfigWithParam(final boolean iSmartWhiteLightOpen, JSONObject object) {
        if (object == null) {
            hiddenProgressDialog();
            return;
        }

        int select_index = object.optInt("select_index");
        if (select_index != Integer.MAX_VALUE) {
            // Whether the current alarm is open
            AlertConfig alertConfig = new AlertConfig();
            alertConfig.setEnable(object.optInt("enable"));

            // Gets the calling result
            alertConfig.setResult(0);

            // The enable flag comes from isAlertOpen and replaces the "enable" value copied from
            // the response just above.
            if (isAlertOpen) {
                alertConfig.setEnable(1);
            } else {
                alertConfig.setEnable(0);
            }

            alertConfig.setChanNo(channelNum - 1);
            // The select index is always sent as the custom sentinel, whatever plan the response
            // had selected.
            alertConfig.setSelectIndex(Integer.MAX_VALUE);
            // Responses may use either "modle_type" or "model_type", so both keys are tried. The
            // code needs plan_list, setenable and one of these keys to be present, because their
            // lengths are read without null checks.
            JSONArray modle_type = object.optJSONArray("modle_type");
            if (modle_type == null) {
                modle_type = object.optJSONArray("model_type");
            }

            JSONArray plan_list = object.optJSONArray("plan_list");
            JSONArray setenable = object.optJSONArray("setenable");

            alertConfig.setPlanCount(plan_list.length());
            int[] plans = new int[plan_list.length()];
            for (int i = 0; i < plan_list.length(); i++) {
                try {
                    plans[i] = plan_list.getInt(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // setPlanList receives the same array on every pass, so the array is complete
                // after the loop. An entry that fails to parse stays 0.
                alertConfig.setPlanList(plans);
            }
            alertConfig.setModelCount(modle_type.length());
            int[] modle_types = new int[modle_type.length()];
            for (int i = 0; i < modle_type.length(); i++) {
                modle_types[i] = modle_type.optInt(i);
            }

            alertConfig.setModelType(modle_types);

            // The plan count set from plan_list's length is replaced by alertCount from the last
            // plan parse.
            alertConfig.setPlanCount(alertCount);
            alertConfig.setSetenableCount(setenable.length());
            int[] setenables = new int[setenable.length()];
            for (int i = 0; i < setenable.length(); i++) {
                setenables[i] = setenable.optInt(i);
            }

            alertConfig.setSetEnable(setenables);
            alertConfig.setSelectType(object.optInt("select_type"));


            // The plan is saved first; the light is set only after that save succeeds.
            setAlarmConfigWithChannelNo(alertConfig, iSmartWhiteLightOpen);
        }
        //Custom plan: only the smart white light is set
        else {
            setSmartWhiteLightWithSmartWhiteLightOpen(iSmartWhiteLightOpen);
        }
    }

    /**
     * Set the device alarm on/off
     *
     * @param alertConfig
     */
    private void setAlarmConfigWithChannelNo(final AlertConfig alertConfig, boolean iSmartWhiteLightOpen) {
        if (alertConfig == null) {
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        showMyProgressDialog();

        easyDevice.setOldAlertPlanState(alertConfig, new TDSDKListener.TDSetOldAlertPlanStateCallBack() {
            @Override
            public void onSuccess(int status) {
                setSmartWhiteLightWithSmartWhiteLightOpen(iSmartWhiteLightOpen);
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();

                if (messageCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) +
                            "(" + messageCode + ")");
                }
            }
        });
    }

    /**
     * Edits the cached XML text. To enable, the fragment is inserted right after the first
     * <EventTriggerNotificationList> tag: "A<EventTriggerNotificationList>B" becomes
     * "A<EventTriggerNotificationList>" + fragment + "B". To disable, the text is trimmed and
     * every copy of the fragment is removed. If the light is already in the requested state,
     * nothing is built and the failure toast shows.
     */
    private void setSmartWhiteLightWithSmartWhiteLightOpen(final boolean isSmartWhiteLightOpen) {

        final StringBuffer itemXMLString = new StringBuffer();
        if (TextUtils.isEmpty(xmlString)) {
            hiddenProgressDialog();
            return;
        }

        if (isSmartWhiteLightOpen && !xmlString.contains(SmartWhiteLightXmlBody)) {
            //Notify the list of IDS for smart white lights and where they are spliced
            String[] xmlArr = xmlString.split("<EventTriggerNotificationList>");
            // split drops trailing empty pieces, so a tag at the very end gives one piece and
            // nothing is built. Only the first two pieces are joined, so text after a second copy
            // of the tag is not carried over.
            if (xmlArr != null && xmlArr.length >= 2) {
                itemXMLString.append(xmlArr[0]);
                itemXMLString.append("<EventTriggerNotificationList>");
                itemXMLString.append(SmartWhiteLightXmlBody);
                itemXMLString.append(xmlArr[1]);
            }
        }
        //Turn off smart fill-in
        else if (!isSmartWhiteLightOpen && xmlString.contains(SmartWhiteLightXmlBody)) {
            String trimXml = xmlString.trim();
            trimXml = trimXml.replace(SmartWhiteLightXmlBody, "");
            itemXMLString.append(trimXml);
        }

        if (itemXMLString.toString().length() > 0) {

            if (easyDevice == null) {
                hiddenProgressDialog();
                return;
            }
            showMyProgressDialog();
            // drawType is passed as the alarm type, matching the value getSmartWhiteLightState
            // queried with.
            easyDevice.setSmartWhiteLightStateChannelNo(channelNum, drawType, itemXMLString.toString(), new TDSDKListener.TDSetSmartWhiteLightCallBack() {
                @Override
                public void onSuccess(CGIResponseStatusBean cgiResponseStatusBean) {
                    hiddenProgressDialog();
                    if (mfrmAlertSetView == null) {
                        return;
                    }
                    // The cache takes the text that was sent before the response bean is checked,
                    // so the next toggle edits this new text.
                    xmlString = itemXMLString.toString();
                    if (cgiResponseStatusBean != null) {
                        // Successful setting
                        mfrmAlertSetView.updateSmartLightState(isSmartWhiteLightOpen);
                    } else {
                        // Setup failed
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_smartWhiteLight_failed));
                    }
                }

                @Override
                public void onError(int errorCode) {
                    hiddenProgressDialog();
                    // Setup failed
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_smartWhiteLight_failed));
                }
            });
        } else {
            hiddenProgressDialog();
            // Setup failed
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_smartWhiteLight_failed));
        }
    }

    /**
     * Converts device points on a 0 to 10000 scale to preview pixels. x is scaled by the screen
     * width and y by width * 9 / 16. For example, on a 1080 wide screen, (5000, 5000) becomes
     * (540, 303), because 1080 * 9 / 16 = 607.5 and 5000 * 0.06075 = 303.75 is truncated.
     */
    private void dealGetVideoLinePoint(JSONArray arrayList, int type) {
        try {
            List<Point> points = new ArrayList<>();
            int screenWidth = ScreenUtils.getScreenWidth(this);
            for (int i = 0; i < arrayList.length(); i++) {
                Point point = new Point();
                // Each element must be an object. A missing x or y reads as 0, which places the
                // point on the left or top edge.
                JSONObject jsonObject = (JSONObject) arrayList.get(i);
                int xPort = (int) (jsonObject.optInt("x") * ((double) screenWidth / 10000));
                int yPort = (int) (jsonObject.optInt("y") * ((double) screenWidth * heightRatio / widthRatio / 10000));
                point.set(xPort, yPort);
                points.add(point);
            }
            if (type == PLAN_TYPE_LINE) {
                linePointslist = points;
            } else if (type == PLAN_TYPE_RECTANGLE) {
                rectanglePointslist = points;
            }

            // Draws only if the first frame has arrived. Otherwise realPlayFirstFrame draws the
            // cached list later.
            if (mfrmAlertSetView.getFirstFrame()) {
                mfrmAlertSetView.initDraw(points);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (mfrmAlertSetView.getFirstFrame()) {
                mfrmAlertSetView.initDraw(new ArrayList<Point>());
            }
        }
    }

    /**
     * Get point coordinates
     */
    private void getVideoAlertLinePoint(final int type) {
        if (easyDevice == null) {
            return;
        }
        easyDevice.getVideoAlertLinePoint(channelNum, type, new TDSDKListener.TDGetVideoAlertLinePointCallBack() {
            @Override
            public void onSuccess(JSONArray arrayList) {
                dealGetVideoLinePoint(arrayList, type);
            }

            @Override
            public void onError(int messageCode) {
                if (mfrmAlertSetView.getFirstFrame()) {
                    mfrmAlertSetView.initDraw(new ArrayList<Point>());
                }
            }
        });
    }

    /**
     * Get the alert plan
     *
     * @param selectType 0: Rectangular area 1: Plot routes -1: Old alert plan
     */
    private void getAlertPlanList(final int selectType) {

        // Open a new progress bar
        showMyProgressDialog();
        easyDevice.getAlertPlanList(channelNum, selectType, new TDSDKListener.TDGetAlertPlanListCallBack() {
            @Override
            public void onSuccess(int status, JSONObject jsonObject) {
                hiddenProgressDialog();
                if (mJSONObjectSparseArray == null) {
                    mJSONObjectSparseArray = new SparseArray<>();
                }
                mJSONObjectSparseArray.put(selectType, jsonObject);
                // Old-style plans carry their on/off state in the plan reply. A missing "enable"
                // reads as 0 and shows the switch off.
                if (drawType == PLAN_TYPE_OLD) {
                    int enable = 0;
                    try {
                        enable = jsonObject.getInt("enable");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (enable == ALERT_STATUS_OFF) {
                        isAlertOpen = false;
                        mfrmAlertSetView.alertEnableState(false);
                    } else {
                        isAlertOpen = true;
                        mfrmAlertSetView.alertEnableState(true);
                    }
                }

                if (drawType != PLAN_TYPE_OLD) {
                    if (drawType == PLAN_TYPE_RECTANGLE) {
                        rectanglePlanItemList = analysisAlertPlanList(jsonObject);
                        mfrmAlertSetView.initMdlgAlertTypeList(rectanglePlanItemList,
                                drawType == PLAN_TYPE_OLD ? false : true);
                        // When no points are cached for this type, an empty draw puts the view
                        // into drawing mode before the points reply arrives.
                        if (rectanglePointslist == null) {
                            mfrmAlertSetView.initDraw(new ArrayList<Point>());
                        }
                    } else if (drawType == PLAN_TYPE_LINE) {
                        linePlanItemList = analysisAlertPlanList(jsonObject);
                        mfrmAlertSetView.initMdlgAlertTypeList(linePlanItemList,
                                drawType == PLAN_TYPE_OLD ? false : true);
                        if (linePointslist == null) {
                            mfrmAlertSetView.initDraw(new ArrayList<Point>());
                        }
                    }
                } else {
                    List<AlertPlanItem> alertPlanItemList = analysisAlertPlanList(jsonObject);
                    mfrmAlertSetView.initMdlgAlertTypeList(alertPlanItemList,
                            drawType == PLAN_TYPE_OLD ? false : true);
                }
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_get_alert_channel_message_failed));
            }
        });
    }

    /**
     * A null list means the plan list for that type has not been loaded. The line and rectangle
     * buttons request it again in that case and otherwise reuse it.
     */
    private List<AlertPlanItem> rectanglePlanItemList = null;
    private List<AlertPlanItem> linePlanItemList = null;

    /**
     * Analytical alarm plan
     */
    private List<AlertPlanItem> analysisAlertPlanList(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        List<AlertPlanItem> alertPlanItemList = new ArrayList<>();

        try {
            JSONArray jsonArray = jsonObject.optJSONArray("modle_type");
            if (jsonArray == null) {
                jsonArray = jsonObject.optJSONArray("model_type");
            }
            // A missing plan_list throws, and the exception is caught below, so an empty list
            // comes back.
            JSONArray jsonArraytwo = jsonObject.getJSONArray("plan_list");
            if (!jsonObject.has("count")) {
                return alertPlanItemList;
            }
            if (jsonObject.getInt("count") == 0) {
                return alertPlanItemList;
            }

            // If count is larger than plan_list, getInt throws at the first missing index. The
            // items built so far are then returned without any selection mark.
            alertCount = jsonObject.getInt("count");
            for (int i = 0; i < alertCount; i++) {
                int planType = jsonArraytwo.getInt(i);
                AlertPlanItem alertPlanItem = new AlertPlanItem();
                if (drawType != PLAN_TYPE_OLD) {
                    // Skipping 0 entries shifts item positions. For example, plan_list [0,3,5]
                    // with count 3 gives items [three, five], so select_index 2 marks five.
                    if (planType == 0) {
                        continue;
                    }

                    switch (planType) {
                        case PLAN_TYPE_ONE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_one));
                            break;

                        case PLAN_TYPE_TWO:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_two));
                            break;

                        case PLAN_TYPE_THREE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_three));
                            break;

                        case PLAN_TYPE_FOUR:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_four));
                            break;

                        case PLAN_TYPE_FIVE:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_five));
                            break;

                        case PLAN_TYPE_SIX:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_new_alert_plan_six));
                            break;
                    }

                    // Values other than 1 to 6 and the sentinel get no detail text, but they are
                    // still added as items.
                    if (planType == PLAN_TYPE_ZERO) {
                        alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_customize));
                    }
                } else {
                    // For old plans, list position 0 to 6 chooses the type label. Positions from 7
                    // onward get none.
                    switch (i) {
                        case 0:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typeone));
                            break;

                        case 1:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typetwo));
                            break;

                        case 2:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typethree));
                            break;

                        case 3:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typefour));
                            break;

                        case 4:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typefive));
                            break;

                        case 5:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typesix));
                            break;

                        case 6:
                            alertPlanItem.setPlanType(BCLStringUtils.getString(R.string.dcm_remotesetting_alert_plan_typeseveen));
                            break;
                    }

                    // For old plans, the plan value chooses the name. Values 0 to 6 get an empty
                    // sub-mode list, so setOldAlertPlanState writes 0 for them.
                    switch (planType) {
                        case 0:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_zero));
                            List<GuardModel> guardModelsnull = new ArrayList<>();
                            alertPlanItem.setGuardModels(guardModelsnull);
                            break;

                        case 1:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_one));
                            List<GuardModel> guard1Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard1Models);
                            break;

                        case 2:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_two));
                            List<GuardModel> guard2Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard2Models);
                            break;

                        case 3:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_three));
                            List<GuardModel> guard3Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard3Models);
                            break;

                        case 4:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_four));
                            List<GuardModel> guard4Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard4Models);
                            break;

                        case 5:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_five));
                            List<GuardModel> guard5Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard5Models);
                            break;

                        case 6:
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_six));
                            List<GuardModel> guard6Models = new ArrayList<>();
                            alertPlanItem.setGuardModels(guard6Models);
                            break;

                        case 7:
                            // Plan with prohibited/warning sub modes
                            alertPlanItem.setPlanDetail(BCLStringUtils.getString(R.string.dcm_alert_plan_name_seven));
                            List<GuardModel> guard7Models = new ArrayList<>();
                            // Without a model array, parsing stops here. This item and the
                            // selection mark are left out of the result.
                            if (jsonArray == null) {
                                return alertPlanItemList;
                            }

                            // Model 0 enables prohibited, and model 1 enables warning. Any other
                            // model leaves the sub-mode list empty.
                            if (jsonArray.getInt(i) == SELECT_MODEL_ONE) {
                                GuardModel guardModel = new GuardModel();
                                guardModel.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_prohibited));
                                guardModel.setModelEnable(1);
                                guard7Models.add(guardModel);

                                GuardModel guardModel1 = new GuardModel();
                                guardModel1.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_warning));
                                guardModel1.setModelEnable(0);
                                guard7Models.add(guardModel1);
                            } else if (jsonArray.getInt(i) == SELECT_MODEL_TWO) {
                                GuardModel guardModel = new GuardModel();
                                guardModel.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_prohibited));
                                guardModel.setModelEnable(0);
                                guard7Models.add(guardModel);

                                GuardModel guardModel1 = new GuardModel();
                                guardModel1.setModelDesc(BCLStringUtils.getString(R.string.dcm_alert_plan_sub_warning));
                                guardModel1.setModelEnable(1);
                                guard7Models.add(guardModel1);
                            }
                            alertPlanItem.setGuardModels(guard7Models);
                            break;
                    }
                }
                alertPlanItemList.add(alertPlanItem);
            }

            // Display the current plan main text
            int selectIndex = jsonObject.getInt("select_index");
            if (selectIndex == 0) {
                selectIndex = 1;
            }
            // An index past the list size marks nothing. The sentinel marks nothing either and
            // sets the custom text instead.
            if (selectIndex == Integer.MAX_VALUE) {
                mfrmAlertSetView.setAlertPlanMainTxt(BCLStringUtils.getString(R.string.dcm_customize));
            } else if (selectIndex <= alertPlanItemList.size()) {
                alertPlanItemList.get(selectIndex - 1).setPlanEnable(ALERT_STATUS_ON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alertPlanItemList;
    }


    /**
     * Walks the capability pairs. Id 13 controls the flash row (index 0) and id 14 the laser row
     * (index 1); any other id ends the chain. For example, ids [13,14] with values [1,1] query the
     * flash, and its finish callback then handles (14,1) with a null callback.
     */
    private void setDevEnable(int id, int value, GetHostEnableCallBack getHostEnableCallBack) {
        switch (id) {
            case 13:
                if (value == VIDEO_PRASE_ABLE) {
                    mfrmAlertSetView.setAlertIsAble(0, true);
                    getFlashConfig(getHostEnableCallBack);
                } else {
                    hiddenProgressDialog();
                    mfrmAlertSetView.setAlertIsAble(0, false);
                    mfrmAlertSetView.setAlertIsUnsupport(13);
                    if(idJsonArray == null || valueJsonArray == null) {
                        if (getHostEnableCallBack != null) {
                            getHostEnableCallBack.onGetComplete();
                        }
                    } else {
                        // An unsupported id 13 moves straight to the second pair. optInt(1) reads
                        // 0 when there is no second entry, and 0 reaches the default branch, which
                        // completes the chain.
                        int _id = idJsonArray.optInt(1);
                        int _value = valueJsonArray.optInt(1);
                        setDevEnable(_id, _value, getHostEnableCallBack);
                    }
                }
                break;
            case 14:
                if (value == VIDEO_PRASE_ABLE) {
                    mfrmAlertSetView.setAlertIsAble(1, true);
                    getLaserConfig(getHostEnableCallBack);
                } else {
                    hiddenProgressDialog();
                    mfrmAlertSetView.setAlertIsAble(1, false);
                    mfrmAlertSetView.setAlertIsUnsupport(14);
                    if (getHostEnableCallBack != null) {
                        getHostEnableCallBack.onGetComplete();
                    }
                }
                break;
            default:
                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
                break;
        }
    }

    /**
     * Status 0 or 1 sets the flash switch off or on and marks ordinary white light support, which
     * stops the smart white light check in onCreateFunc. Any other status disables the row.
     * Returns false only when no request was sent.
     */
    private boolean getFlashConfig(final GetHostEnableCallBack getHostEnableCallBack) {
        if (easyDevice == null) {
            BCLLog.e("host == null");
            if (getHostEnableCallBack != null) {
                getHostEnableCallBack.onGetComplete();
            }
            return false;
        }
        easyDevice.getFlashConfig(channelNum, new TDSDKListener.TDGetFlashOrLasterCallBack() {
            @Override
            public void onSuccess(int status) {
                if (status == 0) {
                    mfrmAlertSetView.setFlashState(false, false);
                    mfrmAlertSetView.setAlertIsAble(0, true);
                    isSupportOrdWhiteLight = true;
                } else if (status == 1) {
                    mfrmAlertSetView.setFlashState(true, false);
                    mfrmAlertSetView.setAlertIsAble(0, true);
                    isSupportOrdWhiteLight = true;
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_get_flash_wrong));
                    mfrmAlertSetView.setFlashState(false, false);
                    mfrmAlertSetView.setAlertIsAble(0, false);
                }

                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }

            @Override
            public void onError(int messageCode) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_get_flash_failed) + "(" + messageCode + ")");
                mfrmAlertSetView.setAlertIsAble(0, false);

                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }

            @Override
            public void getFlashOrLasterFinish() {
                if (idJsonArray == null || valueJsonArray == null) {
                    return;
                }
                int id = idJsonArray.optInt(1);
                int value = valueJsonArray.optInt(1);

                // The second capability is handled with a null callback because the completion
                // callback has already been signalled for this chain.
                setDevEnable(id, value, null);
            }
        });
        return true;
    }

    /**
     * Status 0 or 1 sets the laser switch off or on. Both the result callbacks and the finish
     * callback signal completion.
     */
    private boolean getLaserConfig(final GetHostEnableCallBack getHostEnableCallBack) {
        if (easyDevice == null) {
            BCLLog.e("host == null");

            if (getHostEnableCallBack != null) {
                getHostEnableCallBack.onGetComplete();
            }
            return false;
        }
        easyDevice.getLasterConfig(channelNum, new TDSDKListener.TDGetFlashOrLasterCallBack() {
            @Override
            public void onSuccess(int status) {
                if (status == 0) {
                    mfrmAlertSetView.setLaserState(false, false);
                    mfrmAlertSetView.setAlertIsAble(1, true);
                } else if (status == 1) {
                    mfrmAlertSetView.setLaserState(true, false);
                    mfrmAlertSetView.setAlertIsAble(1, true);
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_get_laser_wrong));
                    mfrmAlertSetView.setAlertIsAble(1, false);
                }

                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }

            @Override
            public void onError(int messageCode) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_get_laser_failed) + "(" + messageCode + ")");
                mfrmAlertSetView.setAlertIsAble(1, false);
                mfrmAlertSetView.setLaserState(false, false);

                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }

            @Override
            public void getFlashOrLasterFinish() {
                if (getHostEnableCallBack != null) {
                    getHostEnableCallBack.onGetComplete();
                }
            }
        });
        return true;
    }


    /**
     * Save the plan parameters of the alert
     *
     * @param alertPlanItemList The plan of the
     * @param selectType        1: Alert line 0: Alert the region -1: Old alert plan
     */
    private void setOldAlertPlanState(final List<AlertPlanItem> alertPlanItemList, boolean isAlertOpen,
                                      final int selectType) {

        // New-type plans can only be saved while the alert is on. Old plans pass through with
        // either state, because toggling them is itself a save.
        if (!isAlertOpen && selectType != PLAN_TYPE_OLD) {
            BCLLog.e("isAlertOpen && selectType != PLAN_TYPE_OLD");
            return;
        }
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_net_fail));
            return;
        }

        if (host == null) {
            BCLLog.e("null == host");
            return;
        }

        if (alertPlanItemList != null && alertPlanItemList.size() > 0) {
            // Open a new progress bar
            showMyProgressDialog();
            if (selectType == PLAN_TYPE_RECTANGLE) {
                // When the plan list for the type is empty, only the points are saved, and that
                // save closes the progress dialog.
                if (rectanglePlanItemList == null || rectanglePlanItemList.size() <= 0) {
                    List<Point> listPoint = mfrmAlertSetView.getCopyListPoint();
                    saveAlertPointList(listPoint, drawType);
                    return;
                }
            } else if (selectType == PLAN_TYPE_LINE) {
                if (linePlanItemList == null || linePlanItemList.size() <= 0) {
                    List<Point> listPoint = mfrmAlertSetView.getCopyListPoint();
                    saveAlertPointList(listPoint, drawType);
                    return;
                }
            }

            // Whether the current alarm is open
            AlertConfig alertConfig = new AlertConfig();

            // Gets the calling result
            alertConfig.setResult(0);
            if (isAlertOpen) {
                alertConfig.setEnable(1);
            } else {
                alertConfig.setEnable(0);
            }
            alertConfig.setChanNo(channelNum - 1);
            // The select index is the one-based position of the first selected item. For example,
            // [off, on, on] gives 2. When no item is selected, the custom sentinel is sent
            // instead.
            boolean selectIndexNO = true;
            for (int i = 0; i < alertPlanItemList.size(); i++) {
                if (alertPlanItemList.get(i).getPlanEnable() == ALERT_STATUS_ON) {
                    alertConfig.setSelectIndex(i + 1);
                    selectIndexNO = false;
                    break;
                }
            }
            if (selectIndexNO) {
                alertConfig.setSelectIndex(Integer.MAX_VALUE);
            }
            JSONObject jsonObject = null;

            if (mJSONObjectSparseArray != null) {
                jsonObject = mJSONObjectSparseArray.get(selectType);
            }
            // Nothing is sent unless a plan reply was cached for this type by getAlertPlanList.
            if (jsonObject == null) {
                return;
            }

            JSONArray modle_type = jsonObject.optJSONArray("modle_type");
            if (modle_type == null) {
                modle_type = jsonObject.optJSONArray("model_type");
            }

            JSONArray plan_list = jsonObject.optJSONArray("plan_list");
            JSONArray setenable = jsonObject.optJSONArray("setenable");
            alertConfig.setPlanCount(plan_list.length());
            int[] plans = new int[plan_list.length()];
            // All the config fields after the plan list are set inside this loop. An empty
            // plan_list therefore leaves model, setenable and select type unset.
            for (int i = 0; i < plan_list.length(); i++) {
                try {
                    plans[i] = plan_list.getInt(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                alertConfig.setPlanList(plans);
                alertConfig.setModelCount(modle_type.length());
                // One entry per view item, holding the index of the last enabled sub-mode, or 0 if
                // none is enabled. For example, [prohibited off, warning on] gives 1, which equals
                // SELECT_MODEL_TWO.
                int[] modle_types = new int[alertPlanItemList.size()];
                for (int x = 0; x < alertPlanItemList.size(); x++) {
                    List<GuardModel> guardModelList = alertPlanItemList.get(x).getGuardModels();
                    if (guardModelList == null) {
                        continue;
                    }
                    if (guardModelList.size() > 0) {
                        for (int z = 0; z < guardModelList.size(); z++) {
                            if (guardModelList.get(z).getModelEnable() == 1) {
                                modle_types[x] = z;
                            }
                        }
                    }
                }
                alertConfig.setModelType(modle_types);
                alertConfig.setPlanCount(alertCount);
                alertConfig.setSetenableCount(setenable.length());
                int[] setenables = new int[setenable.length()];
                for (int x = 0; x < setenable.length(); x++) {
                    try {
                        setenables[x] = setenable.getInt(x);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                alertConfig.setSetEnable(setenables);
                alertConfig.setSelectType(selectType);
            }


            if (easyDevice == null) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
                return;
            }
            // On success, the drawn points or the toggle result are applied first, and then the
            // smart white light state is checked again.
            easyDevice.setOldAlertPlanState(alertConfig, new TDSDKListener.TDSetOldAlertPlanStateCallBack() {
                @Override
                public void onSuccess(int status) {
                    hiddenProgressDialog();
                    //Scene change: Enable an alarm
                    dealSetOldAlertPlanState();
                    //Scenario two: turn on switches on and off
                    getIsSupportSmartWhiteLight();
                }

                @Override
                public void onError(int messageCode) {
                    hiddenProgressDialog();

                    if (messageCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) +
                                "(" + messageCode + ")");
                    }
                }
            });
        } else {
            BCLLog.e("alertPlanItemList == null || alertPlanItemList.size() <= 0");
        }
    }

    /**
     * New types go on to save the drawn points, and that save shows the success toast. Old plans
     * flip the switch only when isClosing marked this save as a toggle.
     */
    private void dealSetOldAlertPlanState() {
        if (drawType != PLAN_TYPE_OLD) {
            List<Point> listPoint = mfrmAlertSetView.getCopyListPoint();
            saveAlertPointList(listPoint, drawType);
        } else {
            if (isClosing) {
                isClosing = false;
                isAlertOpen = !isAlertOpen;
                mfrmAlertSetView.alertEnableState(isAlertOpen);
            }
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
        }
    }

    /**
     * The device sets a line alert or a rectangle alert
     *
     * @param pointList new point
     * @param type      1: Alert line 0: Alert the region
     */
    public void saveAlertPointList(List<Point> pointList, int type) {

        if (pointList == null) {
            BCLLog.e("pointList == null || pointList.size() <= 0");
            return;
        }
        // For rectangles, a last point equal to the first is dropped, so a closed outline is sent
        // without its repeated corner. The check uses drawType, not the type parameter.
        if ((drawType == 0 && pointList.size() > 0 && pointList.get(0).x == pointList.get(pointList.size() - 1).x
                && pointList.get(0).y == pointList.get(pointList.size() - 1).y)) {
            pointList.remove(pointList.size() - 1);
        }
        if (drawType == PLAN_TYPE_LINE) {
            linePointslist = pointList;
        } else if (drawType == PLAN_TYPE_RECTANGLE) {
            rectanglePointslist = pointList;
        }
        if (host == null) {
            BCLLog.i("host == null");
            return;
        }
        // Open a new progress bar
        showMyProgressDialog();
        VideoAlertLineConfig config = new VideoAlertLineConfig();

        // The alert type comes from the parameter, while the cache above follows drawType. Callers
        // pass drawType for both.
        config.setAlertType(type);
        config.setChannel(channelNum);
        int i = 0;
        LocationPoint[] locationPoints = new LocationPoint[pointList.size()];
        for (Point point : pointList) {
            LocationPoint locationPoint = new LocationPoint();
            locationPoint.setXP((int) (point.x * 10000.0 / ScreenUtils.getScreenWidth(this)));
            locationPoint.setYP((int) (point.y * 10000.0 / (ScreenUtils.getScreenWidth(this) * heightRatio / widthRatio)));
            locationPoints[i] = locationPoint;
            i++;
        }
        config.setLinePoint(locationPoints);
        config.setPointCount(i);
        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }
        easyDevice.saveAlertPointList(channelNum, config, new TDSDKListener.TDSaveAlertPointListCallBack() {
            @Override
            public void onSuccess(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_successed));
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) + "(" + messageCode + ")");
            }
        });
    }

    /**
     * Finishes the screen when there is no device. Any previous player is destroyed before a new
     * one is created. The handler and the render container are attached before startRealPlay, so
     * the first frame and encryption messages reach AlertHandler.
     */
    private void startPlay(FrameLayout view) {

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            finish();
            return;
        }

        if (player != null) {
            // Destroy objects and all resources associated with them (memory and rendering objects)
            TDEasySDK.getInstance().destroyPlayer(player);
            isPlay = false;
        }
        player = TDEasySDK.getInstance().createPlayer(easyDevice.getDeviceId(), channelNum, 0);

        if (player == null) {
            BCLLog.e("player == null");
            return;
        }

        player.setPlayerDefaultMute(true);
        player.setHandler(MyHandler);//Set up using this function will receive player-related message prompts

        player.initWithFatherView(view); //Set the rendering container where the video image is placed

        // Start the real-time video
        player.startRealPlay();
    }

    /**
     * Stop watching video
     */
    private void stopPlay() {
        // Clears player so that later calls such as onMoveEventPTZ see that no player is
        // available.
        if (player != null) {
            player.stopRealPlay();
            TDEasySDK.getInstance().destroyPlayer(player);
            player = null;
            isPlay = false;
        }
    }

    @Override
    public void onClickBack() {
        if (isBacking) {
            return;
        }
        isBacking = true;
        if (stopVideoSuc) {
            setVideoPrase(VIDEO_PRASE_UNABLE);
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onClickBack();
                return false;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClickSave(List<AlertPlanItem> alertPlanItemList) {

        if (mfrmAlertSetView == null) {
            BCLLog.e("mfrmAlertSetView == null");
            return;
        }

        if (alertPlanItemList != null && alertPlanItemList.size() > 0) {
            // The intersection check is prompted before the empty-points check
            if (!mfrmAlertSetView.isHaveInterSection()) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_type_foldline_not_cross));
                return;
            }

            List<Point> listPoint = mfrmAlertSetView.getCopyListPoint();
            if ((drawType == PLAN_TYPE_LINE && (listPoint == null || listPoint.size() <= 0))
                    || (drawType == PLAN_TYPE_RECTANGLE && (listPoint == null || listPoint.size() <= 2))) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_alert_lines_can_not_be_empty));
                return;
            }
            // Clearing isClosing makes a successful save keep the switch as it is.
            isClosing = false;
            setOldAlertPlanState(alertPlanItemList, isAlertOpen, drawType);
        } else {
            BCLLog.e("alertPlanItemList == null || alertPlanItemList.size() <= 0");
        }
    }

    @Override
    public void onClickAlertSet() {
        StatisticManager.getInstance().onEvent(this, "DCM_onClickDrawAlertSetting");
        getAlertAndPresetAbility();
    }

    @Override
    public void onClickAlertEnable() {

        StatisticManager.getInstance().onEvent(this, "DCM_onClickAlertPlan");

        if (drawType != PLAN_TYPE_OLD) {
            // Set up video alerts
            setAlterEnableState(!isAlertOpen);
        } else {
            // Set up scheduled alerts
            isClosing = true;
            setOldAlertPlanState(mfrmAlertSetView.getAlertPlanItemList(), !isAlertOpen, drawType);
        }
    }

    /**
     * The device state is sent first. isAlertOpen is flipped only in dealSetAlterEnableState after
     * success, so a failed request leaves the switch unchanged.
     */
    private void setAlterEnableState(final boolean isOpen) {
        if (host == null) {
            BCLLog.i("host == null");
            return;
        }

        if (easyDevice == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_notonline));
            return;
        }

        easyDevice.setAlterEnableState(channelNum, isOpen, new TDSDKListener.TDSetAlterEnableStateCallBack() {

            @Override
            public void onSuccess(int status) {
                hiddenProgressDialog();

                dealSetAlterEnableState();
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_remotesetting_save_failed) +
                        "(" + messageCode + ")");
            }
        });
    }

    /**
     * Turning the alert on reloads the type, plans and points. Turning it off clears the drawing.
     */
    private void dealSetAlterEnableState() {
        isAlertOpen = !isAlertOpen;
        mfrmAlertSetView.alertEnableState(isAlertOpen);
        if (isAlertOpen) {
            getVideoAlertType();
        } else {
            mfrmAlertSetView.clearDraw();
        }

    }

    @Override
    public void onClickAlertPlan() {
        mfrmAlertSetView.isPlanOrPtz(true);
        if (mfrmAlertSetView.getFirstFrame()) {
            if (drawType == PLAN_TYPE_LINE) {
                onClickAlertLine();
            } else if (drawType == PLAN_TYPE_RECTANGLE) {
                onClickAlertRectangle();
            }
        }
    }

    @Override
    public void onClickAlertPtz() {
        if (host != null && host.getiDevTypeId() == TDEnumeration.DevType.SmartCamera.getValue()) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            return;
        } else if (host == null) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            return;
        }
        mfrmAlertSetView.isPlanOrPtz(false);
        mfrmAlertSetView.clearDraw();

    }

    @Override
    public void onClickAlertLine() {

        if (mfrmAlertSetView == null) {
            BCLLog.e("mfrmAlertSetView == null");
            return;
        }
        drawType = PLAN_TYPE_LINE;
        mfrmAlertSetView.setLineOrRectangle(true);
        if (linePointslist != null && linePointslist.size() > 0) {
            if (mfrmAlertSetView.getFirstFrame()) {
                haveDraw = true;
                mfrmAlertSetView.initDraw(linePointslist);
            }
        } else {
            mfrmAlertSetView.clearDraw();
            getVideoAlertLinePoint(drawType);
        }
        if (linePlanItemList == null) {
            getAlertPlanList(drawType);
        } else {
            mfrmAlertSetView.initMdlgAlertTypeList(linePlanItemList, drawType == PLAN_TYPE_OLD ? false : true);
        }


    }

    @Override
    public void onClickAlertRectangle() {

        if (mfrmAlertSetView == null) {
            BCLLog.e("mfrmAlertSetView == null");
            return;
        }

        drawType = PLAN_TYPE_RECTANGLE;
        mfrmAlertSetView.setLineOrRectangle(false);
        if (rectanglePointslist != null && rectanglePointslist.size() > 0) {
            if (mfrmAlertSetView.getFirstFrame()) {
                haveDraw = true;
                mfrmAlertSetView.initDraw(rectanglePointslist);
            }
        } else {
            mfrmAlertSetView.clearDraw();
            getVideoAlertLinePoint(drawType);
        }

        if (rectanglePlanItemList == null) {
            getAlertPlanList(drawType);
        } else {
            mfrmAlertSetView.initMdlgAlertTypeList(rectanglePlanItemList, drawType == PLAN_TYPE_OLD ? false : true);
        }

    }

    @Override
    public void onMoveEventPTZ(final int iCommand, final int iSpeed) {

        if (player == null) {
            return;
        }

        int messageCode = 0;

        if (iCommand == 100) {
            // The stop command is sent three times
            for (int i = 0; i < 3; i++) {
                messageCode = player.controlPTZ(iCommand, iSpeed);
            }
        } else {
            messageCode = player.controlPTZ(iCommand, iSpeed);
        }

        if (messageCode != 0) {
            BCLLog.e("sdkPTZControl return -1");

            if (messageCode == TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getValue()) {
                ToastUtils.showShort(TDConstants.TDMessageCode.TD_DEVICE_PTZ_LOWER.getName());
            }
        }
    }

    /**
     * Permission detection function
     *
     * @return
     */
    public boolean checkPreSettingCruiseAuth() {

        if (host == null || host.getStrId() == null) {
            return false;
        }
        int iConnetType = host.getiConnType();

        // Access protocol is DDNS: allowed
        if (iConnetType == TDEnumeration.ConnType.DDNS.getValue()) {
            return true;
        }

        // The device version is 1008 or newer
        return CheckWgVersionUtil.isNewWgVersion(1008, wgVersion);
    }

    @Override
    public void onPreSettingCruise(int iCommand, int iSpeed, int iPresetID, final boolean isSetPresetPtz) {

        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        // For P2P hosts with a known version, the version is fetched again through the device
        // found by the host id. The preset action runs only at 1008 or newer, and an error from
        // that fetch reports the preset as failed.
        if (host.getiConnType() == TDEnumeration.ConnType.P2P.getValue() && wgVersion != null && !"".equals(wgVersion)) {
            String strId = host.getStrId();
            // This local handle shadows the field and is looked up by host id instead of product
            // id.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(strId);
            easyDevice.getWgVersion(new TDSDKListener.TDGetDeviceWgVersionCallBack() {

                @Override
                public void onError(int messageCode) {
                    if (isSetPresetPtz) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_ptz_set_preset_failed));
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_ptz_call_preset_failed));
                    }
                }

                @Override
                public void onSuccess(String wgVersionSuc) {
                    // The device version is lower than 1008
                    if (!CheckWgVersionUtil.isNewWgVersion(1008, wgVersionSuc)) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
                        return;
                    }
                    dealOnPreSettingCruise(iCommand, iSpeed, iPresetID, isSetPresetPtz);

                }
            });
        } else {
            dealOnPreSettingCruise(iCommand, iSpeed, iPresetID, isSetPresetPtz);
        }
    }

    /**
     * The mapped command only decides whether to clear isHaveHigherLevelUser. controlPreset still
     * receives the original iCommand. For example, 124 maps to 116, and an unlisted value such as
     * 7 maps to 100 and drops the speed to 3.
     */
    private void dealOnPreSettingCruise(int iCommand, int iSpeed, int iPresetID, final boolean isSetPresetPtz) {
        int command = 0;
        switch (iCommand) {
            case 0:
                command = 100;
                break;
            case 116:
                command = 116;
                break;
            case 115:
                command = 115;
                break;
            case 124:
                command = 116;
                break;
            default:
                command = 100;
                iSpeed = PTZ_SPEED;
                break;
        }

        if (player == null) {
            return;
        }

        int messageCode = player.controlPreset(iCommand, iSpeed, iPresetID);

        if (messageCode != 0) {
            BCLLog.e("sdkPTZControl return -1");
            if (isSetPresetPtz) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_ptz_set_preset_failed));
            } else {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_ptz_call_preset_failed));
            }
            return;
        }
        // The flag is cleared only after a successful call whose command maps to 100.
        if (command == 100) {
            isHaveHigherLevelUser = false;
        }
    }

    @Override
    public void onClickAlertSound() {
        StatisticManager.getInstance().onEvent(this, "DCM_onClickAlertRecordPlay");
        if (host == null || host.getChannels() == null) {
            return;
        }
        if (spechList == null || spechList.size() == 0) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_device_not_support));
            return;
        }
        showMyProgressDialog();
        easyDevice.playSpeech(channelNum, spechList.get(0).getName(), new TDSDKListener.TDPlaySpeechCallBack() {
            @Override
            public void onSuccess(int status) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_camera_is_playing_record));
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_audioAuditionFail) + "(" + messageCode + ")");
            }
        });
    }

    @Override
    public void onClickAlertLaser(boolean isOpen) {
        if (easyDevice == null) {
            return;
        }

        showMyProgressDialog();

        easyDevice.setFlashOrLasterConfig(channelNum, isOpen, 2, new TDSDKListener.TDSetFlashOrLasterCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                mfrmAlertSetView.setLaserState(false, true);
                StatisticManager.getInstance().onEvent(MfrmAlertSetController.this, "DCM_onClickAlertLaserOpen",
                        "Laser alert setting failed");
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_set_laser_failed) + "(" + messageCode + ")");
                StatisticManager.getInstance().onEvent(MfrmAlertSetController.this, "DCM_onClickAlertLaserOpen",
                        "Laser alert setting failed");
            }
        });
    }

    @Override
    public void onClickAlertFlash(boolean isOpen) {
        if (easyDevice == null) {
            return;
        }

        showMyProgressDialog();

        easyDevice.setFlashOrLasterConfig(channelNum, isOpen, 1, new TDSDKListener.TDSetFlashOrLasterCallBack() {
            @Override
            public void onSuccess() {
                hiddenProgressDialog();
                mfrmAlertSetView.setFlashState(false, true);
                StatisticManager.getInstance().onEvent(MfrmAlertSetController.this, "onClickAlertWhiteLightOpen",
                        "Strong light warning set successfully");
            }

            @Override
            public void onError(int messageCode) {
                hiddenProgressDialog();
                StatisticManager.getInstance().onEvent(MfrmAlertSetController.this, "onClickAlertWhiteLightOpen",
                        "Laser alert setting failed");
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_alert_set_flash_failed) + "(" + messageCode + ")");
            }
        });

    }

    @Override
    public void onClickvideoIsEncrypted() {
        decrpyAlertDialog = new DecrpyAlertDialog(this, this);
        decrpyAlertDialog.show();
    }

    /**
     * Signalled when the flash and laser capability chain ends. In onCreateFunc it decides whether
     * the smart white light check runs.
     */
    interface GetHostEnableCallBack {
        void onGetComplete();
    }

    @Override
    public void onClickSmartWightListhEnable(final boolean isSmartWhiteLightOpen) {

        if (easyDevice == null) {
            BCLLog.e("easyDevice == null");
            return;
        }

        showMyProgressDialog();

        easyDevice.getAlertPlanList(channelNum, drawType, new TDSDKListener.TDGetAlertPlanListCallBack() {

            @Override
            public void onSuccess(int status, final JSONObject jsonObject) {
                if (jsonObject == null) {
                    hiddenProgressDialog();
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_smartWhiteLight_failed));
                    return;
                }

                setAlarmConfigWithParam(isSmartWhiteLightOpen, jsonObject);
            }

            @Override
            public void onError(int errorCode) {
                hiddenProgressDialog();
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dcm_set_smartWhiteLight_failed));
            }
        });
    }

    @Override
    public void setPTZIsOpen(boolean isOpen) {
        if (isOpen) { // Cancel any running timer first
            if (tmrPTZInterval != null) {
                tmrPTZInterval.cancel();
                tmrPTZInterval = null;
            }
            // Avoid a collision with PTZ by immediately clicking on the screen with a timing operation
            tmrPTZInterval = new Timer();
            tmrPTZInterval.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendPtzCmd = true;
                }
            }, 100, 200);//After 100ms, run every 200ms
        } else {
            if (tmrPTZInterval != null) {
                tmrPTZInterval.cancel();
                tmrPTZInterval = null;
            }
        }
    }
}
