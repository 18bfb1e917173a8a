// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdFailedToLoad(int errorCode) {
  }

  public void onAdLoaded() {
  }

  public void onAdClosed() {
  }
}
