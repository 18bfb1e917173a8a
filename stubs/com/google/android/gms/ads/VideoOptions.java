// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

public final class VideoOptions {
  private VideoOptions() {
  }

  public static final class Builder {
    public Builder setStartMuted(boolean startMuted) {
      return this;
    }

    public VideoOptions build() {
      return new VideoOptions();
    }
  }
}
