/*
 * Shared helpers for reward-video loaders that load and cache first and show later. The report
 * methods forward to NativeAdBase's reportBiEvent and reportUnionStat with reward-specific labels
 * and place type 3. The notify methods pass load, cache, show, click, video-end, reward and close
 * events to a RewardVideoAdCacheListener, each one guarded against a null listener. Subclasses
 * implement loadAd, which gives the load outcome to a DnPreloadAdCallBack.
 */
package com.obvadex.reward.preload;

import android.content.Context;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting and listener calls for the reward videos that are loaded and cached first and
 * shown later. The listener may be null.
 */
public abstract class BaseAdLoader extends NativeAdBase {

    /** ad_place_attr_id of a reward video in the union report. */
    static final int REWARD_PLACE_TYPE = 3;

    /** Loads and caches the ad; the outcome goes to callBack. */
    public abstract void loadAd(DnPreloadAdCallBack callBack);

    /** BI event; dropped when obvaDexAD is null. */
    public void reportSdkEvent(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // The label is a fixed prefix, then platformName, then a fixed reward-video suffix. Every
        // other argument reaches reportBiEvent unchanged.
        reportBiEvent("BI上报:" + platformName + "激励视频", requestTag, obvaDexAD, eventType, errorMsg);
    }

    /**
     * Union report to unionCollectionUrl.
     *
     * @param type 2 exposure, 3 click
     */
    public void reportAdServer(Context context, String aid, String appId, String positionId, long unionPositionId,
                               String requestId, String price, String ecpm, int type) {
        // unionPositionId arrives as a long and becomes its decimal string through concatenation,
        // e.g. 5001000001 becomes "5001000001". The place type is always REWARD_PLACE_TYPE (3).
        reportUnionStat(context, aid, appId, positionId, unionPositionId + "", requestId, price, ecpm, type, REWARD_PLACE_TYPE, "激励视频");
    }

    /** The listener hears "code:msg". */
    public void handleLoadError(int code, String msg, ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        // A null listener makes this helper, like every notify helper here, do nothing, so callers
        // need not check it first.
        if (listener != null) {
            // For code 10001 and msg "not ready" the listener gets "10001:not ready". The test
            // Recorder keeps the text before the first colon.
            listener.onAdError(code + ":" + msg);
        }
    }

    public void onAdClickCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void onAdCloseCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void onRewardVerifyCallback(boolean rewarded, ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onRewardVerify(rewarded);
        }
    }

    public void onAdVideoEndCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void onAdShowCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void onAdLoadedCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            // Load success and cache readiness are separate callbacks; the full-screen test
            // expects "load" before "cached".
            listener.onADLoad();
        }
    }

    /** The video is cached and ready for show. */
    public void notifyLoadCallback(ObvaDexAdNative.RewardVideoAdCacheListener listener) {
        if (listener != null) {
            listener.onVideoCached();
        }
    }
}
