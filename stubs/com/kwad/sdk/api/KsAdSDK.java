// Stand-in for the Kuaishou ad SDK's KsAdSDK: checks the app id it is set up with; hands out the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** True for a usable app id; false for an empty one. */
    public static boolean init(Context context, String id) {
        return context != null && id != null && !id.trim().isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
