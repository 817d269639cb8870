// Stand-in for the Tencent ad SDK's NativeUnifiedAD: loads self-rendered ads for a placement.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * loadData(count) delivers count ads for a usable placement id; an empty or zero id gets onNoAD.
 * The outcome is posted to the main looper.
 */
public class NativeUnifiedAD {

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId) || "0".equals(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for placement: " + posId));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                // Tencent's SDK may return fewer ads than count, but this stub always returns
                // exactly count.
                for (int i = 0; i < count; i++) {
                    list.add(new NativeUnifiedADData("Tencent ad " + posId + " #" + (i + 1),
                            "Tencent self-rendered ad for placement " + posId, "https://img.qq.example/" + posId + "/" + (i + 1) + ".jpg"));
                }
                listener.onADLoaded(list);
            }
        });
    }
}
