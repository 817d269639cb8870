/*
 * Performs a POST for ReportClient.postRequest on a worker thread and reports the result to the
 * callback on the main thread. Unlike CallbackTask, any 200 or 201 counts as success without
 * looking at the reply body. Every outcome carries refs, a label joining prefix and action, and
 * the connection and streams are closed in finally.
 */
package com.obvadex.ad.net;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.config.AdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class RequestTask implements Runnable {

    final String prefix;
    final String action;
    final String url;
    final String body;
    final Object[] params;
    final DnHttpServerCallBack callback;

    RequestTask(String prefix, String action, String url, String body, Object[] params, DnHttpServerCallBack callback) {
        this.prefix = prefix;
        this.action = action;
        this.url = url;
        this.body = body;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // For example, prefix "Banner" and action "load" give "Banner_action:load".
        String refs = prefix + "_action:" + action;
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        // Stays 0 when the failure comes before the status is read, and that 0 is what onError
        // then receives.
        int resultCode = 0;
        try {
            connection = ConnectionFactory.getInstance().openConnection(url, body.getBytes("UTF-8").length + "");
            out = connection.getOutputStream();
            ReportClient.writeStream(out, body);
            resultCode = connection.getResponseCode();
            if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED) {
                in = connection.getInputStream();
                final String resultContent = ReportClient.readStream(in);
                // With params null, the reply is wrapped in a one-element array so onSuccess
                // always gets an array; its second argument is fixed at 0.
                if (params != null) {
                    AdConfig.getInstance().mainHandler.post(new SuccessTask(this, resultContent, refs));
                } else {
                    Object[] arrs = {resultContent};
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {


                            callback.onSuccess(resultContent, 0, arrs, refs);
                        }
                    });

                }
            } else {
                // Non-success statuses pass only the status on; the error body is never read.
                AdConfig.getInstance().mainHandler.post(new FailureTask(this, resultCode, refs));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            AdLogger.logError("请求服务器返回的错误信息为：" + e.getMessage());
            // The copy is needed because the anonymous Runnable can capture only effectively final
            // locals, and resultCode is reassigned above.
            final int finalResultCode = resultCode;
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    // The message passed to onError is the full stack trace text, not just the
                    // exception message.
                    callback.onError(ThrowableUtils.stackTraceOf(e), finalResultCode, 0, params, refs);

                }
            });

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
