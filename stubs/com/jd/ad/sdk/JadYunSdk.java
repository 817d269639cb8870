// Stand-in for the JD ad SDK's JadYunSdk: starting the SDK and the app's privacy controller.
package com.jd.ad.sdk;

import android.app.Application;

import com.jd.ad.sdk.widget.JadCustomController;

/**
 * Nothing here reads what the SDK is started with: both calls only take it.
 */
public class JadYunSdk {

    public static void init(Application app, JadYunSdkConfig sdkConfig) {
    }

    public static void setCustomController(JadCustomController controller) {
    }
}
