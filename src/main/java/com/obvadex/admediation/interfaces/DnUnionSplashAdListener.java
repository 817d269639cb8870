/*
 * Contract for a splash adapter of one union: load first, then show, then destroy. The listener is
 * typed Object because its interface depends on adType, and the preload listener reports whether
 * loading worked.
 */
package com.obvadex.admediation.interfaces;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * A union splash adapter: loadSplash fetches the ad, showSplash puts it into the ObvaDexAD
 * container, destroy drops it.
 */
public interface DnUnionSplashAdListener {

    /**
     * @param listener an ObvaDexAdNative.SplashListener when adType is "1", else a SplashADListener
     */
    void loadSplash(Activity activity, NewAdInfo.DataBean adInfo, ObvaDexAD obvaDexAd, Object listener,
                    String unionType, String adType, DnUnionSplashPreloadListener preloadListener);

    void showSplash();

    void destroy();
}
