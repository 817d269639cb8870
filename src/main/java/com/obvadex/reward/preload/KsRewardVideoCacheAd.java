/*
 * Loads one rewarded video ad through KsAdSDK for the entry at a given index of a waterfall list,
 * keeps it, and plays it when showAd is called. The constructor copies that entry's ids, price and
 * extra info into fields. loadAd reports a request, initialises the SDK if needed, then starts a
 * load whose listener stores the first returned ad and attaches playback callbacks. Success or
 * failure goes back through the preload callback, tagged with the entry index. Playback events go
 * to the cache listener and to event reporting, and two flags decide where later load errors are
 * sent.
 */
package com.obvadex.reward.preload;

import android.app.Activity;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkManager;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/*
 * 快手 激励视频
 */
public class KsRewardVideoCacheAd extends BaseAdLoader {
    public ObvaDexAD adInfo;
    private Activity activity;
    private NewAdInfo.DataBean adData;
    private String aid;
    private String appId;
    private String positionId;
    private String price;
    private ObvaDexAdNative.RewardVideoAdCacheListener cacheListener;
    private String adPositionId;
    private String adSource;
    private String extraInfo;
    /**
     * First ad of the latest load result; stays null until onRewardVideoAdLoad receives a
     * non-empty list, so showAd does nothing before then.
     */
    private KsRewardVideoAd rewardVideoAd;
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Index of this entry in dataList, passed as the first argument of every callBack.onError.
     */
    private int position = 0;
    //广告已展示、点击或发放奖励后，加载错误交给 handleLoadError 处理
    private boolean adInteracted;
    /**
     * Set the first time the SDK's onError is passed to the preload callback; after that, further
     * SDK errors go to handleLoadError. The empty-list and exception paths do not set it.
     */
    private boolean errorReported;

    /**
     * nextPosition must be a valid index of dataList and the entry's union info must be non-null,
     * otherwise the constructor throws before any field derived from it is set.
     */
    public KsRewardVideoCacheAd(Activity activity, ObvaDexAD mAdInfo, ObvaDexAdNative.RewardVideoAdCacheListener cacheListener, List<NewAdInfo.DataBean> dataList, int nextPosition, String mAdSource) {
        this.cacheListener = cacheListener;
        this.dataList = dataList;
        this.position = nextPosition;
        this.activity = activity;
        adInfo = mAdInfo;

        adSource = mAdSource;
        adData = dataList.get(nextPosition);
        extraInfo = adData.getExtra_info();
        appId = adData.getUnionInfo().getAppId();
        positionId = adData.getUnionInfo().getPositionId();
        aid = adData.getAid();
        price = adData.getPrice();
        // adPositionId comes from the app-level ObvaDexAD, while positionId comes from the source
        // entry; reportAdServer receives both.
        adPositionId = mAdInfo.getPositionid();
    }

    public void showAd() {
        AdLogger.log(true, "调用快手激励视频的show 方法");
        // config stays null unless adInfo asks for orientation 2, in which case a landscape play
        // config is built; the null is passed to the SDK as is.
        KsVideoPlayConfig config = null;
        if (adInfo != null) {
            if (adInfo.getOrientation() == 2) {
                config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
            }
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        // The "radac" ad event is reported before the request, and the matching SDK event is
        // reported at the end of the method, on both the normal and the exception path.
        reportAdEvent(activity, "radac", adInfo, adData, "", "", adSource, extraInfo);
        try {
            // Initialises the shared SDK only once, with the appId of whichever entry loads first.
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, adData.getUnionInfo().getAppId());
            }
            // A non-numeric position id throws NumberFormatException here; the catch below turns
            // it into error 10002 carrying the exception message.
            long positionId = Long.parseLong(adData.getUnionInfo().getPositionId());
            KsScene scene = new KsScene.Builder(positionId).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(true, "快手激励视频广告 onAdError：" + msg);
                    // Only the first SDK error before any show, click or reward reaches callBack;
                    // any error after an interaction, or any repeat error, is routed to
                    // handleLoadError with the cache listener instead.
                    if (adInteracted || errorReported) {
                        handleLoadError(code, msg, cacheListener);
                    } else {
                        errorReported = true;
                        if (callBack != null) {
                            callBack.onError(position, code, msg);
                        }
                    }
                    reportAdEvent(activity, "rade", adInfo, adData, code + "", msg, adSource, extraInfo);
                    reportSdkEvent("快手", adSource, adInfo, "rade", msg);
                }

                @Override
                public void onRequestResult(int adNumber) {

                }

                @Override
                public void onRewardVideoAdLoad(final List<KsRewardVideoAd> list) {
                    AdLogger.log(true, "快手激励视频广告 Cache onRewardVideoAdLoad！");
                    // A null or empty list and an ad that reports itself not enabled both fail
                    // with code 10001 and the same message.
                    if (list != null && list.size() > 0) {
                        // The ad is stored before the isAdEnable check, so a disabled ad is still
                        // kept in rewardVideoAd.
                        rewardVideoAd = list.get(0);
                        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    AdLogger.log(true, "快手激励视频广告 onAdClicked");
                                    adInteracted = true;
                                    onAdClickCallback(cacheListener);

                                    reportAdEvent(activity, "ckads", adInfo, adData, "", "", adSource, extraInfo);
                                    // Server report type 3 marks a click, against type 2 sent from
                                    // onVideoPlayStart.
                                    reportAdServer(activity, aid, appId, adPositionId, positionId, adSource, price, "", 3);
                                    reportSdkEvent("快手", adSource, adInfo, "ckads", "");
                                }

                                @Override
                                public void onPageDismiss() {
                                    AdLogger.log(true, "快手激励视频广告 onAdClose");
                                    onAdCloseCallback(cacheListener);

                                    reportAdEvent(activity, "adclose", adInfo, adData, "", "", adSource, extraInfo);
                                    reportSdkEvent("快手", adSource, adInfo, "adclose", "");
                                }

                                @Override
                                public void onRewardVerify() {
                                    AdLogger.log(true, "快手激励视频广告 onRewardVerify");
                                    adInteracted = true;
                                    // Writes adSource into the shared AdConfig singleton, so the
                                    // last rewarded source overwrites any earlier value there.
                                    AdConfig.getInstance().extraInfo = adSource;
                                    ReportClient.reportRewardVideo(adSource, adInfo.getPositionid());

                                    reportAdEvent(activity, "adreward", adInfo, adData, "", "", adSource, extraInfo);
                                    onRewardVerifyCallback(true, cacheListener);
                                    reportSdkEvent("快手", adSource, adInfo, "adreward", "");
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    AdLogger.log(true, "快手激励视频广告 onVideoComplete");
                                    onAdVideoEndCallback(cacheListener);
                                    reportAdEvent(activity, "exadvs", adInfo, adData, "", "", adSource, extraInfo);
                                    reportSdkEvent("快手", adSource, adInfo, "exadvs", "");
                                }

                                @Override
                                public void onVideoPlayError(int code, int extra) {
                                    // A playback error is only logged; no listener callback or
                                    // report follows.
                                    AdLogger.log(true, "快手激励视频广告 onAdError：" + extra);
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    AdLogger.log(true, "快手激励视频广告 onAdShow");
                                    // Marks the ad as shown, so any later SDK load error goes to
                                    // handleLoadError rather than to the preload callback.
                                    adInteracted = true;
                                    onAdShowCallback(cacheListener);
                                    reportAdEvent(activity, "exads", adInfo, adData, "", "", adSource, extraInfo);
                                    reportAdServer(activity, aid, appId, adPositionId, positionId, adSource, price, "", 2);
                                    reportSdkEvent("快手", adSource, adInfo, "exads", "");
                                }

                            });
                            if (callBack != null) {
                                // The preload callback hears of success before the cache
                                // listener's loaded and notify callbacks run.
                                callBack.onSuccess(16);
                            }
                            onAdLoadedCallback(cacheListener);
                            notifyLoadCallback(cacheListener);
                            reportAdEvent(activity, "rads", adInfo, adData, "", "", adSource, extraInfo);
                            reportSdkEvent("快手", adSource, adInfo, "rads", "");
                        } else {
                            if (callBack != null) {
                                callBack.onError(position, 10001, "list 为null");
                            }
                            reportAdEvent(activity, "rade", adInfo, adData, "10001", "list 为null", adSource, extraInfo);
                            reportSdkEvent("快手", adSource, adInfo, "rade", "");
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(position, 10001, "list 为null");
                        }
                        reportAdEvent(activity, "rade", adInfo, adData, "10001", "list 为null", adSource, extraInfo);
                        reportSdkEvent("快手", adSource, adInfo, "rade", "");
                    }
                }
            });
        } catch (Throwable t) {
            // Catches any Throwable from initialisation, id parsing or the load call and reports
            // it as error 10002; the message may be null.
            t.printStackTrace();
            String errMsg = t.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, errMsg);
            }
            reportAdEvent(activity, "rade", adInfo, adData, "10002", errMsg, adSource, extraInfo);
            reportSdkEvent("快手", adSource, adInfo, "rade", errMsg);
        }
        //发起请求
        reportSdkEvent("快手", adSource, adInfo, "radac", "");
    }

    /**
     * The body is empty, so the stored ad and activity remain referenced until this object itself
     * is dropped.
     */
    public void release() {
    }
}
