/*
 * Drives ReportClient's static HTTP helpers against three targets: the stub back end, a throwaway
 * local HttpServer and an address with no listener. Every callback is recorded as one
 * pipe-separated string, so a whole outcome can be compared at once. setUp turns SDK logging on,
 * because several tests wait for a log line to learn that a call without a callback has finished.
 * Every request is asynchronous, so each test polls with TestSupport.await before asserting. calls
 * is cleared between phases so that sizes and indexes describe one phase only.
 */
package com.obvadex.ad.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;
import com.obvavo.sdk.mix.device.SharedPrefsCache;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** ReportClient's HTTP calls (settings, reports, reward grant) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReportClientTest {

    /**
     * Nothing listens on loopback port 1, so the connection is refused at once and the exception
     * paths run.
     */
    private static final String DEAD_URL = "http://127.0.0.1:1/x";
    private Context context;
    /** One entry per callback: "ok|status|params[0]|body" or "err|status|code|msg", plus main-thread flag. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each entry ends with whether the callback ran on the main looper. Most expected strings end
     * in true, so callbacks must be delivered on the main thread.
     */
    private final DnHttpServerCallBack recorder = new DnHttpServerCallBack() {
        @Override
        public void onSuccess(String result, int resultCode, Object[] params, String refs) {
            // When a caller passes null params, the client hands back an array whose first element
            // is the response body, as the second expected string of each callback test shows.
            // Otherwise this read would throw.
            calls.add("ok|" + resultCode + "|" + params[0] + "|" + result + "|" + onMain());
        }

        @Override
        public void onError(String msg, int resultCode, int errorCode, Object[] params, String refs) {
            calls.add("err|" + resultCode + "|" + errorCode + "|" + msg + "|" + onMain());
        }
    };

    private static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AdConfig.init(context, true);
        AdConfig.getInstance().openSdkLog = true;
        AdConfig.getInstance().openLog = 1;
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private String base() {
        return BackendServer.url();
    }

    /**
     * Scans every log entry Robolectric captured for a substring. Calls that take no callback use
     * this as their completion signal.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs one initSdk call and waits for its single callback. Success is recorded with its flag
     * and a main-thread check, failure with its message alone, so the failure cases can compare
     * the text directly.
     */
    private List<String> initOnce(String url) {
        final List<String> out = new ArrayList<>();
        ReportClient.initSdk(context, url, new DnInitCallBack() {
            @Override
            public void success(boolean openIntOpt) {
                out.add("success " + openIntOpt + " " + onMain());
            }

            @Override
            public void fail(String msg) {
                out.add(msg);
            }
        });
        TestSupport.await(() -> !out.isEmpty());
        return out;
    }

    @Test
    public void initSdkAppliesTheSettingsOnceAndStoresThem() throws Exception {
        AdConfig config = AdConfig.getInstance();
        // openLog is reset to 0 and isFirstRunning set to true, so the test can see the settings
        // answer turn them into 1 and false.
        config.openLog = 0;
        config.isFirstRunning = true;
        assertEquals("success true true", initOnce(config.sdkInitUrl).get(0));
        // The preference is written after the success callback, so the test waits for it instead
        // of reading it once.
        TestSupport.await(() -> !(Boolean) SharedPrefsCache.getValue(context, "isFirstRunning", true));
        assertFalse(config.isFirstRunning);
        assertEquals(1, config.openLog);
        // After the first run usecache is stored as -1. The stored hash is String.hashCode of the
        // raw answer text, and that hash is what lets a repeated answer be recognised.
        assertEquals(-1, SharedPrefsCache.getValue(context, config.useCacheKey, 0));
        String answer = (String) SharedPrefsCache.getValue(context, config.initGetValueKey, "");
        assertEquals("OK", new JSONObject(answer).getString("msg"));
        assertEquals(answer.hashCode() + "", SharedPrefsCache.getValue(context, config.initGetValueHashKey, ""));

        // The same answer again: not applied, but the later run stores the answer's usecache.
        config.openLog = 0;
        initOnce(config.sdkInitUrl);
        // This wait ends only once the stored usecache has changed from -1 to 1.
        TestSupport.await(() -> (Integer) SharedPrefsCache.getValue(context, config.useCacheKey, 0) == 1);
        assertEquals(0, config.openLog);
    }

    @Test
    public void initSdkNamesEachFailure() throws Exception {
        // Slot 0 holds the status and slot 1 the body. The handler reads both on every request, so
        // each case only overwrites the two slots.
        final String[] reply = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = reply[1].getBytes(StandardCharsets.UTF_8);
            // The exact content length is declared, so the client receives the whole body.
            exchange.sendResponseHeaders(Integer.parseInt(reply[0]), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/init";
            // Each row gives a status, a body and the exact failure text. The checks run in order:
            // status, msg, data, the object nested in data, then parsing. Each row therefore
            // passes the earlier checks and stops at the next one.
            String[][] cases = {
                    {"201", "{}", "code is not 200"},
                    {"200", "{\"msg\":\"NO\"}", "msg is not ok"},
                    {"200", "{\"msg\":\"OK\"}", "object1 is null"},
                    {"200", "{\"msg\":\"OK\",\"data\":{}}", "object2 is null"},
                    {"200", "not json", "init excption"}};
            for (String[] c : cases) {
                reply[0] = c[0];
                reply[1] = c[1];
                assertEquals(c[2], initOnce(url).get(0));
            }
            // A refused connection ends in the same message as an unparsable body.
            assertEquals("init excption", initOnce(DEAD_URL).get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void rewardReportIsSignedAndAccepted() {
        // The reward report has no callback, so its success log line marks completion.
        ReportClient.reportRewardVideo("500100001", "9002001");
        TestSupport.await(() -> logged("激励视频奖励上报成功"));
        String body = BackendServer.received("/incentive/video/v2/complete/play").get(0);
        // The body is Base64 without line wrapping. Decoding it yields the JSON event, which
        // carries the second argument as position_id.
        String event = new String(android.util.Base64.decode(body, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertTrue(event.contains("\"position_id\":\"9002001\""));
    }

    @Test
    public void postRequestRoutesStatusAndException() {
        // Two sends go to the same path, one with params and one without. Their arrival order
        // isn't fixed, so contains is used instead of index checks. The recorded success status is
        // 0 for this method.
        ReportClient.postRequest(base() + "/col", "{\"e\":1}", "act", recorder, new Object[]{"p"}, "t");
        ReportClient.postRequest(base() + "/col", "{\"e\":2}", "act", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 2);
        assertTrue(calls.contains("ok|0|p|{\"code\":0,\"result\":1}|true"));
        assertTrue(calls.contains("ok|0|{\"code\":0,\"result\":1}|{\"code\":0,\"result\":1}|true"));
        assertEquals(2, BackendServer.received("/col").size());

        calls.clear();
        // An unknown path yields 404, which arrives through onError with error code 0 and still on
        // the main thread.
        ReportClient.postRequest(base() + "/missing", "{}", "act", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 1);
        assertTrue(calls.get(0), calls.get(0).startsWith("err|404|0|") && calls.get(0).endsWith("|true"));

        calls.clear();
        ReportClient.postRequest(DEAD_URL, "{}", "act", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 1);
        // A refused connection gives status 0 and the exception's text as the message. The thread
        // flag is not checked here.
        assertTrue(calls.get(0), calls.get(0).startsWith("err|0|0|java.net.ConnectException"));
    }

    @Test
    public void postRequestWithCallbackRoutesResultStatusAndException() {
        String url = AdConfig.getInstance().adlogActiveUrl;
        // Each send waits for its own callback before the next starts, so each outcome has a fixed
        // index in calls.
        ReportClient.postRequestWithCallback(url, "{}", "a", recorder, new Object[]{"p"}, "t");
        TestSupport.await(() -> calls.size() == 1);
        ReportClient.postRequestWithCallback(url, "{}", "a", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 2);
        // 200 without "result":1 (an ad list), a 404 and a refused connection.
        ReportClient.postRequestWithCallback(base() + "/v3/ad/aggregation", "{\"imp\":{\"positionid\":\"9001001\"}}", "a", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 3);
        ReportClient.postRequestWithCallback(base() + "/missing", "{}", "a", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 4);
        ReportClient.postRequestWithCallback(DEAD_URL, "{}", "a", recorder, null, "t");
        TestSupport.await(() -> calls.size() == 5);
        String ok = "{\"code\":0,\"result\":1}";
        assertEquals("ok|200|p|" + ok + "|true", calls.get(0));
        assertEquals("ok|200|" + ok + "|" + ok + "|true", calls.get(1));
        // A 200 answer without result 1 still goes to onError, with the body as the message. This
        // method therefore judges success by the body, not by the status alone.
        assertTrue(calls.get(2), calls.get(2).startsWith("err|200|0|{\"data\":[{\"ad_from\":5"));
        assertTrue(calls.get(3), calls.get(3).startsWith("err|404|0|"));
        // A refused connection here reports status 200 and a fixed message, instead of status 0
        // and the exception text as in postRequest.
        assertEquals("err|200|0|Request Exception|true", calls.get(4));
    }

    @Test
    public void serverEventAndCloseReportsArrive() throws Exception {
        // The ninth argument, 2, comes back as imp.event_type, and the request id lands in
        // imp.reqid.
        String json = ReportClient.buildReportJson(context, "aid", "1110000001", "5000000001", "5", "req-1", "11", "12", 2, 4);
        JSONObject root = new JSONObject(json);
        assertEquals("1110000001", root.getJSONObject("imp").getString("union_appid"));
        assertEquals(2, root.getJSONObject("imp").getInt("event_type"));
        assertEquals(2, root.getJSONObject("device").getInt("os"));
        assertEquals("req-1", root.getJSONObject("imp").getString("reqid"));

        ReportClient.reportServerEvent(AdConfig.getInstance().unionCollectionUrl, json, "req-1", 2, "9001001", "t");
        ReportClient.reportNgaClose("{\"positionid\":\"9001001\"}");
        // Both sends log on success. Only after both lines appear are the bodies compared, and
        // each must arrive exactly as built.
        TestSupport.await(() -> logged("DnServer上报成功") && logged("NGA 自渲染信息流广告关闭上报成功"));
        assertEquals(json, BackendServer.received("/v3/stat/union/collection").get(0));
        assertEquals("{\"positionid\":\"9001001\"}", BackendServer.received("/v2/strategy/close").get(0));

        String orientation = AdConfig.getInstance().orientation;
        // With orientation set to portrait, buildReportJson returns an empty string instead of
        // JSON. The old value is restored in finally because AdConfig is a shared singleton.
        AdConfig.getInstance().orientation = "portrait";
        try {
            assertEquals("", ReportClient.buildReportJson(context, "aid", "a", "p", "5", "r", "1", "1", 2, 4));
        } finally {
            AdConfig.getInstance().orientation = orientation;
        }
    }

    @Test
    public void streamsKeepUtf8AndDropLineBreaks() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeStream keeps the newline and writes UTF-8. readStream drops line breaks as it joins
        // the text, and it returns an empty string for null.
        ReportClient.writeStream(out, "a\n报");
        assertEquals("a\n报", new String(out.toByteArray(), StandardCharsets.UTF_8));
        assertEquals("a报", ReportClient.readStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals("", ReportClient.readStream(null));
    }
}
