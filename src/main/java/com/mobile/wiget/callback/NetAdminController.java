/*
 * Wraps the native NetAdmin libraries for finding devices on the local network and activating
 * them. A lazy singleton loads both native libraries on the first GetInstance call and returns
 * null if either fails to load. startAutoSearch starts a Timer that, at once and then every 20
 * seconds, starts the native module, sets search mode 1, registers this instance for notifications
 * and seeks servers; found devices come back through FindServerNotifyFun to both delegates.
 * batchActiveDeviceWithMac sends an activate-and-change-password command, and its outcome arrives
 * through MainNotifyCallback, which on success sends a follow-up reserve-info command and tells
 * the delegate the result.
 */
package com.mobile.wiget.callback;

import android.text.TextUtils;

import com.mobile.jni.NetAdminJNIAPI;

import java.util.Timer;
import java.util.TimerTask;

public class NetAdminController {


    private static NetAdminController instance = null;
    private ActiveModifyPwd activeModifyPwd = new ActiveModifyPwd();
    private static final int RESULT_SUCCESS = 0;
    private static final int NETADMIN_CMD_SETRESERVEINFO = 10;
    private static final int MAIN_NETNOTIFY_ACTIVEMODIFYPWD = 6;
    private static final int NETADMIN_CMD_ACTIVEMODIFYPWD = 11;
    private boolean isStartSearch;
    private Timer timer;
    /**
     * Saved by batchActiveDeviceWithMac and sent with the reserve-info command after a successful
     * activation, so one activation should complete before the next begins.
     */
    private String strReverseInfo;
    private int iReverseType;

    // 返回 instance
    public static NetAdminController GetInstance() {
        // A failed load leaves instance null, so each later call tries loading again and returns
        // null until it succeeds.
        if (instance == null) {
            if (!loadLib()) {
                return null;
            }
            instance = new NetAdminController();

        }

        return instance;
    }

    // 加载动态库
    private static boolean loadLib() {
        try {
            System.loadLibrary("NetAdmin");
            System.loadLibrary("NetAdminJNIAPI");
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        return false;
    }


    public int NetAdminStartup() {
        return NetAdminJNIAPI.GetInstance().NetAdmin_Startup();
    }


    private int NetAdminStartupSetSearchMode(int mode) {
        return NetAdminJNIAPI.GetInstance().NetAdmin_Startup_Set_SearchMode(mode);
    }

    public int NetAdminCloseup() {
        return NetAdminJNIAPI.GetInstance().NetAdmin_Closeup();
    }

    private int NetAdminSetNotify() {
        // Registers this singleton for found-server callbacks; netAdminSetMainNotify registers it
        // for main notifications such as activation.
        return NetAdminJNIAPI.GetInstance().NetAdmin_SetNotify(instance);
    }

    private int NetAdminSeekServers() {
        return NetAdminJNIAPI.GetInstance().NetAdmin_SeekServers();
    }


    public int NetAdminChangeIp(String mac, String name, String ip, String pwd, String pwd1) {
        return NetAdminJNIAPI.GetInstance().NetAdmin_ChangeIP(mac, name, ip, pwd, pwd1);
    }

    /**
     * Called for each found device; delegate gets the arguments first, then
     * logonControllerDelegate gets the same ones.
     */
    void FindServerNotifyFun(String m_GUID, String m_domainName, String m_SoftVersion, String m_Model, String m_Mac, int m_iPort, int m_Status, int m_iNeedActive, int iReserveType, int lprivateData, int lProtocol, String strIp, String strIpv6Addr, String strNetMask, String strGateway, String strDNS, int lIpv6Port, int iRtspPort, int iWebPort) {
        //发现服务器
        if (delegate != null) {
            delegate.FindServerNotifyFun(m_GUID, m_domainName, m_SoftVersion, m_Model, m_Mac, m_iPort, m_Status, m_iNeedActive, iReserveType, lprivateData, lProtocol, strIp, strIpv6Addr, strNetMask, strGateway, strDNS, lIpv6Port, iRtspPort, iWebPort);
        }
        if (logonControllerDelegate != null) {
            logonControllerDelegate.FindServerNotifyFun(m_GUID, m_domainName, m_SoftVersion, m_Model, m_Mac, m_iPort, m_Status, m_iNeedActive, iReserveType, lprivateData, lProtocol, strIp, strIpv6Addr, strNetMask, strGateway, strDNS, lIpv6Port, iRtspPort, iWebPort);
        }

    }

    public  interface NetAdminControllerDelegate{
        void FindServerNotifyFun(String m_GUID, String m_domainName, String m_SoftVersion, String m_Model, String m_Mac, int m_iPort, int m_Status, int m_iNeedActive, int iReserveType, int lprivateData, int lProtocol, String strIp, String strIpv6Addr, String strNetMask, String strGateway, String strDNS, int lIpv6Port, int iRtspPort, int iWebPort);
        void activeDevice( String mac,int result);
    }

    private NetAdminControllerDelegate delegate;
    private  NetAdminControllerDelegate logonControllerDelegate;

    /**
     * Only the activation notification is acted on: on success the saved reserve info and type go
     * to the same MAC, and the delegate hears the result whether it succeeded or not.
     */
    void MainNotifyCallback(int cmd, int result, Object arg) {
        // 激活设备
        if (cmd == MAIN_NETNOTIFY_ACTIVEMODIFYPWD) {
            if (activeModifyPwd.getResult() == RESULT_SUCCESS) {
                SetReserveInfo resever = new SetReserveInfo();
                resever.setMac(activeModifyPwd.getMac());
                resever.setReserveInfo(this.strReverseInfo);
                resever.setReserveType(this.iReverseType);
                NetAdminJNIAPI.GetInstance().NetAdmin_SetDevConfig(NETADMIN_CMD_SETRESERVEINFO, resever);
            }
            if (delegate != null) {
                delegate.activeDevice(activeModifyPwd.getMac(),activeModifyPwd.getResult());
            }
        }

    }

    public void setDelegate(NetAdminControllerDelegate delegate) {
        this.delegate = delegate;


    }

    /**
     * Cancels the timer first, then closes the native module only if a search was started, so a
     * second stop call does not close it again.
     */
    public void stopAutoSearch() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isStartSearch) {
            NetAdminCloseup();

        }
        isStartSearch = false;

    }

    public void startAutoSearch() {
        // A second start while the timer exists keeps the current schedule instead of adding
        // another.
        if (timer == null) {
            startAutoFindTimer();
        }
        isStartSearch = true;

    }

    private void startAutoFindTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startAutoFindServer();
            }
        };

        // Runs on the Timer's own background thread: first pass at once, then every 20000 ms.
        timer.schedule(timerTask, 0, 20000);
    }

    private void startAutoFindServer() {
        NetAdminStartup();

        NetAdminStartupSetSearchMode(1);
        NetAdminSetNotify();
        NetAdminSeekServers();
    }

    public int netAdminSetMainNotify() {
        return NetAdminJNIAPI.GetInstance().NetAdmin_SetNotifyFunction(instance);
    }

    public int batchActiveDeviceWithMac(String mac, String name, int iReverseType, String strReverseInfo, String oldPass, String newPass) {
        // Returns -1 without calling native code when any string argument is null or empty;
        // iReverseType is not checked. Otherwise returns the native command's result.
        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(name) || TextUtils.isEmpty(strReverseInfo) || TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(newPass)) {
            return -1;
        }
        this.strReverseInfo = strReverseInfo;
        this.iReverseType = iReverseType;
        SetActivePwd setActivePwd = new SetActivePwd();
        setActivePwd.setMac(mac);
        setActivePwd.setUserName(name);
        setActivePwd.setOldPass(oldPass);
        setActivePwd.setNewPass(newPass);
       return  NetAdminJNIAPI.GetInstance().NetAdmin_SetDevConfig(NETADMIN_CMD_ACTIVEMODIFYPWD,setActivePwd);

    }
}
