/*
 * Provides one shared Room database for the network-detection tables and hands out its DAO.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class DevNetDatabase extends RoomDatabase {

    private static volatile DevNetDatabase instance;

    /**
     * Double-checked locking on the volatile field builds the database at most once across
     * threads. The application context is used, so the instance keeps no reference to the caller's
     * activity. The name "dev_net_database" fixes which on-disk database every caller opens.
     */
    public static DevNetDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DevNetDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), DevNetDatabase.class, "dev_net_database")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract DevNetDao getDao();
}
