// Stand-in for the Tencent ad SDK's NativeUnifiedADData: the texts and image of one self-rendered ad.
package com.qq.e.ads.nativ;

/**
 * One loaded self-rendered ad.
 */
public class NativeUnifiedADData {

    private final String title;
    private final String desc;
    private final String imgUrl;

    public NativeUnifiedADData(String title, String desc, String imgUrl) {
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
