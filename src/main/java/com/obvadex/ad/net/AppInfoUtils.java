/*
 * Caches the host app's name, package and version in static fields, which stay empty strings until
 * initAppInfo runs, and builds per-load request ids.
 */
package com.obvadex.ad.net;

import android.content.Context;

import com.obvavo.sdk.mix.device.DeviceInfo;

import java.util.UUID;

/**
 * The host app's facts that requests carry (read once by AdConfig.init), and the per-load request
 * id.
 */
public class AppInfoUtils {

    public static String appName = "";
    public static String packageName = "";
    public static String versionName = "";

    public static void initAppInfo(Context context) {
        appName = DeviceInfo.appName(context);
        packageName = DeviceInfo.getPackageName(context);
        versionName = DeviceInfo.getVersionName(context);
    }

    /**
     * A new unique id for each load: 32 hex digits.
     */
    public static String getRequestId(Context context) {
        // A random UUID is 36 characters including four hyphens; stripping them leaves the 32 hex
        // digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
