/*
 * Holds one channel's sharing configuration: the channel, the users it is shared with, and its
 * capacity settings. Equality here is by value over all six fields, and hashCode hashes the same
 * six. Ordering follows the channel's iNum instead.
 */
package com.braleria.common.bean;

import com.mobile.commonlibrary.common.common.User;
import com.mobile.tddatasdk.bean.Channel;

import java.util.List;
import java.util.Objects;

/**
 * 通道配置选择
 */

public class ShareChannelSelect implements Comparable<ShareChannelSelect> {

    private Channel channel;
    private List<User> shareUserArray;//关于此通道的被分享列表
    private boolean isCapacity;//通道是否是能力通道
    private int shareUpperLimit;//分享带宽的上限
    private int sameSee;//同一个通道是否限制同时查看设备的能力。0：不限制，1：限制1路
    private String endTime;//能力的期限。20131028125959

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public List<User> getShareUserArray() {
        return shareUserArray;
    }

    public void setShareUserArray(List<User> shareUserArray) {
        this.shareUserArray = shareUserArray;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShareChannelSelect)) return false;
        ShareChannelSelect that = (ShareChannelSelect) o;
        // Objects.equals tolerates nulls and delegates to List.equals for the user list, which
        // compares element by element in order, so the same users in another order make the
        // objects unequal. Every field is mutable and feeds hashCode, so changing one while the
        // object is a HashSet member or HashMap key leaves it in the wrong bucket.
        return isCapacity() == that.isCapacity() &&
                getShareUpperLimit() == that.getShareUpperLimit() &&
                getSameSee() == that.getSameSee() &&
                Objects.equals(getChannel(), that.getChannel()) &&
                Objects.equals(getShareUserArray(), that.getShareUserArray()) &&
                Objects.equals(getEndTime(), that.getEndTime());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getChannel(), getShareUserArray(), isCapacity(), getShareUpperLimit(), getSameSee(), getEndTime());
    }

    @Override
    public int compareTo(ShareChannelSelect shareChannelSelect) {

        // A missing channel on either side reports 0, so such an entry compares equal to every
        // other entry during sorting.
        if (this.getChannel() == null ||
                shareChannelSelect.getChannel() == null) {
            return 0;
        }

        // Ascending by iNum: with 3 here and 5 in the argument the result is -2, so this entry
        // sorts first.
        return getChannel().getiNum() - shareChannelSelect.getChannel().getiNum();
    }

    @Override
    public String toString() {
        return "ShareChannelSelect{" +
                "channel=" + channel +
                ", shareUserArray=" + shareUserArray +
                ", isCapacity=" + isCapacity +
                ", shareUpperLimit=" + shareUpperLimit +
                ", sameSee=" + sameSee +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
