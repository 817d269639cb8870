/*
 * Runs ExampleActivity under Robolectric against BackendServer, passing the server's URL as the
 * "backend" extra. It then pumps the main looper for a fixed time and prints every line the
 * activity logged under its TAG. The finally block stops the server even when building the
 * activity throws.
 */
package com.obvadex.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvadex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example screen under Robolectric against the back-end stand-in and prints what the
 * screen logs.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        BackendServer.start(0);
        try {
            Intent intent = new Intent().putExtra("backend", BackendServer.url());
            Robolectric.buildActivity(ExampleActivity.class, intent).setup();
            // Network work runs on the SDK's threads and posts back to the main looper.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Only messages logged under ExampleActivity.TAG are printed, each with the prefix
            // "EXAMPLE ".
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleActivity.TAG)) {
                System.out.println("EXAMPLE " + item.msg);
            }
        } finally {
            BackendServer.stop();
        }
    }
}
