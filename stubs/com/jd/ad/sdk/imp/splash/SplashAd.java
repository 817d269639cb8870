// Stand-in for the JD ad SDK's SplashAd: loadAd loads an ad for a usable placement id (an empty or
// zero id gets onAdLoadFailed); showAd renders a placeholder View into the container (a placement of
// zero size cannot be rendered: onAdRenderFailed), exposes it, counts the skip time down on the main
// looper and dismisses at its end. A click on the view is a click and ends the splash.
package com.jd.ad.sdk.imp.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class SplashAd {
    static final int ERROR_NO_AD = 30001;
    static final int ERROR_RENDER = 30002;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final JadPlacementParams params;
    private final JadListener listener;
    private boolean loaded;
    private boolean finished;
    private View adView;

    public SplashAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                String id = params.getPlacementId();
                if (TextUtils.isEmpty(id) || "0".equals(id)) {
                    listener.onAdLoadFailed(ERROR_NO_AD, "no ad for placement " + id);
                    return;
                }
                loaded = true;
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(final ViewGroup container) {
        if (!loaded || container == null || params.getWidth() <= 0 || params.getHeight() <= 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdRenderFailed(ERROR_RENDER, "cannot render placement " + params.getPlacementId()
                            + " at " + params.getWidth() + "x" + params.getHeight() + "dp");
                }
            });
            return;
        }
        adView = new View(context);
        adView.setContentDescription("splash " + params.getPlacementId());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    return;
                }
                listener.onAdClicked();
                finish();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRenderSuccess(adView);
                listener.onAdExposure();
                main.postDelayed(end, params.getSkipTime() * 1000L);
            }
        });
    }

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finish();
            }
        }
    };

    private void finish() {
        finished = true;
        main.removeCallbacks(end);
        listener.onAdDismissed();
    }

    /** Stops the countdown and takes the ad out of its container, without callbacks. */
    public void destroy() {
        finished = true;
        main.removeCallbacks(end);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
