/*
 * Supplies the Shimmer from AppModule.providesShimmerEffect, calling it again on each get(); the
 * stateless factory is shared through one instance.
 */
package com.melronor.minecraft.di;

import com.facebook.shimmer.Shimmer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesShimmerEffectFactory implements Factory<Shimmer> {
  @Override
  public Shimmer get() {
    return providesShimmerEffect();
  }

  public static AppModule_ProvidesShimmerEffectFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Shimmer providesShimmerEffect() {
    // Rejects a null Shimmer from the module with a NullPointerException.
    return Preconditions.checkNotNull(AppModule.INSTANCE.providesShimmerEffect(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesShimmerEffectFactory INSTANCE = new AppModule_ProvidesShimmerEffectFactory();
  }
}
