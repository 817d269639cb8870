// Stand-in for the JD ad SDK's JadAdNative: loads feed ads for a placement.
package com.jd.ad.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import java.util.Collections;

/**
 * One ad per load for a usable placement id; an empty or zero id fails. The outcome is posted to
 * the main looper.
 */
public class JadAdNative {

    private static final JadAdNative INSTANCE = new JadAdNative();

    public static JadAdNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = slot.getPlacementId();
                if (TextUtils.isEmpty(id) || "0".equals(id)) {
                    callback.nativeAdDidFail(null, JadErrorBuilder.buildError(-2, "invalid placement id: " + id));
                    return;
                }
                JadMaterialData data = new JadMaterialData("JD feed ad " + id, "JD feed ad for placement " + id,
                        "https://img.jd.example/" + id + ".jpg");
                callback.nativeAdDidLoad(new JadNativeAd(Collections.singletonList(data)));
            }
        });
    }
}
