/*
 * Produces ServerViewModel_AssistedFactory objects from four providers. get, create and
 * newInstance all pass the Provider objects through unchanged and never call get on them. Values
 * are pulled only later, when the assisted factory builds a view model. create is the static way
 * to build this factory, and newInstance is the static way to build the assisted factory it
 * returns.
 */
package com.melronor.minecraft.ui.category.server;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerViewModel_AssistedFactory_Factory implements Factory<ServerViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdRequest> adRequestProvider;

  private final Provider<AdsSpace> adsSpaceProvider;

  public ServerViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<AdRequest> adRequestProvider,
      Provider<AdsSpace> adsSpaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
    this.adsSpaceProvider = adsSpaceProvider;
  }

  @Override
  public ServerViewModel_AssistedFactory get() {
    // Each call returns a new assisted factory, and every one shares the same four providers.
    return newInstance(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  public static ServerViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    // The arguments go in the same order as the constructor: repository, context, ad request, then
    // ads space.
    return new ServerViewModel_AssistedFactory_Factory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  public static ServerViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    // The Provider objects are passed through as they are because the assisted factory constructor
    // takes providers rather than resolved values.
    return new ServerViewModel_AssistedFactory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }
}
