/*
 * Result callback for ServerRequest.request; onError keeps the SDK's code apart from the HTTP
 * status.
 */
package com.obvadex.admediation.interfaces;

/**
 * Outcome of ServerRequest.request: the response body, or the error with its HTTP status.
 */
public interface DnServerNewCallBack {

    void onSuccess(String result);

    /**
     * @param httpStatus the HTTP status, 0 when the request failed before one arrived
     */
    void onError(String msg, int code, int httpStatus);
}
