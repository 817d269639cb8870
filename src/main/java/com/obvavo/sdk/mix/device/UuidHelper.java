/*
 * Produces and keeps a per-device id, the suuid, in three places: the SDCardSUUID preference, a
 * UUID.txt file under PathConstants.sdCardPath, and the MyUUID preference. getSuuid tries them in
 * that order: a cached SDCardSUUID wins; otherwise obtainUuid picks file or preference by target
 * SDK, API level and storage permission; only when both are empty does getUuid create a new id and
 * store it. A value read from the file is copied into SDCardSUUID and compared with MyUUID through
 * the callback, so a mismatch is reported to ObvadexAgent. PathConstants.sdCardPath must already
 * be set, which DeviceInfo.initStoragePath does.
 */
package com.obvavo.sdk.mix.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.obvavo.sdk.agent.ObvadexAgent;
import com.obvavo.sdk.callback.ReadAndUpLoadCallBack;
import com.obvavo.sdk.mix.constants.PathConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

public class UuidHelper {

    public static String getUuid(Context context) {

        String imeiValue = "";
        try {
            imeiValue = DeviceInfo.getImei(context);
        } catch (Throwable e) {
        }

        String iccid = "";
        try {
            // Concatenating with "" turns a null result into the text "null", which counts as
            // non-empty in the checks below.
            iccid = "" + DeviceInfo.getIccid(context);
        } catch (Throwable e) {
        }

        String androidID = "";
        try {
            // Likewise a null Android id becomes "null" here.
            androidID = "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable t) {
                return "Acme" + UUID.randomUUID().toString();
            }
        }

        try {
            if (TextUtils.isEmpty(imeiValue)) {
                imeiValue = "";
            }

            if (TextUtils.isEmpty(iccid)) {
                iccid = "";
            }

            if (TextUtils.isEmpty(androidID)) {
                androidID = "";
            }

            String uuid = UUID.randomUUID().toString();
            String snStr = "";

            // Any empty identifier gives a random "Acme"-prefixed id; since getImei and getIccid
            // return "" on API 29 and later, ids created there are random and differ on every
            // call.
            if (TextUtils.isEmpty(androidID) || TextUtils.isEmpty(imeiValue) || TextUtils.isEmpty(iccid)) {
                snStr = "Acme" + uuid;
            } else {
                // derived from the device identifiers so it stays the same for this device
                UUID deviceUuid = new UUID(androidID.hashCode(), ((long) imeiValue.hashCode()) << 32 | (iccid.hashCode() & 0xffffffffL));
                // deviceUuid takes the sign-extended Android id hash as its high 64 bits; its low
                // 64 bits hold the IMEI hash in the upper half and the ICCID hash, masked to 32
                // unsigned bits, in the lower half, the mask keeping a negative ICCID hash from
                // setting the IMEI bits.
                snStr = deviceUuid.toString();
            }

            // With target SDK and device both at API 30 or later the file needs all-files access,
            // otherwise storage permission, and in both cases mounted built-in storage; if the
            // check fails the id goes to MyUUID instead, and a file write does not set MyUUID.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (PermissionChecker.hasAllFilesAccess() && DeviceInfo.isExternalStorageAvailable()) {
                    writeUuidFile(PathConstants.sdCardPath, snStr);
                } else {
                    SharedPrefsCache.putValue(context, "MyUUID", snStr);
                }
            } else {
                if (PermissionChecker.hasStoragePermission(context) && DeviceInfo.isExternalStorageAvailable()) {
                    writeUuidFile(PathConstants.sdCardPath, snStr);
                } else {
                    SharedPrefsCache.putValue(context, "MyUUID", snStr);
                }
            }
            return snStr;
        } catch (Throwable e) {
            // Any failure while building or storing yields a fresh random "Acme" id that is not
            // stored anywhere.
            String uniqueId = UUID.randomUUID().toString();
            return "Acme" + uniqueId;
        }
    }

    private static String getUuidFromSdCard(Context context, ReadAndUpLoadCallBack mReadAndUpLoadCallBack) {
        String uuidSDcard = readUuidFile(PathConstants.sdCardPath);//这里读取sd卡的
        String mUuidSp = "";
        // A non-empty file value is mirrored into SDCardSUUID, which getSuuid returns first on
        // later calls, and handed to the callback before being returned.
        if (!TextUtils.isEmpty(uuidSDcard)) {
            SharedPrefsCache.putValue(context, "SDCardSUUID", uuidSDcard);
            mReadAndUpLoadCallBack.suuidChangeReport(uuidSDcard);
            return uuidSDcard;
        } else {
            mUuidSp = (String) SharedPrefsCache.getValue(context, "MyUUID", "");
            // With no file value, an existing MyUUID is copied into UUID.txt, so an id that was
            // kept in preferences moves to the file once storage is usable; MyUUID or "" is
            // returned.
            if (!TextUtils.isEmpty(mUuidSp)) {
                writeUuidFile(PathConstants.sdCardPath, mUuidSp);
            }
        }
        return mUuidSp;
    }

    public static String readUuidFile(String path) {
        File readfile = new File(path, "UUID.txt");
        // A missing or unreadable file gives ""; a read error also gives "", because result is set
        // only after the whole file has been read.
        if (!readfile.exists() || !readfile.canRead()) {
            Log.d("DnObtainSuuidUtils", "content file not exist");
            return "";
        } else {
            InputStream instream = null;
            InputStreamReader inputreader = null;
            BufferedReader buffreader = null;
            String result = "";
            try {
                instream = new FileInputStream(readfile);
                inputreader = new InputStreamReader(instream);
                buffreader = new BufferedReader(inputreader);
                String line = "";
                StringBuilder reStr = new StringBuilder();
                // Lines are trimmed and joined without separators, so "abc \n def" reads as
                // "abcdef".
                while ((line = buffreader.readLine()) != null) {
                    line = line.trim();
                    reStr.append(line);
                }
                result = reStr.toString();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (buffreader != null) {
                    try {
                        buffreader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputreader != null) {
                    try {
                        inputreader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    public static void writeUuidFile(String path, String uuid) {
        String fileName = path + File.separator + "UUID.txt";
        FileOutputStream outputStream = null;
        StringBuffer sb = new StringBuffer();

        sb.append(uuid);

        try {
            File file = new File(path);
            // A missing directory is created and the file written; in an existing directory the
            // file is written only when its current content is empty, so a non-empty UUID.txt is
            // never overwritten.
            if (!file.exists()) {
                file.mkdirs();
                outputStream = new FileOutputStream(fileName);
            } else {
                String oldContent = readUuidFile(path);
                if (TextUtils.isEmpty(oldContent)) {
                    outputStream = new FileOutputStream(fileName);
                }
            }

            if (outputStream != null) {
                // Encoded with the platform default charset; the ids produced by getUuid are
                // ASCII.
                outputStream.write(sb.toString().getBytes());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w("DnObtainSuuidUtils", "an warn occured while writing file suuid...");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String getUuidFromPrefs(Context context) {
        return (String) SharedPrefsCache.getValue(context, "MyUUID", "");
    }

    public static String obtainUuid(Context context, ReadAndUpLoadCallBack mReadAndUpLoadCallBack) {
        String mUuidSp = null;
        // When target SDK and device are both API 30 or later, all-files access alone decides
        // between the file and the MyUUID preference.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//适配android 11 sdk  targetSdkVersion >=30
            Log.d("DnObtainSuuidUtils", "App 编译版本大于等于30");
            if (PermissionChecker.hasAllFilesAccess()) {
                Log.d("DnObtainSuuidUtils", "手机系统Android 11 按照新方法申请了存储权限！");
                mUuidSp = getUuidFromSdCard(context, mReadAndUpLoadCallBack);
            } else {
                Log.d("DnObtainSuuidUtils", "手机系统Android 11 没有按照新方法申请存储权限！");
                mUuidSp = getUuidFromPrefs(context);
            }
        } else {
            Log.d("DnObtainSuuidUtils", "App 编译版本小于30");
            // Below that, API 23 to 29 need storage permission and mounted built-in storage to use
            // the file, while API 22 and earlier need only the storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.hasStoragePermission(context) && DeviceInfo.isExternalStorageAvailable()) {
                    mUuidSp = getUuidFromSdCard(context, mReadAndUpLoadCallBack);
                } else {
                    if (TextUtils.isEmpty(mUuidSp)) {
                        mUuidSp = getUuidFromPrefs(context);
                    }
                }
            } else {
                if (DeviceInfo.isExternalStorageAvailable()) {
                    mUuidSp = getUuidFromSdCard(context, mReadAndUpLoadCallBack);
                } else {
                    if (TextUtils.isEmpty(mUuidSp)) {
                        mUuidSp = getUuidFromPrefs(context);
                    }
                }
            }
        }
        return mUuidSp;
    }

    private static void reportSuuidChange(Context context, String preUUID) {
        ObvadexAgent.suuidChange(context, preUUID);
    }

    public static String getSuuid(Context context) {
        // A null context falls back to the context held by AppContextHolder.
        final Context app = (context == null) ? AppContextHolder.getContext() : context;
        String SDCardSUUID = (String) SharedPrefsCache.getValue(app, "SDCardSUUID", "");
        // A non-empty SDCardSUUID short-circuits every file and preference check.
        if (!TextUtils.isEmpty(SDCardSUUID)) {
            Log.d("DnObtainSuuidUtils", "BISDK MyUUID values is :" + SDCardSUUID);
            return SDCardSUUID;
        }
        String uuid = UuidHelper.obtainUuid(app, new ReadAndUpLoadCallBack() {
            @Override
            public void suuidChangeReport(String suuid) {
                String preUUID = (String) SharedPrefsCache.getValue(app, "MyUUID", "");
                //自己生成的uuid和suuid不一致则上传错误信息
                if (!TextUtils.isEmpty(preUUID) && !suuid.equals(preUUID)) {
                    reportSuuidChange(context, preUUID);
                }
            }
        });
        if (!TextUtils.isEmpty(uuid)) {
            Log.d("DnObtainSuuidUtils", "BISDK MyUUID values is :" + uuid);
            return uuid;
        } else {
            // Reached when neither the file nor MyUUID holds a value; getUuid writes its result to
            // the file or MyUUID, unless it fails and returns an unsaved random id.
            uuid = UuidHelper.getUuid(app);
            if (!TextUtils.isEmpty(uuid)) {
                Log.d("DnObtainSuuidUtils", "BISDK MyUUID values is :" + uuid);
                return uuid;
            } else {
                return uuid;
            }
        }
    }
}
