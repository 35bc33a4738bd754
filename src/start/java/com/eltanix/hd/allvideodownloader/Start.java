/*
 * Runs the app once under Robolectric and prints what its first screens show. main starts the stub
 * server as a child Java process, reads its address, points the service properties at it, runs
 * just the start test through JUnitCore, and then ends the server. start builds the launcher
 * activity, runs the main looper until that activity starts another one, and builds that one too,
 * printing each screen's class name and visible texts.
 */
package com.eltanix.hd.allvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Paths;

/**
 * Starts the app with Robolectric as its host. It starts the stub server from stubs/server and
 * points the service addresses at it, starts the launcher activity that the manifest names as the
 * system would, hands the activity that the splash starts on to the host, and prints each screen
 * with the texts on it. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        // Error output is merged into standard output, so the first line read below is whatever
        // the child prints first.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/CatalogueServer.java", "0").redirectErrorStream(true).start();
        Result result;
        try {
            // readLine blocks until the server prints its first line, and the rest of its output
            // is never read.
            String address = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.out.println("Stub server: " + address);
            System.setProperty("video.api.url", address);
            // Both properties are set before the test runs, so the app's service calls reach the
            // stub; the path is appended directly, so an address ending in / gives one ending in
            // /process/.
            System.setProperty("link.service.url", address + "process/");
            result = new JUnitCore().run(Request.method(Start.class, "start"));
        } finally {
            server.destroy();
        }
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Activity splash = show(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        Intent next;
        // Each round sleeps 100 ms and then runs the queued main looper tasks, so the splash's
        // delayed work can fire. There is no time limit: the loop ends only once an activity start
        // is recorded.
        while ((next = shadowOf(application).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Splash finished: " + splash.isFinishing());
        show(next);
    }

    private static Activity show(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, and setup takes it through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // Buttons and other TextView subclasses count too, and hidden or empty ones are skipped;
        // the walk goes depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
