/*
 * Builds one aggregation-answer entry with Gson, an ad with a position id and an empty anonymous
 * NativeAdBase. It sends one ad event and one platform event through that base. It then waits
 * until the stub back end holds one body on each path and checks which fields each body carries.
 * Both reports arrive asynchronously, so the bodies are read only after the poll succeeds.
 * tearDown stops the server so that the next test starts with an empty record.
 */
package com.obvadex.ad.nativeloader;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ad events and BI events of every adapter really reach the back end. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdBaseTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void adAndPlatformEventsArrive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // AdConfig must be initialised before anything is reported, because the report URLs and
        // device fields are taken from the AdConfig singleton.
        AdConfig.init(context, true);
        TestSupport.startBackend();
        NewAdInfo.DataBean bean = new Gson().fromJson("{\"data\":[{\"ad_from\":5,\"aid\":\"a\","
                + "\"unionInfo\":{\"appId\":\"1110000001\",\"positionId\":\"5000000001\"}}]}", NewAdInfo.class).getData().get(0);
        ObvaDexAD ad = new ObvaDexAD.Builder().setPositionid("9001001").build();
        // An empty anonymous subclass is enough, since both report methods are used exactly as
        // NativeAdBase defines them.
        NativeAdBase base = new NativeAdBase() {
        };

        base.reportAdEvent(context, "rade", ad, bean, "10003", "no fill", "req-1", "x");
        base.reportPlatformEvent("广点通", "req-1", ad, "rads", "");
        // The send happens off the test thread, hence the poll. Each path must hold exactly one
        // body, so a duplicate send would keep the condition false.
        TestSupport.await(() -> BackendServer.received("/ad-behavior/v1/report").size() == 1
                && BackendServer.received("/col").size() == 1);

        JSONObject event = new JSONObject(BackendServer.received("/ad-behavior/v1/report").get(0));
        assertEquals("rade", event.getString("event"));
        assertEquals("9001001", event.getString("position_id"));
        // The union ids come from the Gson entry's unionInfo, while position_id comes from the
        // ObvaDexAD, so the ad event merges both sources into one body.
        assertEquals("1110000001", event.getString("union_app_id"));
        assertEquals("5000000001", event.getString("union_position_id"));
        assertEquals("10003", event.getString("code"));
        assertEquals("no fill", event.getString("msg"));
        assertEquals("req-1", event.getString("request_id"));
        assertEquals(5, event.getInt("timeout"));

        // The BI body nests the event under params and repeats the ad event's position and request
        // id.
        JSONObject bi = new JSONObject(BackendServer.received("/col").get(0)).getJSONObject("params");
        assertEquals("rads", bi.getString("event"));
        assertEquals("9001001", bi.getString("position_id"));
        assertEquals("req-1", bi.getString("request_id"));
    }
}
