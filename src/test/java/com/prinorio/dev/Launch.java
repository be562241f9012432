package com.prinorio.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: mvn -q test-compile exec:exec@run, then actions on stdin (AppSession lists
 * them). The app runs inside Robolectric's sandbox, so it is started through JUnit. An activity
 * class given as argument (-Dlaunch.args=...) is started instead of the manifest's launcher.
 */
public final class Launch {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("launch.activity", args[0]);
        Result r = new JUnitCore().run(AppSession.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
