/*
 * Loads self-rendered feed ads for one entry of the aggregation ad list through the zkad SDK and
 * wraps each result in ZkNativeAdData. In multi-load mode (loadCount > 1) each ad goes to callBack
 * on its own. Otherwise the whole list goes to the listener at once. Every attempt is reported as
 * "radac" first, then as "rads" on success or "rade" on failure. All state is fixed in the
 * constructor, so one instance serves one loadAd call for one entry.
 */
package com.obvadex.ad.nativeloader;

import android.app.Activity;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.bean.ZkNativeAd;
import com.obvadex.zkad.listener.NativeAdListener;
import com.obvadex.zkad.managers.ZKAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Same contract as the JD loader, for direct ads from the zkad SDK. The request uses the ad's own
 * position id (and annotation, when it has one).
 */
public class DirectAdLoader extends NativeAdBase {

    /**
     * Position of this loader's entry in dataList; it is handed back on single-mode errors.
     */
    private int index = 0;
    private ObvaDexAdNative.ObvaDexNativesListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    private NewAdInfo.DataBean adInfo;
    public ObvaDexAD ad;
    private String extraInfo;
    private String requestTag;
    private int loadCount;
    private int requestCount;
    private int missingCount;

    public DirectAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener
            , List<NewAdInfo.DataBean> dataList, int index, String requestTag, int loadCount, int requestCount) {
        this.listener = obvaDexNativesListener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = obvaDexAD;
        this.requestTag = requestTag;
        this.loadCount = loadCount;
        this.requestCount = requestCount;
        // dataList must be non-null and index in range, or the constructor throws before any
        // loading starts.
        adInfo = dataList.get(index);
        extraInfo = adInfo.getExtra_info();
    }

    public void loadAd(DnPreLoadFeedAdCallBack callBack) {

        // The ad-event "radac" goes out before any SDK call, so it is reported even when loading
        // throws.
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestTag, extraInfo);

        try {
            ZkAdRequest.Builder builder = new ZkAdRequest.Builder().setPositionId(ad.getPositionid());
            // The annotation is optional and is only set when the ad has one.
            if (ad.getAnnotation() != null) {
                builder.setAnnotation(ad.getAnnotation());
            }
            // Results arrive later through this listener; the try below only catches failures
            // raised while starting the load.
            ZKAdManagerHolder.get().createZKAdNative().loadNativeAd(activity, builder.build(), new NativeAdListener() {
                @Override
                public void onADLoad(List<ZkNativeAd> list) {
                    if (list == null || list.isEmpty()) {
                        // An empty or null result is routed into this loader's own onAdError with
                        // 10003, so it takes the same path as a real failure.
                        onAdError(10003, "load ad is empty");
                        return;
                    }
                    AdLogger.log(true, "直客自渲染信息流返回数量：" + list.size());

                    // As in the JD loader: one error per missing ad in multi-load mode.
                    missingCount = requestCount - list.size();

                    // For requestCount 3 and two returned ads, missingCount is 1, so the loop
                    // below sends one onFeedError. If more ads come back than were requested,
                    // missingCount is negative and that loop does not run.
                    List<ObvaDexAdNativeData> nativeList = new ArrayList<>();
                    for (ZkNativeAd zkAd : list) {
                        nativeList.add(new ZkNativeAdData(zkAd));
                    }

                    // In multi-load mode callBack must be non-null, because the success path calls
                    // it without a check.
                    if (loadCount > 1) {
                        for (ObvaDexAdNativeData adNativeData : nativeList) {
                            callBack.onFeedScuccess(adNativeData);
                        }
                        for (int i = 0; i < missingCount; i++) {
                            callBack.onFeedError(1, "直客自渲染信息流返回少了一条数据！");
                        }
                    } else {
                        // In single mode callBack is not called on success, and listener must be
                        // non-null.
                        listener.Success(nativeList);
                    }

                    // Success is reported to both the ad-event and the platform channel.
                    reportAdEvent(activity, "rads", ad, adInfo, "", "", requestTag, extraInfo);
                    reportPlatformEvent("直客", requestTag, ad, "rads", "");
                }

                @Override
                public void onAdError(int code, String msg) {
                    AdLogger.log(true, "直客自渲染信息流请求失败：" + msg);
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
                    // The ad-event report always uses the code "10003" here, whatever code the SDK
                    // gave.
                    reportAdEvent(activity, "rade", ad, adInfo, "10003", msg, requestTag, extraInfo);
                    reportPlatformEvent("直客", requestTag, ad, "rade", msg);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            String errStr = e.getMessage();
            if (callBack != null) {
                callBack.onErrorInformation(dataList, index, 10002, "获取广告发生了异常错误！", requestTag);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", errStr, requestTag, extraInfo);
            reportPlatformEvent("直客", requestTag, ad, "rade", errStr);
        }

        // Runs after the try in every case, so the platform "radac" is sent after a synchronous
        // "rade" as well.
        reportPlatformEvent("直客", requestTag, ad, "radac", "");
    }

}
