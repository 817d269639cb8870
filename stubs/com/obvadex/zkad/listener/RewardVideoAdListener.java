// Stand-in for the direct-ad SDK's RewardVideoAdListener: the events of one reward video.
package com.obvadex.zkad.listener;

public interface RewardVideoAdListener {
    void onADLoad();

    void onVideoCached();

    void onAdError(int code, String msg);

    void onAdClicked();

    void onAdExposed();

    void onAdClose();

    void onVideoComplete();

    void onRewardVerify(boolean isReward);

    void onAdShow();
}
