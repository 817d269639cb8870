package com.obvadex.android;

/** 激励视频回调 */
public interface RewardVideoCallBack {
  /** 广告展示 */
  void onAdShow();

  /** 广告点击 */
  void onAdClick();

  /** 视频播放完毕 */
  void onVideoComplete();

  /** 广告关闭 */
  void onAdClose();

  /** 跳过视频 */
  void onSkippedVideo();

  /** 广告加载失败 */
  void onAdError(String msg);
  /**广告奖励发放*/
  void onRewardVerify(boolean rewarded);
}
