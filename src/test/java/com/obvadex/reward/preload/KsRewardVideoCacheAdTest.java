/*
 * Runs KsRewardVideoCacheAd using AdTestBase's fixtures. answer builds the aggregation list for
 * ad_from 16 with a chosen union position id, and rec records listener events in order. A cache ad
 * loads without playing, and playback, reward and close follow only showAd. The error test shows
 * the routing: the first load failure reaches the preload fail path. A second failure, or a
 * failing reload after a show, reaches the listener as an error.
 */
package com.obvadex.reward.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvadex.ad.kuaishou.AdTestBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.testing.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KsRewardVideoCacheAdTest extends AdTestBase {

    private List<NewAdInfo.DataBean> list;

    private KsRewardVideoCacheAd cacheAd(String unionPositionId) {
        // The list is kept in a field so that a test can alter its union entry after the cache ad
        // has been built.
        list = answer(16, unionPositionId);
        return new KsRewardVideoCacheAd(activity, ad("9002001", 1), rec, list, 0, "req-4");
    }

    @Test
    public void loadsAndCachesFirstAndPlaysOnlyOnShow() {
        KsRewardVideoCacheAd ad = cacheAd("5001000001");
        ad.loadAd(rec);
        TestSupport.await(() -> rec.events.contains("cached"));
        assertEquals(Arrays.asList("ok16", "load", "cached"), rec.events);

        ad.showAd();
        TestSupport.await(() -> rec.events.contains("close"));
        assertEquals(Arrays.asList("ok16", "load", "cached", "show", "complete", "reward true", "close"), rec.events);
        TestSupport.await(() -> !server.received(REWARD).isEmpty());
    }

    @Test
    public void errorsAfterTheFirstOrAfterAShowGoToTheListener() throws Exception {
        KsRewardVideoCacheAd bad = cacheAd("0");
        bad.loadAd(rec);
        // Loading the same refused placement again is reported as an error, not as a second fail.
        bad.loadAd(rec);
        awaitEvents(2);
        assertTrue(rec.events.get(0).startsWith("fail0/"));
        assertTrue(rec.events.get(1).startsWith("error "));

        rec.events.clear();
        KsRewardVideoCacheAd ad = cacheAd("5001000001");
        ad.loadAd(rec);
        TestSupport.await(() -> rec.events.contains("cached"));
        ad.showAd();
        TestSupport.await(() -> rec.events.contains("close"));
        // the entry now names a placement the SDK refuses
        Field pos = NewAdInfo.DataBean.UnionInfoBean.class.getDeclaredField("positionId");
        pos.setAccessible(true);
        // positionId is set by reflection on the very entry the cache ad holds, so the reload uses
        // the refused placement.
        pos.set(list.get(0).getUnionInfo(), "0");
        ad.loadAd(rec);
        awaitEvents(8);
        assertTrue(rec.events.get(7).startsWith("error "));

        rec.events.clear();
        cacheAd("ks-x").loadAd(rec);
        // With this id the failure is recorded synchronously, with no wait, as fail with code
        // 10002.
        assertEquals(Arrays.asList("fail0/10002"), rec.events);
    }
}
