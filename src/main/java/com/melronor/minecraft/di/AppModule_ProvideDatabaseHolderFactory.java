/*
 * Supplies a DatabaseHolder on demand: get() reads a Context from the stored provider on each call
 * and passes it to the static provideDatabaseHolder, which the graph can also call directly.
 */
package com.melronor.minecraft.di;

import android.content.Context;

import com.melronor.minecraft.db.DatabaseHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseHolderFactory implements Factory<DatabaseHolder> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDatabaseHolderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseHolder get() {
    return provideDatabaseHolder(contextProvider.get());
  }

  public static AppModule_ProvideDatabaseHolderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseHolderFactory(contextProvider);
  }

  public static DatabaseHolder provideDatabaseHolder(Context context) {
    // Delegates to the AppModule singleton; Preconditions.checkNotNull throws a
    // NullPointerException with this message if the module returns null, so a null holder never
    // reaches callers.
    return Preconditions.checkNotNull(AppModule.INSTANCE.provideDatabaseHolder(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
