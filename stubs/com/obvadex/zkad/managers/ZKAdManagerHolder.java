// Stand-in for the direct-ad SDK's ZKAdManagerHolder: the SDK's single manager, which makes ad loaders.
package com.obvadex.zkad.managers;

public class ZKAdManagerHolder {
    private static final ZKAdManagerHolder INSTANCE = new ZKAdManagerHolder();

    public static ZKAdManagerHolder get() {
        return INSTANCE;
    }

    public ZKAdNative createZKAdNative() {
        return new ZKAdNative();
    }
}
