/*
 * Answers permission questions with booleans. Every runtime check goes through granted, which
 * compares checkCallingOrSelfPermission with PERMISSION_GRANTED. granted turns any thrown error,
 * such as one from a null context, into false, so callers never see an exception.
 */
package com.obvavo.sdk.mix.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

/**
 * Checks the runtime permissions that DeviceInfo and UuidHelper need before they read device ids,
 * the location or the SD card.
 */
public class PermissionChecker {

    /**
     * Any Throwable counts as not granted, so a failed lookup is treated the same as a denied
     * permission.
     */
    private static boolean granted(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough. Coarse is checked only when fine is not
        // granted.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasStoragePermission(Context context) {
        // Storage is judged by WRITE_EXTERNAL_STORAGE alone; read access is not checked
        // separately.
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * All-files access (MANAGE_EXTERNAL_STORAGE) exists from API 30; below that it is false.
     */
    public static boolean hasAllFilesAccess() {
        try {
            // The SDK_INT check runs first, so isExternalStorageManager is never called below API
            // 30.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
        } catch (Throwable e) {
            return false;
        }
    }
}
