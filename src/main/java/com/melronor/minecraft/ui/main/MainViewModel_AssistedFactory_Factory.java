/*
 * Supplies MainViewModel_AssistedFactory instances to the dependency graph by holding the four
 * providers it needs and passing them on unresolved. The constructor and create only store
 * providers. get and newInstance each build a new assisted factory on every call, so this class
 * holds no cached instance.
 */
package com.melronor.minecraft.ui.main;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_AssistedFactory_Factory implements Factory<MainViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdRequest> adRequestProvider;

  private final Provider<AdsSpace> adsSpaceProvider;

  public MainViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<AdRequest> adRequestProvider,
      Provider<AdsSpace> adsSpaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
    this.adsSpaceProvider = adsSpaceProvider;
  }

  @Override
  public MainViewModel_AssistedFactory get() {
    // The providers are passed as they are, not their values, so the assisted factory can resolve
    // them each time it creates a view model.
    return newInstance(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  // A static entry point that stores the providers without building an assisted factory yet.
  public static MainViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    return new MainViewModel_AssistedFactory_Factory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  // Being static, this lets code that already holds the providers build the assisted factory
  // directly.
  public static MainViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    return new MainViewModel_AssistedFactory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }
}
