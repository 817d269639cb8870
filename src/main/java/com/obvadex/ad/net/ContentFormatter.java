/*
 * Pretty-prints JSON text for the log with a two-space indent. The first non-blank character
 * decides whether it is parsed as an object or an array.
 */
package com.obvadex.ad.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Readable (indented) JSON for the log; text that is not JSON comes back unchanged.
 */
public class ContentFormatter {

    public static String format(String content) {
        if (content == null) {
            // Null gives an empty string, so callers can concatenate the result.
            return "";
        }
        String text = content.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Throwable e) {
            // not JSON: log it as it is
        }
        // The untrimmed original is returned, so text that is not JSON keeps its whitespace.
        return content;
    }
}
