/*
 * Loads and shows GdtSplashAd and JdSplashAd inside a laid-out FrameLayout and checks three
 * outputs. These are the preload listener's result, the order of SplashCallBack events and the
 * bodies recorded on the ad-event and union-collection paths. Loading is asynchronous and showing
 * posts work to the main looper. Tests therefore await the preload result, then idle the looper
 * before counting the container's children. Listener and AdListener share Recorder's logging but
 * implement different listener interfaces, and the interface decides how a dismissal is reported.
 */
package com.obvadex.splash.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.android.SplashCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    private static final String EVENTS = "/ad-behavior/v1/report";
    private static final String UNION = "/v3/stat/union/collection";

    /**
     * Each callback appends a fixed tag. extendExtra appends its argument as well, which in these
     * tests equals the entry's ad_from.
     */
    static class Recorder implements SplashCallBack {
        final List<String> events = new ArrayList<>();

        @Override public void extendExtra(String s) { events.add("extra" + s); }
        @Override public void onShow() { events.add("exposure"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onADDismissed() { events.add("dismissed"); }
        @Override public void onPresent() { events.add("present"); }
        @Override public void onNoAD(String error) { events.add("noAD"); }
    }

    static class Listener extends Recorder implements ObvaDexAdNative.SplashListener {
    }

    static class AdListener extends Recorder implements ObvaDexAdNative.SplashADListener {
    }

    private final List<String> preload = new ArrayList<>();
    private BackendServer server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // setup() drives the activity to the resumed state so that views can be attached to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.init(activity.getApplicationContext(), true);
        server = TestSupport.startBackend();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The explicit layout gives the container a size before any ad is shown. The JD test reads
        // its dp size from this size.
        container.layout(0, 0, 1080, 1920);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ObvaDexAD ad(String positionId) {
        return new ObvaDexAD.Builder().setPositionid(positionId).setView(container).build();
    }

    /** One entry of the aggregation answer, as the back end sends it. */
    private static NewAdInfo.DataBean bean(int from, String unionPositionId) {
        // aid, price and extra_info follow fixed patterns, and only ad_from and the union position
        // id vary between calls.
        String json = "{\"data\":[{\"ad_from\":" + from + ",\"aid\":\"aid" + from + "\",\"price\":\"12\","
                + "\"extra_info\":\"ex\",\"unionInfo\":{\"appId\":\"app" + from + "\",\"positionId\":\""
                + unionPositionId + "\"}}]}";
        return new Gson().fromJson(json, NewAdInfo.class).getData().get(0);
    }

    private DnUnionSplashPreloadListener preloadListener() {
        return new DnUnionSplashPreloadListener() {
            @Override
            public void loadSuccess(int unionType) {
                preload.add("ok" + unionType);
            }

            @Override
            public void loadFail(String msg) {
                preload.add("fail");
            }
        };
    }

    /**
     * Returns true when a single recorded body on the path contains every fragment. An event name
     * and its position id must therefore appear in the same report.
     */
    private boolean received(String path, String... parts) {
        for (String body : server.received(path)) {
            boolean all = true;
            for (String part : parts) {
                all &= body.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gdtSplashLoadsThenShowsInTheContainerAndReports() {
        Listener listener = new Listener();
        GdtSplashAd splash = new GdtSplashAd();
        splash.loadSplash(activity, bean(5, "gdt-pos"), ad("101"), listener, "req-g", "1", preloadListener());
        TestSupport.await(() -> preload.contains("ok5"));
        // Loading alone attaches no view; the ad enters the container only through showSplash.
        assertEquals(0, container.getChildCount());

        splash.showSplash();
        // showSplash posts its work, so the main looper must be idled before children are counted.
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("extra5", "present", "exposure"), listener.events);
        // A click on the attached view reports click followed by dismissed.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("extra5", "present", "exposure", "click", "dismissed"), listener.events);

        TestSupport.await(() -> received(EVENTS, "\"rads\"", "101") && received(EVENTS, "\"exads\"", "101")
                && received(EVENTS, "\"ckads\"", "101"));
        // The union-collection path must hold both an event_type 2 body and an event_type 3 body
        // for this placement.
        TestSupport.await(() -> received(UNION, "\"event_type\":2", "gdt-pos")
                && received(UNION, "\"event_type\":3", "gdt-pos"));

        splash.destroy();
        container.removeAllViews();
        // After destroy and clearing the container, a second showSplash attaches nothing.
        splash.showSplash();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void jdSplashGetsTheContainerSizeInDpAndShows() throws Exception {
        AdListener listener = new AdListener();
        JdSplashAd splash = new JdSplashAd();
        splash.loadSplash(activity, bean(15, "jd-pos"), ad("102"), listener, "req-j", "2", preloadListener());
        TestSupport.await(() -> preload.contains("ok15"));
        // placementParams is read by reflection to see the size handed to the SDK.
        Field f = JdSplashAd.class.getDeclaredField("placementParams");
        f.setAccessible(true);
        JadPlacementParams params = (JadPlacementParams) f.get(splash);
        assertEquals(360f, params.getWidth(), 1f);
        assertEquals(640f, params.getHeight(), 1f);

        splash.showSplash();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("extra15", "present", "exposure"), listener.events);
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("extra15", "present", "exposure", "click", "dismissed"), listener.events);
        TestSupport.await(() -> received(EVENTS, "\"ckads\"", "102")
                && received(UNION, "\"event_type\":3", "jd-pos"));

        splash.destroy();
        // Here destroy alone empties the container, while the GDT test clears it by hand.
        assertEquals(0, container.getChildCount());
    }

    /** Other adTypes go to a SplashADListener; only a dismissal with over a second left is a skip. */
    @Test
    public void gdtDismissalIsASkipOnlyWithMoreThanASecondLeft() {
        AdListener toEnd = new AdListener();
        GdtSplashAd full = new GdtSplashAd();
        full.loadSplash(activity, bean(5, "gdt-a"), ad("201"), toEnd, "req-a", "0", preloadListener());
        TestSupport.await(() -> preload.contains("ok5"));
        full.showSplash();
        // Idling six seconds lets the splash run to its end, so it is dismissed with no time left
        // and no skip is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("dismissed", toEnd.events.get(toEnd.events.size() - 1));
        assertFalse(toEnd.events.contains("click"));

        container.removeAllViews();
        AdListener skipped = new AdListener();
        GdtSplashAd early = new GdtSplashAd();
        early.loadSplash(activity, bean(5, "gdt-b"), ad("202"), skipped, "req-b", "0", preloadListener());
        // preload already holds the first ad's result, so the wait is for a second entry.
        TestSupport.await(() -> preload.size() == 2);
        early.showSplash();
        // After two seconds the click dismisses the splash with more than a second left, which is
        // reported as adskip for this position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        container.getChildAt(0).performClick();
        assertEquals("dismissed", skipped.events.get(skipped.events.size() - 1));

        TestSupport.await(() -> received(EVENTS, "\"adskip\"", "202") && received(EVENTS, "\"exads\"", "201"));
        // The splash that ran to its end must never report a skip.
        assertFalse(received(EVENTS, "\"adskip\"", "201"));
    }

    @Test
    public void emptyUnionPositionIdEndsInLoadFail() {
        // An empty union position id makes both adapters end in loadFail, and each sends rade for
        // its own position.
        new GdtSplashAd().loadSplash(activity, bean(5, ""), ad("301"), new Listener(), "req-e", "1",
                preloadListener());
        new JdSplashAd().loadSplash(activity, bean(15, ""), ad("302"), new Listener(), "req-e", "1",
                preloadListener());
        TestSupport.await(() -> preload.size() == 2);
        assertEquals(Arrays.asList("fail", "fail"), preload);
        TestSupport.await(() -> received(EVENTS, "\"rade\"", "301") && received(EVENTS, "\"rade\"", "302"));
    }

    @Test
    public void jdRenderFailureInAZeroSizeContainerReachesTheListener() {
        // With a zero-size container the JD render fails: no view is attached, onNoAD is the last
        // event and rade is reported.
        container.layout(0, 0, 0, 0);
        Listener listener = new Listener();
        JdSplashAd splash = new JdSplashAd();
        splash.loadSplash(activity, bean(15, "jd-zero"), ad("401"), listener, "req-z", "1", preloadListener());
        TestSupport.await(() -> preload.contains("ok15"));
        splash.showSplash();
        idle();
        assertEquals(0, container.getChildCount());
        assertEquals("noAD", listener.events.get(listener.events.size() - 1));
        TestSupport.await(() -> received(EVENTS, "\"rade\"", "401"));
    }
}
