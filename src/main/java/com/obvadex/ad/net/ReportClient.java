/*
 * Sends the SDK's network traffic: reward reports, the init config fetch, event and close reports,
 * and generic POSTs, each run off the caller's thread through TaskExecutor. Every request gets its
 * connection from ConnectionFactory, writes through writeStream, reads through readStream and
 * closes its connection and streams in finally. Results that callers wait for are posted to
 * AdConfig's mainHandler so callbacks run on the main thread, while the report methods only log
 * outcomes. initSdk also stores the config reply in SharedPrefsCache and applies it to AdConfig
 * when its hash changes. buildReportJson assembles an event body from AdConfig fields with
 * DeviceInfo fallbacks.
 */
package com.obvadex.ad.net;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.admediation.interfaces.DnInitCallBack;
import com.obvavo.sdk.mix.device.DeviceInfo;
import com.obvavo.sdk.mix.device.SharedPrefsCache;
import com.obvadex.config.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Http client that posts ad reports and config requests to the server.
 */
public class ReportClient {

    /**
     * Reports a rewarded-video reward for appId and pos; the outcome is only logged, and nothing
     * is returned or called back.
     */
    public static void reportRewardVideo(String appId, String pos) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream out = null;
                InputStream in = null;
                int resultCode = 0;
                try {
                    // The timestamp is taken once and used both for the signature and for the
                    // connection, so both carry the same value.
                    String timestamp = System.currentTimeMillis() + "";
                    String body = BodyCodec.encode(SignedBodyBuilder.buildBody(appId, pos));
                    AdLogger.log(true, "RewardVideo timestamp:" + timestamp);
                    AdLogger.log(true, "RewardVideo positionId:" + pos);
                    AdLogger.log(true, "RewardVideo body:" + body);
                    // client sign
                    String sign = SignedBodyBuilder.sign(timestamp, body);
                    AdLogger.log(true, "RewardVideo signature:" + sign);
                    // The signature and timestamp go with the connection rather than in the body;
                    // the first argument is the body's UTF-8 byte count.
                    connection = ConnectionFactory.getInstance().openConnection(body.getBytes("UTF-8").length + "", sign, timestamp);
                    out = connection.getOutputStream();
                    writeStream(out, body);
                    resultCode = connection.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED) {
                        in = connection.getInputStream();
                        String result = readStream(in);
                        JSONObject json = new JSONObject(result);
                        int code = json.optInt("code");
                        int bidRet = json.optInt("data");
                        // Success needs both code 0 and data 1; optInt yields 0 for a missing key,
                        // so a reply without "data" counts as failure.
                        if (code == 0 && bidRet == 1) {
                            AdLogger.log(true, "激励视频奖励上报成功：" + result);
                        } else {
                            AdLogger.log(true, "激励视频奖励上报失败Code200：" + result);
                        }
                    } else {
                        // Non-2xx replies are not read at all; only the failure is logged.
                        AdLogger.logError("激励视频奖励上报失败Code！200：");
                    }
                } catch (Throwable e) {
                    // Any exception, including a reply that is not JSON, is logged and swallowed;
                    // the caller is never told.
                    e.printStackTrace();
                    AdLogger.logError("请求服务器返回的错误信息为：" + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Post data to server.
     *
     * @param url      Network address
     * @param body     Request body
     * @param action   Request action
     * @param callback Callback
     * @param params   Params to be callback
     * @param prefix   Log prefix
     */
    public static void postRequest(String url, String body, String action, DnHttpServerCallBack callback, Object[] params, String prefix) {
        // Returns at once and the callback fires later on the main thread; note that RequestTask's
        // constructor takes prefix and action first, unlike this method's parameter order.
        TaskExecutor.getInstance().execute(new RequestTask(prefix, action, url, body, params, callback));
    }

    /**
     * init。
     */
    public static void initSdk(final Context activityContext, String url, final DnInitCallBack callback) {


        // Each branch the server reply can reach posts either success or fail to the main thread;
        // a status other than 200, even 201, goes to the failure branch.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream in = null;
                int resultCode = 0;
                try {
                    // Only the URL is passed and no body is written for init.
                    connection = ConnectionFactory.getInstance().openConnection(url);
                    resultCode = connection.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        in = connection.getInputStream();
                        String resultContent = readStream(in);
                        AdLogger.log(true, "init resultContent:" + ContentFormatter.format(resultContent));
                        JSONObject object = new JSONObject(resultContent);
                        // getString throws when "msg" is absent, which lands in the outer catch
                        // and reports "init excption" rather than "msg is not ok".
                        String msg = object.getString("msg");

                        if (msg.equals("OK")) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                JSONObject initConfig = data.optJSONObject("init");
                                if (initConfig != null) {
                                    try {
                                        // optBoolean gives false when the key is missing, so an
                                        // init object without "openIntOpt" still reports success,
                                        // with false.
                                        boolean openIntOpt = initConfig.optBoolean("openIntOpt");
                                        AdLogger.log(true, "init openIntOpt:" + openIntOpt);
                                        // Success is posted before the cache work below, so the
                                        // callback may run while the reply is still being stored;
                                        // errors in that work are only printed and never become
                                        // fail.
                                        AdConfig.getInstance().mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.success(openIntOpt);
                                            }
                                        });

                                        // Change detection uses String.hashCode of the whole
                                        // reply, stored as decimal text; when nothing is stored
                                        // yet, the default never matches a hash string, so the
                                        // config is applied.
                                        String lastHashCode = (String) SharedPrefsCache.getValue(activityContext, AdConfig.getInstance().initGetValueHashKey, "");
                                        String currentHashCode = resultContent.hashCode() + "";
                                        AdLogger.log(true, "haseCode:" + lastHashCode + "_obtainCode:" + currentHashCode);
                                        if (!lastHashCode.equals(currentHashCode)) {
                                            // Applied only when the reply differs from the last
                                            // stored one; an identical reply skips applying and
                                            // re-storing, so useCacheTimeKey keeps the time of the
                                            // last real change, in whole seconds.
                                            AdConfig.applyServerConfig(activityContext, initConfig);

                                            SharedPrefsCache.putValue(activityContext, AdConfig.getInstance().initGetValueHashKey, resultContent.hashCode() + "");
                                            SharedPrefsCache.putValue(activityContext, AdConfig.getInstance().initGetValueKey, resultContent);
                                            //保存最新的更新时间到本地
                                            SharedPrefsCache.putValue(activityContext, AdConfig.getInstance().useCacheTimeKey, (int) (System.currentTimeMillis() / 1000));
                                        }
                                        // The first run writes -1 to useCacheKey and clears the
                                        // flag both in memory and in prefs, so the server's
                                        // "usecache" is only stored from the second run on.
                                        if (AdConfig.getInstance().isFirstRunning) {
                                            SharedPrefsCache.putValue(activityContext, AdConfig.getInstance().useCacheKey, -1);
                                            AdConfig.getInstance().isFirstRunning = false;
                                            SharedPrefsCache.putValue(activityContext, "isFirstRunning", false);
                                            AdLogger.log(true, "isFirstRunning:" + AdConfig.getInstance().isFirstRunning);
                                        } else {
                                            // optInt yields 0 when "usecache" is absent, and that
                                            // 0 is stored.
                                            int useCache = data.optInt("usecache");
                                            AdLogger.log(true, "update usercacheValue:" + useCache);
                                            SharedPrefsCache.putValue(activityContext, AdConfig.getInstance().useCacheKey, useCache);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.fail("object2 is null");
                                        }
                                    });
                                }
                            } else {
                                AdConfig.getInstance().mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.fail("object1 is null");
                                    }
                                });


                            }
                        } else {
                            AdConfig.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.fail("msg is not ok");
                                }
                            });


                        }
                    } else {
                        AdConfig.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.fail("code is not 200");
                            }
                        });


                        AdLogger.logError("init params method fail but not affect sdk function ");
                    }
                } catch (Throwable e) {
                    // Any exception outside the inner try, such as a network error, a reply that
                    // is not JSON or a missing "msg", ends in a single fail; the exception itself
                    // is not logged here.
                    AdConfig.getInstance().mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.fail("init excption");
                        }
                    });
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Read stream data.
     *
     * @param in Http stream
     * @return Http original response
     */
    public static String readStream(InputStream in) {
        String result = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Lines are joined with no separator, so a reply "a\nb" becomes "ab" and its line
            // breaks are lost.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // Leading and trailing whitespace is removed from the joined text.
            result = sb.toString().trim();
        } catch (Exception e) {
            // On any exception, including a null stream, the method returns an empty string and
            // drops the lines already read.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Write data into stream.
     */
    public static void writeStream(OutputStream out, String content) {
        OutputStreamWriter outWrite = null;
        try {
            outWrite = new OutputStreamWriter(out, "UTF-8");
            // Appending "" makes a null content write the text "null" instead of throwing.
            outWrite.write(content + "");
        } catch (Throwable e) {

            // Write errors are only printed, so callers go on to read the response status without
            // knowing whether the body was fully sent.
            e.printStackTrace();

        } finally {
            if (outWrite != null) {
                try {
                    outWrite.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Closing the writer also closes the stream passed in, so the caller's stream
                    // is closed once this returns.
                    outWrite.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Post data to server.
     *
     * @param url      Network address
     * @param body     Request body
     * @param action   Request action
     * @param callback Callback
     * @param params   Params to be callback
     * @param tag      Request tag
     */
    public static void postRequestWithCallback(final String url, final String body, final String action, final DnHttpServerCallBack callback, final Object[] params, final String tag) {
        // Unlike postRequest, which treats any 200 or 201 as success, CallbackTask also requires
        // "result" to be 1 in the reply.
        TaskExecutor.getInstance().execute(new CallbackTask(url, body, params, callback, tag));
    }

    /**
     * Reports a native-ad close event to AdConfig's strategyCloseUrl; the outcome is only logged.
     */
    public static void reportNgaClose(String body) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream out = null;
                InputStream in = null;
                String resultContent = "";
                try {
                    connection = ConnectionFactory.getInstance().openConnection(AdConfig.getInstance().strategyCloseUrl, body.getBytes("UTF-8").length + "");
                    out = connection.getOutputStream();
                    writeStream(connection.getOutputStream(), body);
                    int resultCode = connection.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED) {
                        in = connection.getInputStream();
                        resultContent = readStream(in);
                        try {
                            JSONObject jsonObject = new JSONObject(resultContent);
                            int resultCodeContent = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            // optInt gives 0 for a missing "code", so a JSON reply without it is
                            // logged as success; a reply that is not JSON is only printed.
                            if (resultCodeContent == 0) {
                                AdLogger.log("NGA 自渲染信息流广告关闭上报成功 message：" + message);
                            } else {
                                AdLogger.log("NGA 自渲染信息流广告关闭上报失败 message：" + message);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // A status of 400 or above is read from the error stream; other
                            // non-success statuses are read from the normal stream.
                            if (resultCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                                in = connection.getErrorStream();
                            } else {
                                in = connection.getInputStream();
                            }
                            resultContent = readStream(in);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        AdLogger.log("NGA 自渲染信息流广告关闭上报失败 Code：" + resultCode + " result:" + resultContent);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Sends one event report; reqId, type and positionId appear only in the log lines, and nothing
     * is returned or called back.
     */
    public static void reportServerEvent(final String url, String body, final String reqId, final int type, final String positionId, final String tag) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream out = null;
                InputStream in = null;
                String resultContent = "";
                try {
                    connection = ConnectionFactory.getInstance().openConnection(url, body.getBytes("UTF-8").length + "");
                    out = connection.getOutputStream();
                    writeStream(connection.getOutputStream(), body);
                    int resultCode = connection.getResponseCode();
                    if (resultCode == HttpURLConnection.HTTP_OK || resultCode == HttpURLConnection.HTTP_CREATED) {
                        in = connection.getInputStream();
                        resultContent = readStream(in);
                        int result = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(resultContent);
                            result = jsonObject.optInt("result");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // result stays 0 when the reply is not JSON or lacks "result", which is
                        // then logged as failure.
                        if (result == 1) {
                            AdLogger.log(true, "DnServer上报成功 EventType:" + type + "_positionId: " + positionId + "_reqid:" + reqId + "_Result：" + resultContent);
                        } else {
                            AdLogger.log(true, "DnServer上报失败 EventType:" + type + "_positionId: " + positionId + "_reqid:" + reqId + "_Result：" + resultContent);
                        }
                    } else {
                        try {
                            if (resultCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                                in = connection.getErrorStream();
                            } else {
                                in = connection.getInputStream();
                            }
                            resultContent = readStream(in);
                            AdLogger.log(true, "DnServer上报失败 EventType:" + type + "_positionId: " + positionId + "_reqid:" + reqId + "_Result：" + resultContent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    // resultContent holds whatever was read before the exception, which is empty
                    // if the failure came before any reply was read.
                    AdLogger.log(true, "DnServer上报失败放生异常 EventType:" + type + "_positionId: " + positionId + "_reqid:" + reqId + "_Result：" + resultContent);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * Builds a JSON object with "imp", "device" and "app" sections; any exception yields an empty
     * string instead of partial JSON.
     */
    public static String buildReportJson(Context context, String unionId, String unionAppId, String unionPostId, String unionPosition, String reqId, String earnPrice, String price, int eventType, int placeType) {
        try {
            JSONObject rootObject = new JSONObject();
            JSONObject impObject = new JSONObject();
            impObject.put("union_appid", unionAppId);
            impObject.put("union_position", unionPosition);
            impObject.put("union_code", unionPostId);
            impObject.put("user_id", AdConfig.getInstance().extraInfoCache);
            impObject.put("price", price);
            impObject.put("event_type", eventType);
            // event_time is epoch milliseconds at the moment the body is built.
            impObject.put("event_time", System.currentTimeMillis());
            impObject.put("ad_place_attr_id", placeType);
            impObject.put("channel", AdConfig.getInstance().appKeyCache);//渠道
            impObject.put("reqid", reqId);
            impObject.put("obvadex_price", earnPrice);
            impObject.put("obvadex_aid", unionId);
            impObject.put("obvadex_position", unionPostId);
            rootObject.put("imp", impObject);


            JSONObject deviceObject = new JSONObject();
            deviceObject.put("os", 2);
            deviceObject.put("ua", DeviceInfo.userAgent(context) + "");
            deviceObject.put("ip", DeviceInfo.getIpAddress(context));
            deviceObject.put("osv", AdConfig.getInstance().androidId);
            deviceObject.put("make", AdConfig.getInstance().deviceBrand);//设备厂商
            deviceObject.put("model", AdConfig.getInstance().deviceModel);//设备型号
            deviceObject.put("imei", DeviceInfo.getImei(context));//设备唯一标识
            deviceObject.put("androidid", AdConfig.getInstance().imei);
            deviceObject.put("imsi", DeviceInfo.getImsi(context));
            // Colons are removed, so "aa:bb:cc" becomes "aabbcc"; a null return here would throw,
            // and the whole method would return an empty string.
            deviceObject.put("mac", DeviceInfo.getMacAddress(context).replace(":", "") + "");
            int connectionType = DeviceInfo.connectionType(context);

            // "carrier" is 0 when the config string is null or empty; otherwise the string must
            // parse as an int, so "1" gives 1, while non-numeric text throws and the method
            // returns an empty string.
            if (TextUtils.isEmpty(AdConfig.getInstance().orientation)) {
                deviceObject.put("carrier", 0);
            } else {
                deviceObject.put("carrier", Integer.parseInt(AdConfig.getInstance().orientation));
            }
            deviceObject.put("connectiontype", connectionType);//网络
            deviceObject.put("oaid", AdConfig.getInstance().oaid + "");
            deviceObject.put("w", AdConfig.getInstance().screenHeight);//屏幕宽
            deviceObject.put("h", AdConfig.getInstance().screenWidth);//屏幕高
            deviceObject.put("ppi", AdConfig.getInstance().screenInches);
            deviceObject.put("pxratio", AdConfig.getInstance().screenDensity);
            deviceObject.put("suuid", AdConfig.getInstance().suuid + "");
            deviceObject.put("dn_ad_sdkver", AdConfig.sdkVersion + "");
            rootObject.put("device", deviceObject);

            JSONObject appObject = new JSONObject();
            // Each app field prefers a non-empty AdConfig value and falls back to DeviceInfo;
            // bundle and sem_ver below follow the same rule.
            if (TextUtils.isEmpty(AdConfig.getInstance().deviceIdentifier)) {
                appObject.put("name", DeviceInfo.appName(context));
            } else {
                appObject.put("name", AdConfig.getInstance().deviceIdentifier);
            }

            if (TextUtils.isEmpty(AdConfig.getInstance().networkOperator)) {
                appObject.put("bundle", DeviceInfo.getPackageName(context));
            } else {
                appObject.put("bundle", AdConfig.getInstance().networkOperator);
            }

            if (TextUtils.isEmpty(AdConfig.getInstance().macAddress)) {
                appObject.put("sem_ver", DeviceInfo.getVersionName(context));//app版本
            } else {
                appObject.put("sem_ver", AdConfig.getInstance().macAddress);//app版本
            }

            rootObject.put("app", appObject);

            return rootObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


}
