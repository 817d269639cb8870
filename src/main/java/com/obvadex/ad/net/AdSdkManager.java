/*
 * Holds one process-wide flag for whether the Kuaishou SDK was initialised. Repeated init calls
 * from several loaders reach the SDK only until one succeeds.
 */
package com.obvadex.ad.net;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

/**
 * Sets the Kuaishou SDK up once per process; loaders check {@link #initialized} before a request.
 */
public class AdSdkManager {

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    /** True once the Kuaishou SDK took an app id. */
    public boolean initialized;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /** Sets the SDK up with appId unless it already is; a failed set-up may be tried again. */
    public synchronized void init(Context context, String appId) {
        if (initialized) {
            return;
        }
        // The SDK's own result is stored, so a false leaves the guard open and the next init call
        // retries. synchronized keeps two threads from initialising at once.
        initialized = KsAdSDK.init(context.getApplicationContext(), appId);
        AdLogger.log(true, "快手SDK初始化 appId:" + appId + " 结果:" + initialized);
    }
}
