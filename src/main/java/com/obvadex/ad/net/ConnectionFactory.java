/*
 * Opens HttpURLConnections for three kinds of request: a JSON POST, the signed reward POST and a
 * GET. All of them go through open, which sets the method, uses the AdConfig timeout for both
 * connect and read, turns caches off and enables output for POSTs. Nothing is connected here;
 * callers write the body and read the answer themselves.
 */
package com.obvadex.ad.net;

import com.obvadex.config.AdConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the SDK's HTTP connections, with AdConfig.httpConnectTimeOut as connect and read timeout.
 */
public class ConnectionFactory {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    private static class Holder {
        private static final ConnectionFactory instance = new ConnectionFactory();
    }

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return Holder.instance;
    }

    /**
     * A JSON POST of contentLength bytes (the UTF-8 byte count of the body).
     */
    public HttpURLConnection openConnection(String url, String contentLength) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // contentLength must be the exact byte count written, because fixed-length streaming sends
        // it as Content-Length without buffering; a non-numeric string throws
        // NumberFormatException here.
        connection.setFixedLengthStreamingMode(Integer.parseInt(contentLength));
        return connection;
    }

    /**
     * The reward report's POST to incentiveVideoActiveUrl, carrying the client signature and the
     * timestamp it signed in the "sign" and "timestamp" headers.
     */
    public HttpURLConnection openConnection(String contentLength, String sign, String timestamp) throws IOException {
        // The URL is read from AdConfig on each call, so a changed incentiveVideoActiveUrl applies
        // to the next report.
        HttpURLConnection connection = open(AdConfig.getInstance().incentiveVideoActiveUrl, "POST");
        connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
        connection.setRequestProperty("sign", sign);
        // sign is the HMAC over this timestamp plus the body, so the header must carry the very
        // timestamp that was signed.
        connection.setRequestProperty("timestamp", timestamp);
        connection.setFixedLengthStreamingMode(Integer.parseInt(contentLength));
        return connection;
    }

    /**
     * A GET.
     */
    public HttpURLConnection openConnection(String url) throws IOException {
        return open(url, "GET");
    }

    private HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // The same value serves as both connect and read timeout, in the milliseconds both setters
        // take; 0 would mean no timeout.
        connection.setConnectTimeout(AdConfig.getInstance().httpConnectTimeOut);
        connection.setReadTimeout(AdConfig.getInstance().httpConnectTimeOut);
        connection.setUseCaches(false);
        // Output must be enabled before a body can be written. Only POST enables it, so GETs carry
        // no body.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
        }
        return connection;
    }
}
