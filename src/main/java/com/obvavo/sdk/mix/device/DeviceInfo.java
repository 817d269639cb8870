/*
 * Collects device, app, network, SIM and screen properties as strings or numbers. Each getter
 * catches failures and returns a fixed fallback such as "", "unknown", "0" or "1000" instead of
 * throwing. Permission-gated or costly values (IMEI, ICCID, IMSI, MAC address, model, screen size)
 * go through SharedPrefsCache: the cache is read first, and the platform is queried only when the
 * cached value is empty or a placeholder, then written back. Several getters build on others:
 * getMacAddress picks one of three MAC readers by API level, getOperatorCode needs getSimStatus
 * and getImsi, and connectionType maps getNetworkType. initStoragePath sets the directory
 * UuidHelper uses for UUID.txt.
 */
package com.obvavo.sdk.mix.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.config.AdConfig;
import com.obvavo.sdk.mix.constants.PathConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceInfo {

    public static String getWlanMacFromFile() {
        // The placeholder is returned unchanged when the sysfs file is missing or unreadable; an
        // empty file makes readLine return null, so the result is then null rather than the
        // placeholder.
        String wlanMac = "02:00:00:00:00:00";
        try {
            File file = new File("/sys/class/net/wlan0/address");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                wlanMac = reader.readLine();
            }
        } catch (Throwable t) {
        }
        return wlanMac;
    }

    public static String getAndroidId(Context context) {
        try {
            // Any failure, for example a null context, ends in "" rather than an exception.
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Throwable e) {
        }
        // 1 is the result whenever the package lookup fails.
        return 1;
    }

    public static String getWlanMacFromInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (int i = 0; i < interfaces.size(); i++) {
                NetworkInterface intf = interfaces.get(i);
                // Only the interface named wlan0 is considered; the first match ends the loop, and
                // if none exists the method falls through to "".
                if (!intf.getName().equals("wlan0")) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++) {
                    // Each byte becomes two upper-case hex digits and a colon; Formatter adds 256
                    // to a negative byte, so (byte) -1 prints as FF and six bytes give
                    // "02:1A:...:FF:" before the last colon is cut.
                    buf.append(String.format("%02X:", mac[idx]));
                }
                // Guards the trailing-colon removal for a zero-length address, which leaves "".
                if (!TextUtils.isEmpty(buf)) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Throwable t) {
        }
        return "";
    }


    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Throwable e) {
            return "unknown";
        }
    }

    public static String getBatteryLevel(Context context) {
        int batteryLevel=0;
        try {
            // Strictly greater than LOLLIPOP, so API 21 and earlier skip the query and report "0";
            // a failure in the query also yields "0".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                batteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Throwable e) {
            //ignore
            return "0";
        }
        return "" + batteryLevel;
    }

    public static boolean isExternalStorageAvailable() {
        try {
            String state = Environment.getExternalStorageState();
            // Counts only storage that is mounted and not removable, that is the built-in shared
            // storage, not a removable card.
            if (Environment.MEDIA_MOUNTED.equals(state) && !Environment.isExternalStorageRemovable()) {
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getScreenResolution(Context mContext) {
        if (mContext == null) {
            return "";
        }
        // Width comes first, e.g. "1080*2340"; both numbers come from the cached getters below, so
        // a dimension that could not be measured shows as 0.
        return getScreenWidth(mContext) + "*" + getScreenHeight(mContext);
    }

    /**
     * iccid 在Android10 以上无法获取
     * */
    public static String getIccid(Context context) {
        // Q is API 29, so on Android 10 and later the method returns "" without touching the cache
        // or the telephony service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.log("AcmeBISdk Phone ICCID安卓版本大于或等于10.0");
            return "";
        }
        String iccid = (String) SharedPrefsCache.getValue(context, "iccid", "");
        try {
            // The telephony lookup runs only when nothing non-empty is cached and phone-state
            // permission is held; without permission the cached value, possibly "", is returned.
            if (TextUtils.isEmpty(iccid) && PermissionChecker.hasPhoneStatePermission(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
                try {
                    iccid = tm.getSimSerialNumber();
                    if(TextUtils.isEmpty(iccid)){
                        iccid="";
                    }
                } catch (Throwable th) {
                    iccid ="";
                }
                // An empty result is stored too, but because an empty cache triggers the lookup
                // again, the next call retries.
                SharedPrefsCache.putValue(context, "iccid", iccid);
            }
        } catch (Throwable e) {
            iccid="";
        }

        return iccid;
    }

    /**
     * IMEI 在Android10 以上无法获取
     * */
    public static String getImei(Context context) {
        // Same API 29 cut-off as getIccid: "" is returned before the cache is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.log("AcmeBISdk Phone IMEI安卓版本大于或等于10.0");
            return "";
        }
        String imei =(String) SharedPrefsCache.getValue(context,"imei","");
        AdLogger.log("AcmeBISdk Phone IMEI:"+imei);
        try {
            // A non-empty cached IMEI is returned directly; only an empty cache reaches the
            // permission check and the device query.
            if (TextUtils.isEmpty(imei)) {
                if (PermissionChecker.hasPhoneStatePermission(context)) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        try {
                            imei = tm.getDeviceId();
                            AdLogger.log("AcmeBISdk Phone IMEI:"+imei);
                        } catch (Throwable e) {
                            imei="";
                        }
                        if (null == imei) {
                            imei = "";
                        }
                    } else {
                        imei = "";
                    }
                    // Written even when empty, so an empty value is re-queried on the next call;
                    // without permission the empty cached value is returned and nothing is
                    // written.
                    SharedPrefsCache.putValue(context,"imei",imei);
                }
                return imei;
            }
        } catch (Throwable e) {
            return "";
        }

        return imei;
    }

        /**
         * IMSI 在Android10 以上无法获取
         * */
    public static String getImsi(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AdLogger.log("AcmeBISdk Phone IMSI安卓版本大于或等于10.0");
           return "";
        }

        String imsi = (String) SharedPrefsCache.getValue(context,"imsi","");
        TelephonyManager telephonyManager = null;
        try{
            // Unlike getImei, a missing permission returns the cached IMSI as is, so a value
            // cached earlier is still served when the permission is no longer held.
            if(PermissionChecker.hasPhoneStatePermission(context)){
                telephonyManager=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }else{
                return imsi;
            }
        }catch (Throwable e){
            return "";
        }

        try {
            if(TextUtils.isEmpty(imsi)){
                imsi=telephonyManager.getSubscriberId();
                // Only a non-empty IMSI is cached; an empty or null subscriber id returns "" and
                // leaves the cache untouched.
                if(!TextUtils.isEmpty(imsi)){
                    SharedPrefsCache.putValue(context,"imsi",imsi);
                    return imsi;
                }else{
                    return "";
                }
            }else{
                return imsi;
            }
        } catch (Throwable e) {
        }
      return "";
    }

    public static String getLatitude(Context context) {
        try {
            if (PermissionChecker.hasLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                String provider = null;
                Location location = null;
                // NETWORK_PROVIDER is a non-empty platform constant, so the network provider is
                // chosen; only its last known fix is read and no new location is requested.
                if (!TextUtils.isEmpty(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }
                if (provider != null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
                if (location != null) {
                    // "#.00" keeps exactly two decimals and no forced leading zero, with US
                    // symbols so the separator is a dot in every locale: 39.9087 becomes "39.91"
                    // and 0.5 becomes ".50".
                    return "" + new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(location.getLatitude());
                }
            }
        } catch (Throwable e) {
        }
        // "1000" is returned when permission is missing, no fix is stored or the lookup throws; it
        // lies outside the valid latitude range of -90 to 90.
        return "1000";
    }

    public static String getLongitude(Context context) {
        try {
            if (PermissionChecker.hasLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                Location location = null;
                String provider = null;

                if (!TextUtils.isEmpty(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                }

                if (provider != null) {
                    // Same provider choice and two-decimal formatting as getLatitude; the "1000"
                    // fallback is likewise outside the longitude range of -180 to 180.
                    location = locationManager.getLastKnownLocation(provider);
                }

                if (location != null) {
                    return "" + new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(location.getLongitude());
                }
            }
        } catch (Throwable e) {
        }
        return "1000";
    }


    public static String getWifiMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wm = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wm.getConnectionInfo();
            } catch (Throwable tr) {
            }
            // null, not "", is returned when no connection info can be obtained; other failures
            // give "".
            if (null == wifiInfo) {
                return null;
            }
            macAddress = wifiInfo.getMacAddress();
            if (TextUtils.isEmpty(macAddress) == false) {
                // Upper-cased with a fixed locale so the hex letters convert the same under every
                // default locale.
                macAddress = macAddress.toUpperCase(Locale.ENGLISH);
            }
        } catch (Throwable e) {
            macAddress = "";
        }

        return macAddress;
    }


    public static String getMacAddress(Context context) {
        String mac = (String) SharedPrefsCache.getValue(context, "mac_address", "");
        // A cached non-empty MAC is returned without any permission check; a fresh lookup needs
        // phone-state permission.
        if (TextUtils.isEmpty(mac) && PermissionChecker.hasPhoneStatePermission(context)) {
            // The reader depends on the API level: below 23 WifiInfo, exactly 23 the sysfs file,
            // 24 and later the wlan0 NetworkInterface address; on API 23 the result is whatever
            // /sys/class/net/wlan0/address holds, or its placeholder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mac = DeviceInfo.getWifiMacAddress(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mac = DeviceInfo.getWlanMacFromFile();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mac = DeviceInfo.getWlanMacFromInterface();
            }
            // null or "" results are not cached, so the lookup is repeated on the next call.
            if(!TextUtils.isEmpty(mac)){
                SharedPrefsCache.putValue(context, "mac_address", mac);
            }
        }
        return mac;
    }

    public static String getNetworkType(Context context) {
        String nettype = "unknown";
        if (context == null) {
            nettype = "unknown";
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the active network counts; with no active network the result stays "unknown".
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {

                // Network types other than Wi-Fi and mobile, such as Ethernet, keep "unknown".
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    nettype = "WIFI";
                }
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int subtype = networkInfo.getSubtype();
                    // The mobile subtype picks the generation label, e.g. NETWORK_TYPE_HSPAP gives
                    // "3G" and NETWORK_TYPE_LTE gives "4G"; any subtype not listed, including
                    // NETWORK_TYPE_UNKNOWN, gives "unknown".
                    switch (subtype) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            nettype = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            nettype = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            nettype = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            nettype = "5G";
                            break;
                        default:
                            nettype = "unknown";
                            break;
                    }
                }

            }
        }
        return nettype;
    }

    public static String getPackageName(Context context) {
        try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.packageName;
        } catch (Throwable e) {
        }
        return "";
    }

    public static String getPhoneModel(Context context) {
        String phoneModel = (String) SharedPrefsCache.getValue(context, "phone_model", "unknown");
        // "unknown" is the cache default, so both an absent entry and a stored "unknown" refresh
        // from Build.MODEL and store it.
        if (TextUtils.isEmpty(phoneModel) || "unknown".equals(phoneModel)) {
            phoneModel = Build.MODEL;
            SharedPrefsCache.putValue(context, "phone_model", phoneModel);
        }
        return phoneModel;
    }

    public static String getOperatorCode(Context context) {
        // Starts from "460#02", which is returned whenever the SIM is not ready, the IMSI is empty
        // or an error occurs.
        String operatorCode = "460#02";
        String imsi = "46000";
        try {

            // Compared with the exact label getSimStatus returns for SIM_STATE_READY; any other
            // SIM state skips the IMSI entirely.
            if (getSimStatus(context).equals("就绪状态")) {

                try {
                    imsi = getImsi(context);
                } catch (Throwable e) {
                    imsi = "46000";
                }
                if (TextUtils.isEmpty(imsi)) {
                    return operatorCode;
                } else {
                    // Prefix mapping: an IMSI beginning 46000 or 46002 gives "460#02", 46001 gives
                    // "460#01", 46003 gives "460#03", and any other prefix keeps the default; on
                    // API 29 and later getImsi returns "", so the default is used.
                    if (imsi.startsWith("46000") ||
                            imsi.startsWith("46002")) {
                        operatorCode = "460#02";//中国移动
                    } else if (imsi.startsWith("46001")) {
                        operatorCode = "460#01";//中国联通
                    } else if (imsi.startsWith("46003")) {
                        operatorCode = "460#03";//中国电信
                    }
                }
            } else {
                return operatorCode;
            }
        } catch (Throwable e) {
            return operatorCode;
        }
        return operatorCode;
    }


    public static int getScreenHeight(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        int screenHeight = (Integer)SharedPrefsCache.getValue(mContext, "phone_height", 0);
        // 0 means not yet measured: the first non-zero height is cached and then returned for
        // good, so a later rotation or resize does not change it.
        if (screenHeight == 0) {
            screenHeight = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            SharedPrefsCache.putValue(mContext, "phone_height", screenHeight);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context mContext) {
        if (mContext == null) {
            return 0;
        }
        int screenWidth = (Integer) SharedPrefsCache.getValue(mContext, "phone_width", 0);
        // Same caching as getScreenHeight, with the width kept under "phone_width".
        if (screenWidth == 0) {
            screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            SharedPrefsCache.putValue(mContext, "phone_width", screenWidth);
        }
        return screenWidth;
    }

    public static String getSimStatus(Context context) {
        try {
            String simStatusStr="未知状态";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // States not listed, such as SIM_STATE_NOT_READY, keep the initial unknown label, and
            // any exception, including a missing telephony service, gives that label too.
            switch (tm.getSimState()) {
                case TelephonyManager.SIM_STATE_READY:
                    simStatusStr = "就绪状态";
                    break;
                case TelephonyManager.SIM_STATE_ABSENT:
                    simStatusStr = "卡不存在";
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simStatusStr = "锁定状态，要用户的PIN码解";
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simStatusStr = "锁定状态，要用户的PUK码解";
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simStatusStr = "锁定状态，要网络的PIN码解";
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simStatusStr = "未知状态";
                    break;
            }
            return simStatusStr;
        } catch (Throwable e) {
            return "未知状态";
        }
    }

    /**
     * Points PathConstants.sdCardPath at the SD-card folder that holds UUID.txt
     * (AdConfig.dnUuidFilePath).
     */
    public static void initStoragePath(Context context) {
        // UuidHelper reads and writes UUID.txt under PathConstants.sdCardPath, so this has to run
        // before those calls.
        PathConstants.sdCardPath = AdConfig.dnUuidFilePath;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static float getScreenDensity(Context context) {
        // Scale factor relative to 160 dpi, e.g. 2.625 on a 420 dpi screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * "1" portrait, "2" landscape (Configuration.orientation), "0" when undefined.
     */
    public static String getOrientation(Context context) {
        return "" + context.getResources().getConfiguration().orientation;
    }

    /**
     * The SSID of the connected Wi-Fi without its quotes, or "" when there is none or on error.
     */
    public static String getWifiSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            return ssid.replace("\"", "");
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The IMEI where it can be read, otherwise the Android id.
     */
    public static String getDeviceIdentifier(Context context) {
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, or "".
     */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.isUp() || intf.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Physical pixels per inch as "xdpi*ydpi", e.g. "420*420".
     */
    public static String getScreenDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The float dpi values are truncated, not rounded: 409.43 becomes 409.
        return (int) dm.xdpi + "*" + (int) dm.ydpi;
    }

    /**
     * The screen diagonal in inches with one decimal, e.g. "6.4"; "0" when the display gives no dpi.
     */
    public static String getScreenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm.xdpi <= 0 || dm.ydpi <= 0) {
            return "0";
        }
        // Integer pixels divided by float dpi give float inches; e.g. 1080 by 2340 pixels at 409
        // dpi gives 2.64 and 5.72 inches, a diagonal of about 6.30, printed as "6.3".
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return String.format(Locale.ENGLISH, "%.1f", Math.sqrt(w * w + h * h));
    }

    public static String getCpuCores(Context context) {
        // Counts the processors available to the VM at the moment of the call.
        return "" + Runtime.getRuntime().availableProcessors();
    }

    public static String userAgent(Context context) {
        String ua = System.getProperty("http.agent");
        if (TextUtils.isEmpty(ua)) {
            // Used only when the http.agent system property is empty; it is built from the OS
            // release, the device model and the build id.
            ua = "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
        }
        return ua;
    }

    /**
     * getNetworkType as a connection type code: 0 unknown, 2 Wi-Fi, 4 2G, 5 3G, 6 4G, 7 5G.
     */
    public static int connectionType(Context context) {
        switch (getNetworkType(context)) {
            case "WIFI":
                return 2;
            case "2G":
                return 4;
            case "3G":
                return 5;
            case "4G":
                return 6;
            case "5G":
                return 7;
            default:
                return 0;
        }
    }

    public static String appName(Context context) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            // loadLabel returns a CharSequence, so it is concatenated with "" to get a String; any
            // failure gives "".
            return "" + ai.loadLabel(context.getPackageManager());
        } catch (Throwable e) {
            return "";
        }
    }
}
