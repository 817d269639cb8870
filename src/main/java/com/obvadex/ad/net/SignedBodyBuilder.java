/*
 * Produces the reward report. buildBody writes the event as JSON, and sign computes a
 * lowercase-hex HMAC-SHA256 of the timestamp followed by the body. The caller must sign the exact
 * body string it sends and put the same timestamp in the header, because any change to either text
 * changes the signature.
 */
package com.obvadex.ad.net;

import com.obvadex.config.AdConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reward report's body and its client signature: HMAC-SHA256 over timestamp + body with the
 * key the reward server shares, as lowercase hex.
 */
public class SignedBodyBuilder {

    /** Key shared with the reward server for the client signature. */
    static final String SIGN_KEY = "obvadex-reward-sign-v2";

    /**
     * The reward event for one ad: source app id, position id and the device ids.
     */
    public static String buildBody(String appId, String pos) throws JSONException {
        JSONObject body = new JSONObject();
        // An empty string is appended to each value, so a null id becomes the text null instead of
        // removing the key.
        body.put("app_id", appId + "");
        body.put("position_id", pos + "");
        body.put("suuid", AdConfig.getInstance().suuid + "");
        body.put("oaid", AdConfig.getInstance().oaid + "");
        body.put("sdk_version", AdConfig.sdkVersion + "");
        return body.toString();
    }

    public static String sign(String timestamp, String body) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // Timestamp and body are joined with no separator, e.g. 12345 and {} are hashed as
        // 12345{}; the digest is 32 bytes.
        byte[] digest = mac.doFinal((timestamp + body).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a signed byte such as -1 into 255, printed as ff; %02x pads
            // 10 to 0a, giving 64 characters in all.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
