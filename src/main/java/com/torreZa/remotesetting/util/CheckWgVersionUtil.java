package com.torreZa.remotesetting.util;

/**
 * The gateway version check under the name the remote settings import; the rule is commonlibrary's.
 */
public class CheckWgVersionUtil extends com.mobile.commonlibrary.common.utils.CheckWgVersionUtil {
}
