package com.obvavo.sdk.mix.constants;

/**
 * Storage paths shared by the device-id code.
 */
public class PathConstants {

    /**
     * The folder on the SD card that holds UUID.txt. DeviceInfo.initStoragePath sets it (to
     * AdConfig.dnUuidFilePath); it is null until then.
     */
    public static String sdCardPath;
}
