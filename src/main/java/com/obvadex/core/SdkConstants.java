/*
 * Fixed names for the plugin cache: a folder and file under assets, a cache folder and a
 * properties file with its keys; the class only carries constants.
 */
package com.obvadex.core;

/**
 * Names of the plugin cache that StorageUtils keeps: the asset it copies, the cache folder and the
 * properties file (and its keys) that records the cached version.
 */
public final class SdkConstants {

    /** Folder under assets that holds the built-in plugin. */
    public static final String ASSET_DIR = "obvadex";
    /** The plugin file, both in ASSET_DIR and in each versioned cache folder. */
    public static final String PLUGIN_FILE = "plugin.jar";
    /** Cache root under the app's files folder. */
    public static final String CACHE_DIR = "obvadex_plugin";
    /** Properties file in the cache root describing the cached plugin. */
    public static final String CONFIG_FILE = "cache.properties";
    /**
     * Keys inside CONFIG_FILE for the cached plugin's path, its version and its md5 value.
     */
    public static final String KEY_PATH = "path";
    public static final String KEY_VERSION = "version";
    public static final String KEY_MD5 = "md5";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private SdkConstants() {
    }
}
