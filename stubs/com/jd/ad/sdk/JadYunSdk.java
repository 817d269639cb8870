// Stand-in for the JD ad SDK's JadYunSdk: starting the SDK and the app's privacy controller.
package com.jd.ad.sdk;

import android.app.Application;

import com.jd.ad.sdk.widget.JadCustomController;

/**
 * Keeps what the SDK was started with.
 */
public class JadYunSdk {

    private static Application application;
    private static JadYunSdkConfig config;
    private static JadCustomController customController;

    public static void init(Application app, JadYunSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }

    public static void setCustomController(JadCustomController controller) {
        customController = controller;
    }
}
