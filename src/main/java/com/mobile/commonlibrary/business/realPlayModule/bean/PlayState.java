/*
 * Holds a camera's live view layout with no logic of its own: each field has its own getter and
 * setter, and the fields stay null or 0 until set.
 */
package com.mobile.commonlibrary.business.realPlayModule.bean;

/**
 * The last live view layout of a camera (window count, page, stream), restored on the next live view.
 */
public class PlayState {
    /**
     * Names the camera this state belongs to; nothing here checks that the id is unique or
     * non-null.
     */
    private String id;
    private int groupCount;
    /**
     * No check ties groupIndex to groupCount here, so a caller restoring the layout must keep the
     * pair consistent.
     */
    private int groupIndex;
    private int lastCount;
    private int streamType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getLastCount() {
        return lastCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
