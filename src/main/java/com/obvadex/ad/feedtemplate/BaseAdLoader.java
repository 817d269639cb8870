/*
 * Base for the feed-template loaders. Subclasses implement loadAd and release and use these
 * helpers for reporting and listener calls. Each reporting helper fixes the template label or
 * place type and delegates to NativeAdBase. Each notify method forwards one event to the template
 * listener and does nothing when the listener is null.
 */
package com.obvadex.ad.feedtemplate;

import android.content.Context;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting and listener calls for the feed-template loaders. The listener may be null.
 */
public abstract class BaseAdLoader extends NativeAdBase {

    /** ad_place_attr_id of a feed template in the union report. */
    static final int TEMPLATE_PLACE_TYPE = 2;

    /** Loads the ad; its views go to the listener, a failure to callBack. */
    public abstract void loadAd(DnPreloadAdCallBack callBack);

    /**
     * Subclasses supply this teardown.
     */
    public abstract void release();

    /** BI event; dropped when obvaDexAD is null. */
    public void reportTemplateEvent(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // For platformName "快手" the BI label becomes "BI上报:快手信息流模板".
        reportBiEvent("BI上报:" + platformName + "信息流模板", requestTag, obvaDexAD, eventType, errorMsg);
    }

    /**
     * Union report to unionCollectionUrl.
     *
     * @param type 2 exposure, 3 click
     */
    public void reportAdStat(Context context, String aid, String appId, String positionId, String unionPositionId,
                             String requestId, String price, String ecpm, int type) {
        // Only the place type (2) and the label "信息流模板" are fixed here; all other values pass
        // through unchanged.
        reportUnionStat(context, aid, appId, positionId, unionPositionId, requestId, price, ecpm, type, TEMPLATE_PLACE_TYPE, "信息流模板");
    }

    /**
     * With a null listener the click is dropped.
     */
    public void notifyClick(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Forwards exposure; nothing happens for a null listener.
     */
    public void notifyExposure(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    /**
     * Forwards close; nothing happens for a null listener.
     */
    public void notifyClose(ObvaDexAdNative.ObvaDexTemplateListener listener) {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
