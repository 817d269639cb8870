/*
 * Runs one POST on a worker thread and hands the outcome to the main thread through AdConfig's
 * mainHandler. run opens a connection sized to the body's UTF-8 byte length, writes the body, then
 * branches on the HTTP status and, for 200 or 201, on the JSON "result" field of the reply. Each
 * outcome is posted as its own task that receives this instance, so those tasks can reach the url,
 * params, callback and tag set here. The connection and streams are released in finally whichever
 * path was taken.
 */
package com.obvadex.ad.net;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.config.AdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

final class CallbackTask implements Runnable {

    final String url;
    final String body;
    final Object[] params;
    final DnHttpServerCallBack callback;
    final String tag;

    CallbackTask(String url, String body, Object[] params, DnHttpServerCallBack callback, String tag) {
        this.url = url;
        this.body = body;
        this.params = params;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        // Starts at 200, so if opening or writing throws before the status is read, ExceptionTask
        // still receives 200 rather than a real status.
        int resultCode = HttpURLConnection.HTTP_OK;
        String resultContent = "";
        // Stays 0 unless the reply parses and carries "result", so a reply that is not JSON falls
        // into the ResultErrorTask branch with result 0.
        int result = 0;
        try {
            // The length passed is a byte count, not a char count: a body of one Chinese character
            // is one char but three UTF-8 bytes, so "3" is passed.
            connection = ConnectionFactory.getInstance().openConnection(url, body.getBytes("UTF-8").length + "");
            out = connection.getOutputStream();
            ReportClient.writeStream(connection.getOutputStream(), body);
            resultCode = connection.getResponseCode();
            if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED) {
                in = connection.getInputStream();
                resultContent = ReportClient.readStream(in);
                try {
                    AdLogger.log(true, "Server Yq 请求服务器返回的Code为：" + resultCode + "  Content为:" + ContentFormatter.format(SpUtils.decodeResponse(resultContent)));
                    JSONObject jsonObject = new JSONObject(resultContent);
                    result = jsonObject.optInt("result");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Only result 1 counts as success; with params null the raw reply is wrapped in a
                // one-element array, so the success path always carries an array.
                if (result == 1) {
                    if (params != null) {
                        AdConfig.getInstance().mainHandler.post(new CallbackSuccessTask(this, resultContent, resultCode));
                    } else {
                        Object[] arrs = {resultContent};
                        AdConfig.getInstance().mainHandler.post(new ArrayTask(this, resultContent, resultCode, arrs));
                    }
                } else {
                    AdConfig.getInstance().mainHandler.post(new ResultErrorTask(this, resultContent, result, resultCode));
                }
            } else {
                try {
                    // A status of 400 or above carries its body on the error stream; other
                    // non-success codes, such as 204 or 302, are read from the normal stream.
                    if (resultCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                        in = connection.getErrorStream();
                    } else {
                        in = connection.getInputStream();
                    }
                    resultContent = ReportClient.readStream(in);
                    AdLogger.log("SDK服务器返回数据失败：" + resultContent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The failure task gets only the status; the body read above is used for logging,
                // and a failure while reading it does not stop this post.
                AdConfig.getInstance().mainHandler.post(new CodeErrorTask(this, resultCode));
            }
        } catch (final Throwable e) {
            e.printStackTrace();
            AdLogger.logError("Request Exception：" + ThrowableUtils.stackTraceOf(e));
            AdConfig.getInstance().mainHandler.post(new ExceptionTask(this, result, resultCode));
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
