/*
 * Stores the device OAID in AdConfig and then reports the global data. The assignment comes first,
 * so reportGlobalData sees the new value.
 */
package com.obvadex.b.main;

import com.obvadex.config.AdConfig;

/**
 * SDK-wide values set from outside the ad flow.
 */
public class DNSDK {

    /**
     * Keeps the device's OAID in AdConfig and hands it on with the suuid to the global data that
     * ad requests carry.
     */
    public static void setGlobalOAID(String oaid) {
        AdConfig.getInstance().oaid = oaid;
        AdConfig.reportGlobalData();
    }
}
