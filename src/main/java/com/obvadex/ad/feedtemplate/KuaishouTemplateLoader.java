/*
 * Requests a single Kuaishou feed template ad for one configured slot and passes its rendered view
 * to a template listener. The constructor copies the slot's ids, price and extra info from the
 * data entry at the given index. loadAd reports a request, initializes the SDK if needed and asks
 * the SDK load manager for one config feed ad. A successful load, an empty result and a thrown
 * error are each reported through reportAdEvent and reportTemplateEvent, and both failure paths
 * also reach the preload callback with the index. Once loaded, the ad's click, show and dislike
 * callbacks are forwarded to the listener and reported.
 */
package com.obvadex.ad.feedtemplate;

import android.app.Activity;
import android.view.View;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KuaishouTemplateLoader extends BaseAdLoader {

    private Activity activity;
    public ObvaDexAD ad;
    private ObvaDexAdNative.ObvaDexTemplateListener listener;
    private List<NewAdInfo.DataBean> dataList;
    /**
     * Selects the entry in dataList that this loader serves, and is echoed back in every
     * callBack.onError call.
     */
    private int index = 0;
    private NewAdInfo.DataBean adInfo;
    private String positionId;
    private String appId;
    private String price;
    private String aid;
    private String adPositionId;
    private String extraInfo;
    /**
     * Holds the first ad of the latest successful load, so its interaction listener and view
     * remain reachable after the load callback returns.
     */
    private KsFeedAd feedAd;
    private String pageTag;

    public KuaishouTemplateLoader(Activity activity, ObvaDexAD ad, ObvaDexAdNative.ObvaDexTemplateListener listener,
                                  List<NewAdInfo.DataBean> dataList, int index, String pageTag) {
        this.listener = listener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = ad;
        this.pageTag = pageTag;
        // Runs outside any try block, so an out-of-range index or a null union info throws from
        // the constructor rather than being reported as a load error.
        adInfo = dataList.get(index);
        extraInfo = adInfo.getExtra_info();
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();
        aid = adInfo.getAid();
        price = adInfo.getPrice();
        // Comes from the ObvaDexAD object rather than the data entry, and is passed to
        // reportAdStat alongside the union positionId.
        adPositionId = ad.getPositionid();
    }


    @Override
    public void loadAd(DnPreloadAdCallBack callBack) {
        // Request event sent before any SDK work, so it is recorded even when initialization or
        // parsing fails below.
        reportAdEvent(activity, "radac", ad, adInfo, "", "", pageTag, extraInfo);
        try {
            // Initialize the Kuaishou SDK lazily before the first request
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, appId);
            }
            // A non-numeric positionId makes Long.parseLong throw here; the catch below reports
            // that as error 10002. adNum(1) matches the code using only the first returned ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(true, "快手信息流模板广告  加载失败:" + msg);
                    if (callBack != null) {
                        callBack.onError(index, code, msg);
                    }
                    reportAdEvent(activity, "rade", ad, adInfo, code + "", msg + "", pageTag, extraInfo);
                    reportTemplateEvent("快手", pageTag, ad, "rade", msg);

                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // A null or empty list is handled as a failure with code 10003, the same way
                    // as an SDK error.
                    if (list != null && list.size() > 0) {
                        feedAd = list.get(0);
                        // The video is muted, and automatic start on mobile data is turned off.
                        KsAdVideoPlayConfig adVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                .videoSoundEnable(false)
                                .dataFlowAutoStart(false)
                                .build();
                        feedAd.setVideoPlayConfig(adVideoPlayConfig);
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                AdLogger.log(true, "快手信息流模板广告onAdClicked");
                                notifyClick(listener);
                                reportAdEvent(activity, "ckads", ad, adInfo, "", "", pageTag, extraInfo);
                                // The final argument separates the stat kinds: 3 here for a click
                                // and 2 for an exposure in onAdShow.
                                reportAdStat(activity, aid, appId, adPositionId, positionId, pageTag, price, "", 3);
                                reportTemplateEvent("快手", pageTag, ad, "ckads", "");
                            }

                            @Override
                            public void onAdShow() {
                                AdLogger.log(true, "快手信息流模板广告onADExposure");
                                notifyExposure(listener);
                                reportAdEvent(activity, "exads", ad, adInfo, "", "", pageTag, extraInfo);
                                reportAdStat(activity, aid, appId, adPositionId, positionId, pageTag, price, "", 2);
                                reportTemplateEvent("快手", pageTag, ad, "exads", "");
                            }

                            @Override
                            public void onDislikeClicked() {
                                AdLogger.log(true, "快手信息流模板广告 onADClosed");
                                notifyClose(listener);
                                reportAdEvent(activity, "adclose", ad, adInfo, "", "", pageTag, extraInfo);
                                reportTemplateEvent("快手", pageTag, ad, "adclose", "");
                            }
                        });
                        // The listener always gets a one-element list; with a null listener the ad
                        // still loads and the success events are still reported.
                        List<View> views = new ArrayList<>();
                        views.add(feedAd.getFeedView(activity));
                        if (listener != null) {
                            listener.onADLoaded(views);
                        }
                        reportAdEvent(activity, "rads", ad, adInfo, "", "", pageTag, extraInfo);
                        reportTemplateEvent("快手", pageTag, ad, "rads","");
                    } else {
                        AdLogger.log(true, "快手信息流模板广告 加载失败: 返回的数据列表为null");
                        if (callBack != null) {
                            callBack.onError(index, 10003, "联盟服务器返回的数据列表数据为空!");
                        }
                        reportAdEvent(activity, "rade", ad, adInfo, "10003", "KS 返回的收据为null", pageTag, extraInfo);
                        reportTemplateEvent("快手", pageTag, ad, "rade", "KS 返回的收据为null");
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            String errorMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(index, 10002, errorMsg);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", errorMsg + "", pageTag, extraInfo);
            reportTemplateEvent("快手", pageTag, ad, "rade", errorMsg);
        }
        // Runs once the request call has returned or thrown, whatever the outcome, so this
        // template-level request event follows the request-time reportAdEvent from the start of
        // the method.
        reportTemplateEvent("快手", pageTag, ad, "radac", "");
    }


    @Override
    public void release() {

    }
}
