/*
 * Parses the aggregation server's answer with Gson and saves the last answer in SharedPrefsCache
 * together with the request it answered, so a later failure can fall back to it. The saved values
 * share one key prefix and are read back through getString and getInt. Base64 responses are also
 * decoded here for the log.
 */
package com.obvadex.ad.net;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvavo.sdk.mix.device.SharedPrefsCache;

import java.nio.charset.StandardCharsets;

/**
 * The aggregation answer: parsing, and the copy of the last answer kept (with the request it
 * answered) for the fallback when the server fails.
 */
public class SpUtils {

    /** Keys of the feed listener's saved answer start with this. */
    private static final String NATIVES_PREFIX = "obvaDexNativesListener";

    /**
     * The answer as NewAdInfo, or null when it is not JSON of that shape.
     */
    public static NewAdInfo parseAdInfo(String json) {
        try {
            // Gson leaves absent fields at their defaults, so JSON without data gives a NewAdInfo
            // whose getData is null, not a null result; a null json gives null.
            return new Gson().fromJson(json, NewAdInfo.class);
        } catch (Throwable e) {
            AdLogger.log(true, "parseAdInfo 解析失败: " + e.getMessage());
            // Malformed text or a mismatched shape is logged and turned into null, so callers must
            // check for null.
            return null;
        }
    }

    /**
     * Saves the answer and the request's position id, count, app id and extra data under the
     * feed listener's keys, which the fallback reads back.
     */
    public static void saveAdInfo(Context context, ObvaDexAdNative.ObvaDexNativesListener listener, ObvaDexAD obvaDexAd, String adInfoJson) {
        // All five keys are fixed and written on each save, so every save replaces the previous
        // answer and its request.
        SharedPrefsCache.putValue(context, NATIVES_PREFIX + "NewAdInfo", adInfoJson);
        SharedPrefsCache.putValue(context, NATIVES_PREFIX + "PositionId", obvaDexAd.getPositionid());
        SharedPrefsCache.putValue(context, NATIVES_PREFIX + "Count", obvaDexAd.getCount());
        SharedPrefsCache.putValue(context, NATIVES_PREFIX + "AppId", obvaDexAd.getAppid());
        SharedPrefsCache.putValue(context, NATIVES_PREFIX + "ExtraData", obvaDexAd.getExtendExtra());
    }

    public static String getString(Context context, String key, String defValue) {
        // The cast assumes a String is stored under the key; a value of another type throws
        // ClassCastException.
        return (String) SharedPrefsCache.getValue(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Unboxing cast: an Integer must be stored under the key, otherwise this throws.
        return (int) SharedPrefsCache.getValue(context, key, defValue);
    }

    /**
     * A response for the log: JSON as it is; a Base64 body decoded to its UTF-8 text; anything
     * else as it is.
     */
    public static String decodeResponse(String content) {
        // Text that starts with a brace or bracket after trimming is taken as JSON and returned
        // unchanged; null comes back as null.
        if (content == null || content.trim().startsWith("{") || content.trim().startsWith("[")) {
            return content;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which falls back to the
            // original text; valid Base64 of non-text bytes still decodes, but as garbled text.
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            return content;
        }
    }
}
