package com.dranonix.easylive.start;

import android.content.Context;

import java.lang.reflect.Method;

/** Starts the stand-in servers of stubs/ that exist in the build, on 127.0.0.1, and points the app at them. */
final class StandIns {
    /** Each class has a static start(Context); those not yet in the build are passed over. */
    private static final String[] SERVERS = {"com.mobile.standin.CloudRestServer"};

    private StandIns() {
    }

    static void start(Context context) {
        for (String name : SERVERS) {
            try {
                Method start = Class.forName(name).getMethod("start", Context.class);
                start.invoke(null, context);
                System.out.println("stand-in started: " + name);
            } catch (ClassNotFoundException e) {
                System.out.println("stand-in not in the build yet: " + name);
            } catch (ReflectiveOperationException e) {
                System.out.println("stand-in failed: " + name + ": " + e.getCause());
            }
        }
    }
}
