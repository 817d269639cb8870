/*
 * Builds a flat JSON record of one ad event, logs it with the caller's label and hands it to
 * ObvadexAgent under a single event name. Any failure is logged and swallowed, so reporting never
 * breaks the ad flow.
 */
package com.obvadex.ad.net;

import com.obvadex.config.AdConfig;
import com.obvavo.sdk.agent.ObvadexAgent;

import org.json.JSONObject;

/**
 * BI report of one ad event, sent through ObvadexAgent.onEvent to carrierPigeonActiveUrl.
 */
public class BiReporter {

    /** The BI event name the ad events are filed under. */
    static final String EVENT_NAME = "ad_event";

    /**
     * @param label      log label, e.g. "BI上报："
     * @param requestId  the load's request id
     * @param positionId the ad position
     * @param event      the event, e.g. "radfs"
     * @param msg        message, e.g. the error text
     */
    public static void report(String label, String requestId, String positionId, String event, String msg) {
        try {
            JSONObject params = new JSONObject();
            // Appending an empty string stores a null argument as the text null; JSONObject.put
            // would otherwise drop a key given null.
            params.put("request_id", requestId + "");
            params.put("position_id", positionId + "");
            params.put("event", event + "");
            params.put("msg", msg + "");
            // The SDK version is sent with every event, so events from different SDK versions can
            // be told apart.
            params.put("sdk_version", AdConfig.sdkVersion + "");
            AdLogger.log(true, label + params);
            ObvadexAgent.onEvent(EVENT_NAME, params);
        } catch (Throwable e) {
            AdLogger.logError(label + "BI report failed: " + e.getMessage());
        }
    }
}
