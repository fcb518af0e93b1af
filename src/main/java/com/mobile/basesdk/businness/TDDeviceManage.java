/*
 * Keeps one shared, ordered list of device objects and drives their logon, logoff and native
 * message delivery. The create methods load a device class by name, fill it in, put it at the
 * front of the list and, except for sdkCreateMSDevice, request a bulk logon by setting the loop
 * type to 2. A polling thread started by startUp runs a pass each second: it acts on the loop
 * type, and on every sixth pass it drops list entries past the first twenty once more than twenty
 * devices are online. MainNotifyFun routes native callbacks to the device that owns a logon fd, or
 * to every device. setContext should come first, since each new device and each broadcast uses the
 * context held at that moment.
 */
package com.mobile.basesdk.businness;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.TDConstants;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 设备控制句柄回调处理消息类
 */
public class TDDeviceManage {

    /**
     * Given to every device created afterwards and used by sendBroadCast; while it is null,
     * broadcasts are skipped and devices get a null context.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Set on the first getInstance call. Only the list is static; the lock, executor, flags and
     * loop type belong to this one instance.
     */
    private static TDDeviceManage mTDDeviceManage = null;

    /**
     * Shared by all instances and guarded by reentrantLock. Index 0 is the most recently created
     * or used device (creation and updateDeviceInfoIndex insert at the front), and trimming drops
     * entries from the tail, so any change to insertion order changes which devices get logged
     * off. Each change copies the list, so a scan without the lock (getDeviceInfoByFd) walks a
     * snapshot that changes made meanwhile do not disturb.
     */
    private static volatile List<TDDeviceBaseInfo> deviceInfoArr = new CopyOnWriteArrayList<>();

    /**
     * Held around every read or change of deviceInfoArr except the fallback scan in
     * getDeviceInfoByFd.
     */
    private ReentrantLock reentrantLock = new ReentrantLock();

    /**
     * Created on first need in logonAllDevice. It has a single thread, so queued DDNS logons run
     * one at a time, off the polling thread and outside the lock.
     */
    private ExecutorService executorService;
    /**
     * 轮询线程是否开启
     */
    private boolean isOpenThread = false;

    /**
     * 线程轮询执行必须执行的单个方法类型
     */
    private int threadLoopType = 1;

    /**
     * Counts polling passes while the loop type is 4. The post-increment compare is true when it
     * already holds 10, so a full logon runs on every eleventh such pass.
     */
    private static int loopCount = 0;
    /**
     * Sleep between polling passes, in milliseconds.
     */
    private static final int THREAD_LOOP_TIME = 1000;
    private static final int THREAD_LOOP_CHECK_MAX_COUNT = 10;

    /**
     * Counts passes for the trim check. With an interval of 5 the compare first succeeds when the
     * counter holds 5, so the check runs on every sixth pass.
     */
    private static int checkCrudCount = 0;
    private static final int CHECK_RARELY_USED_DEVICE_INTERVAL = 5;

    /**
     * 最多登陆设备的数量
     */
    private static final int MAX_LOGIN_ONE_TIME = 20;

    /**
     * Creates the instance on the first call and returns the same one after that.
     */
    public static TDDeviceManage getInstance() {
        if (mTDDeviceManage == null) {
            mTDDeviceManage = new TDDeviceManage();
        }
        return mTDDeviceManage;

    }

    /**
     * The polling thread acts on 3 (log all off, then go to 0), 2 (log all on, then go to 4) and 4
     * (repeat the full logon now and then). Any other value, including the starting 1, leaves only
     * the trim check running.
     */
    public void setThreadLoopType(int type) {
        this.threadLoopType = type;
    }

    /**
     * 启动轮询线程（已启动则忽略）
     */
    public void startUp() {
        // A second call returns here, so only one polling thread is started.
        if (isOpenThread) {
            return;
        }
        openThread();
    }


    /**
     * While true, each device created afterwards gets notifications switched on. setNotifyEnable
     * never clears it once it is set.
     */
    private boolean blNotifyEnable;

    /**
     * 开启轮询线程
     */
    private void openThread() {
        // Set before the thread starts, so a call to startUp that follows at once sees it and
        // returns. The loop keeps running as long as this stays true.
        isOpenThread = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isOpenThread) {
                    // Checks run in this order within a pass. Type 3 resets to 0, so types 2 and 4
                    // do nothing in that pass.
                    if (threadLoopType == 3) {
                        logoffAllDevice();
                        threadLoopType = 0;
                    }

                    if (threadLoopType == 2) {
                        // Changed to 4 before the logon. A device created during logonAllDevice
                        // sets 2 again, and the next pass picks it up. If 4 were set afterwards,
                        // that request would be overwritten.
                        threadLoopType = 4;
                        logonAllDevice();
                    }

                    if (threadLoopType == 4) {
                        // This branch also runs in the same pass that set 4 above, so that pass
                        // already counts toward the next periodic logon.
                        if (loopCount++ >= THREAD_LOOP_CHECK_MAX_COUNT) {
                            logonAllDevice();
                            loopCount = 0;
                        }
                    }

                    // Runs whatever the loop type, so trimming continues even when the loop type
                    // is 0 or 1.
                    if (checkCrudCount++ >= CHECK_RARELY_USED_DEVICE_INTERVAL) {
                        startCheckRarelyUsedDeviceThread();
                        checkCrudCount = 0;
                    }

                    try {
                        // An interrupt is only printed; the loop goes on with the next pass.
                        Thread.sleep(THREAD_LOOP_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Trims the list to its first twenty entries. Because new or promoted devices sit at the
     * front, the entries removed are the oldest and least recently promoted ones.
     */
    private void startCheckRarelyUsedDeviceThread() {
        // The trigger counts online devices only, but removal goes by position. Example: 25
        // entries with 22 online gives a count above 20, so indices 24 down to 20 are removed,
        // online or not, and 20 entries remain.
        if (getCurLogonDeviceCount() > MAX_LOGIN_ONE_TIME) {
            reentrantLock.lock();
            try {
                // Walking from the tail down means each removal leaves the indices of the entries
                // not yet visited unchanged.
                for (int i = deviceInfoArr.size() - 1; i >= MAX_LOGIN_ONE_TIME; i--) {
                    TDDeviceBaseInfo deviceInfo = deviceInfoArr.get(i);
                    deviceInfo.logoffDevice();
                    deviceInfo.notifyDeviceLogonStatus(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue());
                    // Removed only after logoff and the offline notice, so later bulk logons and
                    // fd lookups no longer see it.
                    deviceInfoArr.remove(deviceInfo);
                }
            } finally {
                reentrantLock.unlock();
            }
        }
    }

    /********************************
     * 自动登陆或者注销设置
     * <p>
     *************************************/
    /**
     * 根据设备id查询句柄
     *
     */
    public int getLogonFdByDeviceId(String hostId) {
        // Returns -1 for a null id, an empty list or no match. When several entries share the id,
        // the one nearest the front wins.
        if (hostId == null) {
            BCLLog.e("hostId == null");
            return -1;
        }
        TDDeviceBaseInfo deviceInfo;
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            BCLLog.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return -1;
        }

        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                deviceInfo = iterator.next();
                if (deviceInfo != null) {
                    if (deviceInfo.getDeviceId().equals(hostId)) {
                        return deviceInfo.getLogonFd();
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        return -1;
    }

    /**
     * 注销所有设备
     */
    public void logoffAllDevice() {
        // Unlike the P2P logoff methods, this one also sends an offline broadcast for each device.
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            BCLLog.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                tdDeviceBaseInfo.logoffDevice();
                // Each device gets its own intent, carrying its id and the offline status value as
                // the event.
                sendBroadCast(TDConstants.TDDeviceLogonStatus.TDDeviceLogonOffline.getValue(), tdDeviceBaseInfo.getDeviceId());
            }
        } finally {
            reentrantLock.unlock();

        }
    }

    /**
     * The receiver reads the extras "deviceId" (String) and "event" (int) under the action set
     * below.
     */
    private void sendBroadCast(int type, String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("event", type);
        intent.setAction("dranonix.intent.action.DEVICE_MESSAGE");

        // 限制发给本应用
        if (context != null) {
            // Without a context this whole block is skipped, and nothing is sent or logged.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 注销所有的P2P设备
     */
    public void logoffAllP2PDevice() {
        // Logs off only entries whose add type equals the P2P value from config.Enum. No broadcast
        // is sent and the entries stay in the list.
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            BCLLog.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                    tdDeviceBaseInfo.logoffDevice();
                }

            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 登陆所有设备
     */
    public void logonAllDevice() {
        // Used by the polling thread for loop types 2 and 4, and it can also be called directly.
        if (deviceInfoArr == null || deviceInfoArr.size() == 0) {
            BCLLog.e("deviceInfoArr == null || deviceInfoArr.size() == 0");
            return;
        }
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                final TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                if (tdDeviceBaseInfo.getiAddType() == TDEnumeration.ConnType.DDNS.getValue() &&
                        (tdDeviceBaseInfo.getiSubConnType() == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue() || tdDeviceBaseInfo.getiSubConnType() == TDEnumeration.SubConnTypeEnum.ACTIVE.getValue() ||
                                tdDeviceBaseInfo.getiSubConnType() == TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue() && !RegexUtils.isIP(tdDeviceBaseInfo.getStrAddress()))) {
                    if (executorService == null) {
                        executorService = Executors.newFixedThreadPool(1);
                    }
                    // The queued task runs later. Checking contains first skips a device that
                    // destroyDevice or trimming removed in the meantime.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceInfoArr.contains(tdDeviceBaseInfo))
                                tdDeviceBaseInfo.logonDevice();
                        }
                    });
                } else {
                    // All other devices log on right here, on the calling thread and while the
                    // lock is held, so other list users wait for each logon.
                    tdDeviceBaseInfo.logonDevice();
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /********************************
     * 设备单独登陆、注销
     ***********************************/
    public void logoffDeviceById(String hostId) {
        // Acts only on the first entry with this id. An id with no match does nothing.
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                if (tdDeviceBaseInfo.getDeviceId().equals(hostId)) {
                    tdDeviceBaseInfo.logoffDevice();
                    break;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Acts only on the first entry with this id, on the calling thread and under the lock.
     */
    public void logOnDeviceById(String hostId) {
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                if (tdDeviceBaseInfo.getDeviceId().equals(hostId)) {
                    tdDeviceBaseInfo.logonDevice();
                    break;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /********************************
     * C++回调给java的方法实现处理
     ***********************************/
    public void MainNotifyFun(int m_logon_fd, int MsgType, String pMsg, int wparam, Object object) {
        // Entry point for native callbacks, which pass a logon fd and a message type. The message
        // type chooses between delivery to one device and delivery to all.
        TDDeviceBaseInfo tdDeviceBaseInfo;
        // For 3, 4, 5, 47, 79 and 80 an unknown fd is dropped silently; 28 and 48 log it first.
        // Delivery itself is the same in each case.
        switch (MsgType) {
            /** 转发给句柄对应的设备 */
            case 3:
            case 4:
            case 5:
            case 47:
            case 79:
            case 80:
                tdDeviceBaseInfo = getDeviceInfoByFd(m_logon_fd);
                if (tdDeviceBaseInfo == null) {
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(MsgType, pMsg, wparam);
                break;
            case 28:
                tdDeviceBaseInfo = getDeviceInfoByFd(m_logon_fd);
                if (tdDeviceBaseInfo == null) {
                    BCLLog.e("tdDeviceBaseInfo == null");
                } else {
                    tdDeviceBaseInfo.sendMainMessage(MsgType, pMsg, wparam);
                }
                break;
            case 48:
                tdDeviceBaseInfo = getDeviceInfoByFd(m_logon_fd);
                if (tdDeviceBaseInfo == null) {
                    BCLLog.e("tdDeviceBaseInfo == null");
                    return;
                }
                tdDeviceBaseInfo.sendMainMessage(MsgType, pMsg, wparam);
                break;
            /** 转发给所有设备 */
            case 49:
            case 50:
            case 69:
            case 70:
            case 71:
            case 72:
                // Sent to every entry under the lock, so this blocks while another thread holds
                // it, unlike the fd lookup.
                reentrantLock.lock();
                try {
                    Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
                    while (iterator.hasNext()) {
                        tdDeviceBaseInfo = iterator.next();
                        if (tdDeviceBaseInfo == null) {
                            // A null entry stops delivery to the remaining devices. The finally
                            // below still releases the lock.
                            return;
                        }
                        tdDeviceBaseInfo.sendMainMessage(MsgType, pMsg, wparam);
                    }
                } finally {
                    reentrantLock.unlock();
                }
                break;
            // Any other message type is ignored.
            default:
                break;
        }

    }

    /************************
     * 创建时查询 方法
     ******************************/
    /**
     * 根据id 删除设备
     *
     */
    public void destroyDevice(String sDeviceId) {
        // The lookup releases the lock before destroy runs, and destroy runs before the entry
        // leaves the list.
        TDDeviceBaseInfo device = getDeviceInfo(sDeviceId);
        if (device == null) {
            return;
        }
        // 回收资源
        device.destroy();

        // 从成员变量中移除
        reentrantLock.lock();
        try {
            // Once the entry is removed, logon tasks still queued on the executor see it missing
            // and skip it.
            deviceInfoArr.remove(device);
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 登出P2P设备
     */
    public void logoffP2PDevice() {
        // Filters the same way as logoffAllP2PDevice but without the empty-list check, so an empty
        // list simply gives no passes.
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                    tdDeviceBaseInfo.logoffDevice();
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 根据serverId 登出设备
     *
     */
    public void logoffDeviceByServerId(String sServerId) {
        // Rejects a null or empty server id.
        if (sServerId == null || "".equals(sServerId)) {
            BCLLog.e("serverId == null");
            return;
        }

        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo tdDeviceBaseInfo = iterator.next();
                // Every P2P device is logged off, not only the matching ones. Only the devices
                // whose server id equals sServerId get it cleared to an empty string first.
                if (tdDeviceBaseInfo.getiAddType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()) {
                    if (tdDeviceBaseInfo.getServerId().equals(sServerId)) {
                        tdDeviceBaseInfo.setServerId("");
                    }
                    tdDeviceBaseInfo.logoffDevice();
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 是否存在此deviceId 设备
     *
     */
    public boolean checkExistP2PDeviceInfo(String sDeviceId) {
        // Matches any entry by id, whatever its connection type, and skips null entries.
        reentrantLock.lock();
        try {
            for (TDDeviceBaseInfo tdDevice : deviceInfoArr) {
                if (tdDevice == null) {
                    continue;
                }
                if (sDeviceId.equals(tdDevice.getDeviceId())) {
                    return true;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        return false;
    }

    /**
     * 创建P2p设备
     *
     * @param strDeviceId
     * @param strServerId
     * @param strProductId
     * @param strUsername
     * @param strPassword
     */
    public TDDeviceBaseInfo sdkCreateP2PDevice(String strDeviceId, String strServerId, String strProductId, String strUsername, String strPassword) {
        // Product id, username and password must be non-empty; otherwise null is returned and
        // nothing is added.
        TDDeviceBaseInfo tdDeviceInfo;
        if (strProductId == null || "".equals(strProductId)) {
            BCLLog.e("productId == null");
            return null;
        }

        if (strUsername == null || "".equals(strUsername)) {
            BCLLog.e("userName == null");
            return null;
        }

        if (strPassword == null || "".equals(strPassword)) {
            BCLLog.e("password == null");
            return null;
        }

        if (strDeviceId == null || "".equals(strDeviceId)) {
            // When no device id is given, the product id serves as the id, so a later call with
            // the same product id and no id returns this device.
            strDeviceId = strProductId;
        }

        tdDeviceInfo = getDeviceInfo(strDeviceId);
        // An existing device is returned as it is; the credentials and server id passed in are not
        // applied to it.
        if (tdDeviceInfo != null) {
            return tdDeviceInfo;
        }

        try {
            // Loaded by name through its no-arg constructor. Any failure, such as the class not
            // being packaged, is printed and leads to the null return below.
            tdDeviceInfo = (TDDeviceBaseInfo) Class.forName("com.mobile.tdp2psdk.TDDeviceInfo").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tdDeviceInfo == null) {
            return null;
        }

        tdDeviceInfo.setDeviceId(strDeviceId);
        tdDeviceInfo.setProductId(strProductId);
        tdDeviceInfo.setUsername(strUsername);
        tdDeviceInfo.setPassword(strPassword);
        tdDeviceInfo.setServerId(strServerId);
        tdDeviceInfo.setiAddType(TDEnumeration.ConnType.P2P.getValue());
        tdDeviceInfo.setContext(context);

        if (blNotifyEnable) {
            tdDeviceInfo.setBlNotifyEnable(true);
        }

        reentrantLock.lock();
        try {
            // Added at the front, so a new device is the last to be trimmed.
            deviceInfoArr.add(0, tdDeviceInfo);
        } finally {
            reentrantLock.unlock();
        }

        // Only asks for a logon: the polling thread must be running, and the logon happens on its
        // next pass.
        setThreadLoopType(2);
        return tdDeviceInfo;
    }

    /**
     * 创建DDNS设备
     *
     */
    public TDDeviceBaseInfo sdkCreateDDNSDevice(String strDeviceId, String strAddress, int iPort, String strUsername, String strPassword, boolean needTiming) {
        // Uses the IP_DOMAIN sub type with no account credentials.
        return sdkCreateDDNSDevice(strDeviceId, strAddress, iPort, strUsername, strPassword, TDEnumeration.SubConnTypeEnum.IP_DOMAIN.getValue(), null, null, needTiming);
    }

    /**
     * 创建DDNS设备
     *
     */
    @SuppressWarnings("unchecked")
    public TDDeviceBaseInfo sdkCreateDDNSDevice(String strDeviceId, String strAddress, int iPort, String strUsername, String strPassword, int iSubConnType, String strAccountUsername, String strAccountPassword, boolean needTiming) {
        TDDeviceBaseInfo tdDeviceInfo;
        if (strAddress == null || "".equals(strAddress)) {
            BCLLog.e("strAddress == null");
            return null;
        }
        if (strUsername == null || "".equals(strUsername)) {
            BCLLog.e("userName == null");
            return null;
        }
        if (strPassword == null || "".equals(strPassword)) {
            BCLLog.e("password == null");
            return null;
        }

        if (strDeviceId == null || "".equals(strDeviceId)) {
            strDeviceId = strAddress + ":" + iPort;
        }

        tdDeviceInfo = getDeviceInfo(strDeviceId);
        if (tdDeviceInfo != null) {
            return tdDeviceInfo;
        }

        try {
            // The DDNS class takes address and port in its constructor; the setters below store
            // them on the device as well.
            Constructor constructor = Class.forName("com.mobile.tdddnssdk.TDDDNSDeviceInfo").getConstructor(String.class, int.class);
            tdDeviceInfo = (TDDeviceBaseInfo) constructor.newInstance(strAddress, iPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tdDeviceInfo == null) {
            return null;
        }

        tdDeviceInfo.setDeviceId(strDeviceId);
        tdDeviceInfo.setPort(iPort);
        tdDeviceInfo.setStrAddress(strAddress);
        tdDeviceInfo.setPassword(strPassword);
        tdDeviceInfo.setUsername(strUsername);
        tdDeviceInfo.setiAddType(TDEnumeration.ConnType.DDNS.getValue());
        tdDeviceInfo.setiSubConnType(iSubConnType);
        // Account credentials are kept only for the MY_VIDEO sub type, and only when they are
        // non-empty; otherwise they are dropped.
        if (iSubConnType == TDEnumeration.SubConnTypeEnum.MY_VIDEO.getValue()) {
            if (strAccountUsername != null && strAccountUsername.length() > 0) {
                tdDeviceInfo.setAccountUsername(strAccountUsername);
            }
            if (strAccountPassword != null && strAccountPassword.length() > 0) {
                tdDeviceInfo.setAccountPassword(strAccountPassword);
            }
        }
        tdDeviceInfo.setContext(context);
        if (blNotifyEnable) {
            tdDeviceInfo.setBlNotifyEnable(true);
        }

        reentrantLock.lock();
        try {
            deviceInfoArr.add(0, tdDeviceInfo);
        } finally {
            reentrantLock.unlock();
        }

        setThreadLoopType(2);
        // Set after the device is already in the list and the logon request is made.
        tdDeviceInfo.setNeedTiming(needTiming);
        return tdDeviceInfo;
    }

    /**
     * 根据设备id查询devceinfo
     *
     */
    public TDDeviceBaseInfo getDeviceInfo(String strDeviceId) {
        // Scans from the front. A null entry ends the search with null, and entries with a null id
        // are skipped. A null or empty id is not rejected first; a null id matches no entry.
        TDDeviceBaseInfo deviceInfo;
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                deviceInfo = iterator.next();
                if (deviceInfo == null) {
                    return null;
                }

                if (deviceInfo.getDeviceId() == null) {
                    continue;
                }

                if (deviceInfo.getDeviceId().equals(strDeviceId)) {
                    return deviceInfo;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        return null;
    }

    /**
     * Runs the same scan as getDeviceInfo, but returns null at once for a null or empty id.
     */
    public TDDeviceBaseInfo getDeviceInfoByDeviceId(String strDeviceId) {
        if (TextUtils.isEmpty(strDeviceId)) {
            return null;
        }
        TDDeviceBaseInfo deviceInfo;
        reentrantLock.lock();

        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                deviceInfo = iterator.next();
                if (deviceInfo == null)
                    return null;

                if (deviceInfo.getDeviceId() == null)
                    continue;

                if (deviceInfo.getDeviceId().equals(strDeviceId))
                    return deviceInfo;
            }
        } finally {
            reentrantLock.unlock();
        }
        return null;
    }

    /**
     * 根据fd获取DeviceInfo
     *
     */
    public TDDeviceBaseInfo getDeviceInfoByFd(int sMainMsgFd) {
        TDDeviceBaseInfo deviceInfo;
        // tryLock never blocks. If another thread holds the lock, a snapshot of the list is
        // scanned without it, so a native callback does not wait here. Because the lock is
        // reentrant, a callback arriving on the thread that already holds it still takes the
        // locked path.
        if (reentrantLock.tryLock()) {
            try {
                Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
                while (iterator.hasNext()) {
                    deviceInfo = iterator.next();
                    // An fd of -1 also matches devices that set it to -1, such as those from
                    // sdkCreateAliPDevice.
                    if (deviceInfo.getLogonFd() == sMainMsgFd) {
                        return deviceInfo;
                    }
                }
            } finally {
                reentrantLock.unlock();
            }
        } else {
            for (TDDeviceBaseInfo deviceInfo1 : deviceInfoArr) {
                if (deviceInfo1.getLogonFd() == sMainMsgFd) {
                    return deviceInfo1;
                }
            }

        }
        // Reached when no entry has the fd; the caller in MainNotifyFun then drops or logs the
        // message.
        return null;

    }

    /**
     * Moves the device to the front so that trimming removes it last. Example: [A, B, C] with the
     * id of C becomes [C, A, B].
     */
    public void updateDeviceInfoIndex(String deviceId) {
        if (deviceId == null || "".equals(deviceId)) {
            BCLLog.e("deviceId == null");
            return;
        }

        reentrantLock.lock();
        try {
            for (int i = 0; i < deviceInfoArr.size(); i++) {
                TDDeviceBaseInfo deviceInfo = deviceInfoArr.get(i);
                if (deviceInfo.getDeviceId().equals(deviceId)) {
                    // A device already at index 0 stays where it is, and the scan goes on over the
                    // rest.
                    if (i != 0) {
                        // Both steps run under the lock, and each one copies the array. A
                        // lock-free fd scan sees the list before or between these steps, and in
                        // the moment between them the device is absent.
                        deviceInfoArr.remove(deviceInfo);
                        deviceInfoArr.add(0, deviceInfo);
                        break;
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /********************************
     * 通知设置
     ********************************/

    /**
     * 设置设备状态回调
     *
     */
    public void setNotifyEnable(boolean blNotify) {
        // After the first true, every later call returns here. A false while it is still false is
        // stored and returns below.
        if (blNotifyEnable == true)
            return;

        blNotifyEnable = blNotify;
        if (!blNotifyEnable) {
            return;
        }
        if (deviceInfoArr == null) {
            BCLLog.e("deviceInfoArr == null");
            return;
        }

        reentrantLock.lock();
        try {
            TDDeviceBaseInfo deviceInfo;
            for (int i = 0; i < deviceInfoArr.size(); i++) {
                deviceInfo = deviceInfoArr.get(i);
                // Devices created before notifications were switched on get them now, and their
                // current online state is pushed at once so listeners start from a known state.
                deviceInfo.setBlNotifyEnable(true);
                deviceInfo.notifyDeviceLogonStatus(deviceInfo.getIsOnline());
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * 获取当前已经登陆的设备
     *
     */
    public int getCurLogonDeviceCount() {
        // Counts only entries whose online value is exactly 1.
        if (deviceInfoArr == null) {
            return 0;
        }

        int iCount = 0;
        reentrantLock.lock();
        try {
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                TDDeviceBaseInfo deviceInfo = iterator.next();
                if (deviceInfo.getIsOnline() == 1) {
                    iCount++;
                }
            }
        } finally {
            reentrantLock.unlock();
        }
        return iCount;

    }

    /**
     * Only a non-empty id is needed. An existing device with that id is returned unchanged.
     */
    public TDDeviceBaseInfo sdkCreateAliPDevice(String strDeviceId) {
        if (TextUtils.isEmpty(strDeviceId)) {
            BCLLog.e("tag", "strDeviceId == nil || [strDeviceId isEqualToString:@");
            return null;
        }
        TDDeviceBaseInfo deviceInfo = getDeviceInfo(strDeviceId);
        if (deviceInfo != null) {
            return deviceInfo;
        }

        try {
            Class cls = Class.forName("com.mobile.tdalisdk.TDAliDeviceInfo");
            Constructor constructor = cls.getConstructor(String.class);
            deviceInfo = (TDDeviceBaseInfo) constructor.newInstance(strDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceInfo == null) {
            return null;
        }
        // The fd is set to -1, so these devices match no fd that native code reports, unless that
        // fd is -1.
        deviceInfo.setLogonFd(-1);
        deviceInfo.setDeviceId(strDeviceId);
        deviceInfo.setContext(context);
        deviceInfo.setiAddType(TDEnumeration.ConnType.ALI.getValue());

        if (blNotifyEnable)
            deviceInfo.setBlNotifyEnable(true);

        reentrantLock.lock();
        try {
            deviceInfoArr.add(0, deviceInfo);
        } finally {
            reentrantLock.unlock();
        }

        // As with the other factories, the logon waits for the next polling pass.
        setThreadLoopType(2);

        return deviceInfo;

    }


    /**
     * The existence check and the lookup each take the lock separately.
     */
    public TDDeviceBaseInfo sdkCreateMSDevice(String strDeviceId, String strServerId, String strProductId, String strUsername, String strPassword, int iWebPort, int sid, int flag) {
        if (checkExistP2PDeviceInfo(strDeviceId)) {
            return getDeviceInfo(strDeviceId);
        }

        TDDeviceBaseInfo tdDeviceInfo = null;
        try {
            Class cls = Class.forName("com.mobile.tdmssdk.TDMSDeviceInfo");
            Constructor constructor = cls.getConstructor(String.class, String.class, String.class, String.class, String.class, int.class, int.class, int.class);
            tdDeviceInfo = (TDDeviceBaseInfo) constructor.newInstance(strDeviceId, strServerId, strProductId, strUsername, strPassword, iWebPort, sid, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null when the class cannot be loaded or constructed.
        if (tdDeviceInfo == null) {
            return tdDeviceInfo;
        }

        tdDeviceInfo.setiAddType(TDEnumeration.ConnType.MS.getValue());
        tdDeviceInfo.setContext(context);
        if (blNotifyEnable) {
            tdDeviceInfo.setBlNotifyEnable(true);
        }

        reentrantLock.lock();
        try {
            deviceInfoArr.add(0, tdDeviceInfo);
        } finally {
            reentrantLock.unlock();
        }

        // Unlike the other create methods, this one logs the new device on at once, on the calling
        // thread, and does not change the loop type.
        tdDeviceInfo.logonDevice();

        return tdDeviceInfo;

    }

    /**
     * Returns the front-most DDNS-class device with the same address and port that is currently
     * online (value 1). TextUtils.equals lets a null address match a device whose address is also
     * null.
     */
    public TDDeviceBaseInfo getAddressDevice(String strAddress, int port) {
        reentrantLock.lock();
        try {
            TDDeviceBaseInfo tdDeviceInfo;
            Iterator<TDDeviceBaseInfo> iterator = deviceInfoArr.iterator();
            while (iterator.hasNext()) {
                tdDeviceInfo = iterator.next();
                if (tdDeviceInfo.getClass().getName().contains("TDDDNSDeviceInfo")) {
                    if (TextUtils.equals(tdDeviceInfo.getStrAddress(), strAddress) && tdDeviceInfo.getPort() == port
                            && tdDeviceInfo.getIsOnline() == 1) {
                        return tdDeviceInfo;
                    }
                }
            }
        } finally {
            reentrantLock.unlock();

        }
        return null;
    }
}
