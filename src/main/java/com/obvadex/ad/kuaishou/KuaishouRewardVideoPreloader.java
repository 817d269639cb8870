/*
 * Wraps one KsAdSDK reward video request for a single mediation entry and shows the ad as soon as
 * it loads. The constructor copies ids and price from the chosen data bean. load() reports a
 * request event, initializes the SDK if needed, and requests an ad for the numeric position id. A
 * load signals the preload callback and then shows the ad, and its playback events reach the
 * reward listener through the base class notify methods. Each step is also sent to the event,
 * server and track reporters.
 */
package com.obvadex.ad.kuaishou;

import android.app.Activity;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkManager;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.config.AdConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class KuaishouRewardVideoPreloader extends AdRewardBase {

    private KsRewardVideoAd rewardVideoAd;
    /**
     * Set by a click, by playback start or by reward verification; once true, later load errors go
     * to notifyError on the listener instead of the preload callback.
     */
    private boolean interacted;
    /**
     * Lets onError pass at most one error to the preload callback; a second error, even before any
     * interaction, goes to notifyError instead.
     */
    private boolean errorReported;
    private int position = 0;
    private ObvaDexAdNative.RewardVideoAdListener listener;
    private List<NewAdInfo.DataBean> dataList;
    private Activity activity;
    private NewAdInfo.DataBean dataBean;
    public ObvaDexAD ad;
    private String slotId;
    private String extraInfo;
    private String appId;
    private String positionId;
    private String aid;
    private String price;
    private String adPositionId;

    public KuaishouRewardVideoPreloader(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.RewardVideoAdListener adListener, List<NewAdInfo.DataBean> list, int position, String slotId) {


        this.listener = adListener;
        this.dataList = list;
        this.position = position;
        this.activity = activity;
        this.ad = obvaDexAD;
        this.slotId = slotId;

        // Throws IndexOutOfBoundsException when position is outside the list, and
        // NullPointerException when the bean's union info is null.
        this.dataBean = dataList.get(position);
        this.extraInfo = dataBean.getExtra_info();
        appId = dataBean.getUnionInfo().getAppId();
        positionId = dataBean.getUnionInfo().getPositionId();
        aid = dataBean.getAid();
        price = dataBean.getPrice();
        // ad must be non-null here or construction fails.
        adPositionId = ad.getPositionid();
    }


    /**
     * 开始加载广告数据
     *
     * @param callBack 加载广告结果后的回调
     */
    @Override
    public void load(final DnPreloadAdCallBack callBack) {

        reportAdEvent(activity, "radac", ad, dataBean, "", "", slotId, extraInfo);
        try {
            // The init call sits inside the try, so a failure there is reported through the catch
            // with code 10002.
            if (!AdSdkManager.getInstance().initialized) {
                //尝试再次初始化
                AdSdkManager.getInstance().init(activity, appId);
            }

            // parseLong throws NumberFormatException for a non-numeric id; for example, "abc" ends
            // in callBack.onError(position, 10002, message) from the catch below.
            KsScene scene = new KsScene.Builder(Long.parseLong(positionId)).build();

            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    AdLogger.log(true, "快手激励视频广告 onAdError：" + msg);
                    // For example, a first error before any click or playback goes to the
                    // callback; a later error after playback started goes to the listener.
                    if (!interacted && !errorReported) {
                        errorReported = true;
                        if (callBack != null) {
                            callBack.onError(position, code, msg);
                        }
                    } else {
                        notifyError(code, msg, listener);
                    }
                    reportAdEvent(activity, "rade", ad, dataBean, code + "", msg, slotId, extraInfo);
                    reportTrack("快手", slotId, ad, "rade", msg);
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    AdLogger.log(true, "快手激励视频广告 Cache onRewardVideoAdLoad！");
                    // A null or empty list and a null or disabled first ad both report code 10001
                    // with the same message, so the callback cannot tell them apart.
                    if (list == null || list.size() <= 0) {
                        if (callBack != null) {
                            callBack.onError(position, 10001, "list 为null");
                        }
                        reportAdEvent(activity, "rade", ad, dataBean, "10001", "list 为null", slotId, extraInfo);
                        reportTrack("快手", slotId, ad, "rade", "");
                        return;
                    }

                    // Only the first ad in the list is used.
                    rewardVideoAd = list.get(0);
                    if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
                        //错误
                        if (callBack != null) {
                            callBack.onError(position, 10001, "list 为null");
                        }
                        reportAdEvent(activity, "rade", ad, dataBean, "10001", "list 为null", slotId, extraInfo);
                        reportTrack("快手", slotId, ad, "rade", "");
                        return;
                    }

                    // The interaction listener is registered before showRewardVideoAd is called,
                    // so the show, click, end and reward events of this ad all arrive here.
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            AdLogger.log(true, "快手激励视频广告 onAdClicked");
                            interacted = true;
                            notifyClick(listener);

                            reportAdEvent(activity, "ckads", ad, dataBean, "", "", slotId, extraInfo);
                            reportServerAd(activity, aid, appId, adPositionId, positionId, slotId, price, "", 3);
                            reportTrack("快手", slotId, ad, "ckads", "");
                        }

                        @Override
                        public void onPageDismiss() {
                            AdLogger.log(true, "快手激励视频广告 onAdClose");
                            notifyClose(listener);

                            reportAdEvent(activity, "adclose", ad, dataBean, "", "", slotId, extraInfo);
                            reportTrack("快手", slotId, ad, "adclose", "");
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Playback errors are only logged; the listener and the reporters are
                            // not told.
                            AdLogger.log(true, "快手激励视频广告 onAdError：" + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            AdLogger.log(true, "快手激励视频广告 onVideoComplete");
                            notifyComplete(listener);

                            reportAdEvent(activity, "exadvs", ad, dataBean, "", "", slotId, extraInfo);
                            reportTrack("快手", slotId, ad, "exadvs", "");
                        }

                        @Override
                        public void onVideoPlayStart() {
                            AdLogger.log(true, "快手激励视频广告 onAdShow");
                            interacted = true;
                            notifyShow(listener);

                            reportAdEvent(activity, "exads", ad, dataBean, "", "", slotId, extraInfo);
                            reportServerAd(activity, aid, appId, adPositionId, positionId, slotId, price, "", 2);
                            reportTrack("快手", slotId, ad, "exads", "");
                        }

                        @Override
                        public void onRewardVerify() {
                            AdLogger.log(true, "快手激励视频广告 onRewardVerify");
                            interacted = true;
                            // Writes slotId into the shared AdConfig singleton, overwriting any
                            // value set by an earlier ad, before the reward is reported.
                            AdConfig.getInstance().extraInfo = slotId;
                            ReportClient.reportRewardVideo(slotId, ad.getPositionid());

                            reportAdEvent(activity, "adreward", ad, dataBean, "", "", slotId, extraInfo);
                            // The listener is told of the reward after the event report and before
                            // the track report.
                            notifyReward(true, listener);
                            reportTrack("快手", slotId, ad, "adreward", "");
                        }
                    });

                    if (callBack != null) {
                        // Success is signalled to the callback before the ad is shown, because the
                        // show step follows in this same method.
                        callBack.onSuccess(16);
                    }

                    // show
                    KsVideoPlayConfig config = null;
                    if (ad != null) {
                        // Orientation value 2 builds a landscape config; any other value, or a
                        // null ad, leaves config null for the show call.
                        if (ad.getOrientation() == 2) {
                            config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                        }
                    }
                    rewardVideoAd.showRewardVideoAd(activity, config);

                    reportAdEvent(activity, "rads", ad, dataBean, "", "", slotId, extraInfo);
                    reportTrack("快手", slotId, ad, "rads", "");
                }
            });
        } catch (Throwable throwable) {
            // Catches Throwable, so errors as well as exceptions from init, parsing or the load
            // request end up here with code 10002.
            throwable.printStackTrace();
            String msg = throwable.getMessage();
            if (callBack != null) {
                callBack.onError(position, 10002, msg);
            }
            reportAdEvent(activity, "rade", ad, dataBean, "10002", msg, slotId, extraInfo);
            reportTrack("快手", slotId, ad, "rade", msg);
        }


        // Runs whether the request started or failed, after any error report from the catch; the
        // load result itself arrives later through the SDK callbacks.
        reportTrack("快手", slotId, ad, "radac", "");
    }
}
