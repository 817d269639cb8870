// Stand-in for the JD ad SDK's JadError: the code and message a load fails with.
package com.jd.ad.sdk.model.error;

/**
 * A failed load's error.
 */
public class JadError {

    private final int code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
