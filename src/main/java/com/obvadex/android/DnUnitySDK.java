package com.obvadex.android;

/**
 * Values kept for the Unity bridge.
 */
public class DnUnitySDK {

    /** The device's OAID, set by DnOaidHelper once the MSA SDK answers. */
    public static String oaid = "";
}
