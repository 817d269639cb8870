/*
 * Presents one Kuaishou self-rendered ad through ObvaDexAdNativeData by reading fields of the
 * wrapped KsNativeAd each time a getter is called.
 */
package com.obvadex.ad.nativeloader;

import com.kwad.sdk.api.KsNativeAd;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

/**
 * One Kuaishou self-rendered ad for the app to render: the app name as title, the ad text and its
 * first image.
 */
public class KsNativeAdData implements ObvaDexAdNativeData {

    private final KsNativeAd ksAd;

    public KsNativeAdData(KsNativeAd ksAd) {
        this.ksAd = ksAd;
    }

    @Override
    public String getTitle() {
        // The title shown to the app is the ad's app name, not a separate headline.
        return ksAd.getAppName();
    }

    @Override
    public String getDescription() {
        return ksAd.getAdDescription();
    }

    @Override
    public String getImageUrl() {
        // An empty image list gives "". Otherwise only the first image's URL is returned.
        return ksAd.getImageList().isEmpty() ? "" : ksAd.getImageList().get(0).getImageUrl();
    }
}
