// Stand-in for the MSA OAID SDK's MdidSdkHelper: a device that supports OAID and answers with an
// id made for this device (from its Android id and build), delivered later on the main looper.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /** The result will reach the listener later. */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    /** The call itself failed (no context or no listener). */
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (context == null || listener == null) {
            return INIT_HELPER_CALL_ERROR;
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        final String oaid = UUID.nameUUIDFromBytes((androidId + "|" + Build.FINGERPRINT).getBytes()).toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        });
        return INIT_ERROR_RESULT_DELAY;
    }
}
