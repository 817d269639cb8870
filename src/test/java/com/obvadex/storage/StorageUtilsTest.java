/*
 * Robolectric tests of StorageUtils' plugin cache. They cover copying the bundled plugin asset
 * into a folder named after CACHE_VERSION, where the cache root lives, and when a config file that
 * describes a newer cached plugin is accepted. All tests use the runner's Application as their
 * context. The read helper drains every stream through StorageUtils.copyAndClose, so each byte
 * comparison also exercises that helper.
 */
package com.obvadex.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.obvadex.core.SdkConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

    private final Application ctx = RuntimeEnvironment.getApplication();

    /**
     * Gathers all bytes of the stream into an array through StorageUtils.copyAndClose. It serves
     * both for the packaged asset and for files in the cache.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StorageUtils.copyAndClose(in, out);
        return out.toByteArray();
    }

    @Test
    public void copyAssetToCacheCopiesAndRecopiesAFileOfTheWrongLength() throws Exception {
        byte[] asset = read(ctx.getAssets().open(SdkConstants.ASSET_DIR + "/" + SdkConstants.PLUGIN_FILE));
        File copy = StorageUtils.copyAssetToCache(ctx);
        // The copy sits in getCacheRoot/<CACHE_VERSION>, so a different CACHE_VERSION gives a
        // different folder for the copy.
        assertEquals(new File(StorageUtils.getCacheRoot(ctx), "" + StorageUtils.CACHE_VERSION), copy.getParentFile());
        assertArrayEquals(asset, read(new FileInputStream(copy)));

        // Overwrites the copy with five bytes, so its length no longer matches the asset's. The
        // next copyAssetToCache call must write it again rather than keep it.
        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write("short".getBytes());
        }
        assertArrayEquals(asset, read(new FileInputStream(StorageUtils.copyAssetToCache(ctx))));
        // Under this Robolectric setup, getBestStorageDir resolves to the app's own cache
        // directory.
        assertEquals(ctx.getCacheDir(), StorageUtils.getBestStorageDir(ctx));
    }

    @Test
    public void pluginCacheStaysInTheAppsOwnFilesForEveryPackage() {
        // Reports another package name while delegating everything else. This shows that the cache
        // root is still filesDir/CACHE_DIR whatever the package.
        Context app = new ContextWrapper(ctx) {
            @Override
            public String getPackageName() {
                return "com.renren.mobile.android";
            }
        };
        assertEquals(new File(ctx.getFilesDir(), SdkConstants.CACHE_DIR), StorageUtils.getCacheRoot(app));
    }

    @Test
    public void validCacheInfoNeedsNewerVersionAndMatchingMd5() throws Exception {
        File plugin = StorageUtils.copyAssetToCache(ctx);
        String md5 = StorageUtils.computeMd5(plugin);
        // 32 characters is the length of an MD5 digest written as hex.
        assertEquals(32, md5.length());
        // No config file has been written yet, so there is no valid cache info.
        assertNull(StorageUtils.getValidCacheInfo(ctx));

        // A version one above CACHE_VERSION, plus the real MD5 of the file at path, is accepted.
        // The version and path come back unchanged.
        writeConfig(StorageUtils.CACHE_VERSION + 1, md5, plugin.getPath());
        StorageUtils.CacheInfo info = StorageUtils.getValidCacheInfo(ctx);
        assertEquals(StorageUtils.CACHE_VERSION + 1, info.version);
        assertEquals(plugin.getPath(), info.path);

        // Same newer version, but an MD5 that doesn't match the file. The info is rejected, and
        // the cached plugin file is deleted as a side effect.
        writeConfig(StorageUtils.CACHE_VERSION + 1, "0123456789abcdef0123456789abcdef", plugin.getPath());
        assertNull(StorageUtils.getValidCacheInfo(ctx));
        assertFalse(plugin.exists());
    }

    /**
     * Stores the three keys as a Properties file in ensureCacheDir. It then reads the file back
     * with loadProperties, so a broken round trip fails here rather than in the assertions that
     * follow.
     */
    private void writeConfig(int version, String md5, String path) throws Exception {
        Properties p = new Properties();
        p.setProperty(SdkConstants.KEY_VERSION, "" + version);
        p.setProperty(SdkConstants.KEY_MD5, md5);
        p.setProperty(SdkConstants.KEY_PATH, path);
        try (FileOutputStream out = new FileOutputStream(new File(StorageUtils.ensureCacheDir(ctx), SdkConstants.CONFIG_FILE))) {
            p.store(out, null);
        }
        assertEquals(md5, StorageUtils.loadProperties(new File(StorageUtils.ensureCacheDir(ctx), SdkConstants.CONFIG_FILE)).getProperty(SdkConstants.KEY_MD5));
    }
}
