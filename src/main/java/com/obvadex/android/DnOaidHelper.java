/*
 * Requests the device OAID through MdidSdkHelper and, when the listener receives a non-empty
 * value, stores it in DNSDK, ObvadexAgent and DnUnitySDK.oaid. getDeviceIds times the init call
 * and logs a message for each known error code that call returns.
 */
package com.obvadex.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obvavo.sdk.agent.ObvadexAgent;
import com.obvadex.b.main.DNSDK;

public class DnOaidHelper {

    private static final String TAG = "DnUnitySDK";


    public static void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();

        // The return value is only an init status code; the OAID itself arrives through the
        // listener registered in initMdidSdk.
        int initResult = initMdidSdk(cxt);
        long timeEnd = System.currentTimeMillis();
        // Covers only the time taken by the InitSdk call itself.
        long offset = timeEnd - timeStart;
        Log.d(TAG, "OAID 花费时间 offset:" + offset);

        // 初始化返回的错误码
        if (initResult == 1008612) {
            Log.d(TAG, "OAID:不支持的设备");
        } else if (initResult == 1008613) {
            Log.d(TAG, "OAID:加载配置文件出错");
        } else if (initResult == 1008611) {
            Log.d(TAG, "OAID:不支持的设备厂商");
        } else if (initResult == 1008614) {
            Log.d(TAG, "OAID:INIT_ERROR_RESULT_DELAY");
        } else if (initResult == 1008615) {
            Log.d(TAG, "OAID:INIT_HELPER_CALL_ERROR");
        }
    }

    private static int initMdidSdk(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // A null supplier carries no id, so nothing is stored.
                if (supplier == null) {
                    return;
                }
                String oaid = supplier.getOAID();
                if(!TextUtils.isEmpty(oaid)) {
                    Log.d(TAG, "获取的OAID值为:" + oaid);
                    // The same value goes to all three holders so each component sees one OAID; an
                    // empty value leaves any earlier value in them untouched.
                    DNSDK.setGlobalOAID(oaid);
                    ObvadexAgent.setOaId(oaid);
                    DnUnitySDK.oaid = oaid;
                } else {
                    Log.d(TAG, "获取的OAID is null");
                }
            }
        });
    }

}
