/*
 * Loads Kuaishou self-rendered feed ads for one entry of the aggregation ad list and wraps each
 * one in KsNativeAdData. The Kuaishou SDK is initialised first if AdSdkManager says it is not
 * ready. Results reach callBack one by one in multi-load mode (loadCount > 1), or reach the
 * listener as one list otherwise. Every attempt is reported as "radac", followed by "rads" or
 * "rade". The entry, its union ids and the counts are fixed in the constructor, so one instance
 * serves one loadAd call.
 */
package com.obvadex.ad.nativeloader;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkManager;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Same contract as the JD loader, for Kuaishou self-rendered ads.
 */
public class KsAdLoader extends NativeAdBase {

    /**
     * Position of this loader's entry in dataList; it is handed back on single-mode errors.
     */
    private int index = 0;
    private ObvaDexAdNative.ObvaDexNativesListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    private NewAdInfo.DataBean adInfo;
    public ObvaDexAD ad;
    private String appId;
    private String positionId;
    private String extraInfo;
    private String requestTag;
    private int loadCount;
    /**
     * Sent to Kuaishou as adNum and used to count missing ads.
     */
    private int requestCount;
    private int missingCount;

    public KsAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener
            , List<NewAdInfo.DataBean> dataList, int index, String requestTag, int loadCount, int requestCount) {
        this.listener = obvaDexNativesListener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = obvaDexAD;
        this.requestTag = requestTag;
        this.loadCount = loadCount;
        this.requestCount = requestCount;
        adInfo = dataList.get(index);
        extraInfo = adInfo.getExtra_info();
        // The position and app id come from the entry's union info, not from the ObvaDexAD. A null
        // union info makes the constructor throw.
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();
    }

    public void loadAd(DnPreLoadFeedAdCallBack callBack) {

        // The ad-event "radac" goes out before initialisation, so it is reported even when setup
        // throws.
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestTag, extraInfo);

        try {
            // Initialisation uses the entry's app id and happens only once AdSdkManager reports it
            // is needed.
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, appId);
            }
            // Long.parseLong throws on an empty or non-numeric position id: error 10002 below.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId))
                    .adNum(requestCount)
                    .build();
            // Results arrive later through this listener; the try only covers building the scene
            // and starting the load.
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    if (list == null || list.isEmpty()) {
                        // An empty or null result is routed into this loader's own onError with
                        // 10003, so it takes the failure path.
                        onError(10003, "load ad is empty");
                        return;
                    }
                    AdLogger.log(true, "快手自渲染信息流返回数量：" + list.size());

                    // As in the JD loader: one error per missing ad in multi-load mode.
                    missingCount = requestCount - list.size();

                    // For requestCount 3 and one returned ad, missingCount is 2, so two
                    // onFeedError calls follow. A surplus of ads makes missingCount negative, and
                    // then no such calls are made.
                    List<ObvaDexAdNativeData> nativeList = new ArrayList<>();
                    for (KsNativeAd ksAd : list) {
                        nativeList.add(new KsNativeAdData(ksAd));
                    }

                    // In multi-load mode callBack must be non-null, because the success path calls
                    // it without a check.
                    if (loadCount > 1) {
                        for (ObvaDexAdNativeData adNativeData : nativeList) {
                            callBack.onFeedScuccess(adNativeData);
                        }
                        for (int i = 0; i < missingCount; i++) {
                            callBack.onFeedError(1, "快手自渲染信息流返回少了一条数据！");
                        }
                    } else {
                        // In single mode callBack is not called on success, and listener must be
                        // non-null.
                        listener.Success(nativeList);
                    }

                    // Success is reported to both the ad-event and the platform channel.
                    reportAdEvent(activity, "rads", ad, adInfo, "", "", requestTag, extraInfo);
                    reportPlatformEvent("快手", requestTag, ad, "rads", "");
                }

                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(true, "快手自渲染信息流请求失败：" + msg);
                    try {
                        // In multi mode requestCount is passed as the error's first argument.
                        // Single mode hands back dataList and index so the caller knows which
                        // entry failed.
                        if (loadCount > 1) {
                            if (callBack != null) {
                                callBack.onFeedError(requestCount, msg + "");
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onErrorInformation(dataList, index, code, msg, requestTag);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The ad-event report always uses the code "10003" here, whatever code
                    // Kuaishou gave.
                    reportAdEvent(activity, "rade", ad, adInfo, "10003", msg, requestTag, extraInfo);
                    reportPlatformEvent("快手", requestTag, ad, "rade", msg);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            String errStr = e.getMessage();
            if (callBack != null) {
                callBack.onErrorInformation(dataList, index, 10002, "获取广告发生了异常错误！", requestTag);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", errStr, requestTag, extraInfo);
            reportPlatformEvent("快手", requestTag, ad, "rade", errStr);
        }

        // Runs after the try in every case, so the platform "radac" follows even a synchronous
        // "rade".
        reportPlatformEvent("快手", requestTag, ad, "radac", "");
    }

}
