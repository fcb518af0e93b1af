package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: The video cover setting of a favourite group (or all, when empty) changed.
 */
public class NotifyVideoCoverTypeChange {

    private final String groupId;

    public NotifyVideoCoverTypeChange(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
