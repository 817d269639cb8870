/*
 * Preloads a splash ad through the JadYun SDK. loadSplash stores the ad info and the upstream
 * listener, initialises the SDK with the app id, installs an oaid controller when one is
 * configured, sizes the placement from the container view and calls loadAd. SDK callbacks notify
 * the listener picked by adType and report events; success and failure of the load also reach the
 * preload listener. There is no SDK present callback here, so showSplash places the ad into the
 * cleared container and then signals presentation upstream itself. showSplash reads obvaDexAd,
 * jdSplashAd and adType, which only loadSplash sets, so it must come after loadSplash.
 */
package com.obvadex.splash.preload;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AppListManager;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnUnionSplashAdListener;
import com.obvadex.admediation.interfaces.DnUnionSplashPreloadListener;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.SplashAd;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Adapter for the JadYun SDK splash. loadSplash initialises the SDK and loads the ad, and
 * showSplash renders it into the ObvaDexAD container and signals presentation upstream. Events are
 * reported under the same names as the other splash adapters.
 */
public class JdSplashAd extends BaseSplashAd implements DnUnionSplashAdListener {

    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private NewAdInfo.DataBean adInfo;
    /**
     * Kept as a field because showSplash, which runs outside loadSplash, also chooses the listener
     * by it: "1" means splashListener, anything else splashAdListener.
     */
    private String adType;
    private String channel;
    private String extraInfo;

    private String appId;
    private String unionPositionId;
    private String aid;
    private String price;
    private String obvaDexPositionId;

    /**
     * Created in loadSplash; destroy forwards to its destroy only when it exists.
     */
    private SplashAd jdSplashAd;
    private JadPlacementParams placementParams;
    private ObvaDexAdNative.SplashADListener splashAdListener;
    private ObvaDexAdNative.SplashListener splashListener;

    @Override
    public void destroy() {
        if (jdSplashAd != null) {
            jdSplashAd.destroy();
        }
    }

    /**
     * As in the other adapters, the listener is cast according to adType before the try block, so
     * a mismatched listener type throws ClassCastException out of this method without a failure
     * report.
     */
    @Override
    public void loadSplash(final Activity activity, NewAdInfo.DataBean adInfo, ObvaDexAD obvaDexAd, Object listener,
                           String unionType, final String adType, final DnUnionSplashPreloadListener preloadListener) {
        this.adType = adType;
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
        this.appId = adInfo.getUnionInfo().getAppId();
        this.unionPositionId = adInfo.getUnionInfo().getPositionId();
        this.aid = adInfo.getAid();
        this.price = adInfo.getPrice();
        this.obvaDexPositionId = obvaDexAd.getPositionid();
        AdLogger.log(true, "京东开屏广告 preload loadSplash");
        try {
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    .setEnableLog(true)
                    .build();

            // Initialised with the application context rather than the activity, using the app id
            // from the ad's union info.
            JadYunSdk.init(activity.getApplication(), config);


            // The controller is installed only when an oaid is configured; getOaid reads AdConfig
            // on every call, so a later change to oaid is returned without reinstalling it.
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                AdLogger.log(true, "京东开屏广告 preload oaid" + AdConfig.getInstance().oaid);
                JadYunSdk.setCustomController(new JadCustomController() {
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }
            // Sizes are read from the container at load time and converted by
            // AppListManager.convertSize, so they reflect the container's layout at that moment; a
            // view not yet laid out reports 0 for width and height.
            int width = AppListManager.convertSize(activity, obvaDexAd.getView().getWidth());
            int height = AppListManager.convertSize(activity, obvaDexAd.getView().getHeight());
            AdLogger.log(true, "width:" + width + "height:" + height);
            placementParams = new JadPlacementParams.Builder()
                    .setPlacementId(unionPositionId)
                    .setSize(width, height)
                    .setSupportDeepLink(false)
                    .setSkipTime(5)
                    .setTolerateTime(3.5f)
                    .build();

            // The SDK reports load and display in separate callbacks: load success and failure go
            // to the preload listener, while exposure, click, dismissal and render failure go to
            // the upstream splash listener.
            jdSplashAd = new SplashAd(activity, placementParams, new JadListener() {
                @Override
                public void onAdLoadFailed(int code, String msg) {
                    AdLogger.log(true, "京东开屏广告 preload onAdLoadFailed:" + msg);
                    if (preloadListener != null) {
                        preloadListener.loadFail(msg);
                    }
                    reportEvent(JdSplashAd.this.activity, "rade", JdSplashAd.this.obvaDexAd, JdSplashAd.this.adInfo,
                            "" + code, "" + msg, channel, extraInfo);
                    reportEvent("京东", channel, JdSplashAd.this.obvaDexAd,
                            "rade", "错误信息：" + msg);
                }

                @Override
                public void onAdLoadSuccess() {
                    if (preloadListener != null) {
                        // Passes 15, the same value showSplash hands to extendExtra for this SDK.
                        preloadListener.loadSuccess(15);
                    }
                    AdLogger.log(true, "京东开屏广告 preload onAdLoadSuccess");
                    reportEvent(JdSplashAd.this.activity, "rads", JdSplashAd.this.obvaDexAd, JdSplashAd.this.adInfo, "", "", channel, extraInfo);
                    reportEvent("京东", channel, JdSplashAd.this.obvaDexAd,
                            "rads", "");
                }

                // Only logged; the upstream present signal is sent from showSplash instead.
                @Override
                public void onAdRenderSuccess(View view) {
                    AdLogger.log(true, "京东开屏广告 preload onAdRenderSuccess");
                }

                // A render failure goes upstream through notifyRenderFailed and is reported as
                // "rade" with the SDK's code, the same event name used for a load failure.
                @Override
                public void onAdRenderFailed(int code, String msg) {
                    AdLogger.log(true, "京东开屏广告 preload onAdRenderFailed:" + msg);
                    if (adType.equals("1")) {
                        notifyRenderFailed(splashListener, msg);

                    } else {
                        notifyRenderFailed(splashAdListener, msg);
                    }
                    reportEvent(JdSplashAd.this.activity, "rade", JdSplashAd.this.obvaDexAd, JdSplashAd.this.adInfo,
                            "" + code, "" + msg, channel, extraInfo);
                    reportEvent("京东", channel, JdSplashAd.this.obvaDexAd,
                            "rade", "错误信息：" + msg);
                }

                @Override
                public void onAdExposure() {
                    AdLogger.log(true, "京东开屏广告 preload onAdPresent");
                    reportEvent(JdSplashAd.this.activity, "exads", JdSplashAd.this.obvaDexAd, JdSplashAd.this.adInfo, "", "", channel, extraInfo);
                    if (adType.equals("1")) {
                        notifyExposure(splashListener);
                    } else {
                        notifyExposure(splashAdListener);
                    }
                    // No ECPM is read from this SDK, so an empty string is passed; exposure uses 2
                    // and click uses 3 as the last argument.
                    reportEcpm(JdSplashAd.this.activity, aid, appId, obvaDexPositionId, unionPositionId, channel, price, "", 2);
                    reportEvent("京东", channel, JdSplashAd.this.obvaDexAd,
                            "exads", "");
                }

                @Override
                public void onAdClicked() {
                    AdLogger.log(true, "京东开屏广告 preload onAdClicked");
                    if (adType.equals("1")) {
                        notifyClicked(splashListener);
                    } else {
                        notifyClicked(splashAdListener);
                    }

                    reportEvent(JdSplashAd.this.activity, "ckads", JdSplashAd.this.obvaDexAd, JdSplashAd.this.adInfo, "", "", channel, extraInfo);
                    reportEcpm(JdSplashAd.this.activity, aid, appId, obvaDexPositionId, unionPositionId, channel, price, "", 3);
                    reportEvent("京东", channel, JdSplashAd.this.obvaDexAd,
                            "ckads", "");
                }

                @Override
                public void onAdDismissed() {
                    AdLogger.log(true, "京东开屏广告 preload onAdDismissed");

                    // Only notifies upstream; no "adskip" or other event is reported on dismissal.
                    if (adType.equals("1")) {
                        notifyDismissed(splashListener);

                    } else {
                        notifyDismissed(splashAdListener);
                    }
                }
            });
            jdSplashAd.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
            String msg = e.getMessage();
            if (preloadListener != null) {
                preloadListener.loadFail(msg);
            }
            reportEvent(activity, "rade", obvaDexAd, adInfo, "10002", "" + msg, channel, extraInfo);
            reportEvent("京东", channel, obvaDexAd,
                    "rade", "错误信息：" + msg);
        }
        // Reported once for each loadSplash call that reaches this point, after either the success
        // or the failure path of the try.
        reportEvent(activity, "radac", obvaDexAd, adInfo, "", "", channel, extraInfo);
        reportEvent("京东", channel, obvaDexAd,
                "radac", "");
    }

    @Override
    public void showSplash() {
        AdLogger.log(true, "京东开屏广告 preload showSplash");
        // Existing children of the container are removed before showAd; when the container view is
        // null nothing is shown, but presentation is still signalled below.
        if (obvaDexAd.getView() != null) {
            obvaDexAd.getView().removeAllViews();
            jdSplashAd.showAd(obvaDexAd.getView());
        }
        //通知上游
        if (adType.equals("1")) {
            if (splashListener != null) {
                splashListener.extendExtra("15");
            }
            notifyPresent(splashListener);
        } else {
            if (splashAdListener != null) {
                splashAdListener.extendExtra("15");
            }
            notifyPresent(splashAdListener);
        }

    }

}
