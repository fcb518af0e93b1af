/*
 * Carries one share-permission record for a host and channel: ids, the granted share auth, share
 * time and day, update time and an int time-zone value. It can be passed between Android
 * components through a Parcel, and the read order in the Parcel constructor must match
 * writeToParcel field for field. It is also Serializable.
 */
package com.mobile.tddatasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AuMShareAuth implements Serializable, Parcelable {
    private String id;
    private String userId;
    private String hostId;
    private String channelNo;
    private String shareAuth;
    private String shareTime;
    private String shareDay;
    private String updateTime;
    private int timeZone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getShareAuth() {
        return shareAuth;
    }

    public void setShareAuth(String shareAuth) {
        this.shareAuth = shareAuth;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getShareDay() {
        return shareDay;
    }

    public void setShareDay(String shareDay) {
        this.shareDay = shareDay;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. timeZone comes before
     * updateTime on both sides, and moving it on one side only would misalign every later read.
     */
    protected AuMShareAuth(Parcel in) {
        id = in.readString();
        userId = in.readString();
        hostId = in.readString();
        channelNo = in.readString();
        shareAuth = in.readString();
        shareTime = in.readString();
        shareDay = in.readString();
        timeZone = in.readInt();
        updateTime = in.readString();
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size typed arrays. Code
     * outside this class and its package reaches the protected Parcel constructor only through it.
     */
    public static final Creator<AuMShareAuth> CREATOR = new Creator<AuMShareAuth>() {
        @Override
        public AuMShareAuth createFromParcel(Parcel in) {
            return new AuMShareAuth(in);
        }

        @Override
        public AuMShareAuth[] newArray(int size) {
            return new AuMShareAuth[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(hostId);
        dest.writeString(channelNo);
        dest.writeString(shareAuth);
        dest.writeString(shareTime);
        dest.writeString(shareDay);
        dest.writeInt(timeZone);
        dest.writeString(updateTime);
    }

    /**
     * Leaves every string null and timeZone 0 until the setters fill them.
     */
    public AuMShareAuth() {
    }
}
