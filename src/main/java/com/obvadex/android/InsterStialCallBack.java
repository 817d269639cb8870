/*
 * Callback contract for interstitial ads: load errors, display, clicks, closing and exposure.
 */
package com.obvadex.android;

public interface InsterStialCallBack {
    /**
     * 当广告请求失败后调用
     */
    void onAdError(String msg);
    /**
     * 广告展示时调用
     */
    void onAdShow();

    /**
     * 点击事件
     */
    void onAdClick();
    /**
     * 广告关闭执行这个方法
     */
    void onAdClose();

    void onADExposure();

}
