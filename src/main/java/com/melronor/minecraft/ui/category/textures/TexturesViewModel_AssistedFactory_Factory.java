/*
 * Supplies TexturesViewModel_AssistedFactory instances to the dependency graph. It keeps the four
 * providers that factory needs and passes them on unresolved. The constructor and create only
 * store providers. get and newInstance each build a new assisted factory on every call, so this
 * class caches nothing.
 */
package com.melronor.minecraft.ui.category.textures;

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
public final class TexturesViewModel_AssistedFactory_Factory implements Factory<TexturesViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdRequest> adRequestProvider;

  private final Provider<AdsSpace> adsSpaceProvider;

  public TexturesViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<AdRequest> adRequestProvider,
      Provider<AdsSpace> adsSpaceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.adRequestProvider = adRequestProvider;
    this.adsSpaceProvider = adsSpaceProvider;
  }

  @Override
  public TexturesViewModel_AssistedFactory get() {
    // Hands over the providers themselves rather than their values, so the assisted factory can
    // resolve them each time it creates a view model.
    return newInstance(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  // A static entry point that wraps the four providers without building an assisted factory yet.
  public static TexturesViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    return new TexturesViewModel_AssistedFactory_Factory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }

  // Being static, this lets a caller that already holds the providers build the assisted factory
  // without an instance of this class.
  public static TexturesViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<AdRequest> adRequestProvider, Provider<AdsSpace> adsSpaceProvider) {
    return new TexturesViewModel_AssistedFactory(repositoryProvider, contextProvider, adRequestProvider, adsSpaceProvider);
  }
}
