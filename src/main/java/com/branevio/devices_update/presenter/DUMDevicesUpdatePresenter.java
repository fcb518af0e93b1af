/*
 * Splits a device's channels into two lists: allList holds beans that can be selected, and
 * upgradingList holds beans that carry an upgrade task. initChannelList fetches channel status
 * from the SDK, files each channel into one list, and then sorts and shows allList and counts the
 * red dot. onConfirmUpdate moves checked beans into upgradingList as new tasks for the shared
 * upgrade manager, and cancelTaskInfo moves a bean back. Task changes arrive on EventBus on the
 * main thread and re-sort upgradingList. The constructor registers with EventBus and onDetach
 * unregisters, so onDetach must run to stop delivery.
 */
package com.branevio.devices_update.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.branevio.R;
import com.branevio.checkupdate.DUMCheckUpdateThread;
import com.branevio.devices_update.bean.UpgradeChannelListBean;
import com.branevio.devices_update.bean.UpgradeTaskInfo;
import com.branevio.devices_update.contract.DCMDevicesUpdateContract;
import com.branevio.devices_update.manager.DUMDeviceCloudUpgradeManager;
import com.branevio.devices_update.view.DUMDevicesUpdateActivity;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.DevUpgradeStatus;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DUMDevicesUpdatePresenter implements DCMDevicesUpdateContract.Presenter {
    DCMDevicesUpdateContract.View mView;
    /**
     * Shared singleton that holds task state; it may be null, so callers check it before use,
     * except in retryTaskInfo.
     */
    private DUMDeviceCloudUpgradeManager upgradeManager;
    /**
     * Beans without a task; only these can be checked or selected.
     */
    private ArrayList<UpgradeChannelListBean> allList;
    /**
     * Beans that hold a task; beans are moved between this list and allList, not copied.
     */
    private ArrayList<UpgradeChannelListBean> upgradingList;
    /**
     * Set by initChannelList; it is used to build tasks and to filter bus events, and it is null
     * until then.
     */
    private String deviceId;

    public DUMDevicesUpdatePresenter(DCMDevicesUpdateContract.View view) {
        mView = view;
        upgradeManager = DUMDeviceCloudUpgradeManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        mView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isViewAttach() {
        return mView != null;
    }

    /**
     * 用于选择加入正在升级列表
     */
    private ArrayList<UpgradeTaskInfo> makeSelectedTaskToUpgradingList() {
        ArrayList<UpgradeTaskInfo> list = new ArrayList<>();
        // Returns null rather than an empty list when there is nothing to scan or no task list;
        // onConfirmUpdate then skips the insert but still passes null to the view.
        if (allList == null || allList.isEmpty()) {
            BCLLog.e("makeSelectedTaskToUpgradingList:allList == null || allList.isEmpty()");
            return null;
        }

        if (null == upgradingList) {
            BCLLog.e("makeSelectedTaskToUpgradingListMake:upgradingList" + GsonUtils.toJson(allList));
            return null;
        }

        BCLLog.e("mView.showList():" + GsonUtils.toJson(allList));

        // An explicit iterator lets checked beans be removed from allList while walking it;
        // calling allList.remove inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<UpgradeChannelListBean> it = allList.iterator();
        while (it.hasNext()) {
            UpgradeChannelListBean bean = it.next();
            if(bean.isChecked() && bean != null && bean.getChannel() != null) {
                it.remove();
                Channel c = bean.getChannel();
                // Each task is built from the stored deviceId and the channel's number and string
                // id, and the bean holds the same object that is returned for the manager.
                UpgradeTaskInfo task = new UpgradeTaskInfo(deviceId, c.getiNum(), c.getStrId());
                list.add(task);
                bean.setTaskInfo(task);
                upgradingList.add(bean);
            }
        }
        return list;
    }

    @Override
    public void initChannelList(String deviceId) {
        this.deviceId = deviceId;
        // The list is final so the callback can update the status of each channel and then split
        // the channels into beans.
        final List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(deviceId);   //所有通道

        if (null == allChannels) {
            BCLLog.e("initChannelList:allChannels == null");
            return;
        }

        // Both lists are created once and reused, so later calls append to any existing entries.
        if (null == allList) {
            allList = new ArrayList<UpgradeChannelListBean>();
        }

        if (null == upgradingList) {
            upgradingList = new ArrayList<UpgradeChannelListBean>();
        }

        // With no device, no callback runs, so the view is neither told to hide its dialog nor to
        // show the list.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice == null) {
            BCLLog.e("initChannelList:easyDevice == null");
            return;
        }

        easyDevice.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
            @Override
            public void onSuccess(List<TDChannelStatus> list) {
                if (null != mView) {
                    mView.hiddenProgressDialog();
                }

                if(null == list) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dum_get_channel_status_failed));
                } else {
                    // Statuses are keyed by channel number, so each channel finds its own with one
                    // lookup; a later entry with the same number overwrites an earlier one.
                    Map<Integer, Integer> map = new HashMap<>();
                    for (TDChannelStatus channelStatus: list) {
                        if (null == channelStatus) {
                            continue;
                        }

                        map.put(channelStatus.getChannelNo(), channelStatus.getStatus());
                    }

                    for (int i = 0; i < allChannels.size(); i++) {
                        Channel c = allChannels.get(i);
                        if (null == c) {
                            continue;
                        }

                        // The reset to -1 keeps a channel that is absent from the reply from
                        // keeping an old value; for example, a reply holding only channel 1 leaves
                        // channel 2 at -1, which is not the status 1 the later checks need.
                        c.setStatus(-1);
                        Integer status = map.get(c.getiNum());
                        if (status != null) {
                            c.setStatus(status);
                        }
                    }


                    // Each call creates a bean and adds it to allList or upgradingList itself, so
                    // the return value is not needed.
                    for (Channel channel : allChannels) {
                        getUpgradeChannelListBeanByChannel(channel);
                    }

                    // The view is told to show the list only after sorting, so it draws allList in
                    // sorted order.
                    setRedDot();

                    //allchannel 进行排序
                    sortAllChannels();

                    if (null != mView) {
                        mView.showList();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (null != mView) {
                    mView.hiddenProgressDialog();
                }
                BCLLog.e("initChannelList->getChannelsStatusL", "onError:" + errorCode);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dum_get_channel_status_failed));
            }
        });
    }

    /**
     * Counts the beans in upgradingList whose task is upgrading or waiting and sends the count to
     * the view, even when it is 0. For example, one upgrading, one waiting and one successful task
     * give 2.
     */
    private void setRedDot() {
        int count = 0;
        if (null != upgradingList && upgradingList.size() > 0) {
            for (UpgradeChannelListBean upgradeChannelListBean : upgradingList) {
                if (null == upgradeChannelListBean) {
                    continue;
                }

                UpgradeTaskInfo taskInfo = upgradeChannelListBean.getTaskInfo();
                if (null == taskInfo) {
                    continue;
                }

                if (taskInfo.getStatus() == DevUpgradeStatus.UPGRADING.getValue() ||
                    taskInfo.getStatus() == DevUpgradeStatus.WAITING.getValue()) {
                    count++;
                }
            }
        }

        if (mView != null) {
            mView.setRedDot(count);
        }
    }

    /**
     * 通道列表排序，设置了可升级优先显示，未升级靠后
     */
    private void sortAllChannels() {
        if (null == allList)
            return;
        Collections.sort(allList, new AllChannelsComparator());
    }

    private void sortUpgradingList() {
        if (null == upgradingList) {
            return;
        }

        Collections.sort(upgradingList, new UpgradingListComparator());
    }

    /**
     * 任务列表排序，设备端代码规则为：升级中->等待升级->升级失败-（无磁盘空间）->升级成功
     */
    public class UpgradingListComparator implements Comparator<UpgradeChannelListBean> {
        @Override
        public int compare(UpgradeChannelListBean bean0, UpgradeChannelListBean bean1) {
            // Missing beans or tasks compare as equal; Collections.sort is stable, so such beans
            // keep their relative order.
            int result = 0;
            if (null == bean0 || null == bean1) {
                return result;
            }

            if (null == bean0.getTaskInfo() || null == bean1.getTaskInfo()) {
                return result;
            }

            UpgradeTaskInfo task0 = bean0.getTaskInfo();
            UpgradeTaskInfo task1 = bean1.getTaskInfo();
            // Equal status means equal rank; otherwise the lower rank from
            // getUpgradingCompareValue sorts first. UPGRADING (1) against UPGRADE_SUCCESS (4)
            // gives 1 - 4 = -3, so the upgrading task comes first.
            if (task0.getStatus() == task1.getStatus()) {
                return result;
            }
            int value0 = getUpgradingCompareValue(task0);
            int value1 = getUpgradingCompareValue(task1);
            result = value0 - value1;
            return result;
        }
    }

    /**
     * 获取升级顺序的排序值
     */
    private int getUpgradingCompareValue(UpgradeTaskInfo task) {
        // A null task, or any status outside the chain below, gets 0, which sorts ahead of
        // UPGRADING.
        int result = 0;
        if (null == task) {
            return result;
        }

        if (task.getStatus() == DevUpgradeStatus.UPGRADING.getValue()) {
            result = 1;
        } else if (task.getStatus() == DevUpgradeStatus.WAITING.getValue()) {
            result = 2;
        } else if (task.getStatus() == DevUpgradeStatus.UPGRADE_FAILED.getValue()) {
            // Both failure kinds share rank 3, so they compare as equal with each other.
            result = 3;
        } else if (task.getStatus() == DevUpgradeStatus.UPGRADE_FAILED_NO_DISK_ERROR.getValue()) {
            result = 3;
        } else if (task.getStatus() == DevUpgradeStatus.UPGRADE_SUCCESS.getValue()) {
            result = 4;
        }

        return result;
    }

    /**
     * 通道列表排序规则为：在线且可升级的通道在前，其余按通道号排序
     */
    public class AllChannelsComparator implements Comparator<UpgradeChannelListBean> {
        @Override
        public int compare(UpgradeChannelListBean bean0, UpgradeChannelListBean bean1) {
            // A value of 1 marks a channel with status 1 that has an upgrade, and the higher value
            // sorts first. For example, values 1 and 0 give 0 - 1 = -1, which puts bean0 first.
            int value0 = 0;
            int value1 = 0;

            if (null == bean0 || null == bean1) {
                // For a missing bean or channel both values are still 0, so this returns 0.
                return value1 - value0;
            }

            Channel channel0 = bean0.getChannel();
            Channel channel1 = bean1.getChannel();
            if (null == channel0 || null == channel1) {
                return value1 - value0;
            }

            if (bean0.isHaveUpgrade() && channel0.getStatus() == 1) {
                value0 = 1;
            }

            if (bean1.isHaveUpgrade() && channel1.getStatus() == 1) {
                value1 = 1;
            }

            if (value0 == value1) {
                // Ties are ordered by ascending channel number: channels 3 and 5 give 3 - 5 = -2,
                // so channel 3 comes first.
                return channel0.getiNum() - channel1.getiNum();
            }
            return value1 - value0;
        }

    }

    /**
     * Wraps one channel in a new bean and files it into upgradingList only when the channel has
     * status 1, an upgrade and a known task; otherwise the bean goes to allList.
     */
    private UpgradeChannelListBean getUpgradeChannelListBeanByChannel(Channel channel) {
        if (null == channel) {
            return null;
        }

        if (null == allList) {
            BCLLog.e("UpgradeChannelListBean:allList == null");
            return null;
        }

        // A missing manager or task list is only logged here; a null manager skips the task lookup
        // below.
        if (null == upgradeManager) {
                BCLLog.e("getUpgradeChannelListBeanByChannel:upgradeManager == null");
        }

        if (null == upgradingList) {
                BCLLog.e("getUpgradeChannelListBeanByChannel:upgradingList == null");
        }

        UpgradeChannelListBean upgradeChannelListBean = new UpgradeChannelListBean();
        upgradeChannelListBean.setChannel(channel);
        int channelNo = channel.getiNum();
        // A channel without status 1 skips the upgrade check, so haveUpgrade stays unset on its
        // bean.
        if (channel.getStatus() != 1) {
            allList.add(upgradeChannelListBean);
            return upgradeChannelListBean;
        }

        boolean haveUpgrade = checkChannelUpgrade(deviceId, channelNo);
        upgradeChannelListBean.setHaveUpgrade(haveUpgrade);
        if (haveUpgrade && upgradeManager != null) {
            // The manager's saved task map is tried first, and its status list only when that
            // gives nothing.
            UpgradeTaskInfo taskInfo = upgradeManager.getTaskInfoFromTaskMap(deviceId, channelNo);
            if (taskInfo == null) { //taskMap中没有保存的task
                taskInfo =  upgradeManager.getTaskInfoFromGetStatusList(deviceId, channelNo);
            }
            upgradeChannelListBean.setTaskInfo(taskInfo);
        }

        // A channel that has an upgrade but no known task still goes to allList, so it can be
        // selected.
        if (null == upgradeChannelListBean.getTaskInfo()) {
            allList.add(upgradeChannelListBean);
        } else {
            upgradingList.add(upgradeChannelListBean);
        }

        return upgradeChannelListBean;
    }

    /**
     * Receives task updates posted on EventBus on the main thread; updates for another device, or
     * after detach, are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealTaskStateUpdateInfo(UpgradeTaskInfo taskInfo) {
        if (null == taskInfo) {
            return;
        }

        String deviceId = taskInfo.getDeviceId();
        if (!TextUtils.equals(this.deviceId, deviceId) || mView == null) {
            return;
        }

        ArrayList<UpgradeTaskInfo> list = new ArrayList<UpgradeTaskInfo>();
        // Only the changed task is passed on, in a one-element list, with false where
        // onConfirmUpdate passes true.
        list.add(taskInfo);
        //对任务列表进行重新排序
        sortUpgradingList();
        mView.updateLoadingTaskInfo(false, list);
        // The red dot is recounted only when a task leaves the counted states; an update that
        // stays upgrading or waiting leaves it unchanged.
        if (taskInfo.getStatus() != DevUpgradeStatus.UPGRADING.getValue() && taskInfo.getStatus() != DevUpgradeStatus.WAITING.getValue()) {
            setRedDot();
        }
    }

    @Override
    public void onConfirmUpdate() {
        if (null == upgradeManager) {
            BCLLog.e("upgradeManager == null");
            return;
        }

        // Checked beans leave allList here, before the manager receives their tasks.
        ArrayList<UpgradeTaskInfo> taskList = makeSelectedTaskToUpgradingList();
        if (taskList != null) {
            upgradeManager.insertUpgradeTask(taskList);
        }
        // The red dot is recounted even when no task was made.
        setRedDot();
        if(null != mView) {
            mView.updateLoadingTaskInfo(true, taskList);
        }
    }

    //调用线程检查
    @Override
    public boolean checkChannelUpgrade(String deviceId, int channelNo) {
        // Delegates to the shared update-check singleton; initChannelList calls this for each
        // channel with status 1.
        return DUMCheckUpdateThread.getInstance().checkChannelUpgrade(deviceId, channelNo);
    }

    @Override
    public boolean checkUpdateBtnClickable() {
        // Returns true as soon as one bean in allList is checked; beans in upgradingList are not
        // looked at, and a null or empty list gives false.
        if (null == allList) {
            BCLLog.e("checkClickUpdateBtnClickable:allList == null");
            return false;
        }

        for (UpgradeChannelListBean upgradeChannelListBean : allList) {
            if (null == upgradeChannelListBean) {
                continue;
            }
            if (upgradeChannelListBean.isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void retryTaskInfo(UpgradeTaskInfo taskInfo) {
        if (null == taskInfo) {
            BCLLog.e("retryTaskInfo:taskInfo == null");
            return;
        }

        // The task is reset to waiting, with progress 0, iStat -1 and getStatusTime 0, before it
        // is queued again, so the red dot counts it again.
        taskInfo.setStatus(DevUpgradeStatus.WAITING.getValue());
        taskInfo.setProgress(0);
        taskInfo.setiStat(-1);
        taskInfo.setGetStatusTime(0);

        ArrayList<UpgradeTaskInfo> list = new ArrayList<UpgradeTaskInfo>();
        list.add(taskInfo);
        upgradeManager.insertUpgradeTask(list);
        // Re-sorting moves the retried task up to the waiting rank.
        sortUpgradingList();
        mView.updateLoadingTaskInfo(false, list);
        setRedDot();
    }

    public ArrayList<UpgradeChannelListBean> getAllList() {
        // Returns the live list, not a copy, so a caller that edits it changes the presenter's
        // state.
        return allList;
    }

    public ArrayList<UpgradeChannelListBean> getUpgradingList() {
        return upgradingList;
    }

    @Override
    public void cancelTaskInfo(UpgradeChannelListBean upgradeChannelListBean) {
        if (null == upgradeChannelListBean) {
            BCLLog.e("cancelTaskInfo:bean");
            return;
        }

        UpgradeTaskInfo taskInfo = upgradeChannelListBean.getTaskInfo();
        if (null != taskInfo && null != upgradeManager) {
            // -2: the task is being upgraded and cannot be removed
            if (upgradeManager.removeUpgradeTask(taskInfo.getDeviceId(),taskInfo.getChannelNo())
                == -2) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.dum_cannot_remove_task_when_updating));
                return;
            }
        }

        // Reached when the bean had no task or the task was removed; the bean then loses its task
        // and goes back to allList unchecked.
        upgradeChannelListBean.setTaskInfo(null);
        if (null == upgradingList || null == allList) {
            BCLLog.e("cancelTaskInfo:upgradingList == null || allList == null");
        }

        upgradingList.remove(upgradeChannelListBean);
        upgradeChannelListBean.setChecked(false);
        sortAllChannels();
        // allList is sorted before the bean is inserted at index 0, so the cancelled channel shows
        // at the top instead of in sorted order.
        allList.add(0,upgradeChannelListBean);
        setRedDot();
        if(null != mView) {
            // Only the select-all button's tag is reset to none; the list itself is not redrawn
            // here.
            mView.setSelectAllBtnTagOnly(DUMDevicesUpdateActivity.TAG_SELECT_NONE);
        }
    }

    @Override
    public void selectAll(boolean checked) {
        if (null == allList) {
            return;
        }

        for (UpgradeChannelListBean upgradeChannelListBean : allList) {
            if (null == upgradeChannelListBean) {
                continue;
            }

            Channel channel = upgradeChannelListBean.getChannel();
            if (null == channel) {
                continue;
            }

            // Only channels with status 1 and an upgrade change their checked flag; all other
            // beans keep theirs.
            if (channel.getStatus() == 1 && upgradeChannelListBean.isHaveUpgrade()) {
                upgradeChannelListBean.setChecked(checked);
            }
        }

        // The view redraws the list so the changed checkboxes show.
        if (null != mView) {
            mView.showList();
        }
    }
}
