/*
 * Models one channel of a device as offered for sharing. It holds the channel object, its display
 * name, id and number, and the users it is already shared with. It also holds capacity data
 * (bandwidth upper limit, simultaneous-view limit, expiry string) and two view-state flags for
 * expanded details and selection. Identity rests on channelId alone: equals, hashCode and
 * compareTo read only that field, so two instances with the same id count as equal whatever their
 * selection or user list. It implements Serializable, so serializing an instance also writes the
 * Channel and the User list it holds.
 */
package com.braleria.common.bean;

import androidx.annotation.NonNull;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.tddatasdk.bean.Channel;

import java.io.Serializable;
import java.util.List;

/**
 * 分享设备选择通道的信息
 */

public class ShareChannelInfo implements Serializable, Comparable<ShareChannelInfo> {


    private Channel channel;
    private String channelName;//平台的通道名称。uiNO
    private List<User> shareUserArray;//关于此通道的被分享列表
    private String channelId;//通道的编号
    private int channelNum;//通道号
    private boolean isShowDetail;//是否展示分享详情
    private boolean isCapacity;//通道是否是能力通道
    private int shareUpperLimit;//分享带宽的上限
    private int sameSee;//同一个通道是否限制同时查看设备的能力。0：不限制，1：限制1路
    private String endTime;//能力的期限。20131028125959
    private boolean isSelect;//是否选择了此通道

    public List<User> getShareUserArray() {
        return shareUserArray;
    }

    public void setShareUserArray(List<User> shareUserArray) {
        this.shareUserArray = shareUserArray;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public boolean isCapacity() {
        return isCapacity;
    }

    public void setCapacity(boolean capacity) {
        isCapacity = capacity;
    }

    public int getShareUpperLimit() {
        return shareUpperLimit;
    }

    public void setShareUpperLimit(int shareUpperLimit) {
        this.shareUpperLimit = shareUpperLimit;
    }

    public int getSameSee() {
        return sameSee;
    }

    public void setSameSee(int sameSee) {
        this.sameSee = sameSee;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public boolean equals(Object obj) {
        // Stays false when obj is some other type, so a ShareChannelInfo never equals a
        // ShareChannelSelect, even for the same channel.
        boolean result = false;
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof ShareChannelInfo) {
            ShareChannelInfo info = (ShareChannelInfo) obj;
            // Only channelId is compared. A null id on this instance throws NullPointerException.
            // A null id on the other side just yields false, because String.equals(null) is false.
            if (!getChannelId().equals(info.getChannelId())) {
                return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent, so a
        // HashSet or HashMap key collapses duplicates by id; a null id throws NullPointerException
        // here too.
        return getChannelId().hashCode();
    }

    @Override
    public int compareTo(@NonNull ShareChannelInfo shareChannelInfo) {
        // Plain String ordering, not numeric: ids "10" and "9" sort as "10" before "9" because '1'
        // precedes '9'. A null id on either side throws NullPointerException.
        return this.getChannelId().compareTo(shareChannelInfo.getChannelId());
    }

    @Override
    public String toString() {
        return "ShareChannelInfo{" +
                "channel=" + channel +
                ", channelName='" + channelName + '\'' +
                ", shareUserArray=" + shareUserArray +
                ", channelId='" + channelId + '\'' +
                ", channelNum=" + channelNum +
                ", isShowDetail=" + isShowDetail +
                ", isCapacity=" + isCapacity +
                ", shareUpperLimit=" + shareUpperLimit +
                ", sameSee=" + sameSee +
                ", endTime='" + endTime + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
