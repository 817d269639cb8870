/*
 * Splash preload result: the union code that loaded the ad, or a failure message.
 */
package com.obvadex.admediation.interfaces;

/**
 * Outcome of a splash preload.
 */
public interface DnUnionSplashPreloadListener {

    /**
     * @param unionType the union that loaded the ad (5 Tencent, 15 JD)
     */
    void loadSuccess(int unionType);

    void loadFail(String msg);
}
