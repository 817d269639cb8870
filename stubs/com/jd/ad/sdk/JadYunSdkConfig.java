// Stand-in for the JD ad SDK's JadYunSdkConfig: takes the app id and log switch the SDK starts with;
// nothing here reads them, so none is kept.
package com.jd.ad.sdk;

/**
 * Settings handed to JadYunSdk.init.
 */
public class JadYunSdkConfig {

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
