package com.obvavo.sdk.mix.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.obvadex.stub.backend.BackendServer;
import com.obvadex.testing.TestSupport;
import com.obvavo.sdk.mix.constants.PathConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UuidHelperTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    @Test
    public void getSuuidPrefersCardCacheThenStoredIdThenNewOne() {
        // With nothing stored, a new id beginning with "Acme" is made and saved under "MyUUID".
        String made = UuidHelper.getSuuid(ctx);
        assertTrue(made.startsWith("Acme"));
        assertEquals(made, SharedPrefsCache.getValue(ctx, "MyUUID", ""));
        // A null context still returns the same id, so the first call's result is reused without
        // reading prefs.
        assertEquals(made, UuidHelper.getSuuid(null));
        assertNotEquals(made, UuidHelper.getUuid(ctx));
        // The order is: a stored "SDCardSUUID" wins, then "MyUUID", and only then is a new id
        // made.
        SharedPrefsCache.putValue(ctx, "MyUUID", "stored-id");
        assertEquals("stored-id", UuidHelper.getSuuid(ctx));
        SharedPrefsCache.putValue(ctx, "SDCardSUUID", "card-cached");
        assertEquals("card-cached", UuidHelper.getSuuid(ctx));
    }

    @Test
    public void cardIdIsSharedWithPrefsAndAChangeIsReported() throws Exception {
        // Target SDK 29, write permission and a mounted state are set before initStoragePath,
        // which fills PathConstants.sdCardPath; the lines below read and write files there.
        ctx.getApplicationInfo().targetSdkVersion = 29;
        shadowOf(ctx).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceInfo.initStoragePath(ctx);
        // The backend receives the change report sent below and is stopped in finally.
        BackendServer server = TestSupport.startBackend();
        try {
            SharedPrefsCache.putValue(ctx, "MyUUID", "old-id");
            // an empty card gets the stored id
            assertEquals("old-id", UuidHelper.getSuuid(ctx));
            assertEquals("old-id", UuidHelper.readUuidFile(PathConstants.sdCardPath));

            // The trailing newline is dropped when the file is read, since getSuuid returns plain
            // "card-id" and caches it under "SDCardSUUID".
            try (FileOutputStream out = new FileOutputStream(new File(PathConstants.sdCardPath, "UUID.txt"))) {
                out.write("card-id\n".getBytes());
            }
            assertEquals("card-id", UuidHelper.getSuuid(ctx));
            assertEquals("card-id", SharedPrefsCache.getValue(ctx, "SDCardSUUID", ""));
            // The report is sent off the test thread. await drains the looper until exactly one
            // body has reached "/col".
            TestSupport.await(() -> server.received("/col").size() == 1);
            JSONObject body = new JSONObject(server.received("/col").get(0));
            assertEquals("old-id", body.getJSONObject("params").getString("pre_suuid"));
        } finally {
            server.stop();
        }
    }
}
