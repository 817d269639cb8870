/*
 * Loads a batch of self-rendered feed ads for one request and reports the outcome to an
 * ObvaDexNativesListener. loadAd sends one request to the aggregation server, parses the reply
 * into a list of ad entries, and dispatchAdLoaders starts one or two per-source loaders keyed on
 * each entry's ad_from value. The loaders report back through the DnPreLoadFeedAdCallBack methods:
 * onFeedScuccess and onFeedError count ads until the batch is complete, and onErrorInformation
 * walks down the list one entry at a time. When the server replies with an HTTP error, a response
 * saved by an earlier successful call is loaded instead. Each stage also reports an event (radfac,
 * radfs, radfe) through reportAdEvent and BiReporter.
 */
package com.obvadex.ad.nativeloader;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreLoadFeedAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.config.AdConfig;
import com.obvadex.ad.http.ServerRequest;
import com.obvadex.ad.base.AdLoaderBase;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AppListManager;
import com.obvadex.ad.net.Base64Utils;
import com.obvadex.ad.net.AppInfoUtils;
import com.obvadex.ad.net.BiReporter;
import com.obvadex.ad.net.ContentFormatter;
import com.obvadex.ad.net.SpUtils;
import com.obvavo.sdk.mix.device.UuidHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Each loader it starts is given this instance, so all results for the batch come back to the
 * callbacks below and are counted in this instance's fields.
 */
public class FeedAdLoader extends AdLoaderBase implements DnPreLoadFeedAdCallBack {

    /**
     * The last parsed server response, either the live reply in onSuccess or the cached one in the
     * HTTP-error fallback.
     */
    private NewAdInfo newAdInfo;
    private Activity activity;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.ObvaDexNativesListener listener;

    /**
     * Passed unchanged to buildClientParams and never changed in this class.
     */
    private int adPlatformType = 2;
    /**
     * Passed to buildClientParams as the page size. It does not limit how many ads are requested;
     * that comes from obvaDexAd.getCount().
     */
    private int requestPageSize = 1;
    /**
     * Passed as the last argument of every reportAdEvent call here and never changed.
     */
    private int timeoutSeconds = 5;

    /**
     * Collects the ads of the current batch from every loader. dispatchAdLoaders clears it, and
     * this same list object is what listener.Success receives.
     */
    private List<ObvaDexAdNativeData> nativeAdList = new ArrayList<>();

    /**
     * successCount + failedCount is compared with totalCount to decide when the whole batch is
     * done. Both are reset at the start of dispatchAdLoaders.
     */
    private int successCount;
    private int failedCount;
    /**
     * The number of ads the batch waits for, taken from obvaDexAd.getCount() in dispatchAdLoaders.
     * In the fallback path that count comes from the cached values.
     */
    private int totalCount;
    /**
     * Set in loadAd before the request is sent and passed to every loader and every report, so all
     * events of one load share one id.
     */
    private String requestId;

    /**
     * The entries taken from newAdInfo.getData(). Positions given to the loaders and to
     * onErrorInformation index into this list.
     */
    private List<NewAdInfo.DataBean> adDataList;

    /**
     * Each field holds the loader most recently started for its source. A new dispatch or fallback
     * step replaces it.
     */
    private DirectAdLoader directLoader;
    private QqNativeAdLoader gdtLoader;
    private KsAdLoader ksLoader;
    private JdNativeAdLoader jdLoader;

    /**
     * Waterfall fallback. When the loader at position fails, the next entry of adInfoList is tried
     * as a single ad (the last two constructor arguments are 1, 1), whatever count was first asked
     * for. An ad_from value that no case matches fails at once, so the entry after it is tried.
     */
    @Override
    public void onErrorInformation(List<NewAdInfo.DataBean> adInfoList, int position, int errorCode, String errorMsg, String requestId) {

        // A later entry exists only when position is below size - 1. Example: with 3 entries, a
        // failure at position 1 moves on to position 2, while a failure at position 2 ends the
        // chain and posts OnFailed.
        if (position < adInfoList.size() - 1) {
            position += 1;
            // The source of the next entry decides which loader class handles it.
            int adFrom = adInfoList.get(position).getAd_from();

            switch (adFrom) {
                // 直客
                case 0:
                    AdLogger.log(true, "执行自渲染信息流广告 直客:");
                    directLoader = new DirectAdLoader(activity, obvaDexAd, listener, adDataList, position, requestId, 1, 1);
                    directLoader.loadAd(this);
                    break;
                //自渲染信息流
                case 15:
                    AdLogger.log(true, "执行自渲染信息流广告 京东:");
                    jdLoader = new JdNativeAdLoader(activity, obvaDexAd, listener, adDataList, position, requestId, 1, 1);
                    jdLoader.loadAd(this);
                    break;
                //信息流
                case 5:
                    AdLogger.log(true, "执行自渲染信息流广告 广点通:");
                    gdtLoader = new QqNativeAdLoader(activity, obvaDexAd, listener, adDataList, position, requestId, 1, 1);
                    gdtLoader.loadAd(this);
                    break;

                case 16:
                    AdLogger.log(true, "执行自渲染信息流广告 快手:");
                    ksLoader = new KsAdLoader(activity, obvaDexAd, listener, adDataList, position, requestId, 1, 1);
                    ksLoader.loadAd(this);
                    break;
                default:
                    // Recurses with the already advanced position, so a run of unsupported entries
                    // costs one stack level each and ends either at a supported entry or at the
                    // final OnFailed.
                    onErrorInformation(adInfoList, position, errorCode, "不支持的广告来源:" + adFrom, requestId);
                    break;
            }

        } else {
            // Unlike the other failure paths in this class, this one posts the callback to
            // AdConfig's main handler instead of calling the listener directly.
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnFailed("暂时没有获取到合适的广告，请稍后再试!");
                }
            });
        }
    }

    /**
     * 自渲染信息流请求多条数据时候，Error回调
     */
    @Override
    public void onFeedError(int count, String error) {
        AdLogger.log(true, "信息流自渲染请求多条数据时候，没有返回规定的条数1: errMsg:" + error);
        try {
            // A loader asked for several ads may fail all of them in one call, so count is added
            // rather than 1. Example: totalCount 3, the first loader delivered 1 ad, the second
            // fails with count 2; 1 + 2 = 3, so the batch ends.
            failedCount += count;
            if (totalCount == (successCount + failedCount)) {
                // A batch that ends with at least one ad is reported as Success with the partial
                // list. Only a batch with no ads at all reports the last error message.
                if (nativeAdList.size() != 0) {
                    AdLogger.log(true, "onError: count success");
                    listener.Success(nativeAdList);
                } else {
                    listener.OnFailed(error);
                }
            } else {
                AdLogger.log(true, "onScuccess:  count is not  waitting...");
            }
        } catch (Throwable t) {
            // Exceptions from the listener call are caught here and only printed, so they never
            // reach the loader that reported the error.
            t.printStackTrace();
        }
    }

    @Override
    public void onFeedScuccess(ObvaDexAdNativeData adData) {
        // Each call adds exactly one ad, while onFeedError may add several failures at once.
        successCount++;
        nativeAdList.add(adData);
        // Example: totalCount 2; the first success gives 1 + 0 = 1 and the batch keeps waiting,
        // the second gives 2 and fires Success. The check is for equality, so Success fires when
        // the sum reaches totalCount exactly.
        if (totalCount == (successCount + failedCount)) {
            listener.Success(nativeAdList);
            AdLogger.log(true, "onScuccess: count success");
        } else {
            AdLogger.log(true, "onScuccess:  count is not  waitting...");
        }
    }

    /**
     * Entry point. It stores the caller's arguments, makes sure AdConfig has a suuid, builds the
     * client params, creates requestId, then sends the request only if the network is up. The
     * request's result is handled in the anonymous DnServerNewCallBack, which ends in
     * dispatchAdLoaders or a listener failure.
     */
    public void loadAd(Activity activity, ObvaDexAD obvaDexAd, ObvaDexAdNative.ObvaDexNativesListener listener) {
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.listener = listener;
        // The suuid is generated only when AdConfig holds none, so later loads reuse the stored
        // value.
        if (TextUtils.isEmpty(AdConfig.getInstance().suuid)) {
            AdConfig.getInstance().suuid = "" + UuidHelper.getUuid(this.activity);
        }

        AdLogger.log("MySUUID：" + AdConfig.getInstance().suuid);
        String clientParams = buildClientParams(this.activity, 0, 0, this.obvaDexAd,
                adPlatformType, requestPageSize);
        AdLogger.log(true, "ClicentParams：" + ContentFormatter.format(clientParams));
        requestId = AppInfoUtils.getRequestId(this.activity);
        // Without a network connection no request is sent and no reportAdEvent call is made. Only
        // a BiReporter entry with an empty event name is recorded.
        if (AppListManager.isNetworkAvailable(this.activity)) {
            //发送一次请求拿到所有的广告信息
            ServerRequest.request(AdConfig.getInstance().g1ActiveUrl + AdConfig.getInstance().aggregationPath,
                    clientParams, requestId, new DnServerNewCallBack() {
                        // Every branch in here either dispatches loaders from the cached response
                        // or calls OnFailed when the listener is set, and each also records a
                        // radfe or radfs event.
                        @Override
                        public void onError(String msg, int code, int httpStatus) {
                            // Server failure handling. An HTTP status of 400 or higher falls back
                            // to the last successful response cached by SpUtils.saveAdInfo, and
                            // fails when none is cached. A lower status is treated as a timeout.
                            AdLogger.log(true, "SDK服务器失败返回的信息: " + msg + "\nerrrorCode:" + code + "\nhttErrorCode:" + httpStatus);
                            try {
                                // HTTP_BAD_REQUEST is 400, so only 4xx and 5xx statuses reach the
                                // cached fallback.
                                if (httpStatus >= HttpURLConnection.HTTP_BAD_REQUEST) {
                                    /**
                                     * 判断如果保存的数据不为空，就执行下面的兜底逻辑.
                                     */
                                    if (!"".equals(SpUtils.getString(FeedAdLoader.this.activity, "obvaDexNativesListenerNewAdInfo", ""))) {
                                        //走兜底的总入口

                                        newAdInfo = SpUtils.parseAdInfo(
                                                SpUtils.getString(FeedAdLoader.this.activity, "obvaDexNativesListenerNewAdInfo", "")
                                        );

                                        // Null response, null list and empty list each lead to the
                                        // same failure message and a radfe report carrying the
                                        // server error code.
                                        if (newAdInfo != null) {
                                            if (newAdInfo.getData() != null) {
                                                if (newAdInfo.getData().size() != 0) {

                                                    // Dispatch below reads adDataList and obvaDexAd, so
                                                    // both must be set from the cache before
                                                    // dispatchAdLoaders runs.
                                                    adDataList = newAdInfo.getData();
                                                    boolean isBreak = false;

                                                    // In the cached list, a first entry with ad_from 0
                                                    // is dropped. If it is the only entry, the
                                                    // fallback gives up and reports "radfe".
                                                    if (adDataList.get(0).getAd_from() == 0) {
                                                        if (adDataList.size() > 1) {
                                                            // Example: cached sources [0, 5, 16] become [5, 16],
                                                            // so dispatch starts with the ad_from 5 loader.
                                                            adDataList.remove(0);
                                                        } else {
                                                            isBreak = true;
                                                        }
                                                    }

                                                    // obvaDexAd is rebuilt from the values saved
                                                    // alongside the cached response. Dispatch therefore
                                                    // uses the cached position id and count (default 1),
                                                    // not the ones the caller passed in.
                                                    FeedAdLoader.this.obvaDexAd = new ObvaDexAD.Builder()
                                                            .setPositionid(SpUtils.getString(FeedAdLoader.this.activity, "obvaDexNativesListenerPositionId", ""))
                                                            .setAdCount(SpUtils.getInt(FeedAdLoader.this.activity, "obvaDexNativesListenerCount", 1))
                                                            .setAppid(SpUtils.getString(FeedAdLoader.this.activity, "obvaDexNativesListenerAppId", ""))
                                                            .setExtendExtra(SpUtils.getString(FeedAdLoader.this.activity, "obvaDexNativesListenerExtraData", ""))
                                                            .build();

                                                    // The failure is reported only after obvaDexAd has
                                                    // been rebuilt, so the radfe report carries the
                                                    // cached position id.
                                                    if (isBreak) {
                                                        if (listener != null) {
                                                            listener.OnFailed("SDK服务器相应超时!");
                                                        }
                                                        // The radfe event for the given-up fallback carries
                                                        // an empty code and the server's message.
                                                        reportAdEvent(FeedAdLoader.this.activity,
                                                                "radfe",
                                                                FeedAdLoader.this.obvaDexAd,
                                                                null,
                                                                "",
                                                                msg,
                                                                requestId,
                                                                "",
                                                                timeoutSeconds);
                                                        BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", msg);
                                                    } else {
                                                        // Dispatch errors are caught and only printed, so
                                                        // the radfs report below is still sent even if
                                                        // dispatch throws.
                                                        try {
                                                            //这一部分是执行自渲染信息流的逻辑
                                                            dispatchAdLoaders();
                                                        } catch (Throwable tx) {
                                                            tx.printStackTrace();
                                                        }
                                                        reportAdEvent(FeedAdLoader.this.activity,
                                                                "radfs",
                                                                FeedAdLoader.this.obvaDexAd,
                                                                null,
                                                                "",
                                                                "",
                                                                requestId,
                                                                "",
                                                                timeoutSeconds);
                                                        BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfs", "兜底成功");
                                                    }


                                                } else {
                                                    // The cached response has an empty list, so nothing
                                                    // can be dispatched.
                                                    if (listener != null) {
                                                        listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                                    }
                                                    reportAdEvent(FeedAdLoader.this.activity,
                                                            "radfe",
                                                            FeedAdLoader.this.obvaDexAd,
                                                            null,
                                                            "" + code,
                                                            msg,
                                                            requestId,
                                                            "",
                                                            timeoutSeconds);
                                                    BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");

                                                }
                                            } else {
                                                if (listener != null) {
                                                    listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                                }
                                                reportAdEvent(FeedAdLoader.this.activity,
                                                        "radfe",
                                                        FeedAdLoader.this.obvaDexAd,
                                                        null,
                                                        "" + code,
                                                        msg,
                                                        requestId,
                                                        "",
                                                        timeoutSeconds);
                                                BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");

                                            }
                                        } else {
                                            if (listener != null) {
                                                listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                            }
                                            reportAdEvent(FeedAdLoader.this.activity,
                                                    "radfe",
                                                    FeedAdLoader.this.obvaDexAd,
                                                    null,
                                                    "" + code,
                                                    msg,
                                                    requestId,
                                                    "",
                                                    timeoutSeconds);
                                            BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");

                                        }
                                    } else {
                                        // Nothing was saved to fall back on.
                                        if (listener != null) {
                                            listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                        }
                                        reportAdEvent(FeedAdLoader.this.activity,
                                                "radfe",
                                                FeedAdLoader.this.obvaDexAd,
                                                null,
                                                "" + code,
                                                msg,
                                                requestId,
                                                "",
                                                timeoutSeconds);
                                        BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    }
                                } else {
                                    // A status below 400 does not touch the cache; the load fails
                                    // at once with the timeout message.
                                    if (listener != null) {
                                        listener.OnFailed("SDK服务器相应超时!");
                                    }
                                    reportAdEvent(FeedAdLoader.this.activity,
                                            "radfe",
                                            FeedAdLoader.this.obvaDexAd,
                                            null,
                                            "",
                                            "SDK服务器相应超时!",
                                            requestId,
                                            "",
                                            timeoutSeconds);
                                    BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                                }
                            } catch (Throwable t) {
                                // Any exception thrown while handling the error, including one
                                // from the listener, ends in the same timeout failure and radfe
                                // report.
                                if (listener != null) {
                                    listener.OnFailed("SDK服务器相应超时!");
                                }
                                reportAdEvent(FeedAdLoader.this.activity,
                                        "radfe",
                                        FeedAdLoader.this.obvaDexAd,
                                        null,
                                        "",
                                        "SDK服务器相应超时!",
                                        requestId,
                                        "",
                                        timeoutSeconds);
                                BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器相应超时!");
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The thread is only logged. Nothing below switches threads, so
                            // dispatch and any listener calls made here run on whichever thread
                            // ServerRequest calls back on.
                            if (AppListManager.isMainThread()) {
                                AdLogger.log(true, "引擎回调在主线程!");
                            } else {
                                AdLogger.log(true, "引擎回调不在主线程!");
                            }
                            // A null result from parsing is handled in the outer else below, which
                            // reports the raw reply.
                            newAdInfo = SpUtils.parseAdInfo(result);
                            if (newAdInfo != null) {
                                if (newAdInfo.getData() != null) {
                                    if (newAdInfo.getData().size() > 0) {
                                        // radfs is reported as soon as the reply holds at least
                                        // one entry, before any loader runs, so it reflects the
                                        // server reply and not whether ads were filled.
                                        reportAdEvent(FeedAdLoader.this.activity,
                                                "radfs",
                                                FeedAdLoader.this.obvaDexAd,
                                                null,
                                                "",
                                                "",
                                                requestId,
                                                "",
                                                timeoutSeconds);
                                        BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfs", "");

                                        adDataList = newAdInfo.getData();

                                        // The try keeps a throwing dispatch from skipping the save
                                        // below.
                                        try {
                                            dispatchAdLoaders();
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        //这一部分为了兜底使用也要记录DoNewsAd

                                        SpUtils.saveAdInfo(FeedAdLoader.this.activity, listener, FeedAdLoader.this.obvaDexAd, result);

                                    } else {
                                        if (listener != null) {
                                            listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                        }
                                        reportAdEvent(FeedAdLoader.this.activity,
                                                "radfe",
                                                FeedAdLoader.this.obvaDexAd,
                                                null,
                                                "",
                                                "SDK服务器返回的数据列表数据为空!",
                                                requestId,
                                                "",
                                                timeoutSeconds);
                                        BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                    }
                                    reportAdEvent(FeedAdLoader.this.activity,
                                            "radfe",
                                            FeedAdLoader.this.obvaDexAd,
                                            null,
                                            "",
                                            "SDK服务器返回的数据列表数据为空!",
                                            requestId,
                                            "",
                                            timeoutSeconds);
                                    BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                                }
                            } else {
                                if (listener != null) {
                                    listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                                }
                                // When the reply cannot be parsed, the whole body is
                                // Base64-encoded into the report's message field.
                                reportAdEvent(FeedAdLoader.this.activity,
                                        "radfe",
                                        FeedAdLoader.this.obvaDexAd,
                                        null,
                                        "",
                                        Base64Utils.encode(result.getBytes()),
                                        requestId,
                                        "",
                                        timeoutSeconds);
                                BiReporter.report("BI上报：", requestId, FeedAdLoader.this.obvaDexAd.getPositionid(), "radfe", "SDK服务器返回的数据列表数据为空!");
                            }
                        }
                    }
            );
            // radfac is recorded once ServerRequest.request returns, independent of which server
            // callback later runs.
            reportAdEvent(this.activity,
                    "radfac",
                    this.obvaDexAd,
                    null,
                    "",
                    "",
                    requestId,
                    "",
                    timeoutSeconds);
            BiReporter.report("BI上报：", requestId, this.obvaDexAd.getPositionid(), "radfac", "");
        } else {
            if (listener != null) {
                listener.OnFailed("网络无连接，请稍后重试!");
            }
            // This path only writes a BiReporter entry; no reportAdEvent call is made.
            BiReporter.report("BI上报：", requestId, this.obvaDexAd.getPositionid(), "", "无网络,请求失败");

        }
    }

    /**
     * 用来处理自渲染信息流
     */
    private void dispatchAdLoaders() {
        // The counters and list are reset before any loader starts, so totals compare only against
        // this batch.
        nativeAdList.clear();
        successCount = 0;
        failedCount = 0;
        // The fallback path rebuilt obvaDexAd from the cache, so there this count is the cached
        // one and not the count the caller asked for.
        totalCount = obvaDexAd.getCount();
        // A count above 1 takes the multi-ad path, where loaders get 2 as the seventh argument and
        // report through onFeedScuccess and onFeedError. A count of 1 or less, including 0 or a
        // negative value, takes the single-ad path.
        if (totalCount > 1) {
            //如果返回数据是多条数据
            int listSize = adDataList.size();
            if (listSize > 0) {
                // In the multi-ad path only the first entry, plus the second one when the first
                // has ad_from 0, decides which loaders run.
                int adFrom = adDataList.get(0).getAd_from();
                switch (adFrom) {
                    // 直客
                    case 0:
                        // A first entry with ad_from 0 supplies only one ad, even when more were
                        // asked for. When it is the only entry, the slots it leaves are failed.
                        if (listSize == 1) {
                            AdLogger.log(true, "执行自渲染信息流广告 ZK listSize 为 1");
                            // 直客只请求一条数据
                            directLoader = new DirectAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 2, totalCount);
                            directLoader.loadAd(this);
                        } else {
                            AdLogger.log(true, "执行自渲染信息流广告 ZK listSize 大于1");
                            // Example: totalCount 3 and sources [0, 5]: DirectAdLoader takes 1 ad
                            // at position 0, and QqNativeAdLoader takes 3 - 1 = 2 ads at position
                            // 1, so their results can add up to 3.
                            directLoader = new DirectAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 2, 1);
                            directLoader.loadAd(this);

                            if (totalCount > 1 && listSize > 1) {
                                AdLogger.log(true, "执行自渲染信息流广告 ZK:");
                                // If the second entry's ad_from matches no case, only the single
                                // ad from the first entry is loaded, and the other slots fail.
                                int secondAdFrom = adDataList.get(1).getAd_from();
                                switch (secondAdFrom) {
                                    //自渲染信息流
                                    case 15:
                                        AdLogger.log(true, "执行自渲染信息流广告 JD:");

                                        // Position 1 and totalCount - 1 let this loader fill the
                                        // slots the ad_from 0 loader leaves.
                                        jdLoader = new JdNativeAdLoader(activity, obvaDexAd, listener, adDataList, 1, requestId, 2, totalCount - 1);
                                        jdLoader.loadAd(this);

                                        break;
                                    //信息流
                                    case 5:
                                        AdLogger.log(true, "执行自渲染信息流广告 GDT:");

                                        gdtLoader = new QqNativeAdLoader(activity, obvaDexAd, listener, adDataList, 1, requestId, 2, totalCount - 1);
                                        gdtLoader.loadAd(this);

                                        break;
                                    case 16:
                                        AdLogger.log(true, "执行自渲染信息流广告 KS:");

                                        ksLoader = new KsAdLoader(activity, obvaDexAd, listener, adDataList, 1, requestId, 2, totalCount - 1);
                                        ksLoader.loadAd(this);
                                        break;
                                    default:
                                        // The remaining totalCount - 1 slots are failed in one
                                        // call. Together with the single ad_from 0 result, the sum
                                        // can still reach totalCount.
                                        onFeedError(totalCount - 1, "不支持的广告来源:" + secondAdFrom);
                                        break;
                                }
                            }
                        }
                        break;
                    //自渲染信息流
                    case 15:
                        AdLogger.log(true, "执行自渲染信息流广告 JD:");
                        // When the first entry is not ad_from 0, one loader at position 0 is asked
                        // for the whole count.
                        jdLoader = new JdNativeAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 2, totalCount);
                        jdLoader.loadAd(this);
                        break;
                    //信息流
                    case 5:
                        AdLogger.log(true, "执行自渲染信息流广告 GDT:");
                        gdtLoader = new QqNativeAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 2, totalCount);
                        gdtLoader.loadAd(this);
                        break;
                    case 16:
                        AdLogger.log(true, "执行自渲染信息流广告 KS:");
                        ksLoader = new KsAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 2, totalCount);
                        ksLoader.loadAd(this);
                        break;
                    default:
                        // The whole batch fails in one call. nativeAdList was just cleared, so
                        // unless the list already got an ad the listener receives OnFailed with
                        // this message.
                        onFeedError(totalCount, "不支持的广告来源:" + adFrom);
                        break;
                }
            } else {
                // An empty list fails the load directly without touching the counters.
                if (listener != null) {
                    listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                }
            }

        } else {
            //如果返回的数据只有一条
            if (adDataList.size() > 0) {
                int adFrom = adDataList.get(0).getAd_from();

                switch (adFrom) {
                    // 直客
                    case 0:
                        AdLogger.log(true, "执行自渲染信息流广告 直客:");
                        directLoader = new DirectAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 1, 1);
                        directLoader.loadAd(this);
                        break;
                    //自渲染信息流
                    case 15:
                        AdLogger.log(true, "执行自渲染信息流广告 京东:");
                        jdLoader = new JdNativeAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 1, 1);
                        jdLoader.loadAd(this);
                        break;
                    //信息流
                    case 5:
                        AdLogger.log(true, "执行自渲染信息流广告 广点通:");
                        gdtLoader = new QqNativeAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 1, 1);
                        gdtLoader.loadAd(this);
                        break;
                    case 16:
                        AdLogger.log(true, "执行自渲染信息流广告 快手:");
                        ksLoader = new KsAdLoader(activity, obvaDexAd, listener, adDataList, 0, requestId, 1, 1);
                        ksLoader.loadAd(this);
                        break;
                    default:
                        // An unsupported first entry enters the waterfall at position 0, so the
                        // entry at position 1 is tried next, or the load fails when the list has
                        // only one entry.
                        onErrorInformation(adDataList, 0, 0, "不支持的广告来源:" + adFrom, requestId);
                        break;
                }
            } else {
                if (listener != null) {
                    listener.OnFailed("SDK服务器返回的数据列表数据为空!");
                }
            }
        }
    }
}
