/*
 * Records which user apps are installed, and when, in SharedPrefsCache, and refreshes that record
 * only after AdConfig.obtainAppListTime seconds. updateAppList is the entry point: it reads the
 * stored time and calls loadAppList when a refresh is due. loadAppList writes both keys together,
 * so the list and its time match. Static checks for connectivity, the main thread and pixel-to-dp
 * size sit alongside.
 */
package com.obvadex.ad.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obvadex.config.AdConfig;
import com.obvavo.sdk.mix.device.SharedPrefsCache;

import org.json.JSONArray;

import java.util.List;

/**
 * The installed-app list (stored under "appList" with the time it was read, reloaded every
 * AdConfig.obtainAppListTime seconds), plus the network, thread and size checks the loaders use.
 */
public class AppListManager {

    private static final AppListManager INSTANCE = new AppListManager();

    public static AppListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the package names of the installed user apps as a JSON array under "appList" and the
     * time in seconds under "appListTime".
     */
    public void loadAppList(Context context) {
        try {
            JSONArray apps = new JSONArray();
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo pi : packages) {
                // Packages without an ApplicationInfo are kept too; only those flagged FLAG_SYSTEM
                // are skipped.
                if (pi.applicationInfo == null || (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    apps.put(pi.packageName);
                }
            }
            SharedPrefsCache.putValue(context, "appList", apps.toString());
            // Stored as whole epoch seconds in an int, the unit updateAppList compares against.
            SharedPrefsCache.putValue(context, "appListTime", (int) (System.currentTimeMillis() / 1000));
            AdLogger.log(true, "appList: " + apps.length() + " apps");
        } catch (Throwable e) {
            // Any failure, such as a refused package query, is only logged, and the previous list
            // and time stay in place.
            AdLogger.logError("appList failed: " + e.getMessage());
        }
    }

    /**
     * Reloads the list once AdConfig.obtainAppListTime seconds have passed since it was stored.
     */
    public void updateAppList(Context context) {
        // A missing time reads as 0, which makes the elapsed time the whole epoch in seconds and
        // so triggers a load.
        int last = (int) SharedPrefsCache.getValue(context, "appListTime", 0);
        // E.g. stored 1000 with obtainAppListTime 600: at 1600, 600 >= 600, so it reloads; at 1599
        // it does not.
        if (System.currentTimeMillis() / 1000 - last >= AdConfig.getInstance().obtainAppListTime) {
            loadAppList(context);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null active network counts as offline; a thrown exception, e.g. a missing
            // permission, is also reported as offline.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True on the main thread: the same check as isMainThread.
     */
    public static boolean isEnabled() {
        return isMainThread();
    }

    /**
     * Pixels to dp.
     */
    public static int convertSize(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 300 px at density 2.75 is
        // 109.09, giving 109; 302 px is 109.82, giving 110.
        return (int) (px / density + 0.5f);
    }
}
