/*
 * Stand-in for Aliyun push's AgooFirebaseMessagingService (com.alibaba.sdk.android.push): the FCM
 * service through which Aliyun push receives messages on phones with Google services. Here it is
 * the real FirebaseMessagingService (firebase-messaging) with nothing added.
 */
package com.alibaba.sdk.android.push;

import com.google.firebase.messaging.FirebaseMessagingService;

public class AgooFirebaseMessagingService extends FirebaseMessagingService {
}
