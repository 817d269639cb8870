/*
 * Builds the JSON body every aggregation loader sends. It merges the fields of one ObvaDexAD with
 * state that was stored earlier in AdConfig and AppInfoUtils. Those must already be filled when
 * this runs, or the body carries whatever they hold. Only the network type is read live from the
 * activity. Event reporting is inherited from NativeAdBase.
 */
package com.obvadex.ad.base;

import android.app.Activity;

import com.obvadex.ad.nativeloader.NativeAdBase;
import com.obvadex.ad.net.AppInfoUtils;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.config.AdConfig;
import com.obvavo.sdk.mix.device.DeviceInfo;

import org.json.JSONObject;

/**
 * Base of the loaders that ask the aggregation server for an ad list: builds the request body and
 * reports ad events through NativeAdBase.
 */
public abstract class AdLoaderBase extends NativeAdBase {

    /**
     * The aggregation request JSON: the position ("imp"), the device snapshot AdConfig holds with
     * the current network type ("device"), the app facts AppInfoUtils read at init ("app") and
     * AdConfig.globalParams ("ext"). "" when building fails.
     */
    public String buildClientParams(Activity activity, int width, int height, ObvaDexAD obvaDexAD, int platformType, int pageSize) {
        // An exception from any put or from the globalParams conversion lands in the catch, so
        // callers get "" and never a partial body.
        try {
            AdConfig config = AdConfig.getInstance();
            JSONObject imp = new JSONObject();
            // The position comes from the ObvaDexAD; "count" below is its getCount.
            imp.put("positionid", obvaDexAD.getPositionid());
            imp.put("count", obvaDexAD.getCount());
            imp.put("w", width);
            imp.put("h", height);
            imp.put("platform_type", platformType);
            imp.put("page_size", pageSize);
            imp.put("extend_extra", obvaDexAD.getExtendExtra());

            JSONObject device = new JSONObject();
            // os is always sent as 2.
            device.put("os", 2);
            device.put("suuid", config.suuid);
            device.put("oaid", config.oaid);
            device.put("imei", config.imei);
            device.put("androidid", config.androidId);
            device.put("mac", config.macAddress);
            device.put("ip", config.ipAddress);
            device.put("make", config.deviceBrand);
            device.put("manufacturer", config.manufacturer);
            device.put("model", config.deviceModel);
            device.put("language", config.language);
            // The only device value read fresh on each call; the rest are AdConfig snapshots.
            device.put("network", DeviceInfo.getNetworkType(activity));
            device.put("carrier", config.networkOperator);
            device.put("orientation", config.orientation);
            device.put("w", config.screenWidth);
            device.put("h", config.screenHeight);
            device.put("ppi", config.screenInches);
            device.put("pxratio", config.screenDensity);
            // Concatenating with "" makes the SDK version a JSON string rather than a number.
            device.put("dn_ad_sdkver", AdConfig.sdkVersion + "");

            JSONObject app = new JSONObject();
            app.put("appid", obvaDexAD.getAppid());
            app.put("name", AppInfoUtils.appName);
            app.put("bundle", AppInfoUtils.packageName);
            app.put("sem_ver", AppInfoUtils.versionName);
            // The channel field carries AdConfig.appKeyCache.
            app.put("channel", config.appKeyCache);

            JSONObject root = new JSONObject();
            root.put("imp", imp);
            root.put("device", device);
            root.put("app", app);
            // The globalParams map becomes the "ext" object, one JSON key per map entry.
            root.put("ext", new JSONObject(AdConfig.globalParams));
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the catch; callers must treat "" as a failed build.
        return "";
    }
}
