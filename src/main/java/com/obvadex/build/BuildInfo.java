/*
 * Compile-time constants that describe a release build of the SDK package. SDK_VERSION is also
 * used by StorageUtils as CACHE_VERSION, which names the versioned plugin folder and sets the
 * value a cached version must exceed.
 */
package com.obvadex.build;

/**
 * Provides information about the build.
 */
public final class BuildInfo {

    /**
     * Whether this is a debug build.
     */
    public static final boolean DEBUG = false;

    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

    /**
     * The package name.
     */
    public static final String PACKAGE_NAME = "com.obvadex.ad.sdk";

    /**
     * The legacy package name.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.obvadex.ad.sdk";

    /**
     * The product flavor.
     */
    public static final String FLAVOR = "";

    /**
     * The version code.
     */
    public static final int VERSION_CODE = 826;

    /**
     * The version name.
     */
    public static final String VERSION_NAME = "8.0.0";

    /**
     * Changing this value moves cached plugins to a different folder.
     */
    public static final int SDK_VERSION = 92;
}
