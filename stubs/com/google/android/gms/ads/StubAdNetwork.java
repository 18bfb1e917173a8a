// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's ad network. It has no inventory: every load fails with no fill, unless a test's
 * own call to {@link #fillRewardedAndInterstitial} makes rewarded and interstitial loads succeed.
 */
public final class StubAdNetwork {
  private static volatile boolean fill;

  private StubAdNetwork() {
  }

  /** For tests only: whether rewarded and interstitial loads are filled from now on. */
  public static void fillRewardedAndInterstitial(boolean filled) {
    fill = filled;
  }

  public static boolean isFilled() {
    return fill;
  }

  /** Ad callbacks arrive on the main thread, as the SDK delivers them. */
  public static void post(Runnable callback) {
    new Handler(Looper.getMainLooper()).post(callback);
  }
}
