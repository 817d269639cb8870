/*
 * Loads one rewarded video through a ZKAdNative instance for a single entry of a mediation ad
 * list, and shows it once its video is cached. The constructor caches the entry's ids and price.
 * load() builds a ZkAdRequest from the ad's position id, adding its annotation when one is
 * present, and registers a listener. The listener sends exposure, click, reward, completion, close
 * and post-exposure errors to the app listener through the base class, and reports each event. The
 * preload callback here only hears of failures that come before exposure.
 */
package com.obvadex.ad.kuaishou;

import android.app.Activity;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.listener.RewardVideoAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;
import com.obvadex.zkad.managers.ZKAdNative;

import java.util.List;

/**
 * 多牛激励视频
 *
 */
public class PreloadZkRewardVideo extends AdRewardBase {
    /**
     * Built in load(); the annotation is set only when it is non-null, so setAnnotation is never
     * called with null.
     */
    private ZkAdRequest zkAdRequest;
    /**
     * Kept as a field because onVideoCached calls showRewardAd() on the same instance that loaded
     * the ad.
     */
    private ZKAdNative zkAdNative;
    /**
     * Set by onAdShow, onAdExposed and also onAdClicked. Once true, onAdError goes to the app
     * listener rather than the preload callback.
     */
    private boolean exposed;
    private int adIndex = 0;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    private List<NewAdInfo.DataBean> adList;
    private Activity activity;
    public ObvaDexAD ad;
    private String sourceTag;
    private NewAdInfo.DataBean adInfo;
    private String extraInfo;
    private String appId, positionId, aid, price, adPositionId;

    /**
     * Caches the entry at adIndex. An index outside the list or a null union info throws here,
     * before load() runs.
     */
    public PreloadZkRewardVideo(Activity activity, ObvaDexAD ad, ObvaDexAdNative.RewardVideoAdListener listener, List<NewAdInfo.DataBean> adList, int adIndex, String sourceTag) {
        this.listener = listener;
        this.adList = adList;
        this.adIndex = adIndex;
        this.activity = activity;
        this.ad = ad;
        this.sourceTag = sourceTag;
        adInfo = adList.get(adIndex);
        extraInfo = adInfo.getExtra_info();
        appId = adInfo.getUnionInfo().getAppId();
        positionId = adInfo.getUnionInfo().getPositionId();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        adPositionId = ad.getPositionid();
    }

    /**
     * Reports "radac", builds the request and starts loading. A Throwable from building, from
     * creating the native object or from loadRewardAd yields code 10002 for the callback. The
     * "radac" channel report after the try runs on both paths.
     */
    public void load(DnPreloadAdCallBack callBack) {
        reportEvent(activity, "radac", ad, adInfo, "", "", sourceTag, extraInfo);
        try {
            if (ad.getAnnotation() != null) {
                zkAdRequest = new ZkAdRequest.Builder().setPositionId(ad.getPositionid())
                        .setAnnotation(ad.getAnnotation())
                        .build();
            } else {
                zkAdRequest = new ZkAdRequest.Builder().setPositionId(ad.getPositionid())
                        .build();
            }
            zkAdNative = ZKAdManagerHolder.get().createZKAdNative();
            zkAdNative.loadRewardAd(activity, zkAdRequest, new RewardVideoAdListener() {

                // Only reports the load. Display waits for onVideoCached, and no success is
                // signalled to the preload callback anywhere in this class.
                @Override
                public void onADLoad() {
                    AdLogger.log("多牛激励视频 onADLoad");
                    reportEvent(activity, "rads", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("直客", sourceTag, ad, "rads", "");
                }

                // Shows the ad as soon as its video is cached, using the instance kept from
                // load().
                @Override
                public void onVideoCached() {
                    AdLogger.log("多牛激励视频 onVideoCached");
                    zkAdNative.showRewardAd();
                }

                // The SDK's code and message are forwarded unchanged to whichever side is told,
                // and the code is also reported as text.
                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.log("多牛激励视频 onAdError：" + msg);
                    if (exposed) {
                        notifyError(code, msg, listener);
                    } else {
                        if (callBack != null) {
                            callBack.onError(adIndex, code, msg);
                        }
                    }
                    reportEvent(activity, "rade", ad, adInfo, code + "", msg, sourceTag, extraInfo);
                    reportChannel("直客", sourceTag, ad, "rade", msg);
                }

                // A click also counts as exposure, so any error after it goes to the app listener.
                @Override
                public void onAdClicked() {
                    AdLogger.log("多牛激励视频 onAdClicked");
                    exposed = true;
                    notifyClick(listener);
                    reportEvent(activity, "ckads", ad, adInfo, "", "", sourceTag, extraInfo);
                    // No ECPM is read here, so an empty string is reported. The click passes 3
                    // where onAdExposed passes 2.
                    reportAdResult(activity, aid, appId, adPositionId, positionId, sourceTag, price, "", 3);
                    reportChannel("直客", sourceTag, ad, "ckads", "");
                }

                @Override
                public void onAdExposed() {
                    AdLogger.log("多牛激励视频 onAdExposed");
                    exposed = true;
                    notifyExpose(listener);
                    reportEvent(activity, "exads", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportAdResult(activity, aid, appId, adPositionId, positionId, sourceTag, price, "", 2);
                    reportChannel("直客", sourceTag, ad, "exads", "");
                }

                @Override
                public void onAdClose() {
                    AdLogger.log("多牛激励视频 onAdClose");
                    notifyClose(listener);
                    reportEvent(activity, "adclose", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("直客", sourceTag, ad, "adclose", "");
                }

                @Override
                public void onVideoComplete() {
                    AdLogger.log("多牛激励视频 onVideoComplete");
                    notifyComplete(listener);
                    reportEvent(activity, "exadvs", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("直客", sourceTag, ad, "exadvs", "");
                }

                // Passes the SDK's isReward through, so a false verification still sends the
                // reward reports but notifies the listener with false.
                @Override
                public void onRewardVerify(boolean isReward) {
                    AdLogger.log("多牛激励视频 onRewardVerify");
                    AdConfig.getInstance().extraInfo = sourceTag;
                    ReportClient.reportRewardVideo(sourceTag, ad.getPositionid());
                    reportEvent(activity, "adreward", ad, adInfo, "", "", sourceTag, extraInfo);
                    notifyReward(isReward, listener);
                    reportChannel("直客", sourceTag, ad, "adreward", "");
                }

                // Only sets exposed; no event is reported for show.
                @Override
                public void onAdShow() {
                    AdLogger.log("多牛激励视频 onAdShow");
                    exposed = true;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, errorMsg);
            }
            reportEvent(activity, "rade", ad, adInfo, 10002 + "", errorMsg, sourceTag, extraInfo);
            reportChannel("直客", sourceTag, ad, "rade", errorMsg);
        }
        reportChannel("直客", sourceTag, ad, "radac", "");
    }
}
