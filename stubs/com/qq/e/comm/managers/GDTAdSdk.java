// Stand-in for the Tencent ad SDK's GDTAdSdk: the SDK is set up with the app's id before ads load.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    /** True for a usable app id; false for an empty one. */
    public static boolean init(Context context, String id) {
        // Only checks its arguments in this stub, while the real SDK initializes itself here.
        return context != null && id != null && !id.trim().isEmpty();
    }
}
