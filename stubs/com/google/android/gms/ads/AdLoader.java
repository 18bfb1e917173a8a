// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.util.concurrent.atomic.AtomicInteger;

/** Loads native ads; with no inventory each request ends in one no-fill failure. */
public class AdLoader {
  private final AdListener listener;
  private final AtomicInteger pending = new AtomicInteger();

  private AdLoader(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    loadAds(request, 1);
  }

  /**
   * Ignores count and reports one no-fill failure per call, unlike the SDK, which requests up to
   * that many ads.
   */
  public void loadAds(AdRequest request, int count) {
    pending.incrementAndGet();
    StubAdNetwork.post(() -> {
      pending.decrementAndGet();
      if (listener != null) {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  public boolean isLoading() {
    return pending.get() > 0;
  }

  public static class Builder {
    private AdListener listener;

    public Builder(Context context, String adUnitId) {
    }

    public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
      return this;
    }

    public Builder withAdListener(AdListener adListener) {
      listener = adListener;
      return this;
    }

    public Builder withNativeAdOptions(NativeAdOptions options) {
      return this;
    }

    public AdLoader build() {
      return new AdLoader(listener);
    }
  }
}
