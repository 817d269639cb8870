/*
 * Loads and shows a full-screen video ad through the KsAdSDK for a mediation layer. The
 * constructor picks the entry at position from the ad list and caches its union ids, price,
 * tracking fields and display orientation. loadAd initializes the SDK if needed, requests an ad
 * for the union position id, keeps the first ad returned, and reports success or failure to the
 * preload callback and the tracking calls. showAd must run after a successful load: it attaches an
 * interaction listener that forwards show, click, skip, end, close and play errors to the listener
 * and tracking, then plays the ad. Load results and clicks are shared with showAd through the
 * fields ksVideoAd, clicked and errorHandled.
 */
package com.obvadex.ad.fullscreen;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手全屏视频广告适配器
 */
public class KsFullScreenVideoAdapter extends BaseAdAdapter {

    private List<NewAdInfo.DataBean> adList;
    private ObvaDexAdNative.FullSreenVideoListener listener;
    private NewAdInfo.DataBean adData;
    public ObvaDexAD obvaDexAd;
    private String extraInfo;
    /**
     * Index of this adapter's entry in adList; it is also sent back in every preload error
     * callback.
     */
    private int position = 0;
    private int downloadTip;
    private String unionAppId;
    private String unionPositionId;
    private String aid;
    private String price;
    private String adPositionId;
    private String requestId;
    /**
     * Set after the first load error has been sent to the preload callback, so any later load
     * error goes to handleError instead.
     */
    private boolean errorHandled;
    /**
     * Set by the click callback; a load error arriving after a click is routed to handleError
     * rather than the preload callback.
     */
    private boolean clicked;
    private Activity activity;
    private int orientation;
    /**
     * Stays null until a load returns a non-empty list; showAd checks it before playing.
     */
    private KsFullScreenVideoAd ksVideoAd;

    public KsFullScreenVideoAdapter(Activity activity,
                                    ObvaDexAD obvaDexAd,
                                    ObvaDexAdNative.FullSreenVideoListener listener,
                                    List<NewAdInfo.DataBean> adList,
                                    int position,
                                    String requestId) {
        this.listener = listener;
        this.adList = adList;
        this.position = position;
        this.activity = activity;
        this.obvaDexAd = obvaDexAd;
        this.requestId = requestId;
        // Throws if position is outside adList, and the union info read below must be non-null, so
        // a bad entry fails here rather than in loadAd.
        adData = adList.get(position);
        extraInfo = adData.getExtra_info();
        downloadTip = adData.getDownload_tip();
        unionAppId = adData.getUnionInfo().getAppId();
        unionPositionId = adData.getUnionInfo().getPositionId();
        aid = adData.getAid();
        price = adData.getPrice();
        adPositionId = obvaDexAd.getPositionid();
        orientation = obvaDexAd.getOrientation();
        // 未设置方向时默认竖屏
        if (orientation == 0) {
            // Maps the unset value 0 to portrait, so showAd builds a portrait config; values other
            // than 1 or 2 leave showAd with no config.
            orientation = 1;
        }

    }


    /**
     * 加载快手全屏视频广告
     * 只是准备好广告，由调用者在合适的时机调用 showAd 展示视频广告
     */
    public void loadAd(DnPreloadAdCallBack callBack) {
        //请求广告
        reportAdEvent(activity, "radac", obvaDexAd, adData, "", "", requestId, extraInfo);
        try {
            //防止重复初始化
            if (!AdSdkManager.getInstance().initialized) {
                AdSdkManager.getInstance().init(activity, unionAppId);
            }
            // A non-numeric union position id makes parseLong throw, which the catch below reports
            // as error 10002.
            KsScene scene = new KsScene.Builder(Long.parseLong(adData.getUnionInfo().getPositionId()))
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(true, "快手全屏视频广告 onError: s:" + msg + "  code值为：" + code);
                    // The first load error before any click goes to the preload callback; after a
                    // click or an earlier error it goes through handleError with the listener.
                    if (clicked || errorHandled) {
                        handleError(code, msg, listener);
                    } else {
                        errorHandled = true;
                        if (callBack != null) {
                            callBack.onError(position, code, msg);
                        }
                    }
                    reportAdEvent(activity, "rade", obvaDexAd, adData, code + "", msg, requestId, extraInfo);
                    reportSdkEvent("快手", requestId, obvaDexAd, "rade", msg);
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                    AdLogger.log(true, "快手全屏视频广告：onFullScreenVideoCached ");
                    if (list != null && list.size() > 0) {
                        // Only the first ad in the list is kept; any others are dropped.
                        ksVideoAd = list.get(0);
                        if (callBack != null) {
                            callBack.onSuccess(16);
                        }
                        reportLoaded(listener);
                        notifyCached(listener);
                        reportAdEvent(activity, "rads", obvaDexAd, adData, "", "", requestId, extraInfo);
                        reportSdkEvent("快手", requestId, obvaDexAd, "rads", "");
                    } else {
                        if (callBack != null) {
                            // An empty or null list is treated as a failed load and reported with
                            // code 10003.
                            callBack.onError(position, 10003, "暂时没有获取到合适的广告，请稍后再试!");
                        }
                        reportAdEvent(activity, "rade", obvaDexAd, adData, "10003", "暂时没有获取到合适的广告，请稍后再试!", requestId, extraInfo);
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    AdLogger.log(true, "快手全屏视频广告 onRequestResult:" + adNumber);
                }
            });
        } catch (Throwable e) {
            // This catch covers only synchronous failures in init, id parsing and issuing the
            // request; SDK callbacks arrive later through the listener above.
            e.printStackTrace();
            String msg = e.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, msg);
            }
            reportAdEvent(activity, "rade", obvaDexAd, adData, "10002", msg, requestId, extraInfo);
            reportSdkEvent("快手", requestId, obvaDexAd, "rade", msg);
        }
        // The request event is sent to the SDK tracker once the request is issued, and also after
        // a caught failure.
        reportSdkEvent("快手", requestId, obvaDexAd, "radac", "");
    }


    @Override
    public void showAd() {
        if (ksVideoAd != null) {
            // The config stays null when orientation is neither 1 nor 2, and is passed on as null.
            KsVideoPlayConfig ksVideoPlayConfig = null;
            // 2 为横屏，1 为竖屏
            if (orientation == 2) {
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
            } else if (orientation == 1) {
                ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            }
            // The listener is attached before showFullScreenVideoAd so the playback callbacks are
            // routed through it.
            ksVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    AdLogger.log(true, "快手全屏视频广告 onAdClicked");
                    // Changes how any later load error is routed; see the load error callback.
                    clicked = true;
                    reportClick(listener);
                    reportAdEvent(activity, "ckads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    // Union event type 3 marks a click; the show callback below uses type 2.
                    reportUnionEvent(activity, aid, unionAppId, adPositionId, unionPositionId, requestId, price, "", 3);
                    reportSdkEvent("快手", requestId, obvaDexAd, "ckads", "");
                }

                @Override
                public void onPageDismiss() {
                    AdLogger.log(true, "快手全屏视频广告 onAdClose");
                    reportClose(listener);
                    reportAdEvent(activity, "adclose", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportSdkEvent("快手", requestId, obvaDexAd, "adclose", "");

                }

                @Override
                public void onSkippedVideo() {
                    AdLogger.log(true, "快手全屏视频广告 onSkippedVideo");
                    reportSkip(listener);
                    reportAdEvent(activity, "adskip", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportSdkEvent("快手", requestId, obvaDexAd, "adskip", "");

                }

                @Override
                public void onVideoPlayEnd() {
                    AdLogger.log(true, "快手全屏视频广告 onVideoComplete");
                    reportVideoEnd(listener);
                    reportAdEvent(activity, "exadvs", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportSdkEvent("快手", requestId, obvaDexAd, "exadvs", "");

                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    AdLogger.log(true, "快手全屏视频广告 onVideoPlayError");
                    // The SDK's extra value is not passed on; only the code and a fixed message
                    // reach handleError.
                    handleError(code, "快手视频播放错误", listener);
                }

                @Override
                public void onVideoPlayStart() {
                    AdLogger.log(true, "快手全屏视频广告 onAdShow");
                    // Playback start is counted as the ad show for the listener, the ad tracker
                    // and the union event.
                    reportShow(listener);
                    reportAdEvent(activity, "exads", obvaDexAd, adData, "", "", requestId, extraInfo);
                    reportUnionEvent(activity, aid, unionAppId, adPositionId, unionPositionId, requestId, price, "", 2);
                    reportSdkEvent("快手", requestId, obvaDexAd, "exads", "");
                }
            });

            ksVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
        } else {
            // Reached when showAd runs before a load finishes or after a load failed.
            handleError(10001, "快手全屏视频返回的对象为null", listener);
        }
    }


    @Override
    public void release() {

    }


}
