// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

/** A delivered native ad; the stand-in never delivers one. */
public abstract class UnifiedNativeAd implements NativeAd {
  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();

  public abstract NativeAd.Image getIcon();

  public abstract String getAdvertiser();

  public abstract MediaContent getMediaContent();

  public abstract VideoController getVideoController();

  public abstract void destroy();

  public interface OnUnifiedNativeAdLoadedListener {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
  }
}
