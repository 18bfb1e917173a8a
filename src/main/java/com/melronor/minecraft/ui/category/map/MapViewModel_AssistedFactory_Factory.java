/*
 * Builds MapViewModel_AssistedFactory objects for the dependency graph. It stores four providers,
 * for the repository, Context, AdRequest and AdsSpace, and passes them unchanged to the assisted
 * factory, so no dependency value is read while building it. create and newInstance are static
 * routes to the same objects for callers that already hold the providers.
 */
package com.melronor.minecraft.ui.category.map;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModel_AssistedFactory_Factory implements Factory<MapViewModel_AssistedFactory> {
  /**
   * Providers are kept in the same order that newInstance and the assisted factory constructor
   * expect; swapping two of the same type would not be caught by the compiler only where the types
   * match, and here each type differs.
   */
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdRequest> adRequestProvider;

  private final Provider<AdsSpace> adsSpaceProvider;

  public MapViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<AdRequest> adRequestProvider,
      Provider<AdsSpace> adsSpaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
    this.adsSpaceProvider = adsSpaceProvider;
  }

  @Override
  public MapViewModel_AssistedFactory get() {
    // Passes the providers themselves, not their values, so every lookup is deferred until the
    // assisted factory's create runs.
    return newInstance(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  public static MapViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    // Equivalent to calling the constructor; offered as a static entry point for wiring.
    return new MapViewModel_AssistedFactory_Factory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  public static MapViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    // Builds a new assisted factory on each call, holding the same four providers.
    return new MapViewModel_AssistedFactory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }
}
