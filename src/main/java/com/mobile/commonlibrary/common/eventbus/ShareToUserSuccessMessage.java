package com.mobile.commonlibrary.common.eventbus;

/**
 * Event bus message: A device was shared with a user.
 */
public class ShareToUserSuccessMessage {
}
