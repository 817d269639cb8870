/*
 * Tests the template feed loader for platform 16 against the stub back end. A loaded view reaches
 * the listener, and attaching and clicking it gives exposure, click and a union click report. An
 * SDK error or a non-numeric union position id comes back through the preload callback instead.
 */
package com.obvadex.ad.feedtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.obvadex.ad.kuaishou.AdTestBase;
import com.obvadex.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KuaishouTemplateLoaderTest extends AdTestBase {

    private KuaishouTemplateLoader loader(String unionPositionId) {
        // rec is both the listener and the preload callback, so every event lands in one ordered
        // list.
        return new KuaishouTemplateLoader(activity, ad("9004001", 1), rec, answer(16, unionPositionId), 0, "req-6");
    }

    @Test
    public void viewReachesTheListenerAndItsExposureAndClickToo() {
        loader("5003000001").loadAd(rec);
        TestSupport.await(() -> !rec.views.isEmpty());
        // The only event before the view is attached is the delivery of one view.
        assertEquals(Arrays.asList("views1"), rec.events);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The view is put under the activity's content before the test waits for exposure.
        container.addView(rec.views.get(0));
        TestSupport.await(() -> rec.events.contains("exposure"));
        rec.views.get(0).performClick();
        assertEquals(Arrays.asList("views1", "exposure", "click"), rec.events);
        // The click also produces a union report with event_type 3 for this union position id.
        awaitReceived(UNION, "\"event_type\":3", "5003000001");
    }

    @Test
    public void sdkErrorAndNonNumericPositionGoToThePreloadCallback() {
        // Union position id "0" makes the SDK fail asynchronously, so the test waits for that
        // event before the next load.
        loader("0").loadAd(rec);
        awaitEvents(1);
        // A non-numeric id is expected to fail at once with code 10002, with no wait, so it is
        // always the second event.
        loader("tpl-x").loadAd(rec);
        assertTrue(rec.events.get(0).startsWith("fail0/"));
        assertEquals(Arrays.asList("fail0/10002"), rec.events.subList(1, rec.events.size()));
    }
}
