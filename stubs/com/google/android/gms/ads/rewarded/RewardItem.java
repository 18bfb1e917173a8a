// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads.rewarded;

/** What the user earned by watching a rewarded ad. */
public interface RewardItem {
}
