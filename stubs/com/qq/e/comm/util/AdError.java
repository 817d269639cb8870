// Stand-in for the Tencent ad SDK's AdError: the error code and message an ad load fails with.
package com.qq.e.comm.util;

/**
 * Error handed to the Tencent SDK's failure callbacks.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
