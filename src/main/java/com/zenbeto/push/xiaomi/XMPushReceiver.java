/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenbeto.push.xiaomi;

public class XMPushReceiver {

}
