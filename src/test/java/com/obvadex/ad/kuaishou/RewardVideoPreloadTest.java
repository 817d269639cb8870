/*
 * Tests reward-video preloaders that show the ad as soon as it is ready, for platforms 16, 5 and
 * 20. It checks the listener order and the reward completion report, and for platform 5 the prices
 * in the union exposure. The last test checks where load failures go: the first to the preload
 * callback, a later one to the listener, and a non-numeric union id synchronously as code 10002.
 */
package com.obvadex.ad.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvadex.testing.TestSupport;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.managers.ZKAdNative;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Reward videos shown as soon as they load: Kuaishou, Tencent, direct ads. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoPreloadTest extends AdTestBase {

    @Test
    public void kuaishouLoadsShowsAndReportsTheReward() {
        new KuaishouRewardVideoPreloader(activity, ad("9002001", 1), rec, answer(16, "5001000001"), 0, "req-1").load(rec);
        TestSupport.await(() -> rec.events.contains("close"));
        // Platform 16 gives "ok16" to the preload callback before the listener's show, complete,
        // reward and close.
        assertEquals(Arrays.asList("ok16", "show", "complete", "reward true", "close"), rec.events);
        TestSupport.await(() -> !server.received(REWARD).isEmpty());
    }

    @Test
    public void tencentShowsOnLoadAndSendsItsEcpmWithTheExposure() throws Exception {
        new PreloadGdtRewardVideo(activity, ad("9002002", 1), rec, answer(5, "gdt-reward"), 0, "req-2").load(rec);
        TestSupport.await(() -> rec.events.contains("close"));
        // Platform 5 is expected to give "ok5" twice before show.
        assertEquals(Arrays.asList("ok5", "ok5", "show", "complete", "reward true", "close"), rec.events);
        awaitReceived(UNION, "gdt-reward");
        // Only the first union body is inspected; awaitReceived above made sure one body carries
        // "gdt-reward".
        JSONObject imp = new JSONObject(server.received(UNION).get(0)).getJSONObject("imp");
        assertEquals(2, imp.getInt("event_type"));
        // obvadex_price keeps the back end's "30" from answer. price is only checked to parse as a
        // positive number.
        assertEquals("30", imp.getString("obvadex_price"));
        assertTrue(Integer.parseInt(imp.getString("price")) > 0);
        TestSupport.await(() -> !server.received(REWARD).isEmpty());
    }

    @Test
    public void directAdIsShownOnceCached() {
        new PreloadZkRewardVideo(activity, ad("9002003", 1), rec, answer(20, "zk"), 0, "req-3").load(rec);
        TestSupport.await(() -> rec.events.contains("close"));
        // Platform 20 gives no "ok" event, so show is the first record.
        assertEquals(Arrays.asList("show", "complete", "reward true", "close"), rec.events);
        TestSupport.await(() -> !server.received(REWARD).isEmpty());
    }

    @Test
    public void directAdPassesOnARefusedReward() {
        PreloadZkRewardVideo zk = new PreloadZkRewardVideo(activity, ad("9002003", 1), rec, answer(20, "zk"), 0, "req-5");
        zk.load(rec);
        TestSupport.await(() -> rec.events.contains("show"));
        // Reflection reaches the adapter's zkAdNative and its stored rewardListener, so the test
        // can feed a refused reward straight in.
        ZKAdNative sdk = ReflectionHelpers.getField(zk, "zkAdNative");
        RewardVideoAdListener sdkListener = ReflectionHelpers.getField(sdk, "rewardListener");
        sdkListener.onRewardVerify(false);
        // A false verification must still reach the app listener, recorded as "reward false".
        assertTrue(rec.events.contains("reward false"));
    }

    @Test
    public void firstSdkErrorGoesToThePreloadCallbackLaterOnesToTheListener() {
        KuaishouRewardVideoPreloader ks = new KuaishouRewardVideoPreloader(activity, ad("9002001", 1), rec, answer(16, "0"), 0, "r");
        ks.load(rec);
        awaitEvents(1);
        ks.load(rec);
        awaitEvents(2);
        // Here the request's position "0", not the union id, makes the platform 20 load fail.
        new PreloadZkRewardVideo(activity, ad("0", 1), rec, answer(20, "zk"), 0, "r").load(rec);
        awaitEvents(3);
        assertTrue(rec.events.get(0).startsWith("fail0/"));
        assertTrue(rec.events.get(1).startsWith("error "));
        assertTrue(rec.events.get(2).startsWith("fail0/"));

        rec.events.clear();
        new KuaishouRewardVideoPreloader(activity, ad("9002001", 1), rec, answer(16, "ks-x"), 0, "r").load(rec);
        // After the clear, the non-numeric union id is the only event and arrives without a wait.
        assertEquals(Arrays.asList("fail0/10002"), rec.events);
    }
}
