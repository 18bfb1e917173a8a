/*
 * Supplies whatever AppModule.providesAdRequest returns, calling it again on every get(); the
 * factory keeps no state, so create() always hands out one shared instance.
 */
package com.melronor.minecraft.di;

import com.google.android.gms.ads.AdRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAdRequestFactory implements Factory<AdRequest> {
  @Override
  public AdRequest get() {
    return providesAdRequest();
  }

  public static AppModule_ProvidesAdRequestFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdRequest providesAdRequest() {
    return Preconditions.checkNotNull(AppModule.INSTANCE.providesAdRequest(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The nested holder builds that shared instance the first time create() touches it, through JVM
   * class initialization.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesAdRequestFactory INSTANCE = new AppModule_ProvidesAdRequestFactory();
  }
}
