/*
 * Groups the listener interfaces an app passes to the ad loaders, one per kind of ad. Most only
 * rename a shared callback from com.obvadex.android so that each kind of ad has its own type. The
 * feed, template and full-screen listeners add their own methods. A loader picks its events by the
 * listener type it is given, e.g. splash events follow adType.
 */
package com.obvadex.b.main;

import android.view.View;

import com.obvadex.android.BannerCallBack;
import com.obvadex.android.RewardVideoCallBack;
import com.obvadex.android.RewardVideoPloadCallBack;
import com.obvadex.android.SplashCallBack;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * The listener types an app hands to the ad loaders.
 */
public class ObvaDexAdNative {

    /** Self-rendered feed ads. */
    public interface ObvaDexNativesListener {
        /**
         * The capitalised method names are part of the public contract; renaming them breaks every
         * app that implements the interface.
         */
        void Success(List<ObvaDexAdNativeData> list);

        void OnFailed(String msg);
    }

    /** A reward video shown as soon as it loads. */
    public interface RewardVideoAdListener extends RewardVideoCallBack {
    }

    /** A reward video loaded and cached first, shown later. */
    public interface RewardVideoAdCacheListener extends RewardVideoPloadCallBack {
    }

    /**
     * A full-screen video loaded first and shown on showAd. It has no reward, so onRewardVerify is
     * never called; errors come as onAdError("code:msg").
     */
    public interface FullSreenVideoListener extends RewardVideoPloadCallBack {
        /** 跳过视频 */
        void onSkippedVideo();
    }

    /** Feed-template ads: the rendered views, then their exposure (onAdExposure), click and close. */
    public interface ObvaDexTemplateListener extends BannerCallBack {
        /**
         * Receives the rendered template views; the events of each view then come through the
         * BannerCallBack methods.
         */
        void onADLoaded(List<View> views);
    }

    /** Splash events when the app asks with adType "1". */
    public interface SplashListener extends SplashCallBack {
    }

    /** Splash events for any other adType. */
    public interface SplashADListener extends SplashCallBack {
    }
}
