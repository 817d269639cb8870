// Stand-in for the JD ad SDK's JadYunSdkConfig: the app id and log switch the SDK starts with.
package com.jd.ad.sdk;

/**
 * Settings handed to JadYunSdk.init.
 */
public class JadYunSdkConfig {

    private String appId;
    private boolean enableLog;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
