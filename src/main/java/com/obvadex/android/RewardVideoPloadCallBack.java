package com.obvadex.android;

/** 激励视频回调 */
public interface RewardVideoPloadCallBack {
  /** 广告展示 */
  void onAdShow();

  /** 广告点击 */
  void onAdClick();
  /** 视频缓存成功 */
  void onVideoCached();
  /** 广告加载成功*/
  void onADLoad();
  /** 视频播放完毕 */
  void onVideoComplete();

  /** 广告关闭 */
  void onAdClose();


  /** 广告加载失败 */
  void onAdError(String msg);
  /**广告奖励发放*/
  void onRewardVerify(boolean rewarded);
}
