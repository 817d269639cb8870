// Stand-in for the direct-ad SDK's ZKAdNative: loads a reward video for a usable position id (loaded,
// then cached, on the main looper; an empty or zero id gets onAdError) and plays it through on show
// (show, exposure, complete, reward, close); loads self-rendered ads the same way (one per load).
package com.obvadex.zkad.managers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.bean.ZkNativeAd;
import com.obvadex.zkad.listener.NativeAdListener;
import com.obvadex.zkad.listener.RewardVideoAdListener;

import java.util.Collections;

public class ZKAdNative {
    /** Error code the stand-in gives for a position id it cannot serve. */
    static final int ERROR_BAD_POSITION = 4001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardVideoAdListener rewardListener;
    private boolean rewardCached;

    ZKAdNative() {
    }

    public void loadRewardAd(Activity activity, final ZkAdRequest request, final RewardVideoAdListener listener) {
        rewardListener = listener;
        rewardCached = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                String pos = request == null ? null : request.getPositionId();
                if (pos == null || pos.trim().isEmpty() || pos.trim().equals("0")) {
                    listener.onAdError(ERROR_BAD_POSITION, "invalid positionId " + pos);
                    return;
                }
                listener.onADLoad();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        rewardCached = true;
                        listener.onVideoCached();
                    }
                });
            }
        });
    }

    /** Self-rendered ad: one per load for a usable position id, on the main looper. */
    public void loadNativeAd(Context context, final ZkAdRequest request, final NativeAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                String pos = request == null ? null : request.getPositionId();
                if (pos == null || pos.trim().isEmpty() || pos.trim().equals("0")) {
                    listener.onAdError(ERROR_BAD_POSITION, "invalid positionId " + pos);
                    return;
                }
                listener.onADLoad(Collections.singletonList(new ZkNativeAd(pos)));
            }
        });
    }

    /** Plays the cached video once; before it is cached the listener hears an error. */
    public void showRewardAd() {
        final RewardVideoAdListener l = rewardListener;
        if (l == null) {
            return;
        }
        if (!rewardCached) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onAdError(ERROR_BAD_POSITION + 1, "reward video not cached");
                }
            });
            return;
        }
        rewardCached = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onAdExposed();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onVideoComplete();
                        l.onRewardVerify(true);
                        l.onAdClose();
                    }
                });
            }
        });
    }
}
