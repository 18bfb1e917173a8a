/*
 * Supplies whatever AppModule.providesAdsSpace returns, calling it on every get(); with no state
 * of its own, the factory is shared through one lazily built instance.
 */
package com.melronor.minecraft.di;

import com.melronor.minecraft.dto.AdsSpace;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAdsSpaceFactory implements Factory<AdsSpace> {
  @Override
  public AdsSpace get() {
    return providesAdsSpace();
  }

  public static AppModule_ProvidesAdsSpaceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdsSpace providesAdsSpace() {
    // A null from the module raises NullPointerException here instead of being returned.
    return Preconditions.checkNotNull(AppModule.INSTANCE.providesAdsSpace(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesAdsSpaceFactory INSTANCE = new AppModule_ProvidesAdsSpaceFactory();
  }
}
