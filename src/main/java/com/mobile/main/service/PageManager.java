/*
 * Opens the welcome screen on top of a freshly built back stack, with extras that tell it why it
 * was opened. The alarm launches use openType 32 with alarm data, and the uri launch uses openType
 * 31. The single instance is created lazily with double-checked locking and holds no state, so
 * each method stands alone.
 */
package com.mobile.main.service;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import com.mobile.main.welcome.view.LMWelcomeActivity;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * @desc PageManager
 */
public class PageManager {

    private static PageManager pageManager;

    private PageManager() {

    }

    public static PageManager getInstance() {
        if (pageManager == null) {
            synchronized (PageManager.class) {
                if (pageManager == null) {
                    pageManager = new PageManager();
                }
            }
        }
        return pageManager;
    }

    /**
     * Returns silently on a null context. TaskStackBuilder puts the welcome activity's declared
     * parent activities below it and starts them together, so Back moves to those parents.
     */
    public void newTaskOpenWelcome(Context context,String alarmId, int alarmTypeId, String hostId) {
        if(context==null)return;
        Intent upIntent = new Intent(context, LMWelcomeActivity.class);
        upIntent.putExtra("alarmId",alarmId);
        upIntent.putExtra("alarmTypeId",alarmTypeId);
        upIntent.putExtra("openType",32);
        upIntent.putExtra("hostId",hostId);
        TaskStackBuilder.create(context)
                .addParentStack(upIntent.getComponent())
                .addNextIntent(upIntent)
                .startActivities();
    }

    public void newTaskOpenWelcomeWithQrcode(Context context,String uri) {
        if(context==null)return;
        Intent upIntent = new Intent(context, LMWelcomeActivity.class);
        upIntent.putExtra("uri",uri);
        upIntent.putExtra("openType",31);
        // This is the only launch here that also sets FLAG_ACTIVITY_NEW_TASK on the intent.
        upIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TaskStackBuilder.create(context)
                .addParentStack(upIntent.getComponent())
                .addNextIntent(upIntent)
                .startActivities();
    }


    /**
     * Sends the same extras as newTaskOpenWelcome plus alarmType, and logs a marker just before
     * starting the stack.
     */
    public void newTaskOpenWelcomeWithAli(Context context, int alarmType, int alarmTypeId, String hostId, String alarmId) {
        Intent upIntent = new Intent(context, LMWelcomeActivity.class);
        upIntent.putExtra("alarmType",alarmType);
        upIntent.putExtra("alarmTypeId",alarmTypeId);
        upIntent.putExtra("openType",32);
        upIntent.putExtra("hostId",hostId);
        upIntent.putExtra("alarmId",alarmId);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context)
                .addParentStack(upIntent.getComponent())
                .addNextIntent(upIntent);
        BCLLog.e("Test_Open_Push:OpenWithReceiver3___HM_HOMEACTIVITY");
        taskStackBuilder.startActivities();
    }
}
