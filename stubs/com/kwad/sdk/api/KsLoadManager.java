// Stand-in for the Kuaishou ad SDK's KsLoadManager: a load for a usable placement id delivers the
// asked number of ads on the main looper; an empty or zero id gets the listener's onError.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntFunction;

public class KsLoadManager {
    /** Error code the stand-in gives for a placement id it cannot serve. */
    static final int ERROR_BAD_POS_ID = 40003;

    final Handler main = new Handler(Looper.getMainLooper());

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onRequestResult(int adNumber);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    /** The error half that every load listener has. */
    private interface ErrorListener {
        void onError(int code, String msg);
    }

    /**
     * Posts a load to the main looper: onError for a placement id below 1, otherwise the asked
     * number of ads, made by make from their number (1, 2, …), go to deliver.
     */
    private <T> void load(final KsScene scene, final ErrorListener onError, final IntFunction<T> make,
                          final Consumer<List<T>> deliver) {
        main.post(() -> {
            if (scene.getPosId() <= 0) {
                onError.onError(ERROR_BAD_POS_ID, "invalid posId " + scene.getPosId());
                return;
            }
            List<T> ads = new ArrayList<>();
            // Kuaishou's SDK may return fewer ads than were asked for, but this stub always
            // delivers exactly getAdNum ads.
            for (int i = 1; i <= scene.getAdNum(); i++) {
                ads.add(make.apply(i));
            }
            deliver.accept(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        load(scene, listener::onError, i -> new KsRewardVideoAd(), ads -> {
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        load(scene, listener::onError, i -> new KsFullScreenVideoAd(), ads -> {
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    /** Feed-template ads: each comes with its own rendered view. */
    public void loadConfigFeedAd(final KsScene scene, final FeedAdListener listener) {
        load(scene, listener::onError, i -> new KsFeedAd(scene.getPosId()), listener::onFeedAdLoad);
    }

    /** Self-rendered ads: texts and an image for the app to lay out. */
    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        load(scene, listener::onError, i -> new KsNativeAd(scene.getPosId(), i), listener::onNativeAdLoad);
    }
}
