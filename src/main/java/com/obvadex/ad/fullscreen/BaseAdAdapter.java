/*
 * Base for the full-screen video adapters. Subclasses implement showAd and release and call these
 * helpers as the video moves through its stages. The two report methods fix the full-screen label
 * or place type 4 and delegate to NativeAdBase. Every listener helper maps one stage onto one
 * FullSreenVideoListener callback and returns quietly when the listener is null.
 */
package com.obvadex.ad.fullscreen;

import android.content.Context;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting and listener calls for the full-screen video adapters. The listener may be null.
 */
public abstract class BaseAdAdapter extends NativeAdBase {

    /** ad_place_attr_id of a full-screen video in the union report. */
    static final int FULL_SCREEN_PLACE_TYPE = 4;

    /** Plays the loaded ad. */
    public abstract void showAd();

    /**
     * Subclasses supply this teardown.
     */
    public abstract void release();

    /** BI event; dropped when obvaDexAD is null. */
    public void reportSdkEvent(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // For platformName "快手" the BI label becomes "BI上报:快手全屏视频".
        reportBiEvent("BI上报:" + platformName + "全屏视频", requestTag, obvaDexAD, eventType, errorMsg);
    }

    /**
     * Union report to unionCollectionUrl.
     *
     * @param type 2 exposure, 3 click
     */
    public void reportUnionEvent(Context context, String aid, String appId, String positionId, String unionPositionId,
                                 String requestId, String price, String ecpm, int type) {
        // Only the place type (4) and the label "全屏视频" are fixed here; all other arguments pass
        // through unchanged.
        reportUnionStat(context, aid, appId, positionId, unionPositionId, requestId, price, ecpm, type, FULL_SCREEN_PLACE_TYPE, "全屏视频");
    }

    /** The listener hears "code:msg". */
    public void handleError(int code, String msg, ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            // For code 10003 and msg "x" the listener receives "10003:x".
            listener.onAdError(code + ":" + msg);
        }
    }

    /**
     * Forwards the load event to onADLoad.
     */
    public void reportLoaded(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onADLoad();
        }
    }

    /**
     * Forwards the end of caching to onVideoCached.
     */
    public void notifyCached(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onVideoCached();
        }
    }

    public void reportClick(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void reportShow(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void reportClose(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /**
     * A skip goes to onSkippedVideo, which is separate from close and completion.
     */
    public void reportSkip(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    /**
     * The end of the video goes to onVideoComplete.
     */
    public void reportVideoEnd(ObvaDexAdNative.FullSreenVideoListener listener) {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }
}
