/*
 * Merges a JSON object of global request data into AdConfig.globalParams key by key. Keys missing
 * from the new JSON keep their earlier values.
 */
package com.obvadex.ad.sdk.api;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.config.AdConfig;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Global data every ad request carries: the JSON given here is kept, key by key, in
 * AdConfig.globalParams.
 */
public class ADSDK {

    /**
     * @param json a JSON object, e.g. {"oaid":"..","suuid":".."}; its keys replace earlier ones
     */
    public static void setGlobalData(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores every value as text: the number 5 becomes "5", and a nested
                // object becomes its JSON text.
                AdConfig.globalParams.put(key, jo.optString(key));
            }
        } catch (Throwable e) {
            // Malformed JSON is logged and otherwise ignored.
            AdLogger.logError("setGlobalData: " + e.getMessage());
        }
    }
}
