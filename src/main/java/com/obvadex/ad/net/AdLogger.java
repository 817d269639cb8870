/*
 * Sends the SDK's debug and error output to logcat under one tag. Two AdConfig switches decide
 * what prints, and they are read on every call, so changing them takes effect at once.
 */
package com.obvadex.ad.net;

import android.util.Log;

import com.obvadex.config.AdConfig;

/**
 * SDK log through android.util.Log. AdConfig's switches decide what prints: openLog (nonzero)
 * for the general log, openSdkLog for the SDK's detailed log (log(true, ...)).
 */
public class AdLogger {

    private static final String TAG = "ObvaDexAd";

    /**
     * General log, printed when AdConfig.openLog is on.
     */
    public static void log(String msg) {
        log(false, msg);
    }

    /**
     * @param sdkLog true for the SDK's detailed log (printed when openSdkLog is on), false for the
     *               general log (printed when openLog is on)
     */
    public static void log(boolean sdkLog, String msg) {
        // The condition is openSdkLog for SDK logs and openLog != 0 for general logs; e.g. openLog
        // 2 with sdkLog false prints, while openLog 0 prints nothing.
        if (sdkLog ? AdConfig.getInstance().openSdkLog : AdConfig.getInstance().openLog != 0) {
            // Appending an empty string turns a null msg into the text null, so null is never
            // passed as the message.
            Log.d(TAG, msg + "");
        }
    }

    /**
     * Error log, printed when either switch is on.
     */
    public static void logError(String msg) {
        if (AdConfig.getInstance().openLog != 0 || AdConfig.getInstance().openSdkLog) {
            Log.e(TAG, msg + "");
        }
    }
}
