// Stand-in for the JD ad SDK's JadNativeAd: a loaded feed ad and its materials.
package com.jd.ad.sdk.core.an;

import java.util.List;

/**
 * The result of one feed ad load.
 */
public class JadNativeAd {

    private final List<JadMaterialData> dataList;

    public JadNativeAd(List<JadMaterialData> dataList) {
        this.dataList = dataList;
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }
}
