// Stand-in for the direct-ad SDK's ZkNativeAd: one self-rendered direct ad's texts and image.
package com.obvadex.zkad.bean;

public class ZkNativeAd {
    private final String positionId;

    public ZkNativeAd(String positionId) {
        this.positionId = positionId;
    }

    public String getTitle() {
        return "Direct ad " + positionId;
    }

    public String getDescription() {
        return "Direct self-rendered ad for position " + positionId;
    }

    public String getImageUrl() {
        return "https://img.zk.example/" + positionId + ".jpg";
    }
}
