// Stand-in for the Kuaishou ad SDK's KsNativeAd: one self-rendered ad's texts and image.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final long posId;
    private final int number;

    KsNativeAd(long posId, int number) {
        this.posId = posId;
        this.number = number;
    }

    public String getAppName() {
        return "Kuaishou ad " + posId + " #" + number;
    }

    public String getAdDescription() {
        return "Kuaishou self-rendered ad for placement " + posId;
    }

    public List<KsImage> getImageList() {
        // Kuaishou gives the creative's images here, but this stub gives one made-up URL.
        return Collections.singletonList(new KsImage("https://img.ks.example/" + posId + "/" + number + ".jpg"));
    }
}
