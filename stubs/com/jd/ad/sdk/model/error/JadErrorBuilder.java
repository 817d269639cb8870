// Stand-in for the JD ad SDK's JadErrorBuilder: makes a JadError.
package com.jd.ad.sdk.model.error;

/**
 * Builds errors from a code and a message.
 */
public class JadErrorBuilder {

    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }
}
