/*
 * Turns one dispatched ad event into a JSON body and posts it to AdConfig.adlogActiveUrl through
 * ReportClient, logging the server's answer. The handler reads its inputs from fixed positions of
 * the dispatcher's argument array, so callers must keep that order.
 */
package com.obvadex.ad.report;

import com.obvadex.ad.net.AdLogger;
import com.obvadex.ad.net.ReportClient;
import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.admediation.interfaces.DnHttpServerCallBack;
import com.obvadex.b.global.ObvaDexDispatcher;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.config.AdConfig;

import org.json.JSONObject;

/**
 * Posts one ad event (radac, rads, rade, ...) to adlogActiveUrl. Run through
 * ObvaDexDispatcher.dispatcher(AdReportHandler.class, context, eventType, obvaDexAD, dataBean,
 * errorCode, errorMsg, requestTag, extraInfo, timeout).
 */
public class AdReportHandler implements ObvaDexDispatcher.Handler {

    @Override
    public void handle(Object... args) {
        // The array must hold at least nine entries of the right types. These casts sit outside
        // the try, so a wrong type or a short array reaches the dispatcher, which logs it.
        String eventType = (String) args[1];
        ObvaDexAD obvaDexAD = (ObvaDexAD) args[2];
        NewAdInfo.DataBean dataBean = (NewAdInfo.DataBean) args[3];
        try {
            JSONObject body = new JSONObject();
            body.put("event", eventType);
            // An event without an ObvaDexAD is still reported, with an empty position id.
            body.put("position_id", obvaDexAD == null ? "" : obvaDexAD.getPositionid());
            // The union ids exist only once the server's ad list gave a DataBean.
            if (dataBean != null && dataBean.getUnionInfo() != null) {
                body.put("union_app_id", dataBean.getUnionInfo().getAppId());
                body.put("union_position_id", dataBean.getUnionInfo().getPositionId());
            }
            // Entries 4 to 8 go in as given; a null one removes its key, because JSONObject.put
            // drops null values.
            body.put("code", args[4]);
            body.put("msg", args[5]);
            body.put("request_id", args[6]);
            body.put("extra_info", args[7]);
            body.put("timeout", args[8]);
            // The outcome is only logged and a failed report is not retried; each callback prints
            // refs so the log line names the report.
            ReportClient.postRequestWithCallback(AdConfig.getInstance().adlogActiveUrl, body.toString(), eventType, new DnHttpServerCallBack() {
                @Override
                public void onSuccess(String result, int resultCode, Object[] params, String refs) {
                    AdLogger.log(true, "广告事件上报成功 " + refs + ": " + result);
                }

                @Override
                public void onError(String msg, int resultCode, int errorCode, Object[] params, String refs) {
                    AdLogger.log(true, "广告事件上报失败 " + refs + " status:" + resultCode + " result:" + errorCode + " " + msg);
                }
            }, null, eventType);
        } catch (Throwable e) {
            // A JSON error or a throw from ReportClient stops here after being logged.
            AdLogger.logError("广告事件上报异常 " + eventType + ": " + e.getMessage());
        }
    }
}
