package com.dranonix.easylive.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Main class of the start command: runs StartHost under Robolectric with the real stdin. */
public final class Start {
    /** The application class that the manifest names. */
    private static final String APPLICATION = "com.dranonix.easylive.AppApplication";

    private Start() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.script", args[0]);
        }
        try {
            Class.forName(APPLICATION);
        } catch (ClassNotFoundException e) {
            System.out.println(APPLICATION + " is not in the build yet: nothing to start.");
            return;
        }
        Result result = JUnitCore.runClasses(StartHost.class);
        for (Failure f : result.getFailures()) {
            System.out.println("the host stopped: " + f.getMessage());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
