/*
 * Requests self-rendered feed ads through NativeUnifiedAD for one slot of the mediation list. The
 * constructor picks the slot at dataList[index] and reads its ids. loadAd initialises the SDK
 * through AdSdkInitializer, registers a NativeADUnifiedListener and asks for requestCount ads.
 * onADLoaded sends each ad and each shortfall to DnPreLoadFeedAdCallBack when loadCount is above
 * 1, or the whole list to the listener otherwise; onNoAD routes the error the same two ways. Each
 * outcome is reported through NativeAdBase.
 */
package com.obvadex.ad.nativeloader;

import android.content.Context;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkInitializer;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class QqNativeAdLoader extends NativeAdBase {

    private int index = 0;
    private ObvaDexAdNative.ObvaDexNativesListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private Context context;
    private NewAdInfo.DataBean adInfo;
    public ObvaDexAD ad;
    private String appId;
    private String positionId;
    private String extraInfo;
    private String requestTag;
    private int loadCount;
    /**
     * Assigned on each loadAd call, replacing any earlier instance.
     */
    private NativeUnifiedAD qqAd;
    private int requestCount;
    private int missingCount;

    public QqNativeAdLoader(Context context, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener
            , List<NewAdInfo.DataBean> dataList, int index, String requestTag, int loadCount, int requestCount) {
        this.listener = obvaDexNativesListener;
        this.dataList = dataList;
        this.index = index;
        this.context = context;
        this.ad = obvaDexAD;
        this.requestTag = requestTag;
        this.loadCount = loadCount;
        this.requestCount = requestCount;
        // index must be within dataList and getUnionInfo must not return null, or construction
        // throws.
        adInfo = dataList.get(index);
        extraInfo = adInfo.getExtra_info();
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();
    }

    public void loadAd(DnPreLoadFeedAdCallBack callBack) {

        // Reported before the try block, so SDK setup failures still follow it.
        reportAdEvent(context, "radac", ad, adInfo, "", "", requestTag, extraInfo);

        try {
            AdSdkInitializer.initSdk(context, appId);

            // The listener goes in with the constructor, so it is in place before loadData below
            // starts the request.
            qqAd = new NativeUnifiedAD(context, positionId, new NativeADUnifiedListener() {
                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {

                    AdLogger.log(true, "优量汇信息流自渲染广告list:" + list.size());

                    // Example: requestCount 4 and three items give missingCount 1. An empty list
                    // gives 4, so batch mode sends four onFeedError calls and single mode passes
                    // an empty list to the listener; rads is reported in both cases.
                    missingCount = requestCount - list.size();

                    List<ObvaDexAdNativeData> nativeList = new ArrayList<>();

                    for (NativeUnifiedADData adData : list) {
                        nativeList.add(new QqNativeAdData(context, adData, ad, adInfo, requestTag));
                    }

                    if (loadCount > 1) {
                        for (ObvaDexAdNativeData adNativeData : nativeList) {
                            callBack.onFeedScuccess(adNativeData);
                        }

                        if (missingCount > 0) {
                            for (int i = 0; i < missingCount; i++) {
                                callBack.onFeedError(1, "优量汇自渲染返回少了一条数据！");
                            }
                        }

                    } else {
                        listener.Success(nativeList);
                    }

                    reportAdEvent(context, "rads", ad, adInfo, "", "", requestTag, extraInfo);
                    reportPlatformEvent("广点通", requestTag, ad, "rads", "");
                }

                @Override
                public void onNoAD(AdError adError) {
                    // A null adError leaves code 0 and an empty message; errStr + "" below turns a
                    // null message into "null".
                    int errorCode = 0;
                    String errStr = "";
                    if (adError != null) {
                        errorCode = adError.getErrorCode();
                        errStr = adError.getErrorMsg();
                    }
                    AdLogger.log(true, "优量汇信息流自渲染广告 errMsg:" + errStr);

                    try {
                        // Batch mode fails the whole requestCount at once; single mode passes
                        // dataList and index so the caller can tell which slot failed. A throwing
                        // callback is caught so the reports below still run.
                        if (loadCount > 1) {
                            if (callBack != null) {
                                callBack.onFeedError(requestCount, errStr + "");
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onErrorInformation(dataList, index, errorCode, errStr, requestTag);
                            }
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    reportAdEvent(context, "rade", ad, adInfo, "10003", errStr, requestTag, extraInfo);
                    reportPlatformEvent("广点通", requestTag, ad, "rade", errStr);
                }
            });

            // Results come back only through the listener set in the constructor.
            qqAd.loadData(requestCount);

        } catch (Throwable e) {
            e.printStackTrace();
            String errStr = e.getMessage();
            if (callBack != null) {
                // This path always calls onErrorInformation, regardless of loadCount, with code
                // 10002 and a fixed message; the exception text goes only to the reports.
                callBack.onErrorInformation(dataList, index, 10002, "获取广告发生了异常错误！", requestTag);
            }
            reportAdEvent(context, "rade", ad, adInfo, "10002", errStr, requestTag, extraInfo);
            reportPlatformEvent("广点通", requestTag, ad, "rade", errStr);
        }

        // Sent after the try block whichever way it ended.
        reportPlatformEvent("广点通", requestTag, ad, "radac", "");
    }

}
