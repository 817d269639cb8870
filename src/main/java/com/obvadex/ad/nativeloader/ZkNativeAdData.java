/*
 * Adapts one zkad SDK native ad to the ObvaDexAdNativeData view the app renders. Title,
 * description and image URL are read from the wrapped ad on every call.
 */
package com.obvadex.ad.nativeloader;

import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.bean.ZkNativeAd;

/**
 * One direct self-rendered ad for the app to render, read from the zkad SDK's ad.
 */
public class ZkNativeAdData implements ObvaDexAdNativeData {

    /**
     * The wrapped ad. Every getter forwards to it, so a value changed on the ad shows up in the
     * next call.
     */
    private final ZkNativeAd zkAd;

    public ZkNativeAdData(ZkNativeAd zkAd) {
        this.zkAd = zkAd;
    }

    @Override
    public String getTitle() {
        return zkAd.getTitle();
    }

    @Override
    public String getDescription() {
        return zkAd.getDescription();
    }

    @Override
    public String getImageUrl() {
        return zkAd.getImageUrl();
    }
}
