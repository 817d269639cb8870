// Stand-in for the JD ad SDK's JadListener: the callbacks of a splash ad.
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadFailed(int code, String msg);

    void onAdLoadSuccess();

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
