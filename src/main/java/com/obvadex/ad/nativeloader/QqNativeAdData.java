/*
 * Presents one Tencent self-rendered ad through ObvaDexAdNativeData by forwarding each getter to
 * the NativeUnifiedADData given at construction.
 */
package com.obvadex.ad.nativeloader;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * One Tencent self-rendered ad for the app to render, read from the SDK's ad.
 */
public class QqNativeAdData implements ObvaDexAdNativeData {

    private final NativeUnifiedADData adData;

    public QqNativeAdData(Context context, NativeUnifiedADData adData, ObvaDexAD ad, NewAdInfo.DataBean adInfo, String requestTag) {
        // Only the SDK ad object is kept for the getters.
        this.adData = adData;
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public String getDescription() {
        // The description comes from the SDK's getDesc.
        return adData.getDesc();
    }

    @Override
    public String getImageUrl() {
        // The image URL is the SDK's single image URL from getImgUrl.
        return adData.getImgUrl();
    }
}
