/*
 * Robolectric tests of DeviceInfo. The first test covers phone identifiers, which depend on API
 * level, permission and caching in SharedPrefsCache. The second covers network type, screen width,
 * location and package name, all read from shadowed system services. The phone test lowers the
 * static Build.VERSION.SDK_INT by reflection and restores it in finally; otherwise the changed
 * level would leak into later tests in the same JVM.
 */
package com.obvavo.sdk.mix.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    @Test
    public void phoneIdsBelowApi29AreReadOnceAndCached() {
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setDeviceId("860000000000001");
        tm.setSubscriberId("460011234567890");
        tm.setSimSerialNumber("89860000000000000001");
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        // At the runner's default SDK level, getImei yields an empty string despite the
        // permission. That empty answer is not what the call at level 28 gets back below.
        assertEquals("", DeviceInfo.getImei(ctx));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("860000000000001", DeviceInfo.getImei(ctx));
            assertEquals("89860000000000000001", DeviceInfo.getIccid(ctx));
            // The subscriber id 460011234567890 gives "460#01": its first three digits, then '#',
            // then the next two.
            assertEquals("460#01", DeviceInfo.getOperatorCode(ctx));
            // The device and subscriber ids change here, yet the old values are returned below.
            // Both were read once and cached; the IMSI is cached under the "imsi" key in
            // SharedPrefsCache.
            tm.setDeviceId("999");
            tm.setSubscriberId("460031234567890");
            assertEquals("860000000000001", DeviceInfo.getImei(ctx));
            assertEquals("460011234567890", DeviceInfo.getImsi(ctx));
            assertEquals("460011234567890", SharedPrefsCache.getValue(ctx, "imsi", ""));
            // With the SIM absent, the result no longer follows the subscriber id, which now
            // starts 46003. It comes back as "460#02".
            tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
            assertEquals("460#02", DeviceInfo.getOperatorCode(ctx));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void networkScreenAndLocationFacts() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // An LTE mobile network maps to "4G" and connection type 6; Wi-Fi maps to type 2.
        assertEquals("4G", DeviceInfo.getNetworkType(ctx));
        assertEquals(6, DeviceInfo.connectionType(ctx));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, DeviceInfo.connectionType(ctx));

        int width = ctx.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, DeviceInfo.getScreenWidth(ctx));
        // A cached "phone_width" takes precedence over the display metrics.
        SharedPrefsCache.putValue(ctx, "phone_width", 777);
        assertEquals(777, DeviceInfo.getScreenWidth(ctx));

        // Without location permission, the latitude is the string "1000".
        assertEquals("1000", DeviceInfo.getLatitude(ctx));
        shadowOf(ctx).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location(LocationManager.NETWORK_PROVIDER);
        loc.setLatitude(31.2304);
        loc.setLongitude(121.4737);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, loc);
        // The last known network location is given to two decimal places: 31.2304 becomes "31.23"
        // and 121.4737 becomes "121.47".
        assertEquals("31.23", DeviceInfo.getLatitude(ctx));
        assertEquals("121.47", DeviceInfo.getLongitude(ctx));
        assertEquals(ctx.getPackageName(), DeviceInfo.getPackageName(ctx));
    }
}
