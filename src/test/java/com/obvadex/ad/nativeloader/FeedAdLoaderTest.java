/*
 * Tests FeedAdLoader.loadAd end to end. Each load builds a request with a position and count,
 * waits until a Result listener holds ads or an error, and compares the outcome with the stub back
 * end's lists. Cases cover one ad per source, filling a count from several entries, reusing a
 * loader, and entries that cannot fill slots. Others cover moving on past a failing entry, falling
 * back to the last saved answer on an HTTP error, an empty list and no network.
 */
package com.obvadex.ad.nativeloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** FeedAdLoader.loadAd as an app calls it, against the back end's ad lists in ads.json. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {

    /**
     * Path of the ad-list request; BackendServer.received on it returns the posted request bodies.
     */
    private static final String AGGREGATION = "/v3/ad/aggregation";

    private Activity activity;

    /** Records the one outcome of a load. */
    private static class Result implements ObvaDexAdNative.ObvaDexNativesListener {
        /**
         * ads and error both start null, and only one of them is expected to be set per load.
         */
        List<ObvaDexAdNativeData> ads;
        String error;

        @Override
        public void Success(List<ObvaDexAdNativeData> list) {
            // Keeps a copy of the delivered list.
            ads = new ArrayList<>(list);
        }

        @Override
        public void OnFailed(String msg) {
            error = msg;
        }

        /**
         * True after either callback, which is the condition load waits on.
         */
        boolean done() {
            return ads != null || error != null;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.init(activity, true);
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private Result load(String positionId, int count) {
        // Uses a fresh loader for each call unless a test passes one in to reuse.
        return load(new FeedAdLoader(), positionId, count);
    }

    private Result load(FeedAdLoader loader, String positionId, int count) {
        Result result = new Result();
        // Sets only the position and count; every other request field keeps its Builder default.
        loader.loadAd(activity, new ObvaDexAD.Builder().setPositionid(positionId).setAdCount(count).build(), result);
        // Blocks until one of the two callbacks has fired, so callers read a settled Result.
        TestSupport.await(result::done);
        return result;
    }

    private static List<String> titles(Result result) {
        List<String> titles = new ArrayList<>();
        for (ObvaDexAdNativeData ad : result.ads) {
            titles.add(ad.getTitle());
        }
        return titles;
    }

    @Test
    public void eachSourceDeliversOneAdFromItsPlacement() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set, so the request's device.network should read "WIFI".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each position has one back-end entry of a different source; the expected title is the
        // one the stub's ad for that position carries.
        String[][] cases = {
                {"9101000", "Direct ad 9101000"},
                {"9101005", "Tencent ad 5000000005 #1"},
                {"9101015", "JD feed ad jd5000000015"},
                {"9101016", "Kuaishou ad 5001000016 #1"},
        };
        for (String[] c : cases) {
            Result result = load(c[0], 1);
            assertNull(result.error);
            assertEquals(1, result.ads.size());
            assertEquals(c[1], result.ads.get(0).getTitle());
            // Each ad must also carry a non-empty description and an https image URL.
            assertTrue(result.ads.get(0).getDescription().length() > 0);
            assertTrue(result.ads.get(0).getImageUrl().startsWith("https://"));
        }
        // Four loads give four aggregation posts; only the first body is checked.
        List<String> bodies = BackendServer.received(AGGREGATION);
        assertEquals(4, bodies.size());
        JSONObject request = new JSONObject(bodies.get(0));
        JSONObject imp = request.getJSONObject("imp");
        assertEquals("9101000", imp.getString("positionid"));
        // The request echoes the position and count, plus the network type and the app's package
        // as bundle.
        assertEquals(1, imp.getInt("count"));
        assertEquals("WIFI", request.getJSONObject("device").getString("network"));
        assertEquals(activity.getPackageName(), request.getJSONObject("app").getString("bundle"));
    }

    @Test
    public void countThreeTakesOneDirectAdAndTheRestFromTheSecondEntry() {
        // Position 9101003 lists a direct entry and then a second entry. The direct entry gives
        // one ad, and the second fills the other two slots as #1 and #2.
        Result result = load("9101003", 3);
        assertEquals(3, result.ads.size());
        assertTrue(titles(result).contains("Direct ad 9101003"));
        assertTrue(titles(result).contains("Tencent ad 5000000003 #1"));
        assertTrue(titles(result).contains("Tencent ad 5000000003 #2"));
    }

    @Test
    public void aSecondBatchOnTheSameLoaderCompletesToo() {
        FeedAdLoader loader = new FeedAdLoader();
        assertEquals(3, load(loader, "9101003", 3).ads.size());
        // A second batch on the same loader must also deliver all three ads.
        assertEquals(3, load(loader, "9101003", 3).ads.size());
    }

    @Test
    public void slotsNoEntryCanFillAreSettled() {
        // A lone direct entry gives one ad of the two asked for.
        assertEquals(Arrays.asList("Direct ad 9101000"), titles(load("9101000", 2)));
        // A source code this SDK has no loader for: its slots fail, the waterfall moves past it.
        assertEquals(Arrays.asList("Direct ad 9101097"), titles(load("9101097", 3)));
        // Position 9101096 gets its one ad from a later entry.
        assertEquals(Arrays.asList("Kuaishou ad 5001000096 #1"), titles(load("9101096", 1)));
    }

    @Test
    public void aFailingEntryMovesOnToTheNext() {
        // The JD entry has union position id "0": the JD SDK refuses it, Kuaishou serves.
        Result result = load("9101099", 1);
        assertEquals(1, result.ads.size());
        assertEquals("Kuaishou ad 5001000099 #1", result.ads.get(0).getTitle());
    }

    @Test
    public void anHttpErrorFallsBackToTheLastSavedAnswer() {
        load("9101005", 1);
        // Pointing g1ActiveUrl at a path the stub does not serve makes the next load's request
        // fail over HTTP.
        AdConfig.getInstance().g1ActiveUrl = BackendServer.url() + "/gone";
        Result result = load("9101016", 1);
        assertNull(result.error);
        // The answer saved by the 9101005 load is returned even though 9101016 was asked for, so
        // the fallback is the last saved answer, whatever position it was for.
        assertEquals("Tencent ad 5000000005 #1", result.ads.get(0).getTitle());
        // Exactly one request went to the failing path, so the fallback makes no retry.
        assertEquals(1, BackendServer.received("/gone" + AGGREGATION).size());
    }

    @Test
    public void anHttpErrorWithNothingSavedFails() {
        AdConfig.getInstance().g1ActiveUrl = BackendServer.url() + "/gone";
        // With no earlier successful load, the HTTP error ends with the empty-list message.
        assertEquals("SDK服务器返回的数据列表数据为空!", load("9101005", 1).error);
    }

    @Test
    public void anEmptyListFails() {
        // The stub's list for 9101098 is empty, which gives the same message as a failed fetch
        // with nothing saved.
        assertEquals("SDK服务器返回的数据列表数据为空!", load("9101098", 1).error);
    }

    @Test
    public void noNetworkFailsWithoutARequest() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes loadAd fail before sending anything, which the empty
        // received list confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络无连接，请稍后重试!", load("9101005", 1).error);
        assertTrue(BackendServer.received(AGGREGATION).isEmpty());
    }
}
