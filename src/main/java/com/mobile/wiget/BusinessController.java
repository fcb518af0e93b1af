/*
 * Wraps the native business library behind a lazily created singleton: getInstance loads the
 * native libraries once and registers the software and hardware players, and most methods then
 * forward their arguments unchanged to BusinessJNIAPI and return its result. Playback starters
 * first store a SurfaceViewEx in mapSurfaceViewEx under the SurfaceView's id and write that id
 * into the play info, so the native call can be given a window id instead of a view. The sdkInit
 * methods and setPicStreamNotifyListener hand uniqueInstance to the native layer, so getInstance
 * must have succeeded before they are called. MainNotifyFun records the P2P registration state and
 * posts each notification to a main-looper handler, which passes it on to up to four listeners in
 * a fixed order.
 */
package com.mobile.wiget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;

import com.mobile.basesdk.bean.Client_DVR_TIME;
import com.mobile.basesdk.bean.Client_PTZ_Command;
import com.mobile.basesdk.bean.FacePicData;
import com.mobile.basesdk.bean.FacePicInfo;
import com.mobile.basesdk.bean.LogonHostInfo;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.TDPlayerManage;
import com.mobile.basesdk.callback.MainNotifyListener;
import com.mobile.common.po.ChannelCaption;
import com.mobile.common.po.HardPlayInfo;
import com.mobile.common.po.RealPlayInfo;
import com.mobile.common.po.TalkInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.common.vo.SurfaceViewEx;
import com.mobile.jni.BusinessJNIAPI;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.bean.StunInfos;
import com.mobile.wiget.audiovideo.HW_PlayerController;
import com.mobile.wiget.audiovideo.SW_PlayerController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessController {

    /**
     * Log tag passed to BCLLog by the methods that use the two-argument form.
     */
    static final String TAG = "BusinessController";

    /**
     * Set only by getInstance, and only after loadLib succeeds; stays null after a failed load,
     * and an instance built with the public constructor does not set it, yet the sdkInit methods
     * and setPicStreamNotifyListener still pass this field to native code.
     */
    private static BusinessController uniqueInstance = null;

    /**
     * Bound to the main looper, so the listener callbacks in MyHandler run on the UI thread
     * whichever thread calls MainNotifyFun.
     */
    private Handler handler = new MyHandler(Looper.getMainLooper());

    /**
     * Set by setMainNotifyListener; it is the last of the four listeners MyHandler notifies, so it
     * sees each notification after the two manager singletons and the server-manage listener.
     */
    private MainNotifyListener mListener = null;

    /**
     * Taken from TDDeviceManage.getInstance() in the constructor; MyHandler notifies it first.
     */
    private TDDeviceManage mListenerLogonController = null;

    /**
     * Taken from TDPlayerManage.getInstance() in the constructor; MyHandler notifies it second.
     */
    private TDPlayerManage mListenerPlayManage = null;

    /**
     * Receives face picture data from StartRecNetPicStreamFun; null means those pictures are
     * logged and dropped.
     */
    private PicStreamListener picStreamListener = null;

    /**
     * Set by setMainNotifyListenerFromServerManege; MyHandler notifies it third.
     */
    private MainNotifyListener mListenerServerManage = null;

    private List<TDDeviceBaseInfo> osts = new ArrayList<>();

    /**
     * Cancelled and cleared by MainNotifyFun when a code-0 notification arrives; a cancelled Timer
     * cannot be rescheduled, so a new Timer would be needed to register again.
     */
    private Timer sipRegTimer;

    /**
     * Keyed by SurfaceView.getId(); every store goes through setSurfaceView, which rejects a null
     * value, so each entry maps a window id to a non-null SurfaceViewEx and a later store for the
     * same id replaces the earlier one.
     */
    private Map<Integer, SurfaceViewEx> mapSurfaceViewEx = new HashMap<Integer, SurfaceViewEx>();

    private boolean isPlatform = false;

    /**
     * The only Message.what value MainNotifyFun sends and MyHandler acts on; any other what value
     * is ignored by handleMessage.
     */
    private static final int MESSAGE_CALLBACK = 1;

    /**
     * Set to true by a code-0 notification and false by codes 1 or 2 in MainNotifyFun; any other
     * code leaves it unchanged.
     */
    private boolean isP2pRegister;

    /**
     * A plain flag stored and returned by its accessors; nothing else in this class reads it.
     */
    private boolean useApiEnable;

    public boolean isUseApiEnable() {
        return useApiEnable;
    }

    public void setUseApiEnable(boolean useApiEnable) {
        this.useApiEnable = useApiEnable;
    }

    /**
     * Callback that StartRecNetPicStreamFun invokes directly on the thread that delivers the
     * picture, not through the main-looper handler.
     */
    public interface PicStreamListener {

        public void PicStreamCallBack(int lLoginID, FacePicInfo facePicInfo);
    }

    /**
     * Synchronized so concurrent first calls load the libraries only once; on a failed load it
     * returns null and leaves uniqueInstance null, so the next call tries loadLib again and every
     * caller must handle a null result.
     */
    public static synchronized BusinessController getInstance() {
        if (uniqueInstance == null) {
            if (!loadLib()) {
                BCLLog.e(TAG, "!loadLib()");
                return null;
            } else {
                uniqueInstance = new BusinessController();
            }
        }
        return uniqueInstance;
    }

    /**
     * Public, so a second instance can be built without loadLib; it still shares the same two
     * manager singletons as the singleton instance.
     */
    public BusinessController() {
        mListenerLogonController = TDDeviceManage.getInstance();
        mListenerPlayManage = TDPlayerManage.getInstance();
    }

    /**
     * Returns true only after every library has loaded and both players have been registered, the
     * software player with type 1 before the hardware player with type 0.
     */
    private static boolean loadLib() {
        try {
            // Libraries load one at a time in this order. The first call that throws an Exception
            // or a link error skips the rest and both player registrations, and the method returns
            // false.
            System.loadLibrary("os");
            System.loadLibrary("json");
            System.loadLibrary("crypto");
            System.loadLibrary("ssl");
            System.loadLibrary("curl");
            System.loadLibrary("pjsua");
            System.loadLibrary("nvssdk");
            System.loadLibrary("avdecsdk");
            System.loadLibrary("avplaysdk");
            System.loadLibrary("ossdk");
            System.loadLibrary("avfiltersdk");
            System.loadLibrary("webservice_sdk");
            System.loadLibrary("p2pprotocol");
            System.loadLibrary("p2pcore");
            System.loadLibrary("cloudsdk");
            System.loadLibrary("clientsdk");
            System.loadLibrary("p2pclient");
            System.loadLibrary("qrencode");
            System.loadLibrary("sqlite3");
            System.loadLibrary("business");
            System.loadLibrary("NetAdmin");
            System.loadLibrary("BusinessJNIAPI");
            System.loadLibrary("SW_DecodePlayerJNIAPI");
            System.loadLibrary("HW_DecodePlayerJNIAPI");
            System.loadLibrary("NetAdminJNIAPI");
            System.loadLibrary("iconv");
            System.loadLibrary("NetDevice");
            System.loadLibrary("NetDeviceAPI");

            // 1 软解码，0 硬解码
            SW_PlayerController.getInstance().registerPlayerController(1, null);
            HW_PlayerController.getInstance().registerPlayerController(0, null);
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            BCLLog.e(TAG, "error " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Forwards llParent to the native task start and returns its long result unchanged; stopTaskEx
     * below is its counterpart.
     */
    public long startTask(long llParent) {
        return BusinessJNIAPI.GetInstance().buss_start_task(llParent);
    }

    public long stopTaskEx(long llParent) {
        return BusinessJNIAPI.GetInstance().buss_stop_task_ex(llParent);
    }

    /**
     * Returns -1 without storing for a null sur, and also when the map was null, in which case it
     * first creates an empty map, so a caller must retry to store; otherwise it stores sur and
     * returns 0.
     */
    public int setSurfaceView(int lWnd, SurfaceViewEx sur) {
        if (sur == null) {
            BCLLog.e(TAG, "sur == null");
            return -1;
        }
        if (mapSurfaceViewEx == null) {
            BCLLog.e(TAG, "mapSurfaceViewEx == null");
            mapSurfaceViewEx = new HashMap<Integer, SurfaceViewEx>();
            return -1;
        }
        // Both branches end with exactly one entry for lWnd mapped to sur, so an earlier
        // SurfaceViewEx for the same window id is dropped.
        if (mapSurfaceViewEx.get(lWnd) == null) {
            mapSurfaceViewEx.put(lWnd, sur);
        } else {
            mapSurfaceViewEx.remove(lWnd);
            mapSurfaceViewEx.put(lWnd, sur);
        }

        return 0;
    }

    /**
     * Returns null both when the map is null and when no SurfaceViewEx has been stored for lWnd,
     * so callers cannot tell the two cases apart.
     */
    public SurfaceViewEx getSurfaceViewEx(int lWnd) {
        if (mapSurfaceViewEx == null) {
            BCLLog.e(TAG, "mapSurfaceViewEx == null");
            return null;
        }
        return mapSurfaceViewEx.get(lWnd);
    }

    public long getHostinfo(String strIP, Object userdata) {
        return BusinessJNIAPI.GetInstance().buss_get_Hostinfo(strIP, userdata);
    }

    public int sdkLogoffHost(int lLoginID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_logoff_host(lLoginID);
    }

    /**
     * Builds RecodeFile objects from the native JSON array, keeping only entries whose save_path
     * is non-empty and names a file that exists on disk; returns null when native returns null or
     * when any entry fails to parse, and an empty list when no entry survives.
     */
    public ArrayList<RecodeFile> getAllRecordFiles() {
        String strJson = BusinessJNIAPI.GetInstance().buss_get_all_record_files();

        if (strJson == null) {
            BCLLog.e(TAG, "strJson == null");
            return null;
        }

        // The list is built in native array order, but entries skipped below leave no slot, so
        // list positions and stored indexes can differ.
        ArrayList<RecodeFile> list = new ArrayList<RecodeFile>();
        try {
            JSONArray array = new JSONArray(strJson);
            for (int i = 0; i < array.length(); i++) {
                RecodeFile re = new RecodeFile();
                JSONObject obj = array.optJSONObject(i);
                //检测本地录像是否存在
                if (TextUtils.isEmpty(obj.getString("save_path"))) {
                    continue;
                }

                if (!new File(obj.getString("save_path")).exists()) {
                    continue;
                }
                re.setStrId(obj.getString("id"));
                re.setStrFileName(obj.getString("name"));
                re.setStrSavePath(obj.getString("save_path"));
                String starttime = obj.getString("start_time");
                // The start value is split on a single space and both halves are read, so it must
                // contain a space; for a value "A B", tt[0] is "A" and becomes the date, and tt[1]
                // is "B" and becomes the time.
                String[] tt = starttime.toString().split("\\ ");
                re.setStrStartDate(tt[0]);
                re.setStrStartTime(tt[1]);
                String endtime = obj.getString("end_time");
                String[] te = endtime.toString().split("\\ ");
                re.setStrEndDate(te[0]);
                re.setStrEndTime(te[1]);
                // getInt throws JSONException for a non-numeric size or type, which also makes the
                // whole method return null.
                re.setiFileSize(obj.getInt("size"));
                // Stores i, the position in the native array, not the position in the returned
                // list; with three native entries where the first is skipped, the two kept files
                // carry indexes 1 and 2 while sitting at list positions 0 and 1.
                re.setIndex(i);
                re.setiFileType(obj.getInt("type"));
                re.setStrChannelId(obj.getString("channelId"));
                re.setStrImage(obj.getString("thumbnail"));
                list.add(re);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            BCLLog.e(TAG, "getAllRecodeFile error");
            return null;
        }
    }

    /**
     * < 删除录像文件
     *
     * @param iIndex 已获取列表中的顺序排列的索引
     * @return 成功失败
     */
    public int deleteRecordFile(int iIndex) {
        // Passes iIndex straight to native; compare it with the index stored by getAllRecordFiles,
        // which counts skipped entries too.
        return BusinessJNIAPI.GetInstance().buss_delete_record_file(iIndex);
    }

    /**
     * @param lLoginID
     * @param realplayinfo
     * @param surface
     * @return 预览
     */
    public int sdkRealplayStart(int lLoginID, RealPlayInfo realplayinfo, SurfaceView surface) {
        if (realplayinfo == null) {
            BCLLog.e("info == null");
            return -1;
        }
        if (surface != null) {
            // Reuses the SurfaceViewEx already stored for this view id, so a second start on the
            // same view resets that object's zoom, origin and size instead of adding a new one.
            SurfaceViewEx sur = getSurfaceViewEx(surface.getId());
            if (sur == null) {
                sur = new SurfaceViewEx();
            }
            sur.setOpenZoom(false);
            sur.setSurfaceView(surface);
            sur.setX(0);
            sur.setY(0);
            // Width and height come from the layout params, so a view sized with MATCH_PARENT or
            // WRAP_CONTENT records those negative constants rather than pixel sizes.
            LayoutParams params = surface.getLayoutParams();
            sur.setWidth(params.width);
            sur.setHeight(params.height);
            sur.setCount(0);
            sur.setIndex(0);
            // The stored decode type is what isMaxHwSurfaceView counts, where 0 matches the
            // hardware player's registration in loadLib.
            sur.setDecodeType(realplayinfo.factory_index);
            // Goes through getInstance(), so the entry is written into the singleton's map, which
            // is this object's map only when this object is the singleton.
            getInstance().setSurfaceView(surface.getId(), sur);
            // The native call is given the view id here; it must match the key stored just above
            // so the window id can be mapped back to its SurfaceViewEx.
            realplayinfo.m_lHwnd = surface.getId();
        }
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_start(lLoginID, realplayinfo, null, null);
    }

    /**
     * Performs the same map registration as sdkRealplayStart but takes the decode type from iType
     * and does not touch any play info; a null surface only logs and stores nothing.
     */
    private void setSurfaceViewExToMap(int iType, SurfaceView surface) {
        if (surface == null) {
            BCLLog.e("surface == null");
            return;
        }
        SurfaceViewEx sur = getSurfaceViewEx(surface.getId());
        if (sur == null) {
            sur = new SurfaceViewEx();
        }
        sur.setOpenZoom(false);
        sur.setSurfaceView(surface);
        sur.setX(0);
        sur.setY(0);
        LayoutParams params = surface.getLayoutParams();
        sur.setWidth(params.width);
        sur.setHeight(params.height);
        sur.setCount(0);
        sur.setIndex(0);
        sur.setDecodeType(iType);
        getInstance().setSurfaceView(surface.getId(), sur);
    }

    public int sdkRealplayStop(int lDatalinkID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_stop(lDatalinkID);
    }

    /***
     * 截图
     *
     * @param lDatalinkID
     * @param cPicfileType  bmp, jpg
     * @param cPicSavePath
     * @return
     */
    public int sdkRealplayCapturePic(int lDatalinkID, int cPicfileType, String cPicSavePath) {
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_capture_pic(lDatalinkID, cPicfileType, cPicSavePath);
    }

    /**
     * @param lLoginID
     * @param cCommand
     * @param ucChannel
     * @return PTZ
     */
    public int sdkPTZControlEx2(int lLoginID, Client_PTZ_Command cCommand, int ucChannel) {
        return BusinessJNIAPI.GetInstance().buss_sdk_ptz_control_ex2(lLoginID, cCommand, ucChannel);
    }

    /**
     * @param lLoginID
     * @param cCommand
     * @param ucChannel
     * @return PTZ
     */
    public int sdkPTZControlEx3(int lLoginID, Client_PTZ_Command cCommand, int ucChannel) {
        return BusinessJNIAPI.GetInstance().buss_sdk_ptz_control_ex3(lLoginID, cCommand, ucChannel);
    }

    /***
     * 语音对讲
     *
     * @param lLoginID
     * @param dwTalkChannel
     * @param talk
     * @return
     */
    public int sdkStartTalkByType(int lLoginID, int dwTalkChannel, TalkInfo talk,int AudioDecoder,Object userData) {
        // Forwards all five arguments, including AudioDecoder and userData, to the native channel
        // talk start.
        return BusinessJNIAPI.GetInstance().buss_sdk_start_channel_talk(lLoginID, dwTalkChannel, talk,AudioDecoder,userData);
    }

    public int sdkStopTalk(int lTalkID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_talk(lTalkID);
    }

    public int sdkStartRecord(int ID, String strFolderPath) {
        return BusinessJNIAPI.GetInstance().buss_sdk_start_record(ID, strFolderPath);
    }

    public int sdkStopRecord(int ID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_record(ID);
    }

    /***
     * 打开预览声音
     *
     * @param ID
     * @return
     */
    public int sdkRealplayOpenSound(int ID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_open_sound(ID);
    }

    public int sdkRealplayCloseSound(int ID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_close_sound(ID);
    }

    /**
     * Forwards both Client_DVR_TIME bounds and userData unchanged and returns the native long
     * result.
     */
    public long sdkFindFile(int lLoginID, int nChannel, int last_100Time, String lpBuf, Client_DVR_TIME uStartTime, Client_DVR_TIME uEndTime, Object userData) {
        return BusinessJNIAPI.GetInstance().buss_sdk_find_file(lLoginID, nChannel, last_100Time, lpBuf, uStartTime, uEndTime, userData);
    }

    public int sdkHardplayCapturePic(int lDatalinkID, int wDecoder, String szPicFile) {
        return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_capture_pic(lDatalinkID, wDecoder, szPicFile);
    }

    /**
     * Returns -1 if either argument is null; unlike sdkRealplayStart it always builds a new
     * SurfaceViewEx and sets neither zoom nor decode type, then stores it under the view id and
     * writes that id into m_lHwnd.
     */
    public int sdkHardplayStartEx2(int lDatalinkID, int lLoginID, int dwTicketType, HardPlayInfo cHardplay, SurfaceView surface) {
        if (cHardplay == null || surface == null) {
            BCLLog.e("info == null || surface == null");
            return -1;
        }
        SurfaceViewEx sur = new SurfaceViewEx();
        sur.setSurfaceView(surface);
        sur.setX(0);
        sur.setY(0);
        LayoutParams params = surface.getLayoutParams();
        sur.setWidth(params.width);
        sur.setHeight(params.height);
        sur.setCount(0);
        sur.setIndex(0);

        getInstance().setSurfaceView(surface.getId(), sur);
        cHardplay.m_lHwnd = surface.getId();
        return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_start_ex2(lDatalinkID, lLoginID, dwTicketType, cHardplay, null, null);
    }

    /**
     * Same registration as sdkHardplayStartEx2, but dwTicketType is not passed on to the native
     * start call.
     */
    public int sdkHardplayStartEx(int lDatalinkID, int lLoginID, int dwTicketType, HardPlayInfo cHardplay, SurfaceView surface) {
        if (cHardplay == null || surface == null) {
            BCLLog.e("info == null || surface == null");
            return -1;
        }
        SurfaceViewEx sur = new SurfaceViewEx();
        sur.setSurfaceView(surface);
        sur.setX(0);
        sur.setY(0);
        LayoutParams params = surface.getLayoutParams();
        sur.setWidth(params.width);
        sur.setHeight(params.height);
        sur.setCount(0);
        sur.setIndex(0);

        getInstance().setSurfaceView(surface.getId(), sur);
        cHardplay.m_lHwnd = surface.getId();
        return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_start_ex(lDatalinkID, lLoginID, cHardplay, null, null);
    }

    /**
     * The flag only selects the second native argument, 99 when true and 98 when false; this
     * method does not itself remove anything from mapSurfaceViewEx.
     */
    public int sdkHardplayStop(int lDatalinkID, boolean isDeleteSurfaceView) {
        if (isDeleteSurfaceView) {
            return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_stop(lDatalinkID, 99);
        } else {
            return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_stop(lDatalinkID, 98);
        }

    }

    public int sdkMSHardplayStop(int lDatalinkID) {
        return BusinessJNIAPI.GetInstance().buss_ms_sdk_hardplay_stop(lDatalinkID);
    }

    /**
     * dwReturn is an int array, so native code can write results back into the caller's array.
     */
    public int sdkHardplayControl(int lDatalinkID, int cControlType, Object cControlMsg, int dwMsgSize, int[] dwReturn) {
        return BusinessJNIAPI.GetInstance().buss_sdk_hardplay_control(lDatalinkID, cControlType, cControlMsg, dwMsgSize, dwReturn);
    }

    /**
     * Returns a long, the same type as the cPlayHandle parameter taken by the sdkPlay methods that
     * follow.
     */
    public long sdkPlayOpenFile(int lLoginID, Object hwnd, String szFile) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_open_file(lLoginID, hwnd, szFile);
    }

    public int sdkPlayCloseFile(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_close_file(cPlayHandle);
    }

    public int sdkPlayPause(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_pause(cPlayHandle);
    }

    public long sdkPlayOpenAudio(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_open_audio(cPlayHandle);
    }

    public int sdkPlayCloseAudio(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_close_audio(cPlayHandle);
    }

    public int sdkPlayGetPlayTime(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_get_play_time(cPlayHandle);
    }

    public int sdkPlaySetPos(long cPlayHandle, int iSeconds) {
        // Forwards iSeconds unchanged to the native seek.
        return BusinessJNIAPI.GetInstance().buss_sdk_play_set_pos(cPlayHandle, iSeconds);
    }

    public int sdkPlayGetPos(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_get_pos(cPlayHandle);
    }

    public int sdkGetConfig(int lLoginID, int nChannel, int dwDataType, Object lpOutBuffer) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_config(lLoginID, nChannel, dwDataType, lpOutBuffer);
    }

    public int sdkGetChannelConfig(int lLoginID, int nChannel, int[] dwDataType, int[] dwEnable, ChannelCaption[] cSettings) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_channel_config(lLoginID, nChannel, dwDataType, dwEnable, cSettings);
    }

    public int sdkSetConfig(int lLoginID, int nChannel, int dwDataType, Object lpInBuffer) {
        return BusinessJNIAPI.GetInstance().buss_sdk_set_config(lLoginID, nChannel, dwDataType, lpInBuffer);
    }

    public long sdkSetconfigEx(int lLoginID, int nChannel, int dwDataType, Object lpInBuffer, Object userData) {
        return BusinessJNIAPI.GetInstance().buss_sdk_set_config_ex(lLoginID, nChannel, dwDataType, lpInBuffer, userData);
    }

    public long sdkGetConfigEx(int lLoginID, int nChannel, int dwDataType, Object lpInBuffer, Object userData) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_config_ex(lLoginID, nChannel, dwDataType, lpInBuffer, userData);
    }

    public int sdkTalkControl(int lTalkID, int nMuteState, int nVolume) {
        return BusinessJNIAPI.GetInstance().buss_sdk_talk_control(lTalkID, nMuteState, nVolume);
    }

    public int sdkPlayPlay(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_play(cPlayHandle);
    }

    public int sdkPlayStop(long cPlayHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_stop(cPlayHandle);
    }

    public int netChangeNotify(int eNetType) {
        return BusinessJNIAPI.GetInstance().buss_net_change_notify(eNetType);
    }

    public int sdkLogonHostByType(int emLoginType, String strIP, int nPort, int nOSTType, LogonHostInfo cLogonHostInfo) {
        return BusinessJNIAPI.GetInstance().buss_sdk_logon_host_by_type(emLoginType, strIP, nPort, nOSTType, cLogonHostInfo);
    }

    public String getIpByHostId(String hostId) {
        return BusinessJNIAPI.GetInstance().buss_get_ip_by_hostid(hostId);
    }

    /**
     * 开始对话机录像
     *
     * @param lVodHandle 视频对话句柄
     * @param strTemp    录像文件存放路径
     * @param dwFourccs  录像文件格式
     * @return
     */
    public int sdkPlaybackStartRecord(int lVodHandle, String strTemp, int dwFourccs) {
        return BusinessJNIAPI.GetInstance().buss_sdk_playback_start_record(lVodHandle, strTemp, dwFourccs);
    }

    /**
     * 结束对话机录像
     *
     * @param lVodHandle 视频对话句柄
     * @return
     */
    public int sdkPlaybackStopRecord(int lVodHandle) {
        return BusinessJNIAPI.GetInstance().buss_sdk_playback_stop_record(lVodHandle);
    }

    public int loginSipServer(Object client_SIP_LOGIN) {
        return BusinessJNIAPI.GetInstance().buss_login_sip_server(client_SIP_LOGIN);
    }

    /**
     * 注销 sip 服务
     *
     * @param lSipID
     * @return
     */
    public int logoffSipServer(int lSipID) {
        return BusinessJNIAPI.GetInstance().buss_logoff_sip_server(lSipID);
    }

    public int modifyPjsipByTlsEnable(boolean isEnable) {
        return BusinessJNIAPI.GetInstance().buss_modify_pjsip_by_tls_enable(isEnable);
    }

    /**
     * 添加用户到服务器上
     *
     * @param Client_RES_USER_INFO
     * @return
     */
    public long addUserToServer(Object Client_RES_USER_INFO) {
        return BusinessJNIAPI.GetInstance().buss_add_user_to_server(Client_RES_USER_INFO);
    }


    /**
     * Updates the registration state for codes 0, 1 and 2 and forwards every code unchanged; the
     * Message carries only nParam, nParent and the decoded text, so nInfoLen and userdata do not
     * reach the listeners, which receive 0 and null for them.
     */
    void MainNotifyFun(int nParam, int nParent, byte[] strInfo, int nInfoLen, Object userdata) {
        String tmpstrInfo = null;
        switch (nParent) {
            case 0:// 连接服务器正常
                isP2pRegister = true;
                // A code-0 notification also stops and drops the SIP registration timer, so it is
                // cleared at most once per assignment.
                if (sipRegTimer != null) {
                    sipRegTimer.cancel();
                    sipRegTimer = null;
                }
                break;
            case 1:// 连接P2P服务器失败
            case 2:// 网络无法连接服务器
                isP2pRegister = false;
                break;
        }
        // A null byte array yields a null msg.obj, which MyHandler casts to a null String for the
        // listeners.
        if (strInfo != null) {
            tmpstrInfo = byteArrayToStr(strInfo);
        }
        Message msg = new Message();
        msg.what = MESSAGE_CALLBACK;
        msg.arg1 = nParam;
        msg.arg2 = nParent;
        msg.obj = tmpstrInfo;
        // Posting instead of calling the listeners directly moves delivery onto the main looper,
        // so MainNotifyFun returns before any listener runs.
        handler.sendMessage(msg);
    }

    /**
     * Decodes with the platform default charset; null in gives null out.
     */
    static String byteArrayToStr(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        }
        return new String(byteArray);
    }

    /**
     * A non-static inner class, so it holds the outer instance and reads its listener fields each
     * time a message is handled.
     */
    private class MyHandler extends Handler {

        public MyHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_CALLBACK) {
                int nParam = msg.arg1;
                int nParent = msg.arg2;
                String strInfo = (String) msg.obj;

                if (mListenerLogonController != null) {
                    mListenerLogonController.MainNotifyFun(nParam, nParent, strInfo, 0, null);
                }

                if (mListenerPlayManage != null) {
                    mListenerPlayManage.MainNotifyFun(nParam, nParent, strInfo, 0, null);
                }

                if (mListenerServerManage != null) {
                    mListenerServerManage.MainNotifyFun(nParam, nParent, strInfo, 0, null);
                }

                if (mListener != null) {
                    mListener.MainNotifyFun(nParam, nParent, strInfo, 0, null);
                }
            }
        }
    }

    public void setMainNotifyListenerFromServerManege(MainNotifyListener listener) {
        this.mListenerServerManage = listener;
    }

    public long sdkRealplayGetRxBytesPerSec(int lPlayID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_realplay_get_rx_bytes_per_sec(lPlayID);
    }

    public long sdkGetRxBytesPerSec(int cLoginType, int lLoginID) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_rx_bytes_per_sec(cLoginType, lLoginID);
    }

    public int sdkVideoDecrypt(int lPlayID, String cKey) {
        return BusinessJNIAPI.GetInstance().buss_sdk_video_decrypt(lPlayID, cKey);
    }

    public int sdkPlaybackDecrypt(int lPlayID, String cKey) {
        return BusinessJNIAPI.GetInstance().buss_sdk_playback_decrypt(lPlayID, cKey);
    }

    public long sdkLocalPlayVideoDecrypt(long cPlayHandle, String cKey) {
        return BusinessJNIAPI.GetInstance().buss_sdk_play_set_video_decrypt(cPlayHandle, cKey);
    }

    public void setMainNotifyListener(MainNotifyListener listener) {
        this.mListener = listener;
    }

    public long modifyHostCaptionex(String strUID, String strCaption, MessageCallBackController userData) {
        return BusinessJNIAPI.GetInstance().buss_modify_host_caption_ex(strUID, strCaption, userData);
    }

    /**
     * Subtracts one before the native call, so a caller's channel 1 reaches native as 0 and
     * channel 0 would reach it as -1.
     */
    public int setStorageType(String strHostID, int nChannel, int storageType) {
        return BusinessJNIAPI.GetInstance().buss_modify_channel_storage_type(strHostID, nChannel - 1, storageType);
    }

    /**
     * Reports success only when the native logoff returns exactly 0; any other code becomes false.
     */
    public boolean sdkLogoffSipServer(int lSipID) {
        return getInstance().logoffSipServer(lSipID) == 0;
    }

    /**
     * Passes uniqueInstance, not this, to native, so it must run after a successful getInstance;
     * the same holds for the DDNS, MS and P2P init methods below.
     */
    public int sdkInitOpenSdk(String m_mainServerAddress, int port, StunInfos stuns) {
        return BusinessJNIAPI.GetInstance().buss_init_open_sdk(m_mainServerAddress, port, stuns, uniqueInstance);
    }

    public int sdkInitDDNSOpenSdk() {
        return BusinessJNIAPI.GetInstance().buss_init_ddns_sdk(uniqueInstance);
    }

    public int sdkInitMSOpenSdk() {
        return BusinessJNIAPI.GetInstance().buss_init_ms_sdk(uniqueInstance);
    }

    public int sdkInitP2POpenSdk(String m_p2pServerAddress, boolean isIntelligenceMode, StunInfos stuns) {
        return BusinessJNIAPI.GetInstance().buss_init_p2p_sdk(m_p2pServerAddress, isIntelligenceMode, stuns, uniqueInstance);
    }

    public String sdkAddUserToOpenSdkServer(String usersOpenName) {
        return BusinessJNIAPI.GetInstance().buss_open_sdk_add_user_to_server(usersOpenName);
    }

    public int sdkSetWebServer(String url) {
        return BusinessJNIAPI.GetInstance().buss_init_webservice_info(url);
    }

    public void sdkSetIpType(int ipType) {
        BusinessJNIAPI.GetInstance().buss_set_ip_type(ipType);
    }

    public void setAreaCode(int nAreaCode) {
        BusinessJNIAPI.GetInstance().buss_set_area_code(nAreaCode);
    }

    /**
     * Counts stored entries with decode type 0 and returns true as soon as four are seen; for
     * stored types 0, 1, 0, 0, 0 it returns true on the fifth entry, and an empty map gives false.
     */
    public boolean isMaxHwSurfaceView() {
        if (mapSurfaceViewEx == null) {
            BCLLog.e(TAG, "mapSurfaceViewEx == null");
            return false;
        }
        int okCount = 0;
        for (Integer key : mapSurfaceViewEx.keySet()) {
            SurfaceViewEx surfaceViewEx = mapSurfaceViewEx.get(key);
            if (surfaceViewEx.getDecodeType() == 0) {
                okCount++;
            }

            if(okCount >= 4){
                return true;
            }
        }

        return false;
    }

    /**
     * A no-op when nothing is stored for lWnd.
     */
    public void removeSurfaceView(int lWnd){
        if(mapSurfaceViewEx.get(lWnd) != null){
            mapSurfaceViewEx.remove(lWnd);
        }
    }

    public int getLastErrorCode() {
        return BusinessJNIAPI.GetInstance().buss_get_last_error_code();
    }

    /***
     * 请求图片信息
     * @return
     */
    public long sdkGetPicture(String hostId, String szCondition, String rootPath, int lCmdType, int cmdID, Object arg, int pageSize, int pageIndex, Object tag){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_picture(hostId, szCondition, rootPath, lCmdType, cmdID, arg, pageSize, pageIndex, tag);
    }

    public long sdkGetPictureEx(int lLoginID, int tasktype, String hostId, String szCondition, String rootPath, int lCmdType, int cmdID, Object arg, int nPageSize, int httpID, int dwSDKNum, Object tag){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_picture_ex(lLoginID, tasktype, hostId, szCondition, rootPath, lCmdType, cmdID, arg, nPageSize, httpID, dwSDKNum, tag);
    }

    /**
     * @param lLoginID
     * @param cloudID
     * @param dwRecv
     * @param cb
     * @return
     */
    public long sdkGetfaceLibConfig(int lLoginID, int cloudID, int dwRecv, Object cb) {
        return BusinessJNIAPI.GetInstance().buss_sdk_get_face_lib_config(lLoginID, cloudID, dwRecv, cb);
    }

    /**
     * @param lLoginID
     * @param cloudID
     * @param flag
     * @param strConfig
     * @param cb
     * @return
     */
    public long sdkSetfaceLibConfig(int lLoginID, int cloudID, String flag, String strConfig, Object cb) {
        return BusinessJNIAPI.GetInstance().buss_sdk_set_face_lib_config(lLoginID, cloudID, flag, strConfig, cb);
    }


    /**
     *
     * @param hostId
     * @param param
     * @param faceUploadPicCallBack
     * @return
     */
    public int sdkStartUploadFacePic(int hostId, Object param, Object faceUploadPicCallBack){
        return BusinessJNIAPI.GetInstance().buss_sdk_start_upload_face_pic(hostId, param, faceUploadPicCallBack);
    }

    public int sdkStopUploadFacePic(int hTask){
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_upload_face_pic(hTask);
    }

    public int sdkUploadFacePicSend(int hTask,byte[] pBuffer,int dwBuffLen){
        return BusinessJNIAPI.GetInstance().buss_sdk_upload_face_pic_send(hTask, pBuffer, dwBuffLen);
    }

    public long sdkGetUploadfacePicProgress(int sdkNum, int lLoginID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_upload_face_pic_progress(sdkNum, lLoginID, cb);
    }

    /**
     * 根据指定用户，查询是否所有设备都开启离线报警
     * @param strResUserID
     * @param cb
     * @return
     */
    public long getOfflineAlarmEnable(String strResUserID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_get_offline_alarm_enable(strResUserID, cb);
    }

    public long setOfflineAlarmEnable(int bEnable, String strResUserID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_set_offline_alarm_enable(bEnable, strResUserID, cb);
    }

    /**
     * 获取用户信息根据连接信息
     * @param tasktype
     * @param szCondition
     * @param cb
     * @return
     */
    public long getPersonInfoByConnectInfo(int tasktype, String szCondition, Object cb){
        return BusinessJNIAPI.GetInstance().buss_get_user_by_connectinfo(tasktype, szCondition, cb);
    }

    public long shareHostChannelToUser(String strHostID, String strChannel, String strUserID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_share_host_channel_to_user(strHostID, strChannel, strUserID, cb);
    }
    public long getShareHostChannelUserInfo(String strHostID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_get_share_host_channel_user_info(strHostID,  cb);
    }

    /**
     * 上传报警通道配置信息
     * @param lLoginID
     * @param pCfg
     * @param userData
     * @return
     */
    public long sdkUploadAlertChannelConfig(int lLoginID, Object pCfg, Object userData){
        return BusinessJNIAPI.GetInstance().buss_sdk_upload_alert_channel_config(lLoginID, pCfg, userData);
    }

    /***
     * 删除一个主机共享给其他用户通道
     * @param strHostID 共享ID
     * @param cb
     * @return
     */
    public long disShareHostChannelToUser(String strHostID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_dis_share_host_channel_to_user(strHostID, cb);
    }

    /**
     * 获取音频通道列表
     * @param lLoginID
     * @param cb
     * @return
     */
    public long sdkGetAudioChannelListEx(int lLoginID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_audio_channel_list_ex(lLoginID, cb);
    }

    public long sdkGetAlertChannelList(int lLoginID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_alert_channel_list(lLoginID, cb);
    }

    public long sdkGetAudioRecordingListEx(int lLoginID, int nChannel, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_audio_recording_list_ex(lLoginID, nChannel, cb);
    }

    public long sdkPlayAudioRecordingEx(int lLoginID, int lChannel, String szTime, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_audio_recording_ex(lLoginID, lChannel, szTime, cb);
    }

   public long sdkStartAudioRecordingPlayEx(int lLoginID, int lChannel, String szTime){
        return BusinessJNIAPI.GetInstance().buss_sdk_start_audio_recording_play_ex(lLoginID, lChannel, szTime);
   }

    public long sdkBatchAddAudioRecordingEx(int lLoginID, Object cAdd, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_batch_add_audio_recording_ex(lLoginID, cAdd, cb);
    }

    public int sdkStartAudioRecordingEx(int lLoginID, int lChannelID, int nRecordingID, String szTime){
        return BusinessJNIAPI.GetInstance().buss_sdk_start_audio_recording_ex(lLoginID, lChannelID, nRecordingID, szTime);
    }

    public int sdkStopAudioRecordingEx(int lLoginID, int lChannelID){
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_audio_recording_ex(lLoginID, lChannelID);
    }

    public int sdkPackageFileEx(int lLoginID, int nChannelID, Object cRecord, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_package_file_ex(lLoginID, nChannelID, cRecord, cb);
    }

    public long sdkStopAudioRecordingPlayEx(long cPlayHandle){
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_audio_recording_play_ex(cPlayHandle);
    }

    public long sdkGetAudioRecordingList(int lLoginID, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_audio_recording_list(lLoginID, cb);

    }

    public long sdkPlayAudioRecording(int lChannelID, String szFileName, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_audio_recording(lChannelID, szFileName, cb);
    }
    public long sdkDeleteAudioRecording(int lChannelID, String szFileName, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_delete_audio_recording(lChannelID, szFileName, cb);
    }

    public long sdkManageAudioRecording(int lLoginID, int dwFileNum, Object szFileList, int dwDeviceIndex, Object call){
        return BusinessJNIAPI.GetInstance().buss_sdk_manage_audio_recording(lLoginID,dwFileNum, szFileList, dwDeviceIndex, call);
    }

    public long sdkStartAudioAMRPlay(int lChannelID, String szFileName){
        return BusinessJNIAPI.GetInstance().buss_sdk_start_audio_arm_play(lChannelID, szFileName);
    }
    public int sdkStopAudioAMRPlay(long cPlayHandle){
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_audio_arm_play(cPlayHandle);
    }
    public int sdkStartRecordAMR(int cPlayHandle, String cFolderPath){
        return BusinessJNIAPI.GetInstance().buss_sdk_start_record_amr(cPlayHandle, cFolderPath);
    }

    public int sdkStopRecordAMR(int cPlayHandle){
        return BusinessJNIAPI.GetInstance().buss_sdk_stop_record_amr(cPlayHandle);
    }

    public int sdkPlayCapturePic(long cPlayHandle, int cPicfileType, String cPicSavePath){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_capture_pic(cPlayHandle, cPicfileType, cPicSavePath);
    }

    public long sdkDevCloudupdateGetVersioninfo(int lLoginID, int timeout, int[] arg, int size, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_dev_cloudupdate_get_versioninfo(lLoginID, timeout, arg, size, cb);
    }

    public int sdkDevCloudupdateBeginUpdate(int lLoginID, int timeout, Object arg){
        return BusinessJNIAPI.GetInstance().buss_sdk_dev_cloudupdate_begin_update(lLoginID, timeout, arg);
    }

    public int sdkDevCloudupdateGetStat(int lLoginID, int timeout, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_dev_cloudupdate_get_stat(lLoginID, timeout, cb);
    }
    public long sdkGetAlertChannelConfig(int lLoginID, int timeout, Object cb){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_alert_channel_config(lLoginID, timeout, cb);
    }

    public int sdkPlayStep(long playHandle){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_step(playHandle);
    }

    public int sdkPlayFast(long playHandle, int n){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_fast(playHandle, n);
    }

    public int sdkPlayFastbackward(long playHandle){
        return BusinessJNIAPI.GetInstance().buss_sdk_play_fastbackward(playHandle);
    }

    public int reRegSipConfig(){
        return BusinessJNIAPI.GetInstance().buss_sdk_change_sip_config();
    }

    public long haveNewVersion(int emSoftType, String szName, int emDevBrandType, String dwVersion, int bCheckWeb, String szWebSite, int nWebSiteLen,
                               String szUpgradeUrl, int nUpgradeUrlLen, Object cb){
        return BusinessJNIAPI.GetInstance().buss_is_have_new_version(emSoftType, szName, emDevBrandType, dwVersion, bCheckWeb, szWebSite, nWebSiteLen,
                szUpgradeUrl, nUpgradeUrlLen, cb);
    }

    public long modifyDeviceVersionEx(String szDeviceID, int emSoftType, String szName, int emDevBrandType, String szVersion, int bCheckWeb, String szWebSite,
                                      int nWebSiteLen, String szUpgradeUrl, Object cb){
        return BusinessJNIAPI.GetInstance().buss_modify_device_version_ex(szDeviceID, emSoftType, szName, emDevBrandType, szVersion, bCheckWeb, szWebSite,
                nWebSiteLen, szUpgradeUrl, cb);
    }

    /**
     * code 编号转成MD5 再到 base64
     * @param code
     * @return
     */
    public String md5ToBase64Code(String code){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_tomd5_tobase64_code(code);
    }

    /**
     * 开启关闭智能路线
     * @param nChannel
     * @param isEnable
     * @return
     */
    public int setSmartLine(int nChannel, boolean isEnable){
        // Converts the boolean to 1 for true and 0 for false before the native call.
        return BusinessJNIAPI.GetInstance().buss_set_smart_line(nChannel, isEnable ? 1 : 0);
    }

    public int sdkRejectTalk(int talkID, int talkID2){
        return BusinessJNIAPI.GetInstance().buss_sdk_reject_talk(talkID, talkID2);
    }

    /**
     * 获取默认视频媒体服务器
     * @param strVideoInfo
     */
    public void sdkGetMyVideoInfo(Object strVideoInfo){
        BusinessJNIAPI.GetInstance().buss_get_myvideo_info(strVideoInfo);
    }

    /**
     * 保存默认视频媒体服务器
     * @param strVideoInfo
     */
    public void sdkUpdateMyVideoInfo(String strVideoInfo, int dwVersion){
        BusinessJNIAPI.GetInstance().buss_update_myvideo_info(strVideoInfo, dwVersion);
    }

    /**
     * 发送串口指令
     * @param pUserData
     * @param pBuf
     * @param dwFrame
     * @param dwBufSize
     * @return
     */
    public int sdkSendComData(int pUserData, byte[] pBuf, int dwFrame, int dwBufSize){
        return BusinessJNIAPI.GetInstance().buss_sdk_comsend_opt(pUserData, pBuf, dwFrame, dwBufSize);
    }
    /**
     * 是否记录命令和命令返回的日志
     * @param param
     */
    public void setOpenLog(boolean param) {
        // Maps true to 1 and false to 0 for the native log switch.
        if (param) {
            BusinessJNIAPI.GetInstance().buss_sdk_set_open_log(1);
        } else {
            BusinessJNIAPI.GetInstance().buss_sdk_set_open_log(0);
        }
    }
    /**
     * 网络质量检测获得IP
     * @param nType . 网络质量检测类型
     */
    public String getMedTransportIp(int nType){
        return BusinessJNIAPI.GetInstance().buss_sdk_get_med_transport_ip(nType);
    }


    /**
     * Unlike its neighbours it catches any Exception from native and returns 0, so 0 is both the
     * initial value and the result after a failure.
     */
    public int addFavouriteGroup(GroupInfo groupInfo, int nSortType) {
        int iRet = 0;
        try {
            iRet = BusinessJNIAPI.GetInstance().buss_fg_add(groupInfo, nSortType);
        } catch ( Exception e) {
            e.printStackTrace();
        }
        return iRet;
    }

    public int updateFavouriteGroup(GroupInfo groupInfo, int nSortType) {
        return BusinessJNIAPI.GetInstance().buss_fg_update_name_and_channels(groupInfo, nSortType);
    }

    public int updateUseCount(String strGroupId, int iUseCount) {
        return BusinessJNIAPI.GetInstance().buss_fg_update_use_count(strGroupId, iUseCount);
    }

    public String getFavouriteGroupListBySortType(int nSortType) {
        return BusinessJNIAPI.GetInstance().buss_fg_get_all_sorted_groups(nSortType);
    }

    public String getFavouriteGroupAndChannelListBySortType(int nSortType) {
        return BusinessJNIAPI.GetInstance().buss_fg_get_all_sorted_groups_and_channels(nSortType);
    }

    public int deleteFavouriteGroup(String strGroupId) {
        return BusinessJNIAPI.GetInstance().buss_fg_delete(strGroupId);
    }

    public int deleteAllFavouriteGroup() {
        return BusinessJNIAPI.GetInstance().buss_fg_delete_all();
    }

    public String getGroupChannelsByGroupId(String strGroupId) {
        return BusinessJNIAPI.GetInstance().buss_fg_get_all_group_channels(strGroupId);
    }

    /**
     * 开启通道人脸检测
     * @param param
     * @return -1 参数为空
     */
    public int sdkStartPicStream(int handle, RealPlayInfo param) {
        // Rejects a null param with -1 before reaching native code.
        if (param == null) {
            BCLLog.e("info == null");
            return -1;
        }
        return BusinessJNIAPI.GetInstance().buss_sdk_start_pic_stream(handle, param);
    }

    /**
     * 接收到的设备设备传递出来的图片信息
     * @param handle
     * @param facePicInfo
     */
    public void StartRecNetPicStreamFun(int handle, FacePicInfo facePicInfo){
        // A null facePicInfo is logged and dropped without calling the listener.
        if(facePicInfo == null){
            BCLLog.e("StartRecNetPicStreamFun: facePicInfo is null");
            return;
        }
        BCLLog.i( "StartRecNetPicStreamFun--" + facePicInfo.toString());
        if(picStreamListener != null){
            picStreamListener.PicStreamCallBack(handle, facePicInfo);
        }
    }


    /**
     * 设置接收图片信息
     * @param picStreamListener
     */
    public void setPicStreamNotifyListener(PicStreamListener picStreamListener){
        this.picStreamListener = picStreamListener;
        FacePicInfo info = new FacePicInfo();
        FacePicData[] pic = info.getFacePicDatas();
        for(int i = 0; i < 32; i++){
            pic[i] = new FacePicData();
        }
        // Passes uniqueInstance, so the singleton must already exist for native code to get a
        // non-null controller.
        BusinessJNIAPI.GetInstance().buss_pic_stream_set_notify(uniqueInstance, info);
    }

    /**
     * 解压缩文件
     * @param szFileName
     * @param szDestFile
     * @param nFlag
     * @return
     */
    public int unpackageFile(String szFileName, String szDestFile, int nFlag){
        return BusinessJNIAPI.GetInstance().buss_sdk_unpackage_file(szFileName, szDestFile, nFlag);
    }

    /**
     * 通知播放窗口变化
     * @param hPlayer
     */
    public int sdkSetPlayerWindowsChanged(int hPlayer, SurfaceView lPlayWnd, int iDecoder)
    {
        int nId = 0;
        if(lPlayWnd == null){
            nId = 0;
        }else{
            nId = lPlayWnd.getId();
            setSurfaceViewExToMap(iDecoder, lPlayWnd);
        }
       return BusinessJNIAPI.GetInstance().buss_sdk_set_player_windows_changed(hPlayer, nId);
    }
}
