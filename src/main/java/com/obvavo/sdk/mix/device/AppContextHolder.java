/*
 * Caches the application Context in a static field, filled lazily by reflection on
 * ActivityThread.currentApplication when getContext is first called.
 */
package com.obvavo.sdk.mix.device;

import android.content.Context;

/**
 * Gives the application context to code that was handed a null context.
 */
public class AppContextHolder {

    private static Context context;

    /**
     * The running application, looked up once from the framework's ActivityThread.
     */
    public static Context getContext() {
        // If the lookup throws, the field stays null, getContext returns null and the next call
        // tries again.
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return context;
    }
}
