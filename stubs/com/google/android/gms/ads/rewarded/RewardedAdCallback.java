// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
  public void onRewardedAdClosed() {
  }

  public abstract void onUserEarnedReward(RewardItem reward);
}
