/*
 * Callback pair for SDK initialisation: success carries the openIntOpt flag, fail a message.
 */
package com.obvadex.admediation.interfaces;

/**
 * Outcome of ReportClient.initSdk, delivered on the main thread.
 */
public interface DnInitCallBack {

    void success(boolean openIntOpt);

    void fail(String msg);
}
