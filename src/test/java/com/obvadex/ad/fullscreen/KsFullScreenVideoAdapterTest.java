/*
 * Tests the full-screen video adapter against the stub back end. A load followed by showAd gives
 * the listener events in order, turns the activity to landscape and sends a union exposure report.
 * Showing before loading, failing loads and a non-numeric union position id each give their own
 * error route.
 */
package com.obvadex.ad.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.obvadex.ad.kuaishou.AdTestBase;
import com.obvadex.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KsFullScreenVideoAdapterTest extends AdTestBase {

    private KsFullScreenVideoAdapter adapter(String unionPositionId) {
        // The request asks for orientation 2, and the first test expects the activity in landscape
        // after showAd.
        return new KsFullScreenVideoAdapter(activity, ad("9003001", 2), rec, answer(16, unionPositionId), 0, "req-5");
    }

    @Test
    public void loadsThenPlaysInLandscapeOnShow() {
        KsFullScreenVideoAdapter fs = adapter("5002000001");
        fs.loadAd(rec);
        TestSupport.await(() -> rec.events.contains("cached"));
        // "ok16" comes from the preload callback, then "load" and "cached" come from the listener.
        assertEquals(Arrays.asList("ok16", "load", "cached"), rec.events);

        fs.showAd();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        TestSupport.await(() -> rec.events.contains("close"));
        assertEquals(Arrays.asList("ok16", "load", "cached", "show", "complete", "close"), rec.events);
        // The exposure is reported with event_type 2 for this union position id.
        awaitReceived(UNION, "\"event_type\":2", "5002000001");
    }

    @Test
    public void showBeforeLoadIsError10001AndLoadErrorsAreRouted() {
        // A fresh adapter has nothing loaded, so showAd reports error 10001 at once, with no wait.
        adapter("5002000001").showAd();
        assertEquals(Arrays.asList("error 10001"), rec.events);

        rec.events.clear();
        KsFullScreenVideoAdapter bad = adapter("0");
        bad.loadAd(rec);
        // The same failing adapter loads twice. The first failure goes to the preload callback and
        // the second to the listener as an error.
        bad.loadAd(rec);
        awaitEvents(2);
        assertTrue(rec.events.get(0).startsWith("fail0/"));
        assertTrue(rec.events.get(1).startsWith("error "));

        rec.events.clear();
        adapter("fs-x").loadAd(rec);
        // The non-numeric id fails synchronously with code 10002 through the preload callback.
        assertEquals(Arrays.asList("fail0/10002"), rec.events);
    }
}
