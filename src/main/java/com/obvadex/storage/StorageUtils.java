/*
 * Manages on-disk storage for a plugin file: it picks writable directories, measures free external
 * space, hashes files and keeps a version record in a properties file. copyAssetToCache copies the
 * bundled asset into a folder named after CACHE_VERSION under getCacheRoot. readCacheInfo and
 * getValidCacheInfo read the recorded version, path and MD5 from the config file in the same root,
 * and a recorded file is accepted only when it is newer and its hash matches. Hex helpers turn
 * digests into lowercase strings. Most I/O failures are printed and turned into empty or null
 * results, but computeMd5 and copyAndClose rethrow them unchecked.
 */
package com.obvadex.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.obvadex.core.SdkConstants;
import com.obvadex.build.BuildInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.UUID;

public class StorageUtils {

    /**
     * Lowercase digits indexed by a nibble value from 0 to 15, used by appendHexByte.
     */
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    // sdcard剩余空间阀值
    private static final long ACCESSIBLE_DISK_THRESHOLD = 31457280L;

    /**
     * Taken from BuildInfo.SDK_VERSION (92). It names the versioned plugin folder, is the default
     * version in readCacheInfo, and a cached record must be strictly above it to be valid. It is
     * public and non-final, so it can be reassigned at run time.
     */
    public static int CACHE_VERSION = BuildInfo.SDK_VERSION;

    /**
     * 剩余可用空间
     *
     * @return size
     */
    public static long getAvailableBytes() {
        // Stays 0 when external storage is not mounted or StatFs fails, so the space checks then
        // report too little space.
        long availableBytes = 0L;
        if (isExternalMounted()) {
            try {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Free bytes are available blocks times block size; for example, 1000 blocks of
                // 4096 bytes give 4096000.
                availableBytes = availableBlocks * blockSize;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return availableBytes;
    }

    /**
     * Prefers the external storage root when write permission is granted, a probe directory can be
     * created there and more than the threshold is free; otherwise it falls back to the app cache
     * directory.
     */
    public static File getBestStorageDir(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean hasPermission = (packageManager.checkPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED);

        File directory = null;
        if (hasPermission) {
            String externalStorage = Environment.getExternalStorageDirectory().getPath();
            directory = createWritableDir(new File(externalStorage));
            // This check comes after the probe, so even a writable root is dropped when 31457280
            // bytes or less are free.
            if (!hasEnoughSpace()) {
                directory = null;
            }
        }
        if (directory == null) {
            directory = context.getCacheDir();
        }
        return directory;
    }

    /**
     * Tests writability by creating a child with a random UUID name and deleting it again. It
     * returns the directory's absolute form on success and null when mkdirs fails.
     */
    public static File createWritableDir(File directory) {
        File child = new File(directory, UUID.randomUUID() + "");
        // A leftover entry with that name would make mkdirs return false, so it is removed first.
        if (child.exists()) {
            child.delete();
        }
        boolean success = false;
        if (child.mkdirs()) {
            success = true;
            child.delete();
        }
        return success ? directory.getAbsoluteFile() : null;
    }

    public static void appendHexByte(byte b, StringBuffer sb) {
        // Masking with 0xF0 before shifting keeps the sign bits of a negative byte out: 0xAB (-85)
        // gives index 10 ('a'), then 0xB gives 'b'.
        char c1 = HEX_DIGITS[(b & 0xF0) >> 4];
        char c2 = HEX_DIGITS[b & 0xF];
        sb.append(c1);
        sb.append(c2);
    }

    public static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    public static String toHex(byte[] bytes, int offset, int length) {
        // Each byte becomes two characters, and bytes from offset to offset + length - 1 are
        // converted. Bounds outside the array throw from the array access.
        StringBuffer sb = new StringBuffer(length * 2);
        int last = offset + length;
        for (int i = offset; i < last; i++) {
            appendHexByte(bytes[i], sb);
        }
        return sb.toString();
    }

    public static MessageDigest MD5_DIGEST;

    static {
        try {
            MD5_DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String computeMd5(String path) {
        return computeMd5(new File(path));
    }

    /**
     * 根据文件路径获取文件的MD5
     */
    public static String computeMd5(File file) {
        // Maps the whole file read-only and hashes it with a fresh MD5 instance, returning 32
        // lowercase hex characters; the stream is closed in finally.
        try {
            MappedByteBuffer bb;
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                FileChannel fc = fs.getChannel();
                bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(bb);
                return toHex(md5.digest());
            } finally {
                if (fs != null) {
                    fs.close();
                }
            }
        } catch (Throwable t) {
            // Checked exceptions, such as a missing file, are rethrown unchanged without being
            // declared, so callers must catch Exception to handle them.
            throw sneakyThrow(t);
        }
    }

    /**
     * 加载版本控制信息，存在cache文件夹中
     *
     * @param context 上下文
     * @return 版本信息
     */
    public static CacheInfo readCacheInfo(Context context) {
        // Reads the config file in the cache root, which loadProperties creates empty if it is
        // missing. Absent keys give an empty path and md5, and version CACHE_VERSION.
        CacheInfo info = new CacheInfo();
        Properties properties = StorageUtils.loadProperties(
                new File(ensureCacheDir(context), SdkConstants.CONFIG_FILE)
                        .getAbsolutePath());
        info.path = properties.getProperty(SdkConstants.KEY_PATH, "");
        try {
            // A non-numeric stored version such as "abc" fails here and leaves version at 0, which
            // isInvalid then rejects.
            info.version = Integer.valueOf(properties.getProperty(
                    SdkConstants.KEY_VERSION, "" + CACHE_VERSION));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        info.md5 = properties.getProperty(SdkConstants.KEY_MD5, "");
        return info;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes the output before the input
     * whatever happened. Close failures are only printed, while read or write failures are
     * rethrown unchecked. The input must not be null.
     */
    public static void copyAndClose(InputStream is, OutputStream os) {
        try {
            try {
                byte[] buffer = new byte[1024];
                for (int len; (len = is.read(buffer)) != -1; ) {
                    os.write(buffer, 0, len);
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static boolean isExternalMounted() {
        // Any exception while querying the state counts as not mounted.
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean hasEnoughSpace() {
        // The comparison is strictly greater, so exactly 31457280 bytes free is not enough.
        return getAvailableBytes() > ACCESSIBLE_DISK_THRESHOLD;
    }

    public static boolean hasFreeSpaceAbove(long sizeBytes) {
        return getAvailableBytes() > sizeBytes;
    }

    /**
     * 返回指定版本号的文件
     *
     * @param context  上下文
     * @param version 版本号
     * @return 文件
     */
    public static File getVersionedFile(Context context, int version) {
        // Builds <cache root>/<version>/PLUGIN_FILE and creates the version folder but not the
        // file; for example, version 92 gives a path inside folder "92".
        File file = new File(getCacheRoot(context), "" + version);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, SdkConstants.PLUGIN_FILE);
    }

    public static File getCacheRoot(Context context) {
        // For these two package names the root is returned without being created here;
        // ensureCacheDir covers that case.
        if (context.getPackageName().equals("com.renren.mobile.android")
                || context.getPackageName().contains("com.obvadex.firsthot")) {
            // The plugin is loaded as code, so it stays in the app's own files, never on shared storage.
            File storageDir = context.getFilesDir();
            return new File(storageDir, SdkConstants.CACHE_DIR);
        } else {
            File filesDir = new File(context.getFilesDir().getAbsolutePath(),
                    SdkConstants.CACHE_DIR);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            return filesDir;
        }
    }

    /**
     * Same root as getCacheRoot, but this method makes sure the folder exists, which the
     * package-name branch there does not.
     */
    public static File ensureCacheDir(Context context) {
        File file = getCacheRoot(context);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static Properties loadProperties(String path) {
        return loadProperties(new File(path));
    }

    /**
     * Creates a missing file and its parent folders so a first run loads an empty set. Any error
     * is printed, and whatever was loaded, possibly nothing, is returned.
     */
    public static Properties loadProperties(File file) {
        Properties properties = new Properties();
        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            loadInto(properties, file);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Load errors are printed rather than thrown, and the stream is always closed.
     */
    public static void loadInto(Properties properties, File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            properties.load(fis);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 复制 assets 内置的文件到 cache 文件夹，长度不一致时重新复制
     *
     * @return 文件，复制失败时为 null
     */
    public static File copyAssetToCache(Context context) {
        File versionedFile = null;
        InputStream in = null;
        try {
            versionedFile = StorageUtils.getVersionedFile(context, CACHE_VERSION);
            in = context.getAssets().open(
                    SdkConstants.ASSET_DIR + "/" + SdkConstants.PLUGIN_FILE);
            // A cached copy whose length differs from in.available() is deleted so that it is
            // copied again; a matching length keeps the existing file.
            if (versionedFile.exists()
                    && versionedFile.length() != in.available()) {
                versionedFile.delete();
            }
            if (!versionedFile.exists()) {
                // copyAndClose closes both the asset stream and the new file.
                StorageUtils.copyAndClose(in, new FileOutputStream(versionedFile));
            } else {
                // No copy was needed, so only the asset stream is closed here.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                // The asset was open, so the copy failed: close the asset and hand out no
                // partly written file.
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                versionedFile.delete();
                versionedFile = null;
            }
        }
        return versionedFile;
    }

    /**
     * Rethrows any throwable without wrapping or declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Erasure makes the cast to T unchecked, so t is thrown as is. The RuntimeException return
        // type only lets callers write throw sneakyThrow(t), so the compiler sees that path end.
        throw (T) t;
    }

    /**
     * 版本控制信息
     */
    public static final class CacheInfo {
        public int version;
        public String md5;
        public String path;

        /**
         * A record is usable only with a positive version and a non-empty md5 and path.
         */
        public boolean isInvalid() {
            return (version <= 0 || TextUtils.isEmpty(md5) || TextUtils
                    .isEmpty(path));
        }
    }

    /**
     * 获取有效的版本信息
     *
     * @param context 上下文
     * @return 版本信息
     */
    public static CacheInfo getValidCacheInfo(Context context) {
        // Returns a record only when it is complete, strictly newer than CACHE_VERSION, its file
        // exists and the file's MD5 equals the stored one; otherwise it returns null. For example,
        // with CACHE_VERSION 92, a stored version 92 gives null without hashing, while 93 with a
        // matching hash is returned.
        CacheInfo info = readCacheInfo(context);
        if (info.isInvalid()) {
            return null;
        }
        File file = new File(info.path);
        if (info.version > CACHE_VERSION && file.exists()) {
            try {
                String md5 = StorageUtils.computeMd5(file);
                // On a hash mismatch the file is deleted and null is returned; a hashing error is
                // only printed and also yields null.
                if (info.md5.equals(md5)) {
                    return info;
                } else {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
