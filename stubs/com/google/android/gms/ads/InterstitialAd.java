// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private String adUnitId;
  private AdListener adListener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * Loads without an ad unit id, where the SDK throws IllegalStateException.
   */
  public void loadAd(AdRequest request) {
    StubAdNetwork.post(() -> {
      loaded = StubAdNetwork.isFilled();
      if (adListener == null) {
        return;
      }
      if (loaded) {
        adListener.onAdLoaded();
      } else {
        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** A shown ad is used up; it closes at once, as if the user dismissed it. */
  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    StubAdNetwork.post(() -> {
      if (adListener != null) {
        adListener.onAdClosed();
      }
    });
  }
}
