// Stand-in for the direct-ad SDK's NativeAdListener: the outcome of a self-rendered ad load.
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.ZkNativeAd;

import java.util.List;

public interface NativeAdListener {
    void onADLoad(List<ZkNativeAd> list);

    void onAdError(int code, String msg);
}
