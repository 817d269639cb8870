/*
 * Wraps ReportClient.postRequest for the ad-list call and converts its five-argument callback into
 * the simpler DnServerNewCallBack. On success only the body is passed on. On error the message and
 * both codes are passed on in a different order.
 */
package com.obvadex.ad.http;

import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;

/**
 * The ad-list request: posts the body through ReportClient.postRequest and hands back the raw
 * answer, or the error with its HTTP status (0 when the request failed before a status).
 */
public class ServerRequest {

    public static void request(String url, String body, String requestId, final DnServerNewCallBack callBack) {
        // requestId is sent as the request id and also as the single params entry. "ServerRequest"
        // is passed as the refs tag.
        ReportClient.postRequest(url, body, requestId, new DnHttpServerCallBack() {
            @Override
            public void onSuccess(String result, int resultCode, Object[] params, String refs) {
                // resultCode, params and refs are dropped; the caller sees only the raw body.
                callBack.onSuccess(result);
            }

            @Override
            public void onError(String msg, int resultCode, int errorCode, Object[] params, String refs) {
                // The order is swapped: ReportClient's errorCode becomes code and its resultCode
                // becomes httpStatus.
                callBack.onError(msg, errorCode, resultCode);
            }
        }, new Object[]{requestId}, "ServerRequest");
    }
}
