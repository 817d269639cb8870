/*
 * Presents one JD feed ad through ObvaDexAdNativeData. Each getter reads straight from the
 * JadMaterialData passed to the constructor, so the values always follow that material object.
 */
package com.obvadex.ad.nativeloader;

import android.app.Activity;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

/**
 * One JD feed ad for the app to render, read from the SDK's material.
 */
public class JdNativeAdData implements ObvaDexAdNativeData {

    private final JadMaterialData materialData;

    public JdNativeAdData(Activity activity, JadNativeAd jadNativeAd, JadMaterialData materialData, ObvaDexAD ad,
                          NewAdInfo.DataBean adInfo, String requestTag) {
        // Only the material is kept for the getters.
        this.materialData = materialData;
    }

    @Override
    public String getTitle() {
        // The title comes from the JD material as it stands.
        return materialData.getTitle();
    }

    @Override
    public String getDescription() {
        return materialData.getDescription();
    }

    @Override
    public String getImageUrl() {
        return materialData.getImageUrl();
    }
}
