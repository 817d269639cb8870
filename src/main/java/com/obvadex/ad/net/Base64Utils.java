/*
 * Encodes bytes as standard Base64 on one line; NO_WRAP suppresses the default line breaks.
 */
package com.obvadex.ad.net;

import android.util.Base64;

/**
 * Standard Base64 without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
