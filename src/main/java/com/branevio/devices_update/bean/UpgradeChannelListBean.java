/*
 * Holds the state of one channel row in an upgrade list: the SDK Channel, whether an upgrade was
 * found for it, the linked UpgradeTaskInfo and a checked flag. It has plain fields with getters
 * and setters and no logic that ties them together.
 */
package com.branevio.devices_update.bean;

import com.mobile.tddatasdk.bean.Channel;

public class UpgradeChannelListBean {
    private Channel channel ;
    private boolean haveUpgrade ;
    private UpgradeTaskInfo taskInfo;
    private boolean isChecked ;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public boolean isHaveUpgrade() {
        return haveUpgrade;
    }

    public void setHaveUpgrade(boolean upgrade) {
        haveUpgrade = upgrade;
    }

    public UpgradeTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(UpgradeTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
