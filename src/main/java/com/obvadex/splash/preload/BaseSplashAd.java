/*
 * Shared helpers for splash adapters. Three report methods forward to NativeAdBase's
 * reportAdEvent, reportBiEvent and reportUnionStat; the last two add splash labels and place type
 * 1. The notify methods map click, dismiss, exposure, present and render-failure events onto
 * SplashCallBack methods, each one doing nothing when the listener is null.
 */
package com.obvadex.splash.preload;

import android.content.Context;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.android.SplashCallBack;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting and listener calls for the splash adapters. The listener may be either
 * ObvaDexAdNative splash type (both are SplashCallBack) and may be null.
 */
public abstract class BaseSplashAd extends NativeAdBase {

    /** ad_place_attr_id of a splash in the union report. */
    private static final int SPLASH_PLACE_TYPE = 1;

    /** Ad event to the ad-event back end. */
    public void reportEvent(Context context, String eventType, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean,
                            String errorCode, String errorMsg, String requestTag, String extraInfo) {
        // Passes every argument through unchanged. Unlike the BI overload, it takes the context
        // and the back end's DataBean for the entry being served.
        reportAdEvent(context, eventType, obvaDexAD, dataBean, errorCode, errorMsg, requestTag, extraInfo);
    }

    /** BI event; dropped when obvaDexAD is null. */
    public void reportEvent(String platformName, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        // Same label scheme as the reward loader's BI report, with the splash suffix in place of
        // the reward one.
        reportBiEvent("BI上报:" + platformName + "开屏", requestTag, obvaDexAD, eventType, errorMsg);
    }

    /**
     * Union report to unionCollectionUrl.
     *
     * @param type 2 exposure, 3 click
     */
    public void reportEcpm(Context context, String aid, String appId, String positionId, String unionPositionId,
                           String requestId, String price, String ecpm, int type) {
        // unionPositionId is already a string here, unlike the reward loader's long, and goes
        // through as given.
        reportUnionStat(context, aid, appId, positionId, unionPositionId, requestId, price, ecpm, type, SPLASH_PLACE_TYPE, "开屏");
    }

    public void notifyClicked(SplashCallBack listener) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyDismissed(SplashCallBack listener) {
        if (listener != null) {
            listener.onADDismissed();
        }
    }

    /**
     * Exposure reaches the listener as onShow, which is a different call from onPresent below.
     */
    public void notifyExposure(SplashCallBack listener) {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void notifyPresent(SplashCallBack listener) {
        if (listener != null) {
            listener.onPresent();
        }
    }

    /**
     * A render failure is passed to the listener through onNoAD, carrying msg.
     */
    public void notifyRenderFailed(SplashCallBack listener, String msg) {
        if (listener != null) {
            listener.onNoAD(msg);
        }
    }
}
