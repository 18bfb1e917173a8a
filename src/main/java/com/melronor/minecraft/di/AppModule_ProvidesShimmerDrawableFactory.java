/*
 * Supplies the ShimmerDrawable from AppModule.providesShimmerDrawable, invoking that method on
 * each get(); because nothing is stored per instance, create() returns one shared factory.
 */
package com.melronor.minecraft.di;

import com.facebook.shimmer.ShimmerDrawable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesShimmerDrawableFactory implements Factory<ShimmerDrawable> {
  @Override
  public ShimmerDrawable get() {
    return providesShimmerDrawable();
  }

  public static AppModule_ProvidesShimmerDrawableFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ShimmerDrawable providesShimmerDrawable() {
    // Rejects a null drawable from the module with a NullPointerException.
    return Preconditions.checkNotNull(AppModule.INSTANCE.providesShimmerDrawable(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesShimmerDrawableFactory INSTANCE = new AppModule_ProvidesShimmerDrawableFactory();
  }
}
