/*
 * Keeps the client's SIP server list and logon state in step with a registration server. startUp
 * makes sure a UUID exists and, if no server list is stored, fetches one with a blocking call. It
 * then initialises the SDK with the stored STUN entries, starts the asynchronous add-user task,
 * starts a background loop and listens for network changes. The add-user reply arrives in
 * MessageNotify and is parsed by analysisSipConfig, which diffs it against sipArray in
 * compareSipInfo and logs servers off and on. sipArray holds every known server and logonServerDic
 * only those with a logon handle, keyed by server ID. Logons wait until the SDK reports
 * initialisation through MainNotifyFun, the loop retries logonAllSipServer about every eleven
 * seconds, and failed registrations are retried through a main-thread Handler.
 */
package com.mobile.tdp2psdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.MainNotifyListener;
import com.mobile.common.vo.SipConfig;
import com.mobile.opensdk.bean.StunInfo;
import com.mobile.opensdk.bean.StunInfos;
import com.mobile.opensdk.common.TDCommon;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.mobile.wiget.util.NetworkUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 服务器管理类，用于注册用户、登陆服务器等操作
 */
public class TDServerManage implements MainNotifyListener, MessageCallBackController.MessageCallBackControllerListener, NetworkUtils.OnNetworkStatusChangedListener {

    // 此类为单例
    private static TDServerManage instance;
    // 服务器管理
    private MessageCallBackController messageCallBack = new MessageCallBackController();
    // 注册服务器标识符
    private long addUserToServerFd = -1;
    // Context
    private Context context;
    // 当前UUID
    private String curUUID;
    // 服务器ID和信息对应集合
    private Map<String, TDSipInfo> logonServerDic = new HashMap<>();
    // 记录注册服务器的次数
    private int addUserCount = 0;
    // 记录向sip服务器注册的次数
    private int addUserToSipCount = 0;
    // 源服务器信息数组（注册服务器业务返回）
    private List<TDSipInfo> sipArray = new ArrayList<>();
    // 是否已经开启线程
    private boolean isOpenThread = false;
    // 是否继续执行线程
    private boolean isLoopThread = false;
    // 重新注册用户常量
    private static final int RE_ADD_USER_TO_SERVER = 1001;
    /**
     * Upper bound shared by both retry counters: addUserCount for failed replies and
     * addUserToSipCount for replies flagged isAddError. MessageNotify sets addUserCount to this
     * value on success, so a later failure in the same round is not retried until
     * asyncAddUserToServer resets it.
     */
    private static int ADD_USER_COUNT = 3;
    // 线程默认执行时间（ms）
    private static final int THREAD_LOOP_TIME = 1000;
    // 10s向服务器发起登陆连接
    private static final int THREAD_LOGON_ALL_SIPSERVER = 10;
    /**
     * Ticks of the background loop since the last logon pass; reset to 0 after each pass.
     */
    private static int sipServerLoopCount;

    /**
     * Used by analysisSipConfig when the reply has no non-empty myVideoAddress or no positive
     * myVideoPort.
     */
    private static final String DDNS_MYVIDEO_DOMAIN_DEFAULT = "www.easyddns.tech";
    private static final int DDNS_MYVIDEO_PORT_DEFAULT = 6004;
    // SDK底层是否初化成功
    private boolean sipInitSuccess;
    /**
     * Set by onDisconnected only when the network check reports offline; onConnected reads it to
     * avoid a second logoff and clears it at the end.
     */
    private boolean isDisConnected;
    /**
     * 保存网络类型
     */
    private String NEED_LOGOUT = "";

    /**
     * Lazily creates the single instance on first call; reRegisterSipConfig and MyLogonHandler
     * reach the manager through this.
     */
    public static TDServerManage getInstance() {
        if (instance == null) {
            instance = new TDServerManage();
        }
        return instance;
    }

    /**
     * 设置context
     *
     * @param context
     */
    public void setContext(Context context) {
        // Must be set before startUp, because getSipList calls getSharedPreferences on it directly
        // and initSDKLib and verifyStunInfomation read through it.
        this.context = context;
    }

    /**
     * 注册用户到服务器 ，并开启定时线程
     */
    public void startUp() {
        // 1获取服务器信息，没有则向服务器注册获取，后续通过sip信息登录
        initMainCallBack();
        // The Handler is bound to the main Looper, so startUp may run on any thread. Registration
        // retries are posted here and run on the main thread.
        if (logonHandler == null) {
            // Created before the first registration task starts, so replies and retries can post
            // to it.
            logonHandler = new MyLogonHandler();
        }
        // 验证流媒体信息
        verifyStunInfomation();

        // SDK初始化
        initSDKLib();
        // 注册用户到服务器
        asyncAddUserToServer();
        // 2 如果未初始化，初始化工作线程
        if (isOpenThread == true) {
            // A second startUp still re-runs SDK init and registration above, but returns here, so
            // the loop thread and network listener are created only once.
            return;
        }
        // The thread is started before the listener is registered, so a reconnect event always
        // finds isLoopThread already true.
        openThread();

        // 监听网络变化
        NetworkUtils.registerNetworkStatusChangedListener(this, context);
    }

    /**
     * 向服务器注册用户
     */
    public void asyncAddUserToServer() {
        // Both retry counters are reset so a fresh round gets the full ADD_USER_COUNT retries.
        addUserToSipCount = 0;
        addUserCount = 0;
        startAddUserToServer();
    }

    /**
     * 初始化主回调
     */
    private void initMainCallBack() {
        // Routes the add-user task's reply to MessageNotify and SDK events to MainNotifyFun; this
        // must happen before the task is started.
        messageCallBack.setOnRefreshListenerFromLogonController(this);
        BusinessController.getInstance().setMainNotifyListenerFromServerManege(this);
    }

    /**
     * 设置UUID
     *
     * @param uuid UUID
     */
    public void setCurrentUUID(String uuid) {
        // Read by verifyStunInfomation, which creates a new UUID when this is null or empty, and
        // then passed to SDK init and the blocking registration call.
        this.curUUID = uuid;
    }

    /**
     * 初始化SDK
     */
    private void initSDKLib() {
        // Copies each non-null stored server's STUN address into consecutive slots, so j ends as
        // the number filled. Example: a stored list [A, null, B] fills slots 0 and 1 and sets the
        // count to 2. With no stored list, setiCount is not called.
        List<TDSipInfo> sipList = TDSipUtil.getSipList(context);
        StunInfos infos = new StunInfos();
        if (sipList != null) {
            int j = 0;
            for (TDSipInfo info : sipList) {
                if (info == null) {
                    continue;
                }
                infos.getStunInfo()[j] = new StunInfo();
                infos.getStunInfo()[j].setStunIp(info.getStrStunIp());
                infos.getStunInfo()[j].setStunPort(info.getStunPort());
                j++;
            }
            infos.setiCount(j);
        }
        // The stored TLS flag is passed with the STUN list; the SDK later reports success through
        // MainNotifyFun notify 65, which is what enables logons.
        BusinessController.getInstance().sdkInitOpenSdk(curUUID, TDCommon.getLocalTLSConfig(context), infos);
    }

    /**
     * 验证本地流媒体信息和sip信息，如果为空向服务器拉取
     */
    private void verifyStunInfomation() {
        // The generated UUID is kept in curUUID, so initSDKLib and later calls use the same value.
        if (curUUID == null || "".equals(curUUID)) {
            curUUID = TDCommon.createUUIDString();
        }

        // sipArray is seeded from storage; the blocking registration call is made only when
        // nothing is stored.
        sipArray = TDSipUtil.getSipList(context);
        if (sipArray == null || sipArray.size() == 0) {
            // 连接注册服务器
            String result = BusinessController.getInstance().sdkAddUserToOpenSdkServer(curUUID);
            // On success the parsed list is only written to storage, not loaded into sipArray; it
            // is picked up by initSDKLib and by compareSipInfo's reload.
            if (result == null || "".equals(result)) {
                BCLLog.e("result == null");
                return;
            }
            // 解析注册信息json
            analysisVerifyStunInfo(result);
        }
    }

    /**
     * 根据当前回调设置服务状态
     *
     * @param isLogon  TRUE:在线
     * @param sipIndex 服务器索引
     */
    private void setSipServerState(boolean isLogon, int sipIndex) {
        // iFd from the SDK event is matched against each logged-on entry's handle; every entry
        // sharing it gets 1 on success or -1 on failure, and entries with other handles are
        // untouched.
        for (TDSipInfo sipInfo : logonServerDic.values()) {
            if (sipInfo.getServerFd() == sipIndex) {
                sipInfo.setLogonState(isLogon ? 1 : -1);
            }
        }
    }

    /**
     * 保存SIP信息
     *
     * @param viStunInfomation sip信息
     */
    private void analysisVerifyStunInfo(String viStunInfomation) {
        try {
            JSONObject jsonObject = new JSONObject(viStunInfomation);
            // Expects an object with ret and content; a non-zero ret or missing content leaves
            // storage unchanged. getInt throws when ret is absent, which is caught below.
            int ret = jsonObject.getInt("ret");
            if (ret != 0) {
                return;
            }
            if (jsonObject.has("content") == false) {
                return;
            }
            JSONObject content = (JSONObject) jsonObject.get("content");
            if (content.has("sipServerList") == true) {
                // New format: an array of servers with sId, sipIp, sipPort, stunIp and stunPort;
                // optString and optInt give an empty string or 0 for a missing field.
                JSONArray sipServerList = (JSONArray) content.get("sipServerList");
                List<TDSipInfo> tmps = new ArrayList<>();
                for (int i = 0; i < sipServerList.length(); i++) {
                    JSONObject sipServerLst = (JSONObject) sipServerList.get(i);

                    //sip服务器列表保存
                    TDSipInfo objTmp = new TDSipInfo();
                    objTmp.setStrServerId(sipServerLst.optString("sId"));
                    objTmp.setStrSipIp(sipServerLst.optString("sipIp"));
                    objTmp.setSipPort(sipServerLst.optInt("sipPort"));
                    objTmp.setStrStunIp(sipServerLst.optString("stunIp"));
                    objTmp.setStunPort(sipServerLst.optInt("stunPort"));
                    objTmp.setStrUserName("");
                    objTmp.setStrPwd("");
                    // The list is written back after each element is added, so the last write
                    // holds every entry.
                    tmps.add(objTmp);


                    // 保存sip服务器列表
                    TDSipUtil.setSipConfigs(context, tmps);

                }
            } else {
                //消息结构新老数据适配
                List<TDSipInfo> tmps = new ArrayList<>();
                // The older format puts one server's fields directly in content under different
                // keys, including a capitalised SId.
                TDSipInfo objTmp = new TDSipInfo();
                objTmp.setStrServerId(content.optString("SId"));
                objTmp.setStrSipIp(content.optString("sipServerIp"));
                objTmp.setSipPort(content.optInt("sipServerPort"));
                objTmp.setStrStunIp(content.optString("stunServerIp"));
                objTmp.setStunPort(content.optInt("stunServerPort"));
                tmps.add(objTmp);

                TDSipUtil.setSipConfigs(context, tmps);
            }

        } catch (JSONException e) {
            // Malformed JSON is only printed; stored data stays as it was.
            e.printStackTrace();
        }

    }


    /**
     * 服务端接口重新绑定SIP
     */
    public static void reRegisterSipConfig() {
        // Order matters: existing logons are dropped and the dictionary cleared first, a new
        // registration round starts, then logons are tried for the current sipArray while the
        // reply is still pending.
        TDServerManage.getInstance().logoffAllSipServer();
        TDServerManage.getInstance().asyncAddUserToServer();
        TDServerManage.getInstance().logonAllSipServer();
    }

    /**
     * 解析SiP信息
     *
     * @param jsonObject 服务器返回数据
     */
    private void analysisSipConfig(JSONObject jsonObject) {
        // Receives the content object of a successful add-user reply.
        if (jsonObject == null) {
            return;
        }
        try {

            // 是否启动tls
            if (jsonObject.has("tlsEnable") == true) {
                int tlsEnable = jsonObject.optInt("tlsEnable");
                // TLS is reconfigured only when the flag differs from the stored one, so repeated
                // replies with the same value cause no relogon.
                if (tlsEnable != TDCommon.getLocalTLSConfig(context)) {
                    TDCommon.setLocalTLSConfig(context, tlsEnable);
                    resetPjsipTlsConfig(tlsEnable);
                }

            }

            int isAddErrorNum = 0;
            if (jsonObject.has("sipServerList") == true) {
                JSONArray sipServerList = (JSONArray) jsonObject.get("sipServerList");
                List<TDSipInfo> tmps = new ArrayList<>();
                for (int i = 0; i < sipServerList.length(); i++) {
                    JSONObject sipServerLst = (JSONObject) sipServerList.get(i);

                    //sip服务器列表保存
                    TDSipInfo objTmp = new TDSipInfo();
                    objTmp.setStrServerId(sipServerLst.optString("sId"));
                    objTmp.setStrSipIp(sipServerLst.optString("sipIp"));
                    objTmp.setSipPort(sipServerLst.optInt("sipPort"));
                    objTmp.setStrStunIp(sipServerLst.optString("stunIp"));
                    objTmp.setStunPort(sipServerLst.optInt("stunPort"));
                    objTmp.setStrUserName("");
                    objTmp.setStrPwd("");
                    // Entries start with no handle and state 0, so compareSipInfo and
                    // logonAllSipServer treat them as not logged on.
                    objTmp.setServerFd(-1);
                    objTmp.setLogonState(0);
                    tmps.add(objTmp);

                    // isAddError is read from the enclosing object, not the element, so it counts
                    // only when the array has at least one element.
                    if (jsonObject.optInt("isAddError") == 1) {
                        isAddErrorNum = 1;
                    }

                }
                compareSipInfo(tmps);
            } else {
                //消息结构新老数据适配
                List<TDSipInfo> tmps = new ArrayList<>();
                TDSipInfo objTmp = new TDSipInfo();
                objTmp.setStrServerId(jsonObject.optString("SId"));
                objTmp.setStrSipIp(jsonObject.optString("sipServerIp"));
                objTmp.setSipPort(jsonObject.optInt("sipServerPort"));
                objTmp.setStrStunIp(jsonObject.optString("stunServerIp"));
                objTmp.setStunPort(jsonObject.optInt("stunServerPort"));
                tmps.add(objTmp);
                compareSipInfo(tmps);
            }

            // A flagged reply posts a re-registration after 2000 ms, at most ADD_USER_COUNT times
            // per round as counted by addUserToSipCount; the handler path does not reset that
            // count.
            if (isAddErrorNum != 0) {
                if (addUserToSipCount < ADD_USER_COUNT) {
                    addUserToSipCount = addUserToSipCount + 1;
                    Message message = new Message();
                    message.what = RE_ADD_USER_TO_SERVER;
                    logonHandler.sendMessageDelayed(message, 2000);
                }
            }


            // Defaults apply when a key is missing, the address is empty or the port is not
            // positive; for example myVideoPort 0 keeps 6004.
            String myVideoAddress = DDNS_MYVIDEO_DOMAIN_DEFAULT;
            if (jsonObject.has("myVideoAddress") == true) {
                String myVideoAddressTemp = jsonObject.optString("myVideoAddress");
                if (myVideoAddressTemp.length() != 0) {
                    myVideoAddress = myVideoAddressTemp;
                }
            }
            int myVideoPort = DDNS_MYVIDEO_PORT_DEFAULT;
            if (jsonObject.has("myVideoPort") == true) {
                int myVideoPortTmp = jsonObject.optInt("myVideoPort");
                if (myVideoPortTmp > 0) {
                    myVideoPort = myVideoPortTmp;
                }
            }

            BusinessController.getInstance().sdkUpdateMyVideoInfo(myVideoAddress, myVideoPort);
        } catch (JSONException e) {
            // A parse error skips the rest, including the video info update, but keeps whatever
            // compareSipInfo already applied.
            e.printStackTrace();
        }
    }


    /**
     * 比对sip信息
     *
     * @param tmps sip信息
     */

    private synchronized void compareSipInfo(List<TDSipInfo> tmps) {
        // A non-empty new list is persisted first, so the reload below and initSDKLib see it even
        // when the diff changes nothing.
        TDSipUtil.setSipConfigs(context, tmps);
        // 比较sip信息，是否需要切换sip服务器
        List<TDSipInfo> addList = new ArrayList<TDSipInfo>();
        List<TDSipInfo> removeList = new ArrayList<TDSipInfo>();
        if (sipArray == null) {
            sipArray = new ArrayList<TDSipInfo>();
        }
        // First pass: each known server whose ID is absent from the new list has its devices
        // logged off and, once the SDK is ready, its logon removed.
        for (TDSipInfo oldObj : sipArray) {
            boolean isExit = false;
            for (TDSipInfo objTmp : tmps) {
                if (oldObj.getStrServerId().equals(objTmp.getStrServerId())) {
                    isExit = true;
                    break;
                }
            }
            if (!isExit) {

                TDDeviceManage.getInstance().logoffDeviceByServerId(oldObj.getStrServerId());
                if (sipInitSuccess) {
                    // 清除与该服务器共用ServerFd的其他服务器
                    Iterator<TDSipInfo> iterator = logonServerDic.values().iterator();
                    while (iterator.hasNext()) {
                        TDSipInfo obj = iterator.next();
                        if (obj == null) {
                            continue;
                        }
                        if (obj.getServerFd() == -1) {
                            continue;
                        }
                        if (obj.getServerFd() == oldObj.getServerFd() && !obj.getStrServerId().equals(oldObj.getStrServerId())) {
                            obj.setServerFd(-1);
                            obj.setLogonState(0);
                            iterator.remove();
                        }
                    }
                    // State is cleared only when the SDK confirms the logoff; otherwise the entry
                    // stays in the dictionary, though it is still removed from sipArray.
                    if (BusinessController.getInstance().sdkLogoffSipServer(oldObj.getServerFd())) {
                        oldObj.setServerFd(-1);
                        oldObj.setLogonState(0);
                        logonServerDic.remove(oldObj.getStrServerId());
                    }
                }

                removeList.add(oldObj);
            }
        }

        // Second pass: an ID present in both lists is replaced only if its SIP or STUN address or
        // port changed. Example: the same sId with sipPort moved from 5060 to 5061 logs the old
        // handle off and the new entry on.
        for (TDSipInfo objTmp : tmps) {
            boolean isExit = false;
            for (TDSipInfo oldObj : sipArray) {

                if (objTmp.getStrServerId().equals(oldObj.getStrServerId())) {
                    isExit = true;

                    if (!(objTmp.getStrSipIp().equals(oldObj.getStrSipIp())) ||
                            objTmp.getSipPort() != oldObj.getSipPort() ||
                            !(objTmp.getStrStunIp().equals(oldObj.getStrStunIp())) ||
                            objTmp.getStunPort() != oldObj.getStunPort()) {
                        // Before SDK init nothing is logged on or off here; the swap in sipArray
                        // still happens and logonAllSipServer picks it up later.
                        if (sipInitSuccess) {
                            // 清除与该服务器共用ServerFd的其他服务器
                            Iterator<TDSipInfo> iterator = logonServerDic.values().iterator();
                            while (iterator.hasNext()) {
                                TDSipInfo obj = iterator.next();
                                if (obj == null) {
                                    continue;
                                }
                                if (obj.getServerFd() == -1) {
                                    continue;
                                }
                                if (obj.getServerFd() == oldObj.getServerFd() && !obj.getStrServerId().equals(oldObj.getStrServerId())) {
                                    obj.setServerFd(-1);
                                    obj.setLogonState(0);
                                    iterator.remove();
                                }
                            }
                            TDDeviceManage.getInstance().logoffDeviceByServerId(oldObj.getStrServerId());
                            if (BusinessController.getInstance().sdkLogoffSipServer(oldObj.getServerFd())) {
                                oldObj.setServerFd(-1);
                                oldObj.setLogonState(0);
                                logonServerDic.remove(oldObj.getStrServerId());
                                // A new entry whose SIP ip and port match an existing logon reuses
                                // that handle instead of logging on again.
                                if (checkExistLoginServer(objTmp)) {
                                    logonServerDic.put(objTmp.getStrServerId(), objTmp);
                                } else {
                                    int serverFd = sdkLoginSipServer(objTmp);
                                    if (serverFd != -1) {
                                        objTmp.setServerFd(serverFd);
                                        logonServerDic.put(objTmp.getStrServerId(), objTmp);
                                    }
                                }
                            }
                        }
                        removeList.add(oldObj);
                        addList.add(objTmp);
                    }
                    break;
                }
            }
            // IDs not known before are added and, once the SDK is ready, logged on or attached to
            // a shared handle; a failed logon (-1) keeps them out of the dictionary for the loop
            // to retry.
            if (!isExit) {
                addList.add(objTmp);
                if (sipInitSuccess) {
                    if (checkExistLoginServer(objTmp)) {
                        logonServerDic.put(objTmp.getStrServerId(), objTmp);
                        continue;
                    }
                    int serverFd = sdkLoginSipServer(objTmp);
                    if (serverFd != -1) {
                        objTmp.setServerFd(serverFd);
                        logonServerDic.put(objTmp.getStrServerId(), objTmp);
                    }
                }
            }
        }

        TDDeviceManage.getInstance().setThreadLoopType(2);

        // With nothing held before and nothing added, the list is reloaded from what was stored at
        // the top of this method. The additions are then appended.
        if ((sipArray == null || sipArray.size() == 0) && addList.isEmpty()) {
            sipArray = TDSipUtil.getSipList(context);
            if (sipArray == null || sipArray.size() == 0) {
                sipArray = new ArrayList<TDSipInfo>();
            }
        }

        // removeList holds objects taken from sipArray itself, so removeAll finds them through
        // equals; new entries are appended at the end.
        sipArray.removeAll(removeList);
        sipArray.addAll(addList);
    }


    /**
     * 重新设置pjsip的TLS配置
     *
     * @param tlsEnable TLS配置标识
     */
    private void resetPjsipTlsConfig(int tlsEnable) {
        // Devices and SIP servers are cycled only when the SDK accepts the change by returning 0.
        int ret = BusinessController.getInstance().modifyPjsipByTlsEnable(tlsEnable == 1);
        if (ret == 0) {
            TDDeviceManage.getInstance().logoffP2PDevice();
            TDServerManage.getInstance().logoffAllSipServer();
            TDServerManage.getInstance().logonAllSipServer();
        }
    }

    /**
     * 向SipServer登录
     */
    private int sdkLoginSipServer(TDSipInfo objTmp) {
        // Returns the SDK's logon handle, with -1 treated as failure by every caller; the
        // dictionary is not updated here.
        SipConfig sipConfig = new SipConfig();
        sipConfig.setsId(objTmp.getStrServerId());
        sipConfig.setSipIp(objTmp.getStrSipIp());
        sipConfig.setSipPort(objTmp.getSipPort());
        sipConfig.setSipStunIp(objTmp.getStrStunIp());
        sipConfig.setStunPort(objTmp.getStunPort());
        return BusinessController.getInstance().loginSipServer(sipConfig);
    }


    /**
     * 判断已经登录的服务器中否包含当前新添加的
     *
     * @param sipInfo 服务器信息
     * @return 包含返回TRUE
     */
    private boolean checkExistLoginServer(TDSipInfo sipInfo) {
        // Matches on SIP ip and port only, not on ID. On a match a valid handle is copied into
        // sipInfo; a match whose handle is -1 still returns true with sipInfo unchanged.
        boolean isExist = false;
        for (TDSipInfo tmpSipInfo : logonServerDic.values()) {
            if (tmpSipInfo == null) {
                continue;
            }
            if (sipInfo.getStrSipIp().equals(tmpSipInfo.getStrSipIp())) {
                if (sipInfo.getSipPort() == tmpSipInfo.getSipPort()) {
                    isExist = true;
                    if (tmpSipInfo.getServerFd() != -1) {
                        sipInfo.setServerFd(tmpSipInfo.getServerFd());
                    }
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * 打开线程
     */
    private void openThread() {
        // Both flags are set before the thread starts; isOpenThread is not cleared anywhere here,
        // so the loop keeps going once started.
        isOpenThread = true;
        isLoopThread = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (isOpenThread == true) {
                    // Post-increment compare: the counter reaches 10 on the eleventh 1000 ms tick,
                    // so logonAllSipServer runs about every eleven seconds. While
                    // setLoopThread(false) holds, the count stays put but the thread keeps
                    // sleeping.
                    if (isLoopThread == true) {
                        // 处理登录服务器
                        if (sipServerLoopCount++ >= THREAD_LOGON_ALL_SIPSERVER) {
                            logonAllSipServer();
                            sipServerLoopCount = 0;
                        }
                    }

                    try {
                        Thread.sleep(THREAD_LOOP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 注册请求
     */
    private void startAddUserToServer() {
        // 当前用户可能已经注册，需要释放重新开始
        if (addUserToServerFd != -1) {
            // A previous task is stopped before a new one is made, so MessageNotify only reacts to
            // the latest handle.
            BusinessController.getInstance().stopTaskEx(addUserToServerFd);
            addUserToServerFd = -1;
        }

        // -1 means no task was created; no retry is scheduled in that case.
        addUserToServerFd = BusinessController.getInstance().addUserToServer(messageCallBack);
        if (addUserToServerFd != -1) {
            long taskRet = BusinessController.getInstance().startTask(addUserToServerFd);
            if (taskRet != 0) {
                BCLLog.e("addUserToServerFd != 0");
            }
        }
    }

    /**
     * 根据服务器ID取得服务器信息
     *
     * @param serverId 服务器ID
     * @return 服务器信息
     */
    public TDSipInfo getSipInfoWithServerId(String serverId) {
        // Searches only logged-on entries. A null or empty ID returns the first value in HashMap
        // iteration order, which is not fixed; an empty map gives null.
        if (logonServerDic == null) {
            BCLLog.e("logonServerDic == null");
            return null;
        }
        int j = 0;
        for (TDSipInfo obj : logonServerDic.values()) {
            // 未指定服务器ID时返回第一个服务器
            if (serverId == null || "".equals(serverId)) {
                if (j == 0) {
                    return obj;
                }
            } else {
                if (obj.getStrServerId().equals(serverId)) {
                    return obj;
                }
            }
        }
        return null;
    }

    /**
     * 取得服务器信息
     *
     * @return 服务器信息
     */
    public Map<String, TDSipInfo> getLogonServerDicInfo() {
        // Returns the live map, not a copy, so callers see and can change logon state.
        if (logonServerDic == null) {
            return null;
        }
        return logonServerDic;
    }

    /**
     * 根据服务器ID取得服务器信息
     *
     * @param serverId 服务器ID
     * @return 服务器信息
     */
    public TDSipInfo getSipInfoWithServerIdEx(String serverId) {
        // Unlike getSipInfoWithServerId, this searches every known server, logged on or not; a
        // null ID returns null because equals is called on the stored ID.
        for (TDSipInfo obj : sipArray) {
            if (obj.getStrServerId().equals(serverId)) {
                return obj;
            }
        }
        return null;
    }

    @Override
    public void MainNotifyFun(int iFd, int notify, String arg1, int arg2, Object arg3) {
        // Code 0, logged as registration success, marks matching entries online; 1 and 2 mark them
        // offline; 65 enables logons and runs the first pass; 66 logs devices and servers off and
        // back on. Other codes are ignored.
        switch (notify) {
            case 0:
                BCLLog.i("EVENT_SIP_REG_SUCCESS");
                setSipServerState(true, iFd);
                TDDeviceManage.getInstance().setThreadLoopType(2);
                break;
            case 1:
            case 2:
                BCLLog.i("EVENT_SIP_REG_FAILED");
                setSipServerState(false, iFd);
                break;
            case 65:
                // SDK初始化成功
                sipInitSuccess = true;
                logonAllSipServer();
                break;
            case 66:
                TDDeviceManage.getInstance().logoffP2PDevice();
                logoffAllSipServer();
                logonAllSipServer();
                TDDeviceManage.getInstance().setThreadLoopType(2);
                break;
            default:
                break;
        }
    }

    /**
     * 是否继续执行线程
     *
     * @param isStart true：执行 false：中断
     */
    public void setLoopThread(boolean isStart) {
        // Pauses only the periodic logon pass and onConnected's relogon; the thread itself keeps
        // running.
        isLoopThread = isStart;
    }

    /**
     * 登录所有尚未登录的sip服务器
     */
    public synchronized void logonAllSipServer() {
        // Each known server with a new ID either reuses a handle from an entry with the same SIP
        // ip and port or logs on itself; a known ID with handle -1 logs on again unless an address
        // match exists.
        if (sipArray == null) {
            return;
        }
        for (TDSipInfo objTmp : sipArray) {
            String serverId = objTmp.getStrServerId();
            TDSipInfo cacheServer = logonServerDic.get(serverId);

            if (cacheServer == null) {
                // checkExistLoginServer may copy a shared handle into objTmp first. A matched
                // entry whose handle is -1 leaves objTmp at -1, so a new logon is still made.
                if ((!checkExistLoginServer(objTmp)) || objTmp.getServerFd() == -1) {
                    int serverFd = sdkLoginSipServer(objTmp);
                    if (serverFd != -1) {
                        objTmp.setServerFd(serverFd);
                        logonServerDic.put(objTmp.getStrServerId(), objTmp);
                    }
                }else{
                    logonServerDic.put(objTmp.getStrServerId(), objTmp);
                }
            } else {
                // 已经存在该服务，不重复登录
                if (cacheServer.getServerFd() == -1 && !checkExistLoginServer(cacheServer)) {
                    // A failed retry leaves the handle at -1 for the next loop pass.
                    int serverFd = sdkLoginSipServer(cacheServer);
                    if (serverFd != -1) {
                        cacheServer.setServerFd(serverFd);
                    }
                }
            }
        }
    }

    /**
     * 登出sip服务器信息
     *
     * @param map
     */
    private void logoffSipServer(Map<String, TDSipInfo> map) {
        // Logs off each handle once per map entry and resets that entry's handle and state,
        // whatever the SDK returns.
        for (TDSipInfo sipInfo : map.values()) {
            if (sipInfo == null) {
                continue;
            }
            BusinessController.getInstance().sdkLogoffSipServer(sipInfo.getServerFd());
            sipInfo.setServerFd(-1);
            sipInfo.setLogonState(0);
        }
    }

    /**
     * ServerFd相同的问题，存在当前ServerFd登录情况下，就无法初始化新的请求
     *
     * @param serverFdDic 服务器FD映射dic
     * @param objTmp      源信息
     */
    private void checkSameServerFd(Map<String, TDSipInfo> serverFdDic,
                                   TDSipInfo objTmp) {
        // Keys are handle strings, so the first non-empty key ends the loop after one check: an
        // unseen handle is added, while an existing one resets objTmp to -1 and state 0 so that
        // handle is not logged off twice.
        for (String oldString : serverFdDic.keySet()) {
            if (oldString == null || "".equals(oldString)) {
                continue;
            }
            TDSipInfo sipInfo = serverFdDic.get(String.valueOf(objTmp.getServerFd()));
            if (sipInfo == null) {
                serverFdDic.put(String.valueOf(objTmp.getServerFd()), objTmp);
                break;
            }
            if (objTmp.getServerFd() == sipInfo.getServerFd()) {
                objTmp.setServerFd(-1);
                objTmp.setLogonState(0);
                break;
            }
        }
    }

    /**
     * 登出所有的SIP服务器并清空已登录服务器集合
     */
    public synchronized void logoffAllSipServer() {
        // Builds a handle-to-entry map so each shared handle is logged off once; entries without
        // an ID or with handle -1 are skipped. Example: A and B on handle 7 and C on 9 give keys 7
        // and 9, with the second of A and B reset to -1.
        Map<String, TDSipInfo> serverFdDic = new HashMap<String, TDSipInfo>();
        for (TDSipInfo objTmp : logonServerDic.values()) {
            if (objTmp == null || objTmp.getStrServerId() == null || "".equals(objTmp.getStrServerId())) {
                continue;
            }
            if (objTmp.getServerFd() == -1) {
                continue;
            }
            if (serverFdDic.size() == 0) {
                serverFdDic.put(String.valueOf(objTmp.getServerFd()), objTmp);
                continue;
            }
            checkSameServerFd(serverFdDic, objTmp);
        }
        logoffSipServer(serverFdDic);
        // The dictionary is emptied even of entries skipped above, so logonAllSipServer treats
        // every server as new afterwards.
        logonServerDic.clear();
    }

    /**
     * 网络断开重连机制
     */

    @Override
    public void onDisconnected() {
        // Devices are logged off every time, but SIP logons are dropped only when the network
        // check reports offline.
        TDDeviceManage.getInstance().logoffAllDevice();
        if (!NetworkUtils.isNetWorkOnLine(Utils.getApp())) {
            logoffAllSipServer();
            isDisConnected = true;
        }
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // While the loop is paused, a reconnect is ignored entirely.
        if (!isLoopThread) {
            return;
        }
        if (!NEED_LOGOUT.equals(networkType.name()) && !isDisConnected) {
            // 网络被切换为其他信号了，
            onDisconnected();
        }
        // The type name is kept so the next call can spot a change of type without a disconnect in
        // between, which forces onDisconnected first. The first call compares against the empty
        // string, so it runs onDisconnected too.
        NEED_LOGOUT = networkType.name();
        logonAllSipServer();
        TDDeviceManage.getInstance().logonAllDevice();
        isDisConnected = false;
    }

    @Override
    public void MessageNotify(long messageId, String messageRet, int result, int arg1) {
        try {
            // Only replies to the current add-user task are handled; all others are ignored.
            if (messageId == addUserToServerFd) {
                if (messageRet == null || "".equals(messageRet)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject(messageRet);
                // On ret 0 the counter is set to the limit, ending retries for this round, and
                // content is applied; a non-zero ret posts a retry after 2000 ms, up to
                // ADD_USER_COUNT times.
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    addUserCount = ADD_USER_COUNT;
                    if (jsonObject.has("content") == true) {
                        JSONObject content = (JSONObject) jsonObject.get("content");
                        analysisSipConfig(content);
                    }
                } else {
                    if (addUserCount < ADD_USER_COUNT) {
                        addUserCount = addUserCount + 1;
                        Message message = new Message();
                        message.what = RE_ADD_USER_TO_SERVER;
                        logonHandler.sendMessageDelayed(message, 2000);
                    }
                }

                // The raw reply is stored whatever its ret value.
                TDCommon.getInstance().setProxyString(context, messageRet);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Handler logonHandler;

    /**
     * Static, so it holds no reference to the manager and reaches it through getInstance.
     */
    private static class MyLogonHandler extends Handler {
        MyLogonHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RE_ADD_USER_TO_SERVER:
                    // Calls startAddUserToServer directly, not asyncAddUserToServer, so the retry
                    // counters keep counting.
                    TDServerManage.getInstance().startAddUserToServer();
                    break;
            }
        }
    }
}
