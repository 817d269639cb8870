package com.obvadex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * Starts the back-end stand-in, points AdConfig's URL fields at it (after AdConfig.init, as an
 * app would) and waits for work that runs on TaskExecutor's threads and posts to the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static BackendServer startBackend() {
        // Port 0 is passed, and the actual address is read back through url(), so no test fixes a
        // port.
        BackendServer server = BackendServer.start(0);
        pointAdConfigAt(server.url());
        return server;
    }

    /**
     * Mutates the shared AdConfig instance in place, so it has to run after AdConfig.init, or init
     * could overwrite these fields. g1ActiveUrl takes the bare base; every other field gets its
     * own path.
     */
    public static void pointAdConfigAt(String base) {
        AdConfig config = AdConfig.getInstance();
        config.sdkInitUrl = base + "/sdk/v1/init";
        config.g1ActiveUrl = base;
        config.adlogActiveUrl = base + "/ad-behavior/v1/report";
        config.carrierPigeonActiveUrl = base + "/col";
        config.unionCollectionUrl = base + "/v3/stat/union/collection";
        config.incentiveVideoActiveUrl = base + "/incentive/video/v2/complete/play";
        config.strategyCloseUrl = base + "/v2/strategy/close";
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task posted to the main looper so far before each check. Without this,
            // callbacks posted from worker threads would never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed check. A condition that becomes true on
            // the last pass still passes; otherwise fail throws an AssertionError.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The short sleep lets worker threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the thread's flag and returns without failing, leaving the
                // verdict to the caller's next assertion.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
