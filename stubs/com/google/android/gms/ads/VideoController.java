// Stand-in for the ad SDK (play-services-ads): no ad service is reached; loads report no fill.
package com.google.android.gms.ads;

public abstract class VideoController {
  public abstract boolean hasVideoContent();

  public abstract VideoLifecycleCallbacks getVideoLifecycleCallbacks();

  public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

  public abstract static class VideoLifecycleCallbacks {
    public void onVideoEnd() {
    }
  }
}
