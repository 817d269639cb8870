package com.obvadex.android;

/**
 * Splash广告回调方法
 */
public interface SplashCallBack {
    /**
     * 扩展信息回调
     *
     * @param unionType 展示广告的联盟 ("5" 优量汇, "15" 京东)
     */
    void extendExtra(String unionType);

    /**
     * 广告展示时调用
     */
    void onShow();

    /**
     * 广告点击后调用
     */
    void onAdClick();

    /**
     * 广告关闭后的回调
     */
    void onADDismissed();

    /**
     * 广告展示时调用
     */
    void onPresent();

    /**
     * @param error 广告失败的原因
     *              广告加载失败时调用
     */
    void onNoAD(String error);
}
