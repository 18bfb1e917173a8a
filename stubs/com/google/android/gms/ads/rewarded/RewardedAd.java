// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAdNetwork;

public class RewardedAd {
  private boolean loaded;

  public RewardedAd(Context context, String adUnitId) {
  }

  public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
    StubAdNetwork.post(() -> {
      loaded = StubAdNetwork.isFilled();
      if (loaded) {
        callback.onRewardedAdLoaded();
      } else {
        callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** A shown ad is used up: the user watches it to the end, earns one reward and closes it. */
  public void show(Activity activity, RewardedAdCallback callback) {
    if (!loaded) {
      return;
    }
    loaded = false;
    StubAdNetwork.post(() -> {
      callback.onUserEarnedReward(new RewardItem() {
      });
      callback.onRewardedAdClosed();
    });
  }
}
