// Stand-in for the JD ad SDK's JadNativeAdCallback: the outcome of a feed ad load.
package com.jd.ad.sdk.core.an;

import com.jd.ad.sdk.model.error.JadError;

/**
 * Told once per load, on the main thread.
 */
public interface JadNativeAdCallback {

    void nativeAdDidLoad(JadNativeAd jadNativeAd);

    void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError);
}
