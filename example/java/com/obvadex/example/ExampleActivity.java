/*
 * Points the SDK at one back end and then starts three independent flows from onCreate: the
 * settings init through ReportClient.initSdk, a one-ad self-rendered feed load through
 * FeedAdLoader, and a reward video. The reward video first fetches the position's ad list with
 * ServerRequest and then hands that list to KuaishouRewardVideoPreloader. Every endpoint URL is
 * built from the "backend" extra and written into the AdConfig instance before any request starts,
 * so later code reads the URLs from there. Each outcome is only logged under TAG, and ExampleRun
 * collects those lines.
 */
package com.obvadex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.obvadex.ad.base.AdLoaderBase;
import com.obvadex.ad.http.ServerRequest;
import com.obvadex.ad.kuaishou.KuaishouRewardVideoPreloader;
import com.obvadex.ad.nativeloader.FeedAdLoader;
import com.obvadex.ad.net.AppInfoUtils;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.ad.net.SpUtils;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvadex.admediation.interfaces.DnPreloadAdCallBack;
import com.obvadex.admediation.interfaces.DnServerNewCallBack;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.config.AdConfig;

import java.util.List;

/**
 * The host app's part: init, remote settings, one self-rendered feed load and one reward video.
 * The back end's address comes in the intent extra "backend".
 */
public class ExampleActivity extends Activity {

    /**
     * Package-visible so ExampleRun can filter the captured log by this tag.
     */
    static final String TAG = "ObvadexExample";
    /**
     * Sent as "positionid" in the feed request.
     */
    static final String FEED_POSITION = "9101005";
    static final String REWARD_POSITION = "9002001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdConfig is initialised before getInstance is read, because the URL fields below are set
        // on that instance.
        AdConfig.init(this, true);
        // With no extra, backend is null and string concatenation turns every URL into "null/…".
        // For a base B, sdkInitUrl becomes "B/sdk/v1/init".
        String backend = getIntent().getStringExtra("backend");
        AdConfig config = AdConfig.getInstance();
        config.sdkInitUrl = backend + "/sdk/v1/init";
        // g1ActiveUrl is the bare base; loadReward appends aggregationPath to it.
        config.g1ActiveUrl = backend;
        config.adlogActiveUrl = backend + "/ad-behavior/v1/report";
        config.carrierPigeonActiveUrl = backend + "/col";
        config.unionCollectionUrl = backend + "/v3/stat/union/collection";
        config.incentiveVideoActiveUrl = backend + "/incentive/video/v2/complete/play";
        config.strategyCloseUrl = backend + "/v2/strategy/close";

        // initSdk receives the same URL that was just stored in config.
        ReportClient.initSdk(this, config.sdkInitUrl, new DnInitCallBack() {
            @Override
            public void success(boolean openIntOpt) {
                Log.i(TAG, "settings: init ok, openIntOpt=" + openIntOpt);
            }

            @Override
            public void fail(String msg) {
                Log.i(TAG, "settings: init failed: " + msg);
            }
        });

        // A request for a single ad at the feed position.
        ObvaDexAD feedAd = new ObvaDexAD.Builder().setPositionid(FEED_POSITION).setAdCount(1).build();
        // Success receives every returned ad in one list, and each entry's title and description
        // is logged.
        new FeedAdLoader().loadAd(this, feedAd, new ObvaDexAdNative.ObvaDexNativesListener() {
            @Override
            public void Success(List<ObvaDexAdNativeData> list) {
                for (ObvaDexAdNativeData data : list) {
                    Log.i(TAG, "feed ad: " + data.getTitle() + " / " + data.getDescription());
                }
            }

            @Override
            public void OnFailed(String msg) {
                Log.i(TAG, "feed failed: " + msg);
            }
        });

        // Starts right away without waiting for the init or feed callbacks, so all three requests
        // run at the same time.
        loadReward();
    }

    /** Asks the back end for the reward position's ad list, then plays its first entry. */
    private void loadReward() {
        // final so that the anonymous callbacks below can capture it.
        final ObvaDexAD rewardAd = new ObvaDexAD.Builder().setPositionid(REWARD_POSITION).build();
        // The same requestId goes to the HTTP request and to the preloader, so both refer to one
        // request.
        final String requestId = AppInfoUtils.getRequestId(this);
        // An empty anonymous subclass of the abstract AdLoaderBase exists only to reach
        // buildClientParams. It passes width and height 0, platformType 2 and pageSize 1. If
        // building fails the body is "".
        String body = new AdLoaderBase() {
        }.buildClientParams(this, 0, 0, rewardAd, 2, 1);
        // The ad-list URL is the base URL followed by aggregationPath.
        ServerRequest.request(AdConfig.getInstance().g1ActiveUrl + AdConfig.getInstance().aggregationPath, body, requestId, new DnServerNewCallBack() {
            @Override
            public void onSuccess(String result) {
                // parseAdInfo turns the raw answer into the ad list. Index 0 makes the preloader
                // start from the first entry.
                new KuaishouRewardVideoPreloader(ExampleActivity.this, rewardAd, new RewardListener(),
                        SpUtils.parseAdInfo(result).getData(), 0, requestId).load(new DnPreloadAdCallBack() {
                    @Override
                    public void onSuccess(int code) {
                        Log.i(TAG, "reward video loaded from source " + code);
                    }

                    @Override
                    public void onError(int position, int code, String msg) {
                        Log.i(TAG, "reward video failed: " + code + " " + msg);
                    }
                });
            }

            @Override
            public void onError(String msg, int code, int httpStatus) {
                // Only the HTTP status is logged. Per ServerRequest, 0 means the request failed
                // before any status arrived.
                Log.i(TAG, "reward ad list failed: HTTP " + httpStatus);
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity. It logs show, complete, close, error and
     * the reward result, and it ignores clicks and skips.
     */
    private static class RewardListener implements ObvaDexAdNative.RewardVideoAdListener {
        @Override
        public void onAdShow() {
            Log.i(TAG, "reward video shown");
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "reward video complete");
        }

        @Override
        public void onAdClose() {
            Log.i(TAG, "reward video closed");
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onAdError(String msg) {
            Log.i(TAG, "reward video error: " + msg);
        }

        @Override
        public void onRewardVerify(boolean granted) {
            Log.i(TAG, "reward granted: " + granted);
        }
    }
}
