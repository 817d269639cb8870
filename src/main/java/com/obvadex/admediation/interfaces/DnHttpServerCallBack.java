package com.obvadex.admediation.interfaces;

/**
 * Result of a post through ReportClient, delivered on the main thread.
 */
public interface DnHttpServerCallBack {

    /**
     * @param result     the response body
     * @param resultCode the HTTP status (0 where the caller has none)
     * @param params     the params given to the request, or a one-element array holding the body
     * @param refs       the request's tag
     */
    void onSuccess(String result, int resultCode, Object[] params, String refs);

    /**
     * @param msg        what went wrong (body, status or stack trace)
     * @param resultCode the HTTP status, 0 when none was read
     * @param errorCode  the body's "result" value where one was read, else 0
     * @param params     the params given to the request
     * @param refs       the request's tag
     */
    void onError(String msg, int resultCode, int errorCode, Object[] params, String refs);
}
