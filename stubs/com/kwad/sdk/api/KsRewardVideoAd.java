// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: showing plays the video through on the main
// looper (start, end, reward, page dismissed), reported to the interaction listener.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    /** An ad can be shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown) {
            return;
        }
        shown = true;
        KsVideoPlayConfig.apply(activity, config);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                final RewardAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                // Kuaishou's SDK plays a real video that the user can leave early, but this stub
                // always runs through to the reward.
                l.onVideoPlayStart();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onVideoPlayEnd();
                        l.onRewardVerify();
                        l.onPageDismiss();
                    }
                });
            }
        });
    }
}
