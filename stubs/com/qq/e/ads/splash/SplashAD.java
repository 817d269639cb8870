// Stand-in for the Tencent ad SDK's SplashAD: fetchAdOnly loads an ad for a usable placement id
// (an empty or zero id gets onNoAD); showAd puts a placeholder View into the container, presents
// and exposes it, ticks a five-second countdown on the main looper and dismisses at its end. A click
// on the view is a click and ends the splash.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    static final int ERROR_NO_AD = 5004;
    static final long COUNTDOWN_MILLIS = 5000;
    /** How long a fetched ad stays usable. */
    static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean finished;
    private long remaining;

    /** @param fetchDelay load timeout in ms; the stand-in answers at once */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || "0".equals(posId)) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for posId " + posId));
                    return;
                }
                loaded = true;
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
            }
        });
    }

    public void showAd(final ViewGroup container) {
        if (!loaded || container == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no loaded ad or container for posId " + posId));
                }
            });
            return;
        }
        // Tencent's SDK renders the ad's creative in the container, but this stub adds only a
        // blank View that fills it.
        View view = new View(context);
        view.setContentDescription("splash " + posId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    return;
                }
                listener.onADClicked();
                finish();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        remaining = COUNTDOWN_MILLIS;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
                tick.run();
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            if (remaining <= 0) {
                finish();
                return;
            }
            listener.onADTick(remaining);
            remaining -= 1000;
            main.postDelayed(this, 1000);
        }
    };

    private void finish() {
        finished = true;
        main.removeCallbacks(tick);
        listener.onADDismissed();
    }

    /** The price of the loaded ad, made from the placement id; -1 before a load. */
    public int getECPM() {
        // Tencent's SDK reports the served ad's eCPM, but this stub gives 1 to 1000 from the
        // placement id's hash.
        return loaded ? Math.abs(posId.hashCode() % 1000) + 1 : -1;
    }
}
