/*
 * Sends BI events. setOaId stores an OAID in a static field. onEvent wraps each event with that
 * OAID, AdConfig's suuid and the current time, then posts it through ReportClient to
 * carrierPigeonActiveUrl. suuidChange builds a pre_suuid event and sends it through onEvent.
 * Events sent before setOaId carry an empty oaid, and no failure reaches the caller because each
 * one is only logged.
 */
package com.obvavo.sdk.agent;

import android.content.Context;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.config.AdConfig;

import org.json.JSONObject;

/**
 * BI events: each one is posted, with the kept OAID, the suuid and the time, to the collector
 * (AdConfig.carrierPigeonActiveUrl).
 */
public class ObvadexAgent {

    /**
     * Starts empty. setOaId maps null to empty, so the body never holds a JSON null for oaid.
     */
    private static String oaid = "";

    public static void setOaId(String oaId) {
        oaid = oaId == null ? "" : oaId;
    }

    /**
     * Posts one BI event. The body is {"event", "params", "oaid", "suuid", "time"}; the outcome is
     * only logged.
     */
    public static void onEvent(final String eventName, JSONObject params) {
        try {
            JSONObject body = new JSONObject();
            body.put("event", eventName);
            // A null params becomes an empty object, so the body always has a params field.
            body.put("params", params == null ? new JSONObject() : params);
            body.put("oaid", oaid);
            body.put("suuid", AdConfig.getInstance().suuid);
            // Epoch milliseconds at the moment the body is built, not when it is delivered.
            body.put("time", System.currentTimeMillis());
            // Besides the body, eventName and the tag "bi" are passed along. The callbacks only
            // log the result with the refs they receive.
            ReportClient.postRequest(AdConfig.getInstance().carrierPigeonActiveUrl, body.toString(), eventName,
                    new DnHttpServerCallBack() {
                        @Override
                        public void onSuccess(String result, int resultCode, Object[] params, String refs) {
                            AdLogger.log(true, "BI " + refs + " 上报成功: " + result);
                        }

                        @Override
                        public void onError(String msg, int resultCode, int errorCode, Object[] params, String refs) {
                            AdLogger.logError("BI " + refs + " 上报失败: " + resultCode + " " + msg);
                        }
                    }, null, "bi");
        } catch (Throwable e) {
            // Catching Throwable means any failure while building or sending, errors included, is
            // logged here and never thrown to the app.
            AdLogger.logError("BI event " + eventName + " failed: " + e.getMessage());
        }
    }

    /**
     * Reports that the id on the SD card replaced preSuuid, the id this device had stored.
     */
    public static void suuidChange(Context context, String preSuuid) {
        try {
            JSONObject params = new JSONObject();
            // The params hold only the previous id; the current one goes in the body's suuid
            // field, read from AdConfig.
            params.put("pre_suuid", preSuuid);
            onEvent("suuid_change", params);
        } catch (Throwable e) {
            AdLogger.logError("suuidChange failed: " + e.getMessage());
        }
    }
}
