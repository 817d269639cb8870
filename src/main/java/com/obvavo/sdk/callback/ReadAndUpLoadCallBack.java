/*
 * Lets a caller be handed the id read from the SD card through its single method.
 */
package com.obvavo.sdk.callback;

/**
 * Told the id UuidHelper found on the SD card, so a change against the stored id can be reported.
 */
public interface ReadAndUpLoadCallBack {

    void suuidChangeReport(String suuid);
}
