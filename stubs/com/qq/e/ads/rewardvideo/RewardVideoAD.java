// Stand-in for the Tencent ad SDK's RewardVideoAD: loadAD for a usable placement id gives onADLoad then
// onVideoCached on the main looper (an empty or zero id gets onError); showAD plays the video through
// (show, exposure, complete, reward, close).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    /** Error codes the stand-in gives: no usable placement id, show before load. */
    static final int ERROR_BAD_POS_ID = 4001;
    static final int ERROR_NOT_LOADED = 4014;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.trim().isEmpty() || posId.trim().equals("0")) {
                    listener.onError(new AdError(ERROR_BAD_POS_ID, "invalid posId " + posId));
                    return;
                }
                loaded = true;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoCached();
                    }
                });
                listener.onADLoad();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(ERROR_NOT_LOADED, "showAD before the ad loaded"));
                }
            });
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoComplete();
                        Map<String, Object> reward = new HashMap<>();
                        reward.put("transId", posId + "-" + System.currentTimeMillis());
                        listener.onReward(reward);
                        listener.onADClose();
                    }
                });
            }
        });
    }

    /** The price of the loaded ad, made from the placement id; -1 before a load. */
    public int getECPM() {
        // Tencent's SDK reports the eCPM of the ad its server returned, but this stub makes the
        // price from the placement id's hash, giving 1 to 1000 once loaded.
        return loaded ? Math.abs(posId.hashCode() % 1000) + 1 : -1;
    }
}
