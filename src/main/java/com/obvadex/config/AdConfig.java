/*
 * Keeps one process-wide AdConfig instance that holds the SDK's tunable settings, its request
 * endpoints and a snapshot of device attributes, all as public mutable fields. init picks the
 * endpoint set from the release flag and the API level. It then restores saved settings through
 * loadLocalSettings, fills the device fields from Build and DeviceInfo, and finally loads or
 * refreshes the installed-app list. applyServerConfig later overwrites settings from a server JSON
 * object and saves the same 39 settings to SharedPrefsCache, which is where loadLocalSettings
 * reads them on the next start. reportGlobalData forwards oaid and suuid to ADSDK, so it carries a
 * real suuid only after init has run.
 */
package com.obvadex.config;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvavo.sdk.mix.device.SharedPrefsCache;
import com.obvavo.sdk.mix.device.UuidHelper;
import com.obvadex.ad.net.AppListManager;
import com.obvadex.ad.net.AppInfoUtils;
import com.obvavo.sdk.mix.device.DeviceInfo;
import com.obvadex.ad.net.AdLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton: ConfigHolder builds the only instance on the first getInstance call, and the static
 * methods below all act on that instance. The URL constants and the few static fields belong to
 * the class itself, not to the instance.
 */
public class AdConfig {

    public static double sdkVersion = 6.3;
    //---------------------------- SDK 请求URL -----------------------------------
    public static final String carrierPigeonUrl = "http://collector.example/col";
    /**
     * Release endpoint constants, each in a plain-http and an https form. init copies one of each
     * family into the matching instance field ending in ActiveUrl. The release flag chooses
     * between these and the dev constants, and the API level chooses the scheme.
     */
    public static final String g1Url = "http://gateway.example";
    public static final String g1HttpsUrl = "https://gateway.example";
    /**
     * The adlog family has no separate dev host: test builds keep the production host and switch
     * to its report-test path instead.
     */
    public static final String adlogUrl = "http://events.example/ad-behavior/v1/report";
    public static final String adlogHttpsUrl = "https://events.example/ad-behavior/v1/report";

    /**
     * Development counterparts, chosen by init when isRelease is false.
     */
    public static final String g1DevUrl = "http://gateway-dev.example";
    public static final String g1DevHttpsUrl = "https://gateway-dev.example";
    public static final String carrierPigeonDevHttpsUrl = "https://collector-dev.example/col";
    public static final String carrierPigeonDevUrl = "http://collector-dev.example/col";
    public static final String carrierPigeonHttpsUrl = "https://collector.example/col";
    public static final String adlogTestUrl = "http://events.example/ad-behavior/v1/report-test";
    public static final String adlogTestHttpsUrl = "https://events.example/ad-behavior/v1/report-test";

    public static String uuidCache = "";
    /**
     * Built once, when the AdConfig class is first initialized, from the external storage root
     * plus the dot-prefixed name .DNUUID, so a later change to the storage root is not reflected
     * here.
     */
    public static String dnUuidFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".DNUUID";

    /**
     * Process-wide map shared by every caller; HashMap does its own no synchronization, so callers
     * on different threads must coordinate their access themselves.
     */
    public static Map<String, String> globalParams = new HashMap<>();

    /**
     * Non-final, unlike the other URL constants. init copies one of these two into
     * incentiveVideoActiveUrl, and the release and test branches both use this same pair.
     */
    public static String incentiveVideoHttpsUrl = "https://reward.example/incentive/video/v2/complete/play";
    public static String incentiveVideoUrl = "http://reward.example/incentive/video/v2/complete/play";

    //----------------------------------------------------------------------------------

    public static AdConfig getInstance() {
        // The JVM initializes ConfigHolder on this first access and only once, so every caller
        // gets the same object without explicit locking.
        return ConfigHolder.instance;

    }

    /**
     * Sends the current oaid and suuid as one JSON string, for example {"oaid":"","suuid":"abc"};
     * before init runs, suuid is still the empty default. Any Throwable from building the JSON or
     * from ADSDK is caught and printed, so callers never see a failure from this method.
     */
    public static void reportGlobalData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("oaid", getInstance().oaid);
            jsonObject.put("suuid", getInstance().suuid);
            ADSDK.setGlobalData(jsonObject.toString());
            AdLogger.log(true, "opt setGlobalData" + jsonObject.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy holder: this nested class loads only when getInstance touches it, which delays building
     * the instance, including its main-thread Handler, until first use.
     */
    private static class ConfigHolder {
        private static final AdConfig instance = new AdConfig();
    }

    /**
     * Private so that ConfigHolder holds the only instance; every field default below is applied
     * by this single construction.
     */
    private AdConfig() {

    }

    //-------------------------------------SDK配置-------------------------------------------

    // 是否开启日志
    public int openLog = 0;
    /**
     * Empty until other code assigns it; reportGlobalData sends whatever value is present at the
     * moment it is called.
     */
    public String oaid = "";
    public int dnAdWidth = 8;
    /**
     * Int flags that applyServerConfig overwrites with no zero guard, so a server object without
     * uploadLog or openWindow sets them to 0, because optInt returns 0 for an absent field.
     */
    public int uploadLog = 0;
    public int openWindow = 0;
    public int splashSkipTop = 30;
    public int parallelTimeout = 3500;
    public String channelId = "";
    public String appKeyCache = "";
    //跳过距离右边距离
    public int splashSkipRight = 30;
    public boolean useCacheEnabled = true;
    /**
     * Defaults to true, but applyServerConfig assigns optBoolean directly, so a server object
     * without openIntOpt turns it false. That false is then saved and restored on later starts.
     */
    public boolean openIntOpt = true;
    //是否第一次运行SDK
    public boolean isFirstRunning = true;

    public String extraInfo = "";
    public String extraInfoCache = "";

    public boolean debugMode = false;

    /**
     * Keys under which SharedPrefsCache stores each setting. loadLocalSettings and applyServerConfig must
     * use the same key field. Changing a key's text orphans the value saved under the old text,
     * and the field falls back to its default. Several key texts differ from the JSON names read
     * from the server: openUploadPhoneInfoKey stores under "openUploadPhoneInfoKey" while the
     * server field is "openUploadPhoneInfo". parallelTimeout uses the capitalized
     * "ParallelTimeout" in both places.
     */
    public String openLogKey = "openLog";
    public String useCacheKey = "useCache";
    public String uploadLogKey = "uploadLog";
    public String dnAdWidthKey = "dnAdWidth";
    public String openWindowKey = "openWindow";
    public String openIntOptKey = "openIntOpt";
    public String openSdkLogKey = "openSdkLog";
    /**
     * The stored key text keeps its trailing Key, so the saved entry is named regGdtIntKey while
     * applyServerConfig reads the server field regGdtInt.
     */
    public String regGdtIntKey = "regGdtIntKey";
    public String gdtInstiMaskKey = "gdtInstiMask";
    public String printLogTypeKey = "printLogType";
    public String gdtRefeshTimeKey = "gdtRefeshTime";
    public String csjRefeshTimeKey = "csjRefeshTime";
    public String initGetValueKey = "initGetValue";
    public String useCacheTimeKey = "useCacheTime";
    public String splashSkipTopKey = "splashSkipTop";
    public String splashSkipRightKey = "splashSkipRight";
    public String parallelTimeoutKey = "ParallelTimeout";
    public String initGetValueHashKey = "initGetValueHash";
    public String deleteCacheTimeKey = "deleteCacheTime";
    public String videoCacheMaxNumKey = "videoCacheMaxNum";
    public String requestAdTimeOutKey = "requestAdTimeOut";
    public String supportDeepLinkKey = "supportDeepLink";
    public String rewardVideoWidthPKey = "rewardVideoWidthP";
    public String obtainAppListTimeKey = "obtainAppListTime";
    public String rewardVideoWidthLKey = "rewardVideoWidthL";
    public String baiduScreenTimeOutKey = "baiduScreenTimeOut";
    public String httpConnectTimeOutKey = "httpConnectTimeOut";
    public String rewardVideoHeightLKey = "rewardVideoHeightL";
    public String rewardVideoHeightPKey = "rewardVideoHeightP";
    public String videoCacheDeleteNumKey = "videoCacheDeleteNum";
    public String gdtSplashAdLogoOpenKey = "gdtSplashAdLogoOpen";
    public String mtgSplashLoadTimeOutKey = "mtgSplashLoadTimeOut";
    public String sigMobFetchDelayTimeKey = "sigMobFetchDelayTime";
    public String openUploadPhoneInfoKey = "openUploadPhoneInfoKey";
    public String ttSplashRequestTimeOutKey = "ttSplashRequestTimeOut";
    public String gdtSplashRequestTimeOutKey = "gdtSplashRequestTimeOut";
    public String supportCSJMultiProcessKey = "supportCSJMultiProcess";
    public String gdtSplashAdLogoPositionHKey = "gdtSplashAdLogoPositionH";
    public String isShowPageWhenScreenLockKey = "isShowPageWhenScreenLock";
    public String rewardVideoDelayInitTimeKey = "rewardVideoDelayInitTime";
    public String gdtSplashAdLogoPositionGKey = "gdtSplashAdLogoPositionG";
    public String rewardVideoExpressVideSizeV1Key = "rewardVideoExpressVideSizeV1";
    public String rewardVideoExpressVideSizeV2Key = "rewardVideoExpressVideSizeV2";


    public String pendingKey = "";

    //------------------------------ 默认值 -----------------------------------------
    public int printLogType = 1;
    /**
     * Default cap of 20. applyServerConfig keeps the current cap when the server sends 0 or omits
     * the field, so the server can never set this cap to 0.
     */
    public int videoCacheMaxNum = 20;

    public boolean regGdtInt = false;
    public boolean openSdkLog = false;
    /**
     * Default 5000. The server guard rejects only 0, so any other int, negative ones included,
     * replaces it and is saved.
     */
    public int requestAdTimeOut = 5000;
    /**
     * Held in seconds: 24 * 3600 = 86400. The server sends hours, and applyServerConfig multiplies
     * by 3600 before storing, so saved values are already in seconds.
     */
    public int deleteCacheTime = 24 * 3600;


    public boolean gdtInstiMask = false;

    public int videoCacheDeleteNum = 10;
    /**
     * Kept at 5 when the server sends 0 or omits the field; any other value is stored as sent.
     */
    public int sigMobFetchDelayTime = 5;

    /**
     * Reward-video size defaults: the L pair is 1920 wide by 1080 high, and the P pair is 1080
     * wide by 1920 high. Each dimension is guarded separately in applyServerConfig, so the server
     * can change one without the others.
     */
    public int rewardVideoWidthL = 1920;
    public int rewardVideoWidthP = 1080;
    public int baiduScreenTimeOut = 3000;
    public int mtgSplashLoadTimeOut = 5;
    /**
     * Also in seconds: 12 * 3600 = 43200. applyServerConfig converts server hours the same way as
     * for deleteCacheTime.
     */
    public int obtainAppListTime = 12 * 3600;
    public int rewardVideoHeightP = 1920;
    public int rewardVideoHeightL = 1080;
    /**
     * 10 * 1000 = 10000. Like the other guarded ints, a server value of 0 leaves it unchanged.
     */
    public int httpConnectTimeOut = 10 * 1000;
    /**
     * Default true, yet applyServerConfig assigns optBoolean directly, so a response lacking
     * supportDeepLink stores false.
     */
    public boolean supportDeepLink = true;
    public int ttSplashRequestTimeOut = 3 * 1000;
    public int gdtSplashRequestTimeOut = 3 * 1000;
    public int gdtSplashAdLogoPositionG = 100;
    public int gdtSplashAdLogoPositionH = 100;
    public int rewardVideoDelayInitTime = 2000;
    public boolean gdtSplashAdLogoOpen = false;
    public boolean openUploadPhoneInfo = false;
    public int rewardVideoExpressVideSizeV1 = 500;
    public int rewardVideoExpressVideSizeV2 = 500;

    /**
     * The only boolean that applyServerConfig guards with has(), so an omitted field keeps true
     * instead of dropping to optBoolean's false.
     */
    public boolean isShowPageWhenScreenLock = true;
    public boolean supportCSJMultiProcess = false;

    /**
     * Here 0 is a real value: applyServerConfig writes both refresh times with no guard, so a
     * missing field resets them to 0.
     */
    public int gdtRefeshTime = 0;
    public int csjRefeshTime = 0;

    public Map<ObvaDexAdNative, Boolean> adSwitchMap = new HashMap<>();

    //---------------------------------------------------------------------------

    public String sdkInitUrl = "https://sdk-init.example/sdk/v1/init";
    //聚合请求路径
    public String aggregationPath = "/v3/ad/aggregation";

    /**
     * Device defaults below stay in place until init overwrites them. sessionCache, networkType,
     * simState and isNetworkAvailable are not assigned by init at all and keep these values unless
     * other code sets them.
     */
    public String screenResolution = "1920*1280";
    public String sessionCache = "";
    public String manufacturer = "";
    public String networkType = "4G";
    public String simState = "0";
    public String networkOperator = "";
    public boolean isNetworkAvailable = true;
    public String wifiSsid = "";

    /**
     * Text, not a number; init replaces it with whatever DeviceInfo.getOrientation returns.
     */
    public String orientation = "1";
    public String imei = "";

    /**
     * Two values joined by *, like screenResolution; init stores the result of
     * DeviceInfo.getScreenDensityDpi as a string.
     */
    public String screenDensityDpi = "0*0";
    public String hardwareName = "";
    public float screenDensity = 3.0f;
    public String batteryLevel = "0";

    public String productName = "";
    public String deviceIdentifier = "";
    public String macAddress = "";
    /**
     * Default "zh" until init assigns DeviceInfo.getLanguage.
     */
    public String language = "zh";
    public int screenHeight = 1280;
    public int screenWidth = 1920;
    /**
     * init parses the text from DeviceInfo.getCpuCores into this int; the default 2 remains only
     * if init never reaches that step.
     */
    public int cpuCores = 2;
    public String deviceBrand = "";
    public String deviceModel = "";
    public String suuid = "";
    /**
     * init replaces this by parsing the text from DeviceInfo.getScreenInches into a double.
     */
    public double screenInches = 56.8;
    public String ipAddress = "";
    public String androidId = "";
    public String buildId = "";

    public double rewardRatioA = 0.67;
    public double rewardRatioB = 1.67;
    public double rewardRatioC = 0.16;

    //---------------------------- 环境配置参数 -----------------------------------

    public String encodedValue = "NkYxRkJGNTlCQUYwRjExNg==";
    /**
     * Created together with the instance. Looper.getMainLooper() returns the main looper no matter
     * which thread calls getInstance first, so anything posted here runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Production https value until init runs; init rewrites it for every environment and API
     * level.
     */
    public String strategyCloseUrl = "https://gateway.example/v2/strategy/close";

    //---------------------------- 请求URL修改点 -----------------------------------

    public String encodedShortValue = "ZUhkJHNkWWVBMjBM";
    /**
     * Starting values before init: g1 on production https, the collector on its dev https host,
     * and adlog on production plain http. init assigns all four, so these only apply to requests
     * made before init.
     */
    public String g1ActiveUrl = g1HttpsUrl;
    public String carrierPigeonActiveUrl = carrierPigeonDevHttpsUrl;
    public String adlogActiveUrl = adlogUrl;
    // 激励视频URL
    public String incentiveVideoActiveUrl = incentiveVideoHttpsUrl;
    public String encodedLongValue = "REM0MDgyNDdCRThGRTZGNzdBQjhGQTQ2NzkzNDA0MTQ=";
    // uniform collection API
    public String unionCollectionUrl = "https://gateway.example/v3/stat/union/collection";

    //---------------------------------------------------------------------------

    public static void init(Context mContext, boolean isRelease) {
        if (isRelease) {
            AdLogger.log("SDK is 正式环境URL");
            // SDK_INT 20 and below take the plain-http URLs; 21 and above take https.
            if (Build.VERSION.SDK_INT <= 20) {
                // Release on API 20 or below: every endpoint uses plain http on production hosts.
                AdConfig.getInstance().g1ActiveUrl = g1Url;
                AdConfig.getInstance().adlogActiveUrl = adlogUrl;
                AdConfig.getInstance().incentiveVideoActiveUrl = incentiveVideoUrl;
                AdConfig.getInstance().carrierPigeonActiveUrl = carrierPigeonUrl;
                // sdkInitUrl names the same production host in both the release and test branches;
                // only its scheme follows the API level.
                AdConfig.getInstance().sdkInitUrl = "http://sdk-init.example/sdk/v1/init";
                AdConfig.getInstance().strategyCloseUrl = "http://gateway.example/v2/strategy/close";
                AdConfig.getInstance().unionCollectionUrl = "http://gateway.example/v3/stat/union/collection";
            } else {
                // Release on API 21 or above: every endpoint uses https on production hosts.
                AdConfig.getInstance().g1ActiveUrl = g1HttpsUrl;
                AdConfig.getInstance().adlogActiveUrl = adlogHttpsUrl;
                AdConfig.getInstance().incentiveVideoActiveUrl = incentiveVideoHttpsUrl;
                AdConfig.getInstance().carrierPigeonActiveUrl = carrierPigeonHttpsUrl;
                AdConfig.getInstance().sdkInitUrl = "https://sdk-init.example/sdk/v1/init";
                AdConfig.getInstance().strategyCloseUrl = "https://gateway.example/v2/strategy/close";
                AdConfig.getInstance().unionCollectionUrl = "https://gateway.example/v3/stat/union/collection";
            }
        } else {
            // Test branch: gateway, collector, strategy-close and union-collection move to dev
            // hosts, and adlog moves to the report-test path. The incentive-video and sdk-init
            // URLs stay on production hosts.
            AdLogger.log("SDK is 测试环境URL");
            // 是否开启 https 请求
            if (Build.VERSION.SDK_INT <= 20) {
                // Test build on API 20 or below: every endpoint uses plain http, including the
                // same incentive-video URL that release builds on that API use.
                AdConfig.getInstance().g1ActiveUrl = g1DevUrl;
                AdConfig.getInstance().adlogActiveUrl = adlogTestUrl;
                AdConfig.getInstance().incentiveVideoActiveUrl = incentiveVideoUrl;
                AdConfig.getInstance().carrierPigeonActiveUrl = carrierPigeonDevUrl;
                AdConfig.getInstance().sdkInitUrl = "http://sdk-init.example/sdk/v1/init";
                AdConfig.getInstance().strategyCloseUrl = "http://gateway-dev.example/v2/strategy/close";
                AdConfig.getInstance().unionCollectionUrl = "http://gateway-dev.example/v3/stat/union/collection";
            } else {
                // Test build on API 21 or above: dev hosts over https, while adlog stays on the
                // production host's report-test path.
                AdConfig.getInstance().g1ActiveUrl = g1DevHttpsUrl;
                AdConfig.getInstance().adlogActiveUrl = adlogTestHttpsUrl;
                AdConfig.getInstance().incentiveVideoActiveUrl = incentiveVideoHttpsUrl;
                AdConfig.getInstance().carrierPigeonActiveUrl = carrierPigeonDevHttpsUrl;
                AdConfig.getInstance().sdkInitUrl = "https://sdk-init.example/sdk/v1/init";
                AdConfig.getInstance().strategyCloseUrl = "https://gateway-dev.example/v2/strategy/close";
                AdConfig.getInstance().unionCollectionUrl = "https://gateway-dev.example/v3/stat/union/collection";
            }
        }

        // 加载本地配置
        loadLocalSettings(mContext);
        // 初始化设备属性、SDK属性
        try {
            // Runs after loadLocalSettings has restored the saved settings. A failure here is only
            // logged, and the rest of init continues.
            DeviceInfo.initStoragePath(mContext);
        } catch (Throwable e) {
            AdLogger.log(true, "获取文件存储路径异常!");
        }

        // String concatenation turns a null from UuidHelper into the text "null", so suuid is
        // never null after init. The same "" + pattern below does this for androidId,
        // deviceIdentifier, ipAddress, batteryLevel, screenDensityDpi, imei, networkOperator and
        // macAddress.
        AdConfig.getInstance().suuid = "" + UuidHelper.getSuuid(mContext);
        AdLogger.log("SUUID:" + AdConfig.getInstance().suuid);
        AppInfoUtils.initAppInfo(mContext);

        // Build fields are fixed values from the OS image, copied as they are. The DeviceInfo
        // values below, screen, orientation, network and battery, are read once here and are not
        // updated afterwards by this class.
        AdConfig.getInstance().buildId =  Build.ID;
        AdConfig.getInstance().deviceModel = Build.MODEL;
        AdConfig.getInstance().deviceBrand = Build.BRAND;
        AdConfig.getInstance().productName = Build.PRODUCT;
        AdConfig.getInstance().hardwareName = Build.HARDWARE;
        AdConfig.getInstance().language = DeviceInfo.getLanguage();
        AdConfig.getInstance().manufacturer = Build.MANUFACTURER;
        AdConfig.getInstance().androidId = "" + DeviceInfo.getAndroidId(mContext);
        AdConfig.getInstance().screenDensity = DeviceInfo.getScreenDensity(mContext);
        AdConfig.getInstance().orientation = DeviceInfo.getOrientation(mContext);
        AdConfig.getInstance().screenResolution = DeviceInfo.getScreenResolution(mContext);
        AdConfig.getInstance().wifiSsid = DeviceInfo.getWifiSsid(mContext);
        AdConfig.getInstance().screenHeight = DeviceInfo.getScreenHeight(mContext);
        AdConfig.getInstance().screenWidth = DeviceInfo.getScreenWidth(mContext);
        AdConfig.getInstance().deviceIdentifier = "" + DeviceInfo.getDeviceIdentifier(mContext);
        AdConfig.getInstance().ipAddress = "" + DeviceInfo.getIpAddress(mContext);
        AdConfig.getInstance().batteryLevel = "" + DeviceInfo.getBatteryLevel(mContext);
        AdConfig.getInstance().screenDensityDpi = "" + DeviceInfo.getScreenDensityDpi(mContext);
        AdConfig.getInstance().imei = "" + DeviceInfo.getImei(mContext);
        AdConfig.getInstance().networkOperator = "" + DeviceInfo.getOperatorCode(mContext);
        // Double.parseDouble throws if the text is null or not a number, and init does not catch
        // it here. In that case init stops before cpuCores, isFirstRunning and the app-list step.
        AdConfig.getInstance().screenInches = Double.parseDouble(DeviceInfo.getScreenInches(mContext));
        AdConfig.getInstance().macAddress = "" + DeviceInfo.getMacAddress(mContext);
        // Integer.parseInt throws the same way on non-numeric text; for example "8" gives 8.
        AdConfig.getInstance().cpuCores = Integer.parseInt(DeviceInfo.getCpuCores(mContext));
        // Read under the literal key isFirstRunning with default true. The cast unboxes the
        // returned Object, so a stored value of another type would throw ClassCastException.
        AdConfig.getInstance().isFirstRunning = (boolean) SharedPrefsCache.getValue(mContext, "isFirstRunning", true);

        // TextUtils.isEmpty is true for both null and "", so a missing or empty saved list
        // triggers a full loadAppList, and any saved list goes through updateAppList instead. The
        // cast expects a String under appList.
        String appList = (String) SharedPrefsCache.getValue(mContext, "appList", "");
        if (TextUtils.isEmpty(appList)) {
            AppListManager.getInstance().loadAppList(mContext); //获取app安装列表
        } else {
            AppListManager.getInstance().updateAppList(mContext); //获取app安装列表
        }

    }

    /**
     * 加载本地配置
     *
     * @param mContext 上下文
     */
    public static void loadLocalSettings(Context mContext) {
        // Each setting is read with the field's current value as the default, so a key that was
        // never saved leaves the field unchanged; csjRefeshTime stays 0 on a first run. The (int)
        // and (boolean) casts unbox the Object from SharedPrefsCache and throw ClassCastException
        // if the stored type differs, so applyServerConfig must save ints and booleans under these
        // same keys.
        AdConfig.getInstance().csjRefeshTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().csjRefeshTimeKey, AdConfig.getInstance().csjRefeshTime);
        AdLogger.log(true, "Init csjRefeshTime: " + AdConfig.getInstance().csjRefeshTime);

        AdConfig.getInstance().gdtRefeshTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtRefeshTimeKey, AdConfig.getInstance().gdtRefeshTime);
        AdLogger.log(true, "Init gdtRefeshTime: " + AdConfig.getInstance().gdtRefeshTime);

        // Each read is independent of the others, so the order of these read-and-log pairs does
        // not change the result.
        AdConfig.getInstance().openLog = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().openLogKey, AdConfig.getInstance().openLog);
        AdLogger.log(true, "Init openLog: " + AdConfig.getInstance().openLog);

        AdConfig.getInstance().printLogType = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().printLogTypeKey, AdConfig.getInstance().printLogType);
        AdLogger.log(true, "Init printLogType: " + AdConfig.getInstance().printLogType);

        AdConfig.getInstance().uploadLog = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().uploadLogKey, AdConfig.getInstance().uploadLog);
        AdLogger.log(true, "Init uploadLog: " + AdConfig.getInstance().uploadLog);

        AdConfig.getInstance().openWindow = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().openWindowKey, AdConfig.getInstance().openWindow);
        AdLogger.log(true, "Init openWindow: " + AdConfig.getInstance().openWindow);
        // Booleans follow the same pattern, and a saved false overrides the true defaults of
        // openIntOpt, supportDeepLink and isShowPageWhenScreenLock.
        AdConfig.getInstance().regGdtInt = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().regGdtIntKey, AdConfig.getInstance().regGdtInt);
        AdLogger.log(true, "Init regGdtInt: " + AdConfig.getInstance().regGdtInt);
        AdConfig.getInstance().openIntOpt = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().openIntOptKey, AdConfig.getInstance().openIntOpt);
        AdLogger.log(true, "Init openIntOpt: " + AdConfig.getInstance().openIntOpt);
        // 是否支持打印 SDK 日志
        AdConfig.getInstance().openSdkLog = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().openSdkLogKey, AdConfig.getInstance().openSdkLog);
        AdLogger.log(true, "Init openSdkLog: " + AdConfig.getInstance().openSdkLog);
        //开屏距离顶部位置值 默认30
        AdConfig.getInstance().splashSkipTop = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().splashSkipTopKey, AdConfig.getInstance().splashSkipTop);
        AdLogger.log(true, "Init splashSkipTop: " + AdConfig.getInstance().splashSkipTop);
        AdConfig.getInstance().gdtInstiMask = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtInstiMaskKey, AdConfig.getInstance().gdtInstiMask);
        AdLogger.log(true, "Init gdtInstiMask: " + AdConfig.getInstance().gdtInstiMask);
        //跳过距离屏幕右边距离
        AdConfig.getInstance().splashSkipRight = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().splashSkipRightKey, AdConfig.getInstance().splashSkipRight);
        AdLogger.log(true, "Init splashSkipRight: " + AdConfig.getInstance().splashSkipRight);
        //并发请求超时时间默认3.5秒
        AdConfig.getInstance().parallelTimeout = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().parallelTimeoutKey, AdConfig.getInstance().parallelTimeout);
        AdLogger.log(true, "Init ParallelTimeout: " + AdConfig.getInstance().parallelTimeout);
        //删除本地缓存视频的时间间隔
        AdConfig.getInstance().deleteCacheTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().deleteCacheTimeKey, AdConfig.getInstance().deleteCacheTime);
        // The restored deleteCacheTime is already in seconds, because applyServerConfig multiplies
        // the server's hours before saving; nothing is converted here.
        AdLogger.log(true, "Init deleteCacheTime: " + AdConfig.getInstance().deleteCacheTime);
        //聚合层请求超时时间
        AdConfig.getInstance().requestAdTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().requestAdTimeOutKey, AdConfig.getInstance().requestAdTimeOut);
        AdLogger.log(true, "Init requestAdTimeOut: " + AdConfig.getInstance().requestAdTimeOut);
        //视频缓存最大数量
        AdConfig.getInstance().videoCacheMaxNum = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().videoCacheMaxNumKey, AdConfig.getInstance().videoCacheMaxNum);
        AdLogger.log(true, "Init videoCacheMaxNum: " + AdConfig.getInstance().videoCacheMaxNum);
        //默认支持 deeplink 跳转
        AdConfig.getInstance().supportDeepLink = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().supportDeepLinkKey, AdConfig.getInstance().supportDeepLink);
        AdLogger.log(true, "Init supportDeepLink: " + AdConfig.getInstance().supportDeepLink);
        //广告width值
        AdConfig.getInstance().dnAdWidth = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().dnAdWidthKey, AdConfig.getInstance().dnAdWidth);
        AdLogger.log(true, "Init dnAdWidth: " + AdConfig.getInstance().dnAdWidth);
        //默认竖向视频的宽
        AdConfig.getInstance().rewardVideoWidthP = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoWidthPKey, AdConfig.getInstance().rewardVideoWidthP);
        AdLogger.log(true, "Init rewardVideoWidthP: " + AdConfig.getInstance().rewardVideoWidthP);
        //获取已安装App的时间间隔
        AdConfig.getInstance().obtainAppListTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().obtainAppListTimeKey, AdConfig.getInstance().obtainAppListTime);
        // The same holds for obtainAppListTime: a saved 21600 means 6 hours and is used as is.
        AdLogger.log(true, "Init obtainAppListTime: " + AdConfig.getInstance().obtainAppListTime);
        //默认横向视频的宽
        AdConfig.getInstance().rewardVideoWidthL = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoWidthLKey, AdConfig.getInstance().rewardVideoWidthL);
        AdLogger.log(true, "Init rewardVideoWidthL: " + AdConfig.getInstance().rewardVideoWidthL);
        //百度开屏超时时间
        AdConfig.getInstance().baiduScreenTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().baiduScreenTimeOutKey, AdConfig.getInstance().baiduScreenTimeOut);
        AdLogger.log(true, "Init baiduScreenTimeOut: " + AdConfig.getInstance().baiduScreenTimeOut);
        //默认竖向视频的高
        AdConfig.getInstance().rewardVideoHeightP = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoHeightPKey, AdConfig.getInstance().rewardVideoHeightP);
        AdLogger.log(true, "Init rewardVideoHeightP: " + AdConfig.getInstance().rewardVideoHeightP);
        //http超时时间
        AdConfig.getInstance().httpConnectTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().httpConnectTimeOutKey, AdConfig.getInstance().httpConnectTimeOut);
        AdLogger.log(true, "Init httpConnectTimeOut: " + AdConfig.getInstance().httpConnectTimeOut);
        //默认的横向视频的高
        AdConfig.getInstance().rewardVideoHeightL = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoHeightLKey, AdConfig.getInstance().rewardVideoHeightL);
        AdLogger.log(true, "Init rewardVideoHeightL: " + AdConfig.getInstance().rewardVideoHeightL);
        //默认删除缓存数量
        AdConfig.getInstance().videoCacheDeleteNum = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().videoCacheDeleteNumKey, AdConfig.getInstance().videoCacheDeleteNum);
        AdLogger.log(true, "Init videoCacheDeleteNum: " + AdConfig.getInstance().videoCacheDeleteNum);
        // Reloading applies no guards, so whatever applyServerConfig last saved, including a
        // negative value its zero check let through, is used as is.
        AdConfig.getInstance().sigMobFetchDelayTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().sigMobFetchDelayTimeKey, AdConfig.getInstance().sigMobFetchDelayTime);
        AdLogger.log(true, "Init sigMobFetchDelayTime: " + AdConfig.getInstance().sigMobFetchDelayTime);
        //mtg开屏超时时间，默认5
        AdConfig.getInstance().mtgSplashLoadTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().mtgSplashLoadTimeOutKey, AdConfig.getInstance().mtgSplashLoadTimeOut);
        AdLogger.log(true, "Init mtgSplashLoadTimeOut: " + AdConfig.getInstance().mtgSplashLoadTimeOut);

        //默认是否上报设备信息
        AdConfig.getInstance().openUploadPhoneInfo = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().openUploadPhoneInfoKey, AdConfig.getInstance().openUploadPhoneInfo);
        AdLogger.log(true, "Init openUploadPhoneInfo: " + AdConfig.getInstance().openUploadPhoneInfo);
        //广点通开屏logo是否展示，默认false
        AdConfig.getInstance().gdtSplashAdLogoOpen = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtSplashAdLogoOpenKey, AdConfig.getInstance().gdtSplashAdLogoOpen);
        AdLogger.log(true, "Init gdtSplashAdLogoOpen: " + AdConfig.getInstance().gdtSplashAdLogoOpen);
        //头条开屏超时时间
        AdConfig.getInstance().ttSplashRequestTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().ttSplashRequestTimeOutKey, AdConfig.getInstance().ttSplashRequestTimeOut);
        AdLogger.log(true, "Init ttSplashRequestTimeOut: " + AdConfig.getInstance().ttSplashRequestTimeOut);
        //广点通开屏超时时间
        AdConfig.getInstance().gdtSplashRequestTimeOut = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtSplashRequestTimeOutKey, AdConfig.getInstance().gdtSplashRequestTimeOut);
        AdLogger.log(true, "Init gdtSplashRequestTimeOut: " + AdConfig.getInstance().gdtSplashRequestTimeOut);
        //激励视频延时初始化时间
        AdConfig.getInstance().rewardVideoDelayInitTime = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoDelayInitTimeKey, AdConfig.getInstance().rewardVideoDelayInitTime);
        AdLogger.log(true, "Init rewardVideoDelayInitTime: " + AdConfig.getInstance().rewardVideoDelayInitTime);
        // Logo positions G and H both default to 100. In applyServerConfig each keeps its current
        // value when the server sends 0.
        AdConfig.getInstance().gdtSplashAdLogoPositionG = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtSplashAdLogoPositionGKey, AdConfig.getInstance().gdtSplashAdLogoPositionG);
        AdLogger.log(true, "Init gdtSplashAdLogoPositionG: " + AdConfig.getInstance().gdtSplashAdLogoPositionG);
        AdConfig.getInstance().gdtSplashAdLogoPositionH = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().gdtSplashAdLogoPositionHKey, AdConfig.getInstance().gdtSplashAdLogoPositionH);
        AdLogger.log(true, "Init gdtSplashAdLogoPositionH: " + AdConfig.getInstance().gdtSplashAdLogoPositionH);
        //锁屏界面是否展示信息流 ，默认为true展示
        AdConfig.getInstance().isShowPageWhenScreenLock = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().isShowPageWhenScreenLockKey, AdConfig.getInstance().isShowPageWhenScreenLock);
        AdLogger.log(true, "Init isShowPageWhenScreenLock: " + AdConfig.getInstance().isShowPageWhenScreenLock);
        //是否开启  CSJ 多进程支持
        AdConfig.getInstance().supportCSJMultiProcess = (boolean) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().supportCSJMultiProcessKey, AdConfig.getInstance().supportCSJMultiProcess);
        AdLogger.log(true, "Init supportCSJMultiProcess: " + AdConfig.getInstance().supportCSJMultiProcess);
        //模版激励视频宽
        AdConfig.getInstance().rewardVideoExpressVideSizeV1 = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoExpressVideSizeV1Key, AdConfig.getInstance().rewardVideoExpressVideSizeV1);
        AdLogger.log(true, "Init rewardVideoExpressVideSizeV1: " + AdConfig.getInstance().rewardVideoExpressVideSizeV1);
        //模版激励视频高
        AdConfig.getInstance().rewardVideoExpressVideSizeV2 = (int) SharedPrefsCache.getValue(mContext, AdConfig.getInstance().rewardVideoExpressVideSizeV2Key, AdConfig.getInstance().rewardVideoExpressVideSizeV2);
        AdLogger.log(true, "Init rewardVideoExpressVideSizeV2: " + AdConfig.getInstance().rewardVideoExpressVideSizeV2);
    }

    // 服务器配置生效
    public static void applyServerConfig(Context mContext, JSONObject proJo) {
        // proJo must not be null. optInt returns 0 for an absent or non-numeric field and coerces
        // numeric strings such as "15" to 15. These first five ints are assigned with no guard, so
        // a missing csjRefeshTime, gdtRefeshTime, openLog, uploadLog or openWindow becomes 0.
        int setCsjRefeshTime = proJo.optInt("csjRefeshTime");
        AdConfig.getInstance().csjRefeshTime = setCsjRefeshTime;
        AdLogger.log(true, "setInitValue csjRefeshTime: " + setCsjRefeshTime);

        int setGdtRefeshTime = proJo.optInt("gdtRefeshTime");
        AdConfig.getInstance().gdtRefeshTime = setGdtRefeshTime;
        AdLogger.log(true, "setInitValue gdtRefeshTime: " + setGdtRefeshTime);

        int setOpenLog = proJo.optInt("openLog");
        AdConfig.getInstance().openLog = setOpenLog;
        AdLogger.log(true, "setInitValue openLog: " + setOpenLog);

        int setUpLoadLog = proJo.optInt("uploadLog");
        AdConfig.getInstance().uploadLog = setUpLoadLog;
        AdLogger.log(true, "setInitValue uploadLog: " + setUpLoadLog);

        int setOpenWindow = proJo.optInt("openWindow");
        AdConfig.getInstance().openWindow = setOpenWindow;
        AdLogger.log(true, "setInitValue  openWindow: " + setOpenWindow);

        // optBoolean returns false for an absent field and also accepts the strings true and
        // false. The unguarded booleans here are regGdtInt, openIntOpt, openSdkLog, gdtInstiMask,
        // supportDeepLink, supportCSJMultiProcess, gdtSplashAdLogoOpen and openUploadPhoneInfo, so
        // each becomes false when omitted.
        boolean setRegGdt = proJo.optBoolean("regGdtInt");
        AdConfig.getInstance().regGdtInt = setRegGdt;
        AdLogger.log(true, "setInitValue  regGdtInt: " + setRegGdt);

        int setPrintType = proJo.optInt("printLogType");
        // Guarded int: 0, which optInt also returns for a missing field, keeps the current value,
        // so the server cannot set printLogType to 0. For example, {"printLogType":2} stores 2,
        // while {} keeps 1 or whatever loadLocalSettings restored.
        if (setPrintType != 0) {
            AdConfig.getInstance().printLogType = setPrintType;
            AdLogger.log(true, "setInitValue printLogType: " + setPrintType);
        } else {
            AdLogger.log(true, "setInitValue printLogType1: " + AdConfig.getInstance().printLogType);
        }

        boolean setOpenIntOpt = proJo.optBoolean("openIntOpt");
        AdConfig.getInstance().openIntOpt = setOpenIntOpt;
        AdLogger.log(true, "setInitValue openIntOpt: " + setOpenIntOpt);

        boolean setOpenSdkLog = proJo.optBoolean("openSdkLog");
        AdConfig.getInstance().openSdkLog = setOpenSdkLog;
        AdLogger.log(true, "setInitValue openSdkLog: " + setOpenSdkLog);

        int setSplashSkipTop = proJo.optInt("splashSkipTop");
        // Same zero guard. Negative values pass it, so -10 would be stored here and saved below.
        if (setSplashSkipTop != 0) {
            AdConfig.getInstance().splashSkipTop = setSplashSkipTop;
            AdLogger.log(true, "setInitValue splashSkipTop: " + setSplashSkipTop);
        } else {
            AdLogger.log(true, "setInitValue splashSkipTop1: " + AdConfig.getInstance().splashSkipTop);
        }

        boolean setGdtInstiMask = proJo.optBoolean("gdtInstiMask");
        AdConfig.getInstance().gdtInstiMask = setGdtInstiMask;
        AdLogger.log(true, "setInitValue gdtInstiMask: " + setGdtInstiMask);


        int setSplashSkipRight = proJo.optInt("splashSkipRight");
        if (setSplashSkipRight != 0) {
            AdConfig.getInstance().splashSkipRight = setSplashSkipRight;
            AdLogger.log(true, "setInitValue splashSkipRight: " + setSplashSkipRight);
        } else {
            AdLogger.log(true, "setInitValue splashSkipRight1: " + AdConfig.getInstance().splashSkipRight);
        }

        //视频缓存最大数量
        int setVideoCacheMaxNum = proJo.optInt("videoCacheMaxNum");
        if (setVideoCacheMaxNum != 0) {
            AdConfig.getInstance().videoCacheMaxNum = setVideoCacheMaxNum;
            AdLogger.log(true, "setInitValue videoCacheMaxNum: " + setVideoCacheMaxNum);
        } else {
            AdLogger.log(true, "setInitValue videoCacheMaxNum1: " + AdConfig.getInstance().videoCacheMaxNum);
        }

        //聚合层超时时间
        int setRequestAdTimeOut = proJo.optInt("requestAdTimeOut");
        // For example, {"requestAdTimeOut":8000} replaces the 5000 default, and a missing field
        // keeps the current value.
        if (setRequestAdTimeOut != 0) {
            AdConfig.getInstance().requestAdTimeOut = setRequestAdTimeOut;
            AdLogger.log(true, "setInitValue requestAdTimeOut: " + setRequestAdTimeOut);
        } else {
            AdLogger.log(true, "setInitValue requestAdTimeOut1: " + AdConfig.getInstance().requestAdTimeOut);
        }

        //默认横向视频的宽
        int setRewardVideoWidthL = proJo.optInt("rewardVideoWidthL");
        if (setRewardVideoWidthL != 0) {
            AdConfig.getInstance().rewardVideoWidthL = setRewardVideoWidthL;
            AdLogger.log(true, "setInitValue rewardVideoWidthL: " + setRewardVideoWidthL);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoWidthL1: " + AdConfig.getInstance().rewardVideoWidthL);
        }

        //是否 deeplink 跳转 参数
        boolean setSupportDeepLink = proJo.optBoolean("supportDeepLink");
        // Unlike the width and height fields around it, this flag has no guard, so omitting it
        // sets supportDeepLink false here and, once saved below, on later starts too.
        AdConfig.getInstance().supportDeepLink = setSupportDeepLink;
        AdLogger.log(true, "setInitValue supportDeepLink: " + setSupportDeepLink);

        boolean setSupportCSJMultiProcess = proJo.optBoolean("supportCSJMultiProcess");
        AdConfig.getInstance().supportCSJMultiProcess = setSupportCSJMultiProcess;
        AdLogger.log(true, "setInitValue supportCSJMultiProcess: " + setSupportCSJMultiProcess);

        //默认竖向视频的宽
        int setRewardVideoWidthP = proJo.optInt("rewardVideoWidthP");
        if (setRewardVideoWidthP != 0) {
            AdConfig.getInstance().rewardVideoWidthP = setRewardVideoWidthP;
            AdLogger.log(true, "setInitValue rewardVideoWidthP: " + setRewardVideoWidthP);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoWidthP1: " + AdConfig.getInstance().rewardVideoWidthP);
        }

        //百度开屏的超时时间
        int setBaiduScreenTimeOut = proJo.optInt("baiduScreenTimeOut");
        if (setBaiduScreenTimeOut != 0) {
            AdConfig.getInstance().baiduScreenTimeOut = setBaiduScreenTimeOut;
            AdLogger.log(true, "setInitValue baiduScreenTimeOut: " + setBaiduScreenTimeOut);
        } else {
            AdLogger.log(true, "setInitValue baiduScreenTimeOut1: " + AdConfig.getInstance().baiduScreenTimeOut);
        }

        //默认竖向视频的高
        int setRewardVideoHeightP = proJo.optInt("rewardVideoHeightP");
        if (setRewardVideoHeightP != 0) {
            AdConfig.getInstance().rewardVideoHeightP = setRewardVideoHeightP;
            AdLogger.log(true, "setInitValue rewardVideoHeightP: " + setRewardVideoHeightP);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoHeightP1: " + AdConfig.getInstance().rewardVideoHeightP);
        }

        //默认的横向视频的高
        int setRewardVideoHeightL = proJo.optInt("rewardVideoHeightL");
        if (setRewardVideoHeightL != 0) {
            AdConfig.getInstance().rewardVideoHeightL = setRewardVideoHeightL;
            AdLogger.log(true, "setInitValue rewardVideoHeightL: " + setRewardVideoHeightL);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoHeightL1: " + AdConfig.getInstance().rewardVideoHeightL);
        }

        //http超时时间
        int setHttpConnectTimeOut = proJo.optInt("httpConnectTimeOut");
        if (setHttpConnectTimeOut != 0) {
            AdConfig.getInstance().httpConnectTimeOut = setHttpConnectTimeOut;
            AdLogger.log(true, "setInitValue httpConnectTimeOut: " + setHttpConnectTimeOut);
        } else {
            AdLogger.log(true, "setInitValue httpConnectTimeOut1: " + AdConfig.getInstance().httpConnectTimeOut);
        }

        //删除视频时间间隔 单位 小时
        int setDeleteCacheTime = proJo.optInt("deleteCacheTime");
        // The server value is in hours and is stored in seconds: 48 becomes 48 * 3600 = 172800.
        // The product is int arithmetic, so anything above 596523 hours exceeds Integer.MAX_VALUE
        // and wraps to a negative number. The log line prints the hours, not the stored seconds.
        if (setDeleteCacheTime != 0) {
            AdConfig.getInstance().deleteCacheTime = setDeleteCacheTime * 3600;
            AdLogger.log(true, "setInitValue deleteCacheTime: " + setDeleteCacheTime);
        } else {
            AdLogger.log(true, "setInitValue deleteCacheTime1: " + AdConfig.getInstance().deleteCacheTime);
        }

        //视频每次缓存超过最大数，删除的个数
        int setVideoCacheDeleteNum = proJo.optInt("videoCacheDeleteNum");
        if (setVideoCacheDeleteNum != 0) {
            AdConfig.getInstance().videoCacheDeleteNum = setVideoCacheDeleteNum;
            AdLogger.log(true, "setInitValue videoCacheDeleteNum: " + setVideoCacheDeleteNum);
        } else {
            AdLogger.log(true, "setInitValue videoCacheDeleteNum1: " + AdConfig.getInstance().videoCacheDeleteNum);
        }
        int setSigMobFetchDelayTime = proJo.optInt("sigMobFetchDelayTime");
        if (setSigMobFetchDelayTime != 0) {
            AdConfig.getInstance().sigMobFetchDelayTime = setSigMobFetchDelayTime;
            AdLogger.log(true, "setInitValue sigMobFetchDelayTime: " + setSigMobFetchDelayTime);
        } else {
            AdLogger.log(true, "setInitValue sigMobFetchDelayTime1: " + AdConfig.getInstance().sigMobFetchDelayTime);
        }
        //mtg开屏超时时间
        int setMtgSplashLoadTimeOut = proJo.optInt("mtgSplashLoadTimeOut");
        if (setMtgSplashLoadTimeOut != 0) {
            AdConfig.getInstance().mtgSplashLoadTimeOut = setMtgSplashLoadTimeOut;
            AdLogger.log(true, "setInitValue mtgSplashLoadTimeOut: " + setMtgSplashLoadTimeOut);
        } else {
            AdLogger.log(true, "setInitValue mtgSplashLoadTimeOut1: " + AdConfig.getInstance().mtgSplashLoadTimeOut);
        }
        //获取已安装App的时间间隔 单位 小时
        int setObtainAppListTime = proJo.optInt("obtainAppListTime");
        if (setObtainAppListTime != 0) {
            // Same hours-to-seconds step: 6 becomes 21600. The value is saved in seconds, which is
            // why loadLocalSettings restores it without scaling.
            AdConfig.getInstance().obtainAppListTime = setObtainAppListTime * 3600;
            AdLogger.log(true, "setInitValue obtainAppListTime: " + setObtainAppListTime);
        } else {
            AdLogger.log(true, "setInitValue obtainAppListTime1: " + AdConfig.getInstance().obtainAppListTime);
        }
        //是否展示广点通开屏LOGO，默认为false
        boolean setGdtSplashAdLogoOpen = proJo.optBoolean("gdtSplashAdLogoOpen");
        AdConfig.getInstance().gdtSplashAdLogoOpen = setGdtSplashAdLogoOpen;
        AdLogger.log(true, "setInitValue gdtSplashAdLogoOpen: " + setGdtSplashAdLogoOpen);

        //是否上传设备信息，默认为不上报
        boolean setOpenUploadPhoneInfo = proJo.optBoolean("openUploadPhoneInfo");
        AdConfig.getInstance().openUploadPhoneInfo = setOpenUploadPhoneInfo;
        AdLogger.log(true, "setInitValue openUploadPhoneInfo: " + setOpenUploadPhoneInfo);
        //广告width值
        int setDnAdWidth = proJo.optInt("dnAdWidth");
        // Kept on 0 like the other guarded ints. Both branches log under the same label, so the
        // log alone does not show whether the server value was applied.
        if (setDnAdWidth != 0) {
            AdConfig.getInstance().dnAdWidth = setDnAdWidth;
            AdLogger.log(true, "setInitValue dnAdWidth: " + setDnAdWidth);
        } else {
            AdLogger.log(true, "setInitValue dnAdWidth: " + AdConfig.getInstance().dnAdWidth);
        }

        //头条开屏超时时间
        int setTtSplashRequestTimeOut = proJo.optInt("ttSplashRequestTimeOut");
        if (setTtSplashRequestTimeOut != 0) {
            AdConfig.getInstance().ttSplashRequestTimeOut = setTtSplashRequestTimeOut;
            AdLogger.log(true, "setInitValue ttSplashRequestTimeOut: " + setTtSplashRequestTimeOut);
        } else {
            AdLogger.log(true, "setInitValue ttSplashRequestTimeOut1: " + AdConfig.getInstance().ttSplashRequestTimeOut);
        }
        //广点通开屏超时时间
        int setGdtSplashRequestTimeOut = proJo.optInt("gdtSplashRequestTimeOut");
        if (setGdtSplashRequestTimeOut != 0) {
            AdConfig.getInstance().gdtSplashRequestTimeOut = setGdtSplashRequestTimeOut;
            AdLogger.log(true, "setInitValue gdtSplashRequestTimeOut: " + setGdtSplashRequestTimeOut);
        } else {
            AdLogger.log(true, "setInitValue gdtSplashRequestTimeOut1: " + AdConfig.getInstance().gdtSplashRequestTimeOut);
        }

        //激励视频延时初始化时间
        int setRewardVideoDelayInitTime = proJo.optInt("rewardVideoDelayInitTime");
        if (setRewardVideoDelayInitTime != 0) {
            AdConfig.getInstance().rewardVideoDelayInitTime = setRewardVideoDelayInitTime;
            AdLogger.log(true, "setInitValue rewardVideoDelayInitTime: " + setRewardVideoDelayInitTime);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoDelayInitTime1: " + AdConfig.getInstance().rewardVideoDelayInitTime);
        }
        // The logo position fields are guarded one at a time, so the server can change G without
        // touching H.
        int setGdtSplashAdLogoPositionG = proJo.optInt("gdtSplashAdLogoPositionG");
        if (setGdtSplashAdLogoPositionG != 0) {
            AdConfig.getInstance().gdtSplashAdLogoPositionG = setGdtSplashAdLogoPositionG;
            AdLogger.log(true, "setInitValue gdtSplashAdLogoPositionG: " + setGdtSplashAdLogoPositionG);
        } else {
            AdLogger.log(true, "setInitValue gdtSplashAdLogoPositionG1: " + AdConfig.getInstance().gdtSplashAdLogoPositionG);
        }
        int setGdtSplashAdLogoPositionH = proJo.optInt("gdtSplashAdLogoPositionH");
        if (setGdtSplashAdLogoPositionH != 0) {
            AdConfig.getInstance().gdtSplashAdLogoPositionH = setGdtSplashAdLogoPositionH;
            AdLogger.log(true, "setInitValue gdtSplashAdLogoPositionH: " + setGdtSplashAdLogoPositionH);
        } else {
            AdLogger.log(true, "setInitValue gdtSplashAdLogoPositionH1: " + AdConfig.getInstance().gdtSplashAdLogoPositionH);
        }
        //锁屏界面是否展示信息流 ，默认为true展示
        boolean setIsShowPageWhenScreenLock = proJo.optBoolean("isShowPageWhenScreenLock");
        // A value that is sent is applied, true or false. A missing key leaves the current value.
        if (proJo.has("isShowPageWhenScreenLock")) {
            AdConfig.getInstance().isShowPageWhenScreenLock = setIsShowPageWhenScreenLock;
            AdLogger.log(true, "setInitValue isShowPageWhenScreenLock: " + setIsShowPageWhenScreenLock);
        } else {
            AdLogger.log(true, "setInitValue isShowPageWhenScreenLock1: " + AdConfig.getInstance().isShowPageWhenScreenLock);
        }

        //模版激励视频宽，为0时保留原值
        int setRewardVideoExpressVideSizeV1 = proJo.optInt("rewardVideoExpressVideSizeV1");
        if (setRewardVideoExpressVideSizeV1 != 0) {
            AdConfig.getInstance().rewardVideoExpressVideSizeV1 = setRewardVideoExpressVideSizeV1;
            AdLogger.log(true, "setInitValue rewardVideoExpressVideSizeV1: " + setRewardVideoExpressVideSizeV1);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoExpressVideSizeV11: " + AdConfig.getInstance().rewardVideoExpressVideSizeV1);
        }
        //模版激励视频高，为0时保留原值
        int setRewardVideoExpressVideSizeV2 = proJo.optInt("rewardVideoExpressVideSizeV2");
        if (setRewardVideoExpressVideSizeV2 != 0) {
            AdConfig.getInstance().rewardVideoExpressVideSizeV2 = setRewardVideoExpressVideSizeV2;
            AdLogger.log(true, "setInitValue rewardVideoExpressVideSizeV2: " + setRewardVideoExpressVideSizeV2);
        } else {
            AdLogger.log(true, "setInitValue rewardVideoExpressVideSizeV21: " + AdConfig.getInstance().rewardVideoExpressVideSizeV2);
        }
        //并发请求超时时间默认3.5秒
        int setParallelTimeout = proJo.optInt("ParallelTimeout");
        if (setParallelTimeout != 0) {
            AdConfig.getInstance().parallelTimeout = setParallelTimeout;
            AdLogger.log(true, "setInitValue ParallelTimeout: " + setParallelTimeout);
        } else {
            AdLogger.log(true, "setInitValue ParallelTimeout1: " + AdConfig.getInstance().parallelTimeout);
        }

        // Saving begins only after every assignment above, and writes the full set of 39 settings
        // that loadLocalSettings reads, whether or not this call changed them; guarded fields that
        // kept their value are simply saved again. deleteCacheTime and obtainAppListTime are
        // written in seconds.
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().openLogKey, AdConfig.getInstance().openLog);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().dnAdWidthKey, AdConfig.getInstance().dnAdWidth);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().uploadLogKey, AdConfig.getInstance().uploadLog);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().regGdtIntKey, AdConfig.getInstance().regGdtInt);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().openWindowKey, AdConfig.getInstance().openWindow);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().openIntOptKey, AdConfig.getInstance().openIntOpt);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().openSdkLogKey, AdConfig.getInstance().openSdkLog);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().printLogTypeKey, AdConfig.getInstance().printLogType);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtInstiMaskKey, AdConfig.getInstance().gdtInstiMask);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtRefeshTimeKey, AdConfig.getInstance().gdtRefeshTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().csjRefeshTimeKey, AdConfig.getInstance().csjRefeshTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().splashSkipTopKey, AdConfig.getInstance().splashSkipTop);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().parallelTimeoutKey, AdConfig.getInstance().parallelTimeout);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().supportDeepLinkKey, AdConfig.getInstance().supportDeepLink);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().splashSkipRightKey, AdConfig.getInstance().splashSkipRight);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().deleteCacheTimeKey, AdConfig.getInstance().deleteCacheTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().videoCacheMaxNumKey, AdConfig.getInstance().videoCacheMaxNum);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().requestAdTimeOutKey, AdConfig.getInstance().requestAdTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().obtainAppListTimeKey, AdConfig.getInstance().obtainAppListTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoWidthPKey, AdConfig.getInstance().rewardVideoWidthP);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().baiduScreenTimeOutKey, AdConfig.getInstance().baiduScreenTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoWidthLKey, AdConfig.getInstance().rewardVideoWidthL);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoHeightPKey, AdConfig.getInstance().rewardVideoHeightP);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoHeightLKey, AdConfig.getInstance().rewardVideoHeightL);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().httpConnectTimeOutKey, AdConfig.getInstance().httpConnectTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtSplashAdLogoOpenKey, AdConfig.getInstance().gdtSplashAdLogoOpen);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().openUploadPhoneInfoKey, AdConfig.getInstance().openUploadPhoneInfo);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().videoCacheDeleteNumKey, AdConfig.getInstance().videoCacheDeleteNum);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().sigMobFetchDelayTimeKey, AdConfig.getInstance().sigMobFetchDelayTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().mtgSplashLoadTimeOutKey, AdConfig.getInstance().mtgSplashLoadTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().ttSplashRequestTimeOutKey, AdConfig.getInstance().ttSplashRequestTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().supportCSJMultiProcessKey, AdConfig.getInstance().supportCSJMultiProcess);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtSplashRequestTimeOutKey, AdConfig.getInstance().gdtSplashRequestTimeOut);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().isShowPageWhenScreenLockKey, AdConfig.getInstance().isShowPageWhenScreenLock);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoDelayInitTimeKey, AdConfig.getInstance().rewardVideoDelayInitTime);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtSplashAdLogoPositionGKey, AdConfig.getInstance().gdtSplashAdLogoPositionG);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().gdtSplashAdLogoPositionHKey, AdConfig.getInstance().gdtSplashAdLogoPositionH);
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoExpressVideSizeV1Key, AdConfig.getInstance().rewardVideoExpressVideSizeV1);
        // Last write. A new setting needs a read in loadLocalSettings, a parse step above and a
        // put here, all using the same key field; without all three it will not survive a restart.
        SharedPrefsCache.putValue(mContext, AdConfig.getInstance().rewardVideoExpressVideSizeV2Key, AdConfig.getInstance().rewardVideoExpressVideSizeV2);
    }

}
