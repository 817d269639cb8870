/*
 * Checks that getDeviceIds copies the OAID it obtains to three places: AdConfig, DnUnitySDK's
 * static field and AdConfig.globalParams. It then checks that a later event sent through
 * ObvadexAgent carries that OAID and the suuid at the top level, with the event itself under
 * params. The OAID arrives asynchronously, so the test waits until the DnUnitySDK field is
 * non-empty before comparing all copies. The server is kept in a field so that stop can shut it
 * down even when an assertion fails midway.
 */
package com.obvadex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;
import com.obvavo.sdk.agent.ObvadexAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DnOaidHelperTest {

    private BackendServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void oaidReachesConfigUnityBridgeGlobalDataAndBiEvents() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        AdConfig.init(ctx, true);
        server = TestSupport.startBackend();
        DnOaidHelper.getDeviceIds(ctx);
        TestSupport.await(() -> !DnUnitySDK.oaid.isEmpty());
        String oaid = AdConfig.getInstance().oaid;
        assertFalse(oaid.isEmpty());
        assertEquals(oaid, DnUnitySDK.oaid);
        assertEquals(oaid, AdConfig.globalParams.get("oaid"));

        ObvadexAgent.onEvent("ad_event", new JSONObject().put("event", "radfs"));
        TestSupport.await(() -> server.received("/col").size() == 1);
        JSONObject body = new JSONObject(server.received("/col").get(0));
        assertEquals(oaid, body.getString("oaid"));
        assertEquals(AdConfig.getInstance().suuid, body.getString("suuid"));
        assertEquals("radfs", body.getJSONObject("params").getString("event"));
    }
}
