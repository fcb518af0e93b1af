/*
 * Runs cloud firmware upgrades as one waiting queue per device plus one shared polling loop.
 * insertUpgradeTask appends tasks to taskMap under a device id and starts an UpgradeHandler chain,
 * which asks the SDK to begin the update for the device's head task. When the start succeeds, the
 * task moves from taskMap into updateProgressList, and GetUpgradeStatusHandler polls every task
 * there about once a second, first for download progress and then for upgrade status. Every start,
 * progress change and final outcome is posted on EventBus. Each final outcome calls
 * sendNextUpdateDeviceMessage, so a device's queued tasks run one after another.
 */
package com.branevio.devices_update.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.branevio.checkupdate.DUMCheckUpdateThread;
import com.branevio.devices_update.bean.UpgradeTaskInfo;
import com.mobile.basesdk.bean.CloudUpdate;
import com.mobile.basesdk.bean.CloudUpdateStat;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.basesdk.config.Enum.DevUpgradeStatus;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton, so every caller shares the same queues, flags and handlers held in the
 * instance fields below.
 */
public class DUMDeviceCloudUpgradeManager {
    private static DUMDeviceCloudUpgradeManager instance;
    //存放各个设备需要升级的任务
    HashMap<String, ArrayList<UpgradeTaskInfo>> taskMap = new HashMap<>();
    /**
     * Per-device flag that is true while an UpgradeHandler message chain serves that device's
     * queue; sendNextUpdateDeviceMessage clears it once the queue is missing or empty.
     */
    HashMap<String, Boolean> isUpgradeHandlerWorking = new HashMap<>();
    /**
     * Preference key under which saveSpTaskInfos stores the JSON of taskMap.
     */
    private String SP_KEY_SAVE_WAITING_UPGRADE_TASK = "SP_KEY_SAVE_WAITING_UPGRADE_TASK";
    GetUpgradeStatusHandler getUpgradeStatusHandler;
    /**
     * True while the polling loop keeps rescheduling itself; GetUpgradeStatusHandler clears it
     * when updateProgressList is empty, after which startGetUpgradeStatusHandler may start a new
     * loop.
     */
    boolean isGetUpgradeStatusHandlerWorking;
    //获取升级状态间隔的handler传递的消息
    private int WHAT_GET_UPGRADE_STATUS = 1;
    /**
     * Poll interval in milliseconds; with the limit of 360 polls, a task times out after about 360
     * × 1000 ms, roughly six minutes plus handling time.
     */
    private int delay_millis_for_get_upgrade_status = 1000;
    private DUMDeviceCloudUpgradeManager() {

    }

    public static DUMDeviceCloudUpgradeManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (DUMDeviceCloudUpgradeManager.class) {
                if (instance == null) {
                    instance = new DUMDeviceCloudUpgradeManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取相机升级信息超时时调用
     */
    private void onGetUpdateInfoTimeOut(UpgradeTaskInfo info) {
        if (info == null) {
            BCLLog.e("onGetUpdateInfoTimeOut:info == null");
            return;
        }

        // The task leaves the polling list before the event and the queue step, so the next tick
        // no longer polls it and the device's next waiting task can start.
        deleteTaskInfoFromUpdateProgressList(info);
        info.setStatus(DevUpgradeStatus.UPGRADE_FAILED.getValue());
        sendTaskStateUpdateInfo(info);
        sendNextUpdateDeviceMessage(info.getDeviceId());
    }

    /**
     * 将检测到需要升级的任务插入到待升级任务列表中
     * @param list
     * @return
     */
    public int insertUpgradeTask(ArrayList<UpgradeTaskInfo> list) {
        // Returns -1 for a null or empty list, a null first element or an empty device id, and 0
        // otherwise. Only the first element's device id is read, and the whole list is filed under
        // it.
        if (list == null || list.size() == 0) {
            BCLLog.e("insertUpgradeTask:infos == null || infos.size() == 0");
            return -1;
        }

        UpgradeTaskInfo info = list.get(0);
        if (info == null) {
            return -1;
        }

        String deviceId = info.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return -1;
        }

        ArrayList<UpgradeTaskInfo> upgradeTaskInfoArrayList = taskMap.get(deviceId);
        if (upgradeTaskInfoArrayList == null) {
            upgradeTaskInfoArrayList = new ArrayList<>();
            taskMap.put(deviceId, upgradeTaskInfoArrayList);
        }

        // New tasks go to the tail of the queue. If the device's chain is already running,
        // startUpgradeHandler does nothing and the running chain reaches these tasks in order.
        upgradeTaskInfoArrayList.addAll(list);
        startUpgradeHandler(deviceId);

        return 0;
    }

    /**
     * 用于删除该相机下的一个通道任务
     *
     * @param deviceId
     * @param chn
     * @return -1:未找到可删除的任务，-2:任务正在执行中，即正在由getStatusHandler获取升级信息。
     */
    public int removeUpgradeTask(String deviceId, int chn) {
        // A waiting task is removed and gives 0. A task already moved to updateProgressList cannot
        // be removed here and gives -2. A task found in neither list gives -1.
        UpgradeTaskInfo upgradeTaskInfo = getTaskInfoFromTaskMap(deviceId, chn);
        //从待升级列表中删除该设备下该通道的升级任务
        if (upgradeTaskInfo != null) {
            deleteUpgradeTaskInfoFromMap(upgradeTaskInfo);
            return 0;
        }

        UpgradeTaskInfo taskInfoFromGetStatusList = getTaskInfoFromGetStatusList(deviceId, chn);
        if (taskInfoFromGetStatusList != null) {
            return -2;
        }

        return -1;
    }

    public UpgradeTaskInfo getTaskInfoFromGetStatusList(String deviceId, int chn) {
        // The list is null until the first start succeeds, so no task can be in progress yet.
        if (updateProgressList == null) {
            return null;
        }

        for (UpgradeTaskInfo info : updateProgressList) {
            if (info == null) {
                continue;
            }

            // TextUtils.equals compares with null handled, so a null device id only matches a task
            // whose id is also null.
            if (!TextUtils.equals(info.getDeviceId(), deviceId)) {
                continue;
            }

            if (info.getChannelNo() != chn) {
                continue;
            }

            return info;
        }

        return null;
    }

    /**
     * Returns the first waiting task of the device whose channel matches; a later task for the
     * same channel is not returned while the first one is still there.
     */
    public UpgradeTaskInfo getTaskInfoFromTaskMap(String deviceId, int chn) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }

        if (taskMap == null) {
            BCLLog.e("getTaskInfoFromTaskMap:taskMap == null");
            return null;
        }

        ArrayList<UpgradeTaskInfo> upgradeTaskInfos = taskMap.get(deviceId);
        if (upgradeTaskInfos == null || upgradeTaskInfos.isEmpty()) {
            return null;
        }

        for (UpgradeTaskInfo info : upgradeTaskInfos) {
            if (info == null) {
                continue;
            }

            if(info.getChannelNo() != chn) {
                continue;
            }

            return info;
        }

        return null;
    }

    /**
     * 用于获取升级状态
     * @param upgradeTaskInfo
     */
    public int getUpgradeStatus(UpgradeTaskInfo upgradeTaskInfo) {
        // Returns -1 when the task or its SDK device is missing. A return of 0 only means the
        // request was sent, since the outcome arrives later in the callback.
        if (upgradeTaskInfo == null) {
            return -1;
        }

        String deviceId = upgradeTaskInfo.getDeviceId();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            BCLLog.e("startGetUpdateInfo easyDevice == null");
            return -1;
        }

        // finalChn also decides later whether a finished result needs the update-id check. For
        // example, a task on channel 3 of an IP camera is polled with Integer.MAX_VALUE, but a
        // task on channel 3 of any other device type is polled with 3.
        final int finalChn = easyDevice.getiDevTypeId() ==
                DevType.IpCamera.getValue() ? Integer.MAX_VALUE : upgradeTaskInfo.getChannelNo();
        //获取默认通道的升级信息,int iType,获取的子设备通道时传入具体的通道值，获取默认通道时传入Integer.max，即DEFAULT_CHN
        easyDevice.getDevCloudupdateGetStat(finalChn, I_TYPE_GET_UPDATE_STATUS, new TDSDKListener.TDGetDevCloudupdateGetStatCallBack() {
            @Override
            public void onSuccess(CloudUpdateStat cloudUpdateStat) {
                // A null reply counts as success only when the last stored cloud progress is at
                // least 80. Below that the reply is ignored, and the next tick polls again.
                if (cloudUpdateStat == null) {
                    if (upgradeTaskInfo.getCloudProgress() >= 80) {
                        BCLLog.e("cloudUpdateStat == null:info.getCloudProgress() >= 80");
                        onGetUpdateInfoSuccess(upgradeTaskInfo);
                    }

                    BCLLog.e("getDevCloudupdateGetStat:cloudUpdateStat == null");
                    return;
                }

                // Progress is stored before the failure check, so a later null reply or error is
                // judged against this value. For example, a reply with progress 85 lets a
                // following error end the task as a success.
                upgradeTaskInfo.setCloudProgress(cloudUpdateStat.getiProgress());
                BCLLog.e("CloudUpdateStat---" + cloudUpdateStat.toString());
                //先判断升级失败，再判断进度
                if (cloudUpdateStat.getiStat() == CLOUD_UPDATE_FAILED) {
                    onGetUpdateInfoFailed(upgradeTaskInfo);
                    return;
                }

                // A finished upgrade on a real channel succeeds at once. On the default channel,
                // an update id of 0 sends a restart request instead, and the task stays in
                // polling; any other update id counts as success.
                if (cloudUpdateStat.getiProgress() == 100 && cloudUpdateStat.getiStat() == CLOUD_UPDATE_SUCCESS) {
                    if (finalChn != Integer.MAX_VALUE) {
                        onGetUpdateInfoSuccess(upgradeTaskInfo);
                        return;
                    }
                    if(cloudUpdateStat.getiUpdateId()==0){
                        BCLLog.e("cloudUpdateStat.getiUpdateId() ");
                        // The restart callbacks only log and do not change the task, so the task
                        // keeps polling until a later reply, error or timeout ends it.
                        easyDevice.selfTestOrRestart(TDConstants.DeviceTestOrRestart.RESTART, new TDSDKListener.TDSelfTestOrRestartCallBack() {
                            @Override
                            public void onSuccess(int i) {
                                BCLLog.e("cloudUpdateStat.selfTestOrRestart() onSuccess");
                            }

                            @Override
                            public void onError(int i) {
                                BCLLog.e("cloudUpdateStat.selfTestOrRestart() onError:"+i);
                            }
                        });
                    }else{
                        onGetUpdateInfoSuccess(upgradeTaskInfo);
                    }
                } else {
                    // Inside this branch, only a progress of exactly -100 ends the task as a
                    // success. Any other progress, or a progress of 100 without the success state,
                    // leaves the task polling.
                    if (cloudUpdateStat.getiProgress() == -100) {
                        onGetUpdateInfoSuccess(upgradeTaskInfo);
                        return;
                    }
                }
            }

            @Override
            public void onError(int i) {
                BCLLog.e("getDevCloudupdateGetStat onError");
                // An error with a stored progress of at least 80 counts as success. A failure is
                // declared only once the poll count has reached the limit; otherwise the task
                // waits for the next tick.
                if (upgradeTaskInfo.getCloudProgress() >= 80) {
                    BCLLog.e("onError:info.getCloudProgress() >= 80");
                    onGetUpdateInfoSuccess(upgradeTaskInfo);
                } else if (upgradeTaskInfo.getGetStatusTime() >= MAX_GET_UPDATE_STATUS_TIME_COUNT) {
                    onGetUpdateInfoFailed(upgradeTaskInfo);
                }
            }
        });

        return 0;
    }

    /**
     * 调用获取下载状态的接口
     * @param upgradeTaskInfo
     */
    public void getDownloadStatus(UpgradeTaskInfo upgradeTaskInfo) {
        if (upgradeTaskInfo == null) {
            BCLLog.e("getDownloadStatus:info == null");
            return;
        }

        String deviceId = upgradeTaskInfo.getDeviceId();
        int chn = upgradeTaskInfo.getChannelNo();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            BCLLog.e("getDevDownloadStat easyDevice == null");
            return;
        }

        // The task's own channel is used here, with no default-channel substitution, together with
        // the download-progress query type.
        easyDevice.getDevCloudupdateGetStat(chn, I_TYPE_GET_DOWNLOAD_PROGRESS, new TDSDKListener.TDGetDevCloudupdateGetStatCallBack() {
            @Override
            public void onSuccess(CloudUpdateStat cloudUpdateStat) {
                if (cloudUpdateStat == null) {
                    onGetDownloadStatusFailed(-1, upgradeTaskInfo);
                    return;
                } else {
                    BCLLog.e("CloudUpdateStat---Get download progress" + cloudUpdateStat.toString());

                    // Either of these two states ends the task as failed;
                    // onGetDownloadStatusFailed maps 4 to the no-disk failure and every other
                    // value to a plain failure.
                    if (cloudUpdateStat.getiStat() == 3 || cloudUpdateStat.getiStat() == 4) {
                        onGetDownloadStatusFailed(cloudUpdateStat.getiStat(), upgradeTaskInfo);
                        return;
                    }

                    // Progress below 100 keeps iStat at DOWNLOADING, so the next tick polls the
                    // download again. Exactly 100 sets DOWNLOAD_COMPLETE, so the next tick polls
                    // upgrade status instead. A value above 100 changes nothing.
                    if (cloudUpdateStat.getiProgress() < 100) {
                        upgradeTaskInfo.setiStat(DOWNLOADING);
                    } else if (cloudUpdateStat.getiProgress() == 100) {
                        upgradeTaskInfo.setiStat(DOWNLOAD_COMPLETE);
                    }
                }
            }

            @Override
            public void onError(int i) {
                if (upgradeTaskInfo.getGetStatusTime() >= MAX_GET_UPDATE_STATUS_TIME_COUNT) {
                    onGetDownloadStatusFailed(-1, upgradeTaskInfo);
                }

                BCLLog.e("getDevDownloadStat onError");
            }
        });
    }

    private void onGetDownloadStatusFailed(int status, UpgradeTaskInfo upgradeTaskInfo) {
        // Only a task that is still UPGRADING is failed, so a late or repeated failure callback
        // for a finished task has no effect.
        if (upgradeTaskInfo == null || upgradeTaskInfo.getStatus() != DevUpgradeStatus.UPGRADING.getValue()) {
            return;
        }

        if (status == 4) {
            upgradeTaskInfo.setStatus(DevUpgradeStatus.UPGRADE_FAILED_NO_DISK_ERROR.getValue());
        } else {
            upgradeTaskInfo.setStatus(DevUpgradeStatus.UPGRADE_FAILED.getValue());
        }
        deleteTaskInfoFromUpdateProgressList(upgradeTaskInfo);
        sendTaskStateUpdateInfo(upgradeTaskInfo);
        sendNextUpdateDeviceMessage(upgradeTaskInfo.getDeviceId());
    }

    /**
     * 用于启动云升级
     *
     * @return 0:成功 -1:任务为空或未找到设备
     */
    public int startDevCloudUpdate(UpgradeTaskInfo upgradeTaskInfo) {
        // Returns -1 when the task or its SDK device is missing. A return of 0 only means the
        // start request was sent, and the reply comes through the callbacks below.
        if (upgradeTaskInfo == null) {
            BCLLog.e("The UpgradeTaskInfo is empty");
            return -1;
        }

        String deviceId = upgradeTaskInfo.getDeviceId();
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            BCLLog.e("startDevCloudUpdate easyDevice == null");
            return -1;
        }

        int chn = upgradeTaskInfo.getChannelNo();
        easyDevice.startDevCloudupdateBeginUpdate(chn, new TDSDKListener.TDStartDevCloudupdateBeginUpdateCallBack() {
            @Override
            public void onSuccess(CloudUpdate cloudUpdate) {
                onStartDevCloudUpdateSuccess(cloudUpdate, upgradeTaskInfo);

            }

            @Override
            public void onError(int i) {
                onStartDevCloudUpdateError(i, upgradeTaskInfo);
            }
        });

        return 0;
    }

    /**
     * Marks a task that could not start as failed, posts it and removes it from the waiting queue
     * before moving on. Since the next step restarts whatever sits at index 0, skipping the
     * removal would retry the same task.
     */
    private void onStartDevCloudUpdateError(int errorCode, UpgradeTaskInfo info) {
        BCLLog.e("onStartDevCloudUpdateError:" + errorCode);
        if (info == null) {
            BCLLog.e("onStartDevCloudUpdateError:info == null");
            return;
        }

        info.setStatus(DevUpgradeStatus.UPGRADE_FAILED.getValue());
        sendTaskStateUpdateInfo(info);
        deleteUpgradeTaskInfoFromMap(info);
        sendNextUpdateDeviceMessage(info.getDeviceId());
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to info. An emptied list stays in
     * taskMap, and sendNextUpdateDeviceMessage treats it like a missing queue.
     */
    private void deleteUpgradeTaskInfoFromMap(UpgradeTaskInfo info) {
        if (taskMap.isEmpty()) {
            BCLLog.e("deleteFromMap:taskMap.isEmpty()");
            return;
        }

        ArrayList<UpgradeTaskInfo> infoList = taskMap.get(info.getDeviceId());
        if (infoList == null || infoList.isEmpty()) {
            if (taskMap.isEmpty()) {
                BCLLog.e("deleteFromMap:infoList == null || infoList.isEmpty()");
            }
            return;
        }

        infoList.remove(info);
    }

    private void onStartDevCloudUpdateSuccess(CloudUpdate cloudUpdate, UpgradeTaskInfo upgradeTaskInfo) {
        //不论结果如何都从待升级列表中移除
        if (cloudUpdate == null) {
            onStartDevCloudUpdateError(-1, upgradeTaskInfo);
            return;
        } else {
            // UPGRADING is the status that the polling loop and all outcome handlers check before
            // acting. The iStat from the start reply decides whether the first tick polls download
            // progress or upgrade status.
            upgradeTaskInfo.setStatus(DevUpgradeStatus.UPGRADING.getValue());
            upgradeTaskInfo.setiStat(cloudUpdate.getiStat());
        }

        sendTaskStateUpdateInfo(upgradeTaskInfo);
        // The task moves from the waiting queue to the polling list before the loop starts. The
        // device's next task starts only after this one ends, because only the outcome paths call
        // sendNextUpdateDeviceMessage.
        deleteUpgradeTaskInfoFromMap(upgradeTaskInfo);
        addTaskInfoToGetProgressList(upgradeTaskInfo);
        startGetUpgradeStatusHandler();
    }

    private void addTaskInfoToGetProgressList(UpgradeTaskInfo info) {
        if (updateProgressList == null) {
            updateProgressList = new ArrayList<>();
        }

        updateProgressList.add(info);
    }

    /**
     * Tasks of all devices whose cloud update has started and is being polled; null until the
     * first start succeeds.
     */
    ArrayList<UpgradeTaskInfo> updateProgressList;

    //正常情况的更新进度
    public class GetUpgradeStatusHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // An empty list ends the loop by clearing the flag and not rescheduling.
            if (updateProgressList == null || updateProgressList.isEmpty()) {
                isGetUpgradeStatusHandlerWorking = false;
                return;
            }

            //遍历副本，超时处理会从列表中移除任务
            for (UpgradeTaskInfo info : new ArrayList<>(updateProgressList)) {
                if (info == null) {
                    continue;
                }

                // Only UPGRADING tasks are polled; a task in any other status is skipped but stays
                // in the list.
                if (info.getStatus() != DevUpgradeStatus.UPGRADING.getValue()) {
                    continue;
                }

                // The displayed progress rises one point per tick and is capped at 99, so only the
                // success path can reach a final state. For example, 98 becomes 99, and 99 stays
                // at 99.
                int progress = Math.min(info.getProgress() + 1, 99);
                info.setProgress(progress);
                info.setGetStatusTime(info.getGetStatusTime() + 1);
                // The 360th tick ends the task through the timeout path, so no poll is sent for it
                // on that tick.
                if (info.getGetStatusTime() >= MAX_GET_UPDATE_STATUS_TIME_COUNT) {
                    onGetUpdateInfoTimeOut(info);
                    continue;
                }

                sendTaskStateUpdateInfo(info);
                // An iStat of DOWNLOADING (0) polls download progress; any other value polls
                // upgrade status.
                if (info.getiStat() == DOWNLOADING) {
                    getDownloadStatus(info);
                } else {
                    getUpgradeStatus(info);
                }
            }

            // One delayed message is scheduled per pass, whatever the results. Replies arrive
            // later, so a reply may land after the next tick has already begun.
            sendNextGetUpgradeStatusMessage();
        }
    }

    /**
     * Ends an UPGRADING task as a plain failure, with the same removal, event and queue steps as
     * the other failure paths. The parameter is used without a null check.
     */
    private void onGetUpdateInfoFailed(UpgradeTaskInfo upgradeTaskInfo) {
        if (upgradeTaskInfo.getStatus() != DevUpgradeStatus.UPGRADING.getValue()) {
            return;
        }

        upgradeTaskInfo.setStatus(DevUpgradeStatus.UPGRADE_FAILED.getValue());
        deleteTaskInfoFromUpdateProgressList(upgradeTaskInfo);
        sendTaskStateUpdateInfo(upgradeTaskInfo);
        sendNextUpdateDeviceMessage(upgradeTaskInfo.getDeviceId());
    }

    /**
     * The guards turn a repeated success call for the same task into a no-op once its status has
     * left UPGRADING. DUMCheckUpdateThread records the success before the event is posted.
     */
    private void onGetUpdateInfoSuccess(UpgradeTaskInfo upgradeTaskInfo) {
        if (updateProgressList == null) {
            return;
        }

        if (upgradeTaskInfo == null) {
            return;
        }

        if (upgradeTaskInfo.getStatus() != DevUpgradeStatus.UPGRADING.getValue()) {
            return;
        }

        if (taskMap == null) {
            return;
        }

        deleteTaskInfoFromUpdateProgressList(upgradeTaskInfo);
        upgradeTaskInfo.setStatus(DevUpgradeStatus.UPGRADE_SUCCESS.getValue());
        DUMCheckUpdateThread.getInstance().setUpdateSuccess(upgradeTaskInfo.getDeviceId(), upgradeTaskInfo.getChannelNo());
        sendTaskStateUpdateInfo(upgradeTaskInfo);
        sendNextUpdateDeviceMessage(upgradeTaskInfo.getDeviceId());
    }

    /**
     * Removes by identity (==), not by equals, and removes every occurrence of that same object.
     */
    private void deleteTaskInfoFromUpdateProgressList(UpgradeTaskInfo info) {
        if (updateProgressList == null || info == null) {
            BCLLog.e("deleteTaskInfoFromUpdateProgressList:updateProgressList == null || info == null");
            return;
        }

        Iterator<UpgradeTaskInfo> iterator = updateProgressList.iterator();
        while (iterator.hasNext()) {
            UpgradeTaskInfo next = iterator.next();
            if (next == info) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts a device's chain only when its flag is not true. The chain clears the flag itself
     * once the queue runs dry, and a later insert can then start it again.
     */
    public void startUpgradeHandler(String deviceId) {
        if (deviceId == null) {
            BCLLog.e("startUpgradeHandler:deviceId == null");
            return;
        }

        if (isUpgradeHandlerWorking == null) {
            BCLLog.e("startUpgradeHandler:isUpgradeHandlerWorking == null");
            return;
        }

        Boolean isWorking = isUpgradeHandlerWorking.get(deviceId);
        if (isWorking != null && isWorking) {
            return;
        }

        // The message is queued before the flag is set.
        sendNextUpdateDeviceMessage(deviceId);
        isUpgradeHandlerWorking.put(deviceId, true);
    }

    public void startGetUpgradeStatusHandler() {
        if (isGetUpgradeStatusHandlerWorking) {
            return;
        }

        sendNextGetUpgradeStatusMessage();
        isGetUpgradeStatusHandlerWorking = true;
    }

    /**
     * 启动自动升级
     */
    UpgradeHandler upgradeHandler;

    /**
     * Advances a device's chain without removing anything; the head task leaves taskMap only when
     * its start succeeds or fails. A missing or empty queue ends the chain by clearing the flag.
     */
    public void sendNextUpdateDeviceMessage(final String deviceId) {
        ArrayList<UpgradeTaskInfo> upgradeTaskInfos = taskMap.get(deviceId);
        if (upgradeTaskInfos == null || upgradeTaskInfos.size() == 0) {
            isUpgradeHandlerWorking.put(deviceId, false);
            return;
        }

        if (upgradeHandler == null) {
            // A Handler built with no argument uses the Looper of the thread that first calls
            // this, and both message kinds for every device run there.
            upgradeHandler = new UpgradeHandler();
        }

        Message message = upgradeHandler.obtainMessage();
        message.obj = deviceId;
        upgradeHandler.sendMessage(message);
    }

    public class UpgradeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String deviceId = (String) msg.obj;
            ArrayList<UpgradeTaskInfo> upgradeTaskInfos = taskMap.get(deviceId);
            if (upgradeTaskInfos == null || upgradeTaskInfos.isEmpty()) {
                BCLLog.e("UpgradeHandler->handleMessage:upgradeTaskInfos == null || upgradeTaskInfos.isEmpty()");
                return;
            }

            // Only the head task at index 0 is started; the tasks behind it wait for the outcome
            // paths to call sendNextUpdateDeviceMessage again.
            UpgradeTaskInfo upgradeTaskInfo = upgradeTaskInfos.get(0);

            int i = startDevCloudUpdate(upgradeTaskInfo);
            // A synchronous -1 means the SDK device was not found. The task is then failed and
            // removed in the same way as an SDK start error, so the chain moves on.
            if (i < 0) {
                onStartDevCloudUpdateError(-1, upgradeTaskInfo);
            }
        }
    }

    public void sendNextGetUpgradeStatusMessage() {
        if (getUpgradeStatusHandler == null) {
            getUpgradeStatusHandler = new GetUpgradeStatusHandler();
        }

        // Each call schedules one more delayed tick; startGetUpgradeStatusHandler checks its flag
        // first, so it does not start a second chain while one is running.
        getUpgradeStatusHandler.sendEmptyMessageDelayed(WHAT_GET_UPGRADE_STATUS, delay_millis_for_get_upgrade_status);
    }

    public void sendTaskStateUpdateInfo(UpgradeTaskInfo upgradeTaskInfo) {
        // Posts the same mutable task object, so subscribers see its fields as they are at the
        // moment they read them.
        EventBus.getDefault().post(upgradeTaskInfo);
    }

    //*********在相机获取升级状态时需要的常量************
    private int I_TYPE_GET_DOWNLOAD_PROGRESS = 1;
    /**
     * Passed as the query type to getDevCloudupdateGetStat when polling upgrade status; type 1
     * above asks for download progress.
     */
    private int I_TYPE_GET_UPDATE_STATUS = 2;
    //获取升级状态的最大次数
    private int MAX_GET_UPDATE_STATUS_TIME_COUNT = 360;
    /**
     * 下载状态 0:下载中 1:下载完成；升级状态 1:成功 2:失败
     */
    private int DOWNLOAD_COMPLETE = 1;
    /**
     * Also the task iStat value that sends a task to getDownloadStatus on each tick.
     */
    private int DOWNLOADING = 0;
    private int CLOUD_UPDATE_FAILED = 2;
    private int CLOUD_UPDATE_SUCCESS = 1;

    /**
     * Saves only the waiting queues in taskMap, not updateProgressList, as JSON under the
     * preference key. It returns false when serialization throws and leaves the JSON empty, and
     * true after writing.
     */
    public boolean saveSpTaskInfos() {
        if (taskMap == null) {
            BCLLog.e("saveSpTaskInfos:taskMap == null");
            return false;
        }

        String json = "";
        try {
            json = GsonUtils.toJson(taskMap);
        } catch (Exception exception) {
            BCLLog.e("saveSpTaskInfos:" + exception.getMessage());
        }

        if (TextUtils.isEmpty(json)) {
            return false;
        }

        SPUtils.getInstance().put(SP_KEY_SAVE_WAITING_UPGRADE_TASK, json);
        return true;
    }
}
