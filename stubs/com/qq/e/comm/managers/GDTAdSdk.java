// Stand-in for the Tencent ad SDK's GDTAdSdk: the SDK is set up with the app's id before ads load.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    /** Sets the SDK up for appId; false (nothing set up) for an empty app id. */
    public static synchronized boolean init(Context context, String id) {
        if (context == null || id == null || id.trim().isEmpty()) {
            return false;
        }
        appId = id;
        return true;
    }
}
