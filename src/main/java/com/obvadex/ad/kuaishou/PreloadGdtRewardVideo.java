/*
 * Preloads one rewarded video from the RewardVideoAD SDK for a single entry of a mediation ad
 * list, and shows it as soon as it loads. The constructor copies the entry's ids and price into
 * fields. load() initializes the SDK with the entry's app id, registers a listener and starts
 * loading. The listener sends load success or failure to the preload callback, and sends exposure,
 * click, reward, completion and close to the app listener through the base class, reporting each
 * event with reportEvent and reportChannel. The exposed flag, set on show or exposure, decides
 * where a later error goes.
 */
package com.obvadex.ad.kuaishou;

import android.app.Activity;

import com.obvadex.config.AdConfig;
import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.AdSdkInitializer;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 广点通激励视频
 *
 */
public class PreloadGdtRewardVideo extends AdRewardBase {
    /**
     * Created in load() before loadAD() is called; the listener callbacks read it to call showAD()
     * and getECPM().
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Becomes true in onADShow or onADExpose. After that, onError tells the app listener instead
     * of the preload callback.
     */
    private boolean exposed;
    /**
     * Position of this entry in adList; it is handed back in callBack.onError so the caller can
     * tell which entry failed.
     */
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
     * Reads the entry at adIndex once and caches its fields. adList.get throws if adIndex is
     * outside 0 to size-1, and a null union info throws NullPointerException, both before load()
     * can run.
     */
    public PreloadGdtRewardVideo(Activity activity, ObvaDexAD ad, ObvaDexAdNative.RewardVideoAdListener listener, List<NewAdInfo.DataBean> adList, int adIndex, String sourceTag) {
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
     * Reports "radac" first, then initializes and loads. Any Throwable from init, from building
     * the ad or from loadAD becomes error code 10002 for the callback. The closing "radac" channel
     * report runs after the try on both paths.
     */
    public void load(DnPreloadAdCallBack callBack) {
        reportEvent(activity, "radac", ad, adInfo, "", "", sourceTag, extraInfo);
        try {
            AdSdkInitializer.init(activity, appId);
            rewardVideoAD = new RewardVideoAD(activity, positionId, new RewardVideoADListener() {


                // Signals success with 5 to the callback and shows the ad at once, so the ad is
                // displayed on load rather than held for later.
                @Override
                public void onADLoad() {
                    AdLogger.log(true, "优量汇激励视频广告 onADLoad！");
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }
                    if (rewardVideoAD != null) {
                        rewardVideoAD.showAD();
                    }
                    reportEvent(activity, "rads", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("广点通", sourceTag, ad, "rads", "");
                }

                // Also calls onSuccess(5), so a load followed by caching gives the callback two
                // success calls.
                @Override
                public void onVideoCached() {
                    AdLogger.log(true, "优量汇激励视频广告  onVideoCached！");
                    if (callBack != null) {
                        callBack.onSuccess(5);
                    }
                }

                @Override
                public void onADShow() {
                    AdLogger.log(true, "优量汇激励视频广告  onADShow！");
                    exposed = true;
                }

                // Exposure is forwarded to the app listener and reported with the ECPM. This
                // reportAdResult call passes 2, while onADClick passes 3 with the same other
                // arguments.
                @Override
                public void onADExpose() {
                    AdLogger.log(true, "优量汇激励视频广告  onADExpose");
                    exposed = true;
                    notifyExpose(listener);
                    reportEvent(activity, "exads", ad, adInfo, "", "", sourceTag, extraInfo);
                    // The SDK's ECPM, left empty if reading it throws.
                    String ecpm = "";
                    try {
                        // Concatenating with an empty string turns the SDK value into text, e.g.
                        // 150 becomes "150".
                        ecpm = rewardVideoAD.getECPM() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportAdResult(activity, aid, appId, adPositionId, positionId, sourceTag, price, ecpm, 2);
                    reportChannel("广点通", sourceTag, ad, "exads", "");
                }

                // Stores sourceTag in the shared AdConfig singleton before reporting. It always
                // passes true to notifyReward, because this callback carries no verify flag; the
                // map argument is not read.
                @Override
                public void onReward(Map<String, Object> map) {
                    AdLogger.log(true, "优量汇激励视频广告  Cache onReward");
                    AdConfig.getInstance().extraInfo = sourceTag;
                    ReportClient.reportRewardVideo(sourceTag, ad.getPositionid());
                    reportEvent(activity, "adreward", ad, adInfo, "", "", sourceTag, extraInfo);
                    notifyReward(true, listener);
                    reportChannel("广点通", sourceTag, ad, "adreward", "");
                }


                @Override
                public void onADClick() {
                    AdLogger.log(true, "优量汇激励视频广告  Cache onADClick");
                    notifyClick(listener);
                    reportEvent(activity, "ckads", ad, adInfo, "", "", sourceTag, extraInfo);
                    // Same ECPM read as on exposure; a failure leaves it empty rather than
                    // aborting the click report.
                    String ecpm = "";
                    try {
                        ecpm = rewardVideoAD.getECPM() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reportAdResult(activity, aid, appId, adPositionId, positionId, sourceTag, price, ecpm, 3);
                    reportChannel("广点通", sourceTag, ad, "ckads", "");
                }

                // Completion is forwarded and reported as "exadvs"; the reward itself is handled
                // separately in onReward.
                @Override
                public void onVideoComplete() {
                    AdLogger.log(true, "优量汇激励视频广告  Cache onVideoComplete");
                    notifyComplete(listener);
                    reportEvent(activity, "exadvs", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("广点通", sourceTag, ad, "exadvs", "");
                }

                @Override
                public void onADClose() {
                    AdLogger.log(true, "优量汇激励视频广告   onADClose");
                    notifyClose(listener);
                    reportEvent(activity, "adclose", ad, adInfo, "", "", sourceTag, extraInfo);
                    reportChannel("广点通", sourceTag, ad, "adclose", "");
                }

                // A null adError leaves the message empty. Before exposure, the failure goes to
                // the preload callback with adIndex and code 0; after exposure, it goes to the app
                // listener instead, so only one of the two is told.
                @Override
                public void onError(AdError adError) {
                    String errorMsg = "";
                    if (adError != null) {
                        errorMsg = adError.getErrorMsg();
                    }
                    AdLogger.log(true, "优量汇激励视频广告 广告出错了：" + errorMsg);
                    if (!exposed) {
                        if (callBack != null) {
                            callBack.onError(adIndex, 0, errorMsg);
                        }
                    } else {
                        notifyError(0, errorMsg, listener);
                    }
                    reportEvent(activity, "rade", ad, adInfo, 0 + "", errorMsg, sourceTag, extraInfo);
                    reportChannel("广点通", sourceTag, ad, "rade", errorMsg);
                }
            });
            rewardVideoAD.loadAD();
        } catch (Throwable e) {
            e.printStackTrace();
            // getMessage() can be null, and that null is passed on to the callback and the reports
            // as it is.
            String errorMsg = e.getMessage();
            if (callBack != null) {
                callBack.onError(adIndex, 10002, errorMsg);
            }
            reportEvent(activity, "rade", ad, adInfo, 10002 + "", errorMsg, sourceTag, extraInfo);
            reportChannel("广点通", sourceTag, ad, "rade", errorMsg);
        }
        reportChannel("广点通", sourceTag, ad, "radac", "");
    }
}
