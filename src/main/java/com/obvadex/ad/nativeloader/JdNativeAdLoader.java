/*
 * Requests self-rendered feed ads from the JadYunSdk for one slot of the mediation list and hands
 * the results back in one of two ways. The constructor picks the slot at dataList[index] and reads
 * its app id, placement id and extra info. loadAd then sets up the SDK, builds a 360x216 slot
 * request and waits for JadNativeAdCallback. When loadCount is above 1, each ad and each shortfall
 * go one by one to the DnPreLoadFeedAdCallBack; otherwise the whole list goes to the listener.
 * Each outcome is also reported through the NativeAdBase helpers.
 */
package com.obvadex.ad.nativeloader;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.jd.ad.sdk.JadAdNative;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;
import com.jd.ad.sdk.widget.JadCustomController;

import java.util.ArrayList;
import java.util.List;

public class JdNativeAdLoader extends NativeAdBase {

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
    /**
     * Above 1 selects per-item delivery through callBack; 1 or less hands the whole list to
     * listener in one call, on success.
     */
    private int loadCount;
    private int requestCount;
    /**
     * Set in nativeAdDidLoad as requestCount minus the number of ads returned; more ads than
     * requested give a negative value, which skips the error loop.
     */
    private int missingCount;

    public JdNativeAdLoader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener
            , List<NewAdInfo.DataBean> dataList, int index, String requestTag, int loadCount, int requestCount) {
        this.listener = obvaDexNativesListener;
        this.dataList = dataList;
        this.index = index;
        this.activity = activity;
        this.ad = obvaDexAD;
        this.requestTag = requestTag;
        this.loadCount = loadCount;
        this.requestCount = requestCount;
        // index must be in range for dataList and getUnionInfo must not return null, or the
        // constructor throws before any load or report happens.
        adInfo = dataList.get(index);
        extraInfo = adInfo.getExtra_info();
        positionId = adInfo.getUnionInfo().getPositionId();
        appId = adInfo.getUnionInfo().getAppId();
    }

    public void loadAd(DnPreLoadFeedAdCallBack callBack) {

        // Sent before the try block, so it goes out even when SDK setup throws.
        reportAdEvent(activity, "radac", ad, adInfo, "", "", requestTag, extraInfo);

        try {
            // App id
            JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                    .setAppId(appId)
                    // 启用日志输出
                    .setEnableLog(true)
                    .build();

            // Runs on every loadAd call, with the app id of the current slot.
            JadYunSdk.init(activity.getApplication(), config);

            // 有 oaid 时交给 jad sdk 使用
            if (!TextUtils.isEmpty(AdConfig.getInstance().oaid)) {
                // getOaid reads AdConfig each time the SDK asks, so it returns the current value
                // rather than the one checked here; with an empty oaid no controller is set at
                // all.
                JadYunSdk.setCustomController(new JadCustomController() {

                    /**
                     * @return oaid
                     */
                    @Override
                    public String getOaid() {
                        return AdConfig.getInstance().oaid;
                    }
                });
            }


            int width = 360;
            // 360 / 1.66 is about 216.87, which the cast truncates to 216.
            int height = (int) (width / 1.66);

            JadNativeSlot slot = new JadNativeSlot.Builder()
                    .setPlacementId(positionId) // 广告位ID
                    // 指定信息流广告尺寸
                    .setImageSize(width, height)
                    //是否支持DeepLink
                    .setSupportDeepLink(false)
                    .build();

            JadAdNative jadAdNative = JadAdNative.getInstance();
            jadAdNative.loadFeedAd(activity, slot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd jadNativeAd) {
                    // An absent ad, a null or empty list and a null first item are all sent to
                    // nativeAdDidFail with code -1, so they take the same path as an SDK error.
                    if (jadNativeAd != null && jadNativeAd.getDataList() != null && !jadNativeAd.getDataList().isEmpty()) {
                        List<JadMaterialData> ads = jadNativeAd.getDataList();
                        if (ads.get(0) != null) {
                            AdLogger.log(true, "JD自渲染信息流返回数量：" + ads.size());

                            // Example: requestCount 3 and two ads returned give missingCount 1, so
                            // one onFeedError(1, ...) follows the two onFeedScuccess calls in
                            // batch mode.
                            missingCount = requestCount - ads.size();

                            List<ObvaDexAdNativeData> nativeList = new ArrayList<>();
                            for (JadMaterialData materialData : ads) {
                                // Each wrapper keeps the shared jadNativeAd along with its own
                                // material item.
                                nativeList.add(new JdNativeAdData(activity, jadNativeAd, materialData, ad, adInfo, requestTag));
                            }

                            if (loadCount > 1) {
                                for (ObvaDexAdNativeData adNativeData : nativeList) {
                                    callBack.onFeedScuccess(adNativeData);
                                }

                                if (missingCount > 0) {
                                    for (int i = 0; i < missingCount; i++) {
                                        callBack.onFeedError(1, "京东自渲染信息流返回少了一条数据！");
                                    }
                                }

                            } else {
                                // In single mode callBack is not used on success; the listener
                                // receives the full list.
                                listener.Success(nativeList);
                            }

                            reportAdEvent(activity, "rads", ad, adInfo, "", "", requestTag, extraInfo);
                            reportPlatformEvent("京东", requestTag, ad, "rads", "");

                        } else {
                            nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1, "load ad is empty"));
                        }
                    } else {
                        nativeAdDidFail(jadNativeAd, JadErrorBuilder.buildError(-1, "load ad is empty"));
                    }

                }

                @Override
                public void nativeAdDidFail(JadNativeAd jadNativeAd, JadError jadError) {
                    // A null jadError leaves code 0 and an empty message.
                    int errorCode = 0;
                    String errStr = "";
                    if (jadError != null) {
                        errorCode = jadError.getCode();
                        errStr = jadError.getMessage();
                    }
                    AdLogger.log(true, "JD自渲染信息流请求失败：" + errStr);

                    try {
                        // Batch mode fails the whole requestCount in one call, and errStr + ""
                        // turns a null message into "null"; single mode passes dataList and index
                        // so the caller knows which slot failed. The try keeps a throwing callback
                        // from stopping the reports below.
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
                    // SDK failures are reported with 10003, exceptions thrown while setting up the
                    // request with 10002.
                    reportAdEvent(activity, "rade", ad, adInfo, "10003", errStr, requestTag, extraInfo);
                    reportPlatformEvent("京东", requestTag, ad, "rade", errStr);

                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            String errStr = e.getMessage();
            if (callBack != null) {
                // Unlike the SDK failure path, this one uses onErrorInformation whatever loadCount
                // is, with a fixed message; the exception text only reaches the reports.
                callBack.onErrorInformation(dataList, index, 10002, "获取广告发生了异常错误！", requestTag);
            }
            reportAdEvent(activity, "rade", ad, adInfo, "10002", errStr, requestTag, extraInfo);
            reportPlatformEvent("京东", requestTag, ad, "rade", errStr);

        }

        // Runs at the end of loadAd whether or not the try block threw.
        reportPlatformEvent("京东", requestTag, ad, "radac", "");
    }

}
