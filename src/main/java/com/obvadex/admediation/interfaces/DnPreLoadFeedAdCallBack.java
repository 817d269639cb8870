/*
 * Callback a feed loader uses toward FeedAdLoader. An error passes the whole entry list, the
 * failing index and the request id, so the caller can choose the next entry.
 */
package com.obvadex.admediation.interfaces;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.info.ObvaDexAdNativeData;

import java.util.List;

/**
 * How a self-rendered feed loader reports back to FeedAdLoader: a failed entry (to try the next
 * one), undelivered ads of a multi-ad batch, and each delivered ad of such a batch.
 */
public interface DnPreLoadFeedAdCallBack {

    void onErrorInformation(List<NewAdInfo.DataBean> adInfoList, int position, int errorCode, String errorMsg, String requestId);

    void onFeedError(int count, String error);

    void onFeedScuccess(ObvaDexAdNativeData adData);
}
