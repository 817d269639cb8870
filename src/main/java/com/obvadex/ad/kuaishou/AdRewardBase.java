/*
 * Base for the reward videos that play as soon as they load. Subclasses implement load and call
 * these helpers along the way. The report methods fix the reward label or place type 3 and
 * delegate to NativeAdBase, and several are exact aliases of one another. The notify methods map
 * each playback stage onto one RewardVideoAdListener callback and return quietly when the listener
 * is null.
 */
package com.obvadex.ad.kuaishou;

import android.content.Context;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting and listener calls for the reward videos that are shown as soon as they load.
 * The listener may be null.
 */
public abstract class AdRewardBase extends NativeAdBase {

    /** ad_place_attr_id of a reward video in the union report. */
    static final int REWARD_PLACE_TYPE = 3;

    /** Loads the ad and shows it once it is ready; the outcome of the load goes to callBack. */
    public abstract void load(DnPreloadAdCallBack callBack);

    /** Same as reportAdEvent. */
    public void reportEvent(Context context, String eventType, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean,
                            String errorCode, String errorMsg, String requestTag, String extraInfo) {
        // Passes every argument unchanged to NativeAdBase.reportAdEvent.
        reportAdEvent(context, eventType, obvaDexAD, dataBean, errorCode, errorMsg, requestTag, extraInfo);
    }

    /** BI event; dropped when obvaDexAD is null. */
    public void reportTrack(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // For platformName "快手" the BI label becomes "BI上报:快手激励视频".
        reportBiEvent("BI上报:" + platformName + "激励视频", requestTag, obvaDexAD, eventType, errorMsg);
    }

    /** Same as reportTrack. */
    public void reportChannel(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // Delegates to reportTrack, so both produce the same BI event.
        reportTrack(platformName, requestTag, obvaDexAD, eventType, errorMsg);
    }

    /**
     * Union report to unionCollectionUrl.
     *
     * @param type 2 exposure, 3 click
     */
    public void reportServerAd(Context context, String aid, String appId, String positionId, String unionPositionId,
                               String requestId, String price, String ecpm, int type) {
        // Only the place type (3) and the label "激励视频" are fixed here; all other arguments pass
        // through unchanged.
        reportUnionStat(context, aid, appId, positionId, unionPositionId, requestId, price, ecpm, type, REWARD_PLACE_TYPE, "激励视频");
    }

    /** Same as reportServerAd. */
    public void reportAdResult(Context context, String aid, String appId, String positionId, String unionPositionId,
                               String requestId, String price, String ecpm, int type) {
        // Delegates to reportServerAd with the same arguments.
        reportServerAd(context, aid, appId, positionId, unionPositionId, requestId, price, ecpm, type);
    }

    /**
     * Forwards the show event to onAdShow.
     */
    public void notifyShow(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Same as notifyShow. */
    public void notifyExpose(ObvaDexAdNative.RewardVideoAdListener listener) {
        // Exposure and show reach the listener as the same onAdShow call.
        notifyShow(listener);
    }

    /**
     * Forwards the click to onAdClick.
     */
    public void notifyClick(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Forwards the close to onAdClose.
     */
    public void notifyClose(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * Forwards the end of the video to onVideoComplete.
     */
    public void notifyComplete(ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    /** The listener hears "code:msg". */
    public void notifyError(int code, String msg, ObvaDexAdNative.RewardVideoAdListener listener) {
        // For code 10003 and msg "x" the listener receives "10003:x".
        if (listener != null) {
            listener.onAdError(code + ":" + msg);
        }
    }

    /**
     * The flag is passed straight through to onRewardVerify.
     */
    public void notifyReward(boolean rewarded, ObvaDexAdNative.RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onRewardVerify(rewarded);
        }
    }
}
