// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig: how a full-screen video is played.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class KsVideoPlayConfig {
    final boolean showLandscape;

    private KsVideoPlayConfig(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    /** The player turns the screen to the asked orientation; a null config keeps the activity's. */
    static void apply(Activity activity, KsVideoPlayConfig config) {
        if (activity != null && config != null) {
            activity.setRequestedOrientation(config.showLandscape
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape);
        }
    }
}
