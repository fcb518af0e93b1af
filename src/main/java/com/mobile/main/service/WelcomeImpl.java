/*
 * Implements WelcomeProvider so other modules can open the welcome screen. Each launch method
 * passes its arguments unchanged to the PageManager singleton, and init does nothing.
 */
package com.mobile.main.service;

import android.content.Context;

import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;

public class WelcomeImpl implements WelcomeProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void newTaskOpenWelcome(Context context, String alarmId, int alarmTypeId, String hostId) {
        PageManager.getInstance().newTaskOpenWelcome(context,alarmId,alarmTypeId,hostId);
    }

    @Override
    public void newTaskOpenWelcomeWithQrcode(Context context, String uri) {
        PageManager.getInstance().newTaskOpenWelcomeWithQrcode(context,uri);
    }

    @Override
    public void newTaskOpenWelcomeWithAli(Context context, int alarmType, int alarmTypeId, String hostId, String alarmId) {
        PageManager.getInstance().newTaskOpenWelcomeWithAli(context,alarmType, alarmTypeId,hostId, alarmId);
    }
}
