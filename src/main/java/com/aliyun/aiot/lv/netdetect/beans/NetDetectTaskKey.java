/*
 * Value key identifying a detection task by uid, tag, region and channel. equals and hashCode
 * cover all four fields, so the key can be used in hash maps and sets. Any field may be null, and
 * two nulls compare equal.
 */
package com.aliyun.aiot.lv.netdetect.beans;

public class NetDetectTaskKey {
    private String uid;

    private String tag;
    private String region;
    private String channel;

    public String getRegion() {
        return region;
    }

    public String getChannel() {
        return channel;
    }

    public String getUid() {
        return uid;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Because of the instanceof check, a subclass instance with the same four field values also
     * counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof NetDetectTaskKey)) return false;

        NetDetectTaskKey key = (NetDetectTaskKey) o;

        if (getUid() != null ? !getUid().equals(key.getUid()) : key.getUid() != null) return false;
        if (getTag() != null ? !getTag().equals(key.getTag()) : key.getTag() != null) return false;
        if (getRegion() != null ? !getRegion().equals(key.getRegion()) : key.getRegion() != null)
            return false;
        return getChannel() != null ? getChannel().equals(key.getChannel()) : key.getChannel() == null;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with the 31 multiplier, using 0 for null; for example, all four
        // null gives 0. Changing a field after the key is put into a HashMap changes its hash, so
        // the entry can no longer be found.
        int result = getUid() != null ? getUid().hashCode() : 0;
        result = 31 * result + (getTag() != null ? getTag().hashCode() : 0);
        result = 31 * result + (getRegion() != null ? getRegion().hashCode() : 0);
        result = 31 * result + (getChannel() != null ? getChannel().hashCode() : 0);
        return result;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
