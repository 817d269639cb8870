// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: showing plays the video through on the
// main looper (start, end, page dismissed); no reward.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        KsVideoPlayConfig.apply(activity, config);
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                final FullScreenVideoAdInteractionListener l = listener;
                if (l == null) {
                    return;
                }
                l.onVideoPlayStart();
                // The video ends on the next main-looper turn, with no playback time, skip, click
                // or play error, unlike the Kuaishou SDK, which plays a real video.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onVideoPlayEnd();
                        l.onPageDismiss();
                    }
                });
            }
        });
    }
}
