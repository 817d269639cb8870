/*
 * Tests ServerRequest.request against the stub back end with three calls. A known position returns
 * the list body to onSuccess, an unknown one gives its HTTP status to onError, and an unreachable
 * address gives status 0. Each call is awaited before the next, so the out list keeps their order.
 */
package com.obvadex.ad.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The ad-list request hands FeedAdLoader the list, or the HTTP status its fallback rests on. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void answersListOrStatus() {
        AdConfig.init(RuntimeEnvironment.getApplication(), true);
        TestSupport.startBackend();
        // The ad-list URL is the active host joined to the aggregation path, both taken from
        // AdConfig.
        String url = AdConfig.getInstance().g1ActiveUrl + AdConfig.getInstance().aggregationPath;
        final List<String> out = new ArrayList<>();
        DnServerNewCallBack callBack = new DnServerNewCallBack() {
            @Override
            public void onSuccess(String result) {
                out.add(result);
            }

            @Override
            public void onError(String msg, int code, int httpStatus) {
                out.add("status " + httpStatus);
            }
        };
        ServerRequest.request(url, "{\"imp\":{\"positionid\":\"9001001\"}}", "r1", callBack);
        TestSupport.await(() -> out.size() == 1);
        // Position 404404 is expected to get a 404 from the stub.
        ServerRequest.request(url, "{\"imp\":{\"positionid\":\"404404\"}}", "r2", callBack);
        TestSupport.await(() -> out.size() == 2);
        // Nothing is expected to listen on loopback port 1. The failed connection is reported as
        // status 0.
        ServerRequest.request("http://127.0.0.1:1/x", "{}", "r3", callBack);
        TestSupport.await(() -> out.size() == 3);
        // The body is passed as the message, so a failure shows what came back.
        assertTrue(out.get(0), out.get(0).contains("\"positionId\":\"5000000001\""));
        assertEquals("status 404", out.get(1));
        assertEquals("status 0", out.get(2));
    }
}
