// Stand-in for the JD ad SDK's JadCustomController: lets the app hand the SDK device ids.
package com.jd.ad.sdk.widget;

/**
 * The app's answers to what the SDK may not read itself.
 */
public abstract class JadCustomController {

    public String getOaid() {
        return "";
    }
}
