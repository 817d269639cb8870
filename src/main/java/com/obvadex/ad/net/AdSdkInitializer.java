/*
 * Initialises the Tencent ad SDK and logs whether it accepted the app id. No state is kept here,
 * so every call initialises again, unlike AdSdkManager.
 */
package com.obvadex.ad.net;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Sets the Tencent SDK up with the app id of the entry about to load.
 */
public class AdSdkInitializer {

    public static void init(Context context, String appId) {
        // Passing the application context keeps a short-lived Activity from being handed to the
        // SDK.
        boolean ok = GDTAdSdk.init(context.getApplicationContext(), appId);
        AdLogger.log(true, "广点通SDK初始化 appId:" + appId + " 结果:" + ok);
    }

    /** Same as {@link #init}. */
    public static void initSdk(Context context, String appId) {
        init(context, appId);
    }
}
