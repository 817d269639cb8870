/*
 * Turns the reward report's body into UTF-8 bytes and then one-line Base64, the text the reward
 * POST sends.
 */
package com.obvadex.ad.net;

import java.nio.charset.StandardCharsets;

/**
 * Wire encoding of the reward report's body: the UTF-8 bytes in Base64, which the server decodes.
 */
public class BodyCodec {

    public static String encode(String body) {
        return Base64Utils.encode(body.getBytes(StandardCharsets.UTF_8));
    }
}
