/*
 * Preloads a splash ad through the com.qq.e SplashAD SDK. loadSplash copies the ad info, ids and
 * the upstream listener into fields, initialises the SDK, builds a SplashAD with an anonymous
 * listener and calls fetchAdOnly; showSplash later calls showAd with the container view. Each SDK
 * callback passes the listener picked by adType to a notify helper from BaseSplashAd and reports
 * events in both reportEvent forms, adding reportEcpm on exposure and click. onADTick and
 * onADDismissed share remainingMillis to decide whether a dismissal counts as a skip. loadSplash
 * must run before showSplash, and destroy makes a later showSplash do nothing.
 */
package com.obvadex.splash.preload;

import android.app.Activity;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkInitializer;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Wraps the SplashAD SDK for preloading: loadSplash only fetches, and showSplash later puts the ad
 * into the ObvaDexAD container. Each SDK callback goes to the upstream listener chosen by adType
 * and is also reported as an event.
 */
public class GdtSplashAd extends BaseSplashAd implements DnUnionSplashAdListener {


    /**
     * Context captured by loadSplash so the SDK callbacks, which run later, can report with the
     * values of the most recent load.
     */
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adInfo;
    private String channel;
    private String extraInfo;

    private String appId;
    private String unionPositionId;
    private String aid;
    private String price;
    private String obvaDexPositionId;

    /**
     * Set by loadSplash and cleared by destroy; showSplash and both ECPM reads go through this
     * reference.
     */
    private SplashAD splashAd;
    /**
     * Only one of these two is assigned per load: the one matching adType, where "1" selects
     * splashListener and any other value selects splashAdListener.
     */
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ObvaDexAdNative.SplashListener splashListener;

    /**
     * Countdown left in milliseconds, overwritten by each onADTick; the starting value of 100 is
     * below the 1000 threshold in onADDismissed, so a dismissal before any tick is not reported as
     * a skip.
     */
    private long remainingMillis = 100;

    /**
     * Only drops the reference and makes no SDK release call; afterwards showSplash skips showAd
     * because splashAd is null.
     */
    @Override
    public void destroy() {
        if (splashAd != null) {
            splashAd = null;
        }
    }

    /**
     * The cast depends on adType, so a listener of the other type throws ClassCastException and a
     * null adType throws NullPointerException, both before the try block and so without a failure
     * report.
     */
    @Override
    public void loadSplash(final Activity activity, NewAdInfo.DataBean adInfo, ObvaDexAD obvaDexAd, Object listener,
                           String unionType, final String adType, final DnUnionSplashPreloadListener preloadListener) {
        if (adType.equals("1")) {
            this.splashListener = (ObvaDexAdNative.SplashListener) listener;
        } else {
            this.splashAdListener = (ObvaDexAdNative.SplashADListener) listener;
        }
        this.adInfo = adInfo;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.channel = unionType;
        this.extraInfo = adInfo.getExtra_info();
        // adInfo.getUnionInfo() and obvaDexAd are dereferenced before the try, so a null here
        // throws out of loadSplash without any "rade" report.
        this.appId = adInfo.getUnionInfo().getAppId();
        this.unionPositionId = adInfo.getUnionInfo().getPositionId();
        this.aid = adInfo.getAid();
        this.price = adInfo.getPrice();
        this.obvaDexPositionId = obvaDexAd.getPositionid();
        AdLogger.log(true, "优量汇开屏广告 loadSplash");
        // Any Throwable from SDK init, the SplashAD constructor or fetchAdOnly is caught below and
        // reported as "rade" with code 10002, together with loadFail.
        try {
            AdSdkInitializer.init(activity, appId);
            splashAd = new SplashAD(activity, unionPositionId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    AdLogger.log(true, "优量汇开屏广告 preload onAdClicked");
                    if (adType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }
                    reportEvent(GdtSplashAd.this.activity, "ckads", GdtSplashAd.this.obvaDexAd, GdtSplashAd.this.adInfo, "", "", channel, extraInfo);
                    // getECPM is wrapped so a failure leaves an empty string and the click is
                    // still reported; clicks pass 3 as the last reportEcpm argument and exposures
                    // pass 2.
                    String ecpm = "";
                    try {
                        ecpm = splashAd.getECPM() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportEcpm(GdtSplashAd.this.activity, aid, appId, obvaDexPositionId, unionPositionId, channel, price, ecpm, 3);
                    reportEvent("广点通", channel, GdtSplashAd.this.obvaDexAd, "ckads", "");
                }

                @Override
                public void onADDismissed() {
                    AdLogger.log(true, "优量汇开屏广告 preload onADDismissed");
                    if (adType.equals("1")) {
                        notifyDismissed(splashListener);
                    } else {
                        notifyDismissed(splashAdListener);
                    }
                    // dismissed with more than a second left on the countdown counts as a skip
                    if (remainingMillis > 1000) {
                        reportEvent(GdtSplashAd.this.activity, "adskip", GdtSplashAd.this.obvaDexAd, GdtSplashAd.this.adInfo, "",
                                "", channel, extraInfo);
                        reportEvent("广点通", channel, GdtSplashAd.this.obvaDexAd,
                                "adskip", "");
                    }
                }

                @Override
                public void onADExposure() {
                    AdLogger.log(true, "优量汇开屏广告 preload onAdPresent");
                    if (adType.equals("1")) {
                        notifyExposure(splashListener);
                    } else {
                        notifyExposure(splashAdListener);
                    }
                    reportEvent(GdtSplashAd.this.activity, "exads", GdtSplashAd.this.obvaDexAd, GdtSplashAd.this.adInfo, "", "",
                            channel, extraInfo);
                    // Same guarded ECPM read as in onADClicked, here paired with the value 2 for
                    // reportEcpm.
                    String ecpm = "";
                    try {
                        ecpm = splashAd.getECPM() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportEcpm(GdtSplashAd.this.activity, aid, appId, obvaDexPositionId, unionPositionId, channel, price, ecpm, 2);
                    reportEvent("广点通", channel, GdtSplashAd.this.obvaDexAd,
                            "exads", "");
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    AdLogger.log(true, "优量汇开屏广告 preload onADLoaded: " + expireTimestamp);
                    // Passes 5, the same value onADPresent hands to extendExtra for this SDK.
                    if (preloadListener != null) {
                        preloadListener.loadSuccess(5);
                    }
                    reportEvent(GdtSplashAd.this.activity, "rads", GdtSplashAd.this.obvaDexAd, GdtSplashAd.this.adInfo, "", "",
                            channel, extraInfo);
                    reportEvent("广点通", channel, GdtSplashAd.this.obvaDexAd,
                            "rads", "");

                }

                @Override
                public void onADPresent() {
                    AdLogger.log(true, "优量汇开屏广告 preload onAdShow");
                    AdLogger.log(true, "优量汇开屏广告 preload onAdShow:" + System.currentTimeMillis());
                    // extendExtra is guarded by a null check, but notifyPresent receives the
                    // listener even when it is null.
                    if (adType.equals("1")) {
                        if (splashListener != null) {
                            splashListener.extendExtra("5");
                        }
                        notifyPresent(splashListener);
                    } else {
                        if (splashAdListener != null) {
                            splashAdListener.extendExtra("5");
                        }
                        notifyPresent(splashAdListener);
                    }


                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    // Feeds the skip check in onADDismissed: after a tick of 3200 a dismissal
                    // reports "adskip", after a tick of 800 it does not.
                    remainingMillis = millisUntilFinished;
                    AdLogger.log(true, "优量汇开屏广告 preload splash onADTick: " + millisUntilFinished);
                }

                @Override
                public void onNoAD(AdError adError) {
                    // Concatenating with "" turns a null error message into the text "null", so
                    // loadFail and the reports never receive null here.
                    String msg = "" + adError.getErrorMsg();
                    AdLogger.log(true, "优量汇开屏广告 preload  onNoAD: errMsg:" + msg + "errcode" + adError.getErrorCode());
                    if (preloadListener != null) {
                        preloadListener.loadFail(msg);
                    }
                    reportEvent(GdtSplashAd.this.activity, "rade", GdtSplashAd.this.obvaDexAd, GdtSplashAd.this.adInfo,
                            adError.getErrorCode() + "", msg, channel, extraInfo);
                    reportEvent("广点通", channel, GdtSplashAd.this.obvaDexAd,
                            "rade", "错误信息：" + msg);
                }
            }, AdConfig.getInstance().gdtSplashRequestTimeOut);
            // Fetches without displaying; the result arrives through onADLoaded or onNoAD, and
            // display waits for showSplash.
            splashAd.fetchAdOnly();
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(msg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo,
                    "10002", "" + msg, channel, extraInfo);
            reportEvent("广点通", channel, obvaDexAd,
                    "rade", "错误信息：" + msg);
        }
        // "radac" is reported once for each loadSplash call that gets past the field setup,
        // whether the try succeeded or failed.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", channel, extraInfo);
        reportEvent("广点通", channel, obvaDexAd,
                "radac", "");
    }


    /**
     * Relies on loadSplash having set splashAd and obvaDexAd; obvaDexAd.getView() is read only
     * when splashAd is non-null.
     */
    @Override
    public void showSplash() {
        AdLogger.log("优量汇开屏广告 preload showSplash");
        if (splashAd != null) {
            splashAd.showAd(obvaDexAd.getView());
        }
    }
}
