/*
 * Exercises AdConfig's static init against the Robolectric application. It covers the device
 * snapshot init fills, the endpoint set it picks from the environment flag and the API level, and
 * the server settings that applyServerConfig stores and a later init reads back. AdConfig is a
 * singleton whose fields persist across init calls. Several tests therefore overwrite fields first
 * and then call init, proving that the values come from storage rather than memory.
 */
package com.obvadex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.obvavo.sdk.mix.constants.PathConstants;
import com.obvavo.sdk.mix.device.SharedPrefsCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    @Test
    public void initFillsDeviceSnapshotAndStoresAppList() {
        AdConfig.init(ctx, true);
        AdConfig c = AdConfig.getInstance();
        assertFalse(c.suuid.isEmpty());
        assertEquals(c.suuid, SharedPrefsCache.getValue(ctx, "MyUUID", ""));
        assertEquals(Build.MODEL, c.deviceModel);
        assertEquals(AdConfig.dnUuidFilePath, PathConstants.sdCardPath);
        // Both a non-positive value and exactly 56.8 fail this check, so init must have computed
        // some other positive size.
        assertTrue(c.screenInches > 0 && c.screenInches != 56.8);
        // The density field holds two integers joined by an asterisk.
        assertTrue(c.screenDensityDpi.matches("\\d+\\*\\d+"));
        assertEquals(Runtime.getRuntime().availableProcessors(), c.cpuCores);
        // init ran to its end: the installed-app list is stored
        assertTrue(((String) SharedPrefsCache.getValue(ctx, "appList", "")).startsWith("["));
    }

    @Test
    public void reportGlobalDataKeepsOaidAndSuuidForAdRequests() {
        AdConfig.init(ctx, true);
        AdConfig.getInstance().oaid = "oaid-1";
        AdConfig.reportGlobalData();
        assertEquals("oaid-1", AdConfig.globalParams.get("oaid"));
        assertEquals(AdConfig.getInstance().suuid, AdConfig.globalParams.get("suuid"));
    }

    @Test
    public void endpointsFollowEnvironmentAndApiLevel() {
        // The instance is fetched once and read after every init, so init rewrites the endpoint
        // fields in place rather than replacing the singleton.
        AdConfig c = AdConfig.getInstance();
        AdConfig.init(ctx, true);
        assertEquals(AdConfig.g1HttpsUrl, c.g1ActiveUrl);
        assertEquals(AdConfig.carrierPigeonHttpsUrl, c.carrierPigeonActiveUrl);
        AdConfig.init(ctx, false);
        assertEquals(AdConfig.g1DevHttpsUrl, c.g1ActiveUrl);
        assertEquals(AdConfig.adlogTestHttpsUrl, c.adlogActiveUrl);
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to 19 makes init pick the plain-http URL set. The real value is restored
        // in finally so other tests keep their API level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            AdConfig.init(ctx, true);
            assertEquals(AdConfig.g1Url, c.g1ActiveUrl);
            assertEquals(AdConfig.incentiveVideoUrl, c.incentiveVideoActiveUrl);
            AdConfig.init(ctx, false);
            assertEquals(AdConfig.g1DevUrl, c.g1ActiveUrl);
            assertEquals(AdConfig.carrierPigeonDevUrl, c.carrierPigeonActiveUrl);
            assertTrue(c.sdkInitUrl.startsWith("http://"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void storedSettingsAreRestored() throws Exception {
        // ParallelTimeout is restored as given. obtainAppListTime comes back multiplied by 3600,
        // so 2 becomes 7200.
        AdConfig.applyServerConfig(ctx, new JSONObject()
                .put("ParallelTimeout", 1234).put("obtainAppListTime", 2)
                .put("openLog", 1).put("isShowPageWhenScreenLock", true));
        AdConfig c = AdConfig.getInstance();
        // The fields are changed in memory before init, so the asserts can pass only if init
        // reloads them from storage.
        c.parallelTimeout = 1;
        c.obtainAppListTime = 1;
        c.openLog = 0;
        c.supportDeepLink = true;
        AdConfig.init(ctx, true);
        assertEquals(1234, c.parallelTimeout);
        assertEquals(2 * 3600, c.obtainAppListTime);
        assertEquals(1, c.openLog);
        // booleans missing from the server config were stored as false
        assertFalse(c.supportDeepLink);
    }

    @Test
    public void serverConfigCanSwitchTheLockScreenFeedOff() throws Exception {
        AdConfig c = AdConfig.getInstance();
        // The field is set to true both before and after the apply, so only the stored false, read
        // back by init, can switch it off.
        c.isShowPageWhenScreenLock = true;
        AdConfig.applyServerConfig(ctx, new JSONObject().put("isShowPageWhenScreenLock", false));
        c.isShowPageWhenScreenLock = true;
        AdConfig.init(ctx, true);
        assertFalse(c.isShowPageWhenScreenLock);
    }
}
