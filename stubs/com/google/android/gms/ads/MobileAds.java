// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {
  }

  public static void initialize(Context context) {
  }
}
