// Stand-in for the Kuaishou ad SDK's KsAdSDK: set up once with an app id; hands out the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static String appId;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Sets the SDK up for appId; false (and nothing set up) for an empty app id. */
    public static synchronized boolean init(Context context, String id) {
        if (context == null || id == null || id.trim().isEmpty()) {
            return false;
        }
        appId = id;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
