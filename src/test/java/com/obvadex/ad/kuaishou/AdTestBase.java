/*
 * Base for the ad tests. Before each test it builds an Activity with Robolectric, initialises
 * AdConfig with it and starts the stub back end; after each test it stops the back end. Subclasses
 * pass one Recorder as both listener and preload callback, build requests with ad and back-end
 * entries with answer, and wait with awaitEvents or awaitReceived.
 */
package com.obvadex.ad.kuaishou;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.config.AdConfig;
import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** Set-up shared by the reward, full-screen and feed-template tests: app, back end, one recorder. */
public abstract class AdTestBase {

    /** Records every listener's and the preload callback's calls in one list. */
    public static class Recorder implements ObvaDexAdNative.RewardVideoAdListener,
            ObvaDexAdNative.RewardVideoAdCacheListener, ObvaDexAdNative.FullSreenVideoListener,
            ObvaDexAdNative.ObvaDexTemplateListener, DnPreloadAdCallBack {
        /**
         * One list for all callbacks, so a test can assert the exact interleaving across
         * interfaces.
         */
        public final List<String> events = new ArrayList<>();
        public final List<View> views = new ArrayList<>();

        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onVideoCached() { events.add("cached"); }
        @Override public void onADLoad() { events.add("load"); }
        @Override public void onVideoComplete() { events.add("complete"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onSkippedVideo() { events.add("skip"); }
        @Override public void onAdExposure() { events.add("exposure"); }
        /**
         * The views are kept so a test can attach and click them, while the event records only
         * their count, e.g. "views1".
         */
        @Override public void onADLoaded(List<View> list) { views.addAll(list); events.add("views" + list.size()); }
        /**
         * Only the text before the first colon is kept, so "10001:not ready" is recorded as "error
         * 10001".
         */
        @Override public void onAdError(String msg) { events.add("error " + msg.split(":")[0]); }
        @Override public void onRewardVerify(boolean b) { events.add("reward " + b); }
        /**
         * The "ok" and "fail" entries come from the preload callback; a fail entry joins position
         * and code, e.g. "fail0/10002".
         */
        @Override public void onSuccess(int code) { events.add("ok" + code); }
        @Override public void onError(int position, int code, String msg) { events.add("fail" + position + "/" + code); }
    }

    /**
     * The stub's paths for reward completion and union stat reports, looked up through
     * server.received.
     */
    public static final String REWARD = "/incentive/video/v2/complete/play";
    public static final String UNION = "/v3/stat/union/collection";

    protected Activity activity;
    protected BackendServer server;
    protected final Recorder rec = new Recorder();

    @Before
    public void startApp() {
        // setup drives the activity through create, start and resume, so it can take a content
        // view.
        activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.init(activity.getApplicationContext(), true);
        server = TestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** The back end's answer for a position: one entry of platform `from`. */
    public static List<NewAdInfo.DataBean> answer(int from, String unionPositionId) {
        // Builds a one-entry list. For from 16 and "5001000001" the entry has ad_from 16, aid
        // "aid16", price "30", appId "50010000" + 16 = "5001000016" and that union position id.
        String json = "{\"data\":[{\"ad_from\":" + from + ",\"aid\":\"aid" + from + "\",\"price\":\"30\","
                + "\"extra_info\":\"ex\",\"download_tip\":\"0\",\"unionInfo\":{\"appId\":\"50010000" + from
                + "\",\"positionId\":\"" + unionPositionId + "\"}}]}";
        // Gson parses the JSON into a NewAdInfo, and only its data list is returned.
        return new Gson().fromJson(json, NewAdInfo.class).getData();
    }

    public static ObvaDexAD ad(String positionId, int orientation) {
        return new ObvaDexAD.Builder().setPositionid(positionId).setOrientation(orientation).build();
    }

    /** Idles until the back end took a body on path holding every part. */
    public void awaitReceived(String path, String... parts) {
        // Passes once any single received body holds every part; parts spread over several bodies
        // do not count.
        TestSupport.await(() -> server.received(path).stream().anyMatch(body -> {
            for (String part : parts) {
                if (!body.contains(part)) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** Idles until n events are recorded. */
    public void awaitEvents(int n) {
        // The wait uses at least rather than exactly, so a test never stalls when more events than
        // n arrive first.
        TestSupport.await(() -> rec.events.size() >= n);
    }
}
