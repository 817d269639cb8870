package com.obvadex.ad.nativeloader;

import android.content.Context;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AppListManager;
import com.obvadex.ad.net.BiReporter;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.ad.report.AdReportHandler;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;

/**
 * Shared reporting for the native loaders. reportAdEvent and reportPlatformEvent pick their thread
 * from AppListManager.isEnabled() (that is, isMainThread()): on the main thread they report at
 * once, otherwise they post to the main handler, so those reports always start from the main
 * thread. reportBiEvent and reportUnionStat report from the calling thread.
 */
public abstract class NativeAdBase {

    /**
     * Reports with the trailing int 5.
     */
    public void reportAdEvent(Context context, String eventType, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String errorCode, String errorMsg, String requestTag, String extraInfo) {
        reportAdEvent(context, eventType, obvaDexAD, dataBean, errorCode, errorMsg, requestTag, extraInfo, 5);
    }

    /**
     * Both paths forward the same arguments in the same order, with the trailing int, to
     * AdReportHandler. Only the thread differs.
     */
    public void reportAdEvent(Context context, String eventType, ObvaDexAD obvaDexAD, NewAdInfo.DataBean dataBean, String errorCode, String errorMsg, String requestTag, String extraInfo, int timeout) {
        if (AppListManager.isEnabled()) {
            ObvaDexDispatcher.dispatcher(AdReportHandler.class, context, eventType, obvaDexAD, dataBean, errorCode, errorMsg, requestTag, extraInfo, timeout);
        } else {
            // 否则交给主线程 Handler 上报
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObvaDexDispatcher.dispatcher(AdReportHandler.class, context, eventType, obvaDexAD, dataBean, errorCode, errorMsg, requestTag, extraInfo, timeout);
                }
            });
        }
    }

    /**
     * A null obvaDexAD drops the report on both paths. The check is repeated inside the Runnable
     * because the posted path runs later.
     */
    public void reportPlatformEvent(final String platformName, final String requestTag, final ObvaDexAD obvaDexAD, final String eventType, final String errorMsg) {
        if (AppListManager.isEnabled()) {
            if (obvaDexAD != null) {
                BiReporter.report("BI上报:" + platformName + "信息流自渲染", requestTag, obvaDexAD.getPositionid(), eventType, errorMsg);
            }
        } else {
            AdConfig.getInstance().mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (obvaDexAD != null) {
                        BiReporter.report("BI上报:" + platformName + "信息流自渲染", requestTag, obvaDexAD.getPositionid(), eventType, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * BI event with the ad kind in its label, sent from the calling thread; dropped when obvaDexAD
     * is null.
     */
    public void reportBiEvent(String label, String requestTag, ObvaDexAD obvaDexAD, String eventType, String errorMsg) {
        if (obvaDexAD != null) {
            BiReporter.report(label, requestTag, obvaDexAD.getPositionid(), eventType, errorMsg);
        }
    }

    /**
     * Union stats report to unionCollectionUrl.
     *
     * @param type      2 exposure, 3 click
     * @param placeType ad_place_attr_id of the ad kind
     * @param kind      the ad kind, for the log
     */
    public void reportUnionStat(Context context, String aid, String appId, String positionId, String unionPositionId,
                                String requestId, String price, String ecpm, int type, int placeType, String kind) {
        String body = ReportClient.buildReportJson(context, aid, appId, positionId, unionPositionId, requestId,
                price, ecpm, type, placeType);
        ReportClient.reportServerEvent(AdConfig.getInstance().unionCollectionUrl, body, requestId, type, positionId, kind);
    }

}
