// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
  String getType();

  int getAmount();
}
