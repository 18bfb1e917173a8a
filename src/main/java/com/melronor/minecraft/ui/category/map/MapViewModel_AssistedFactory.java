/*
 * Creates MapViewModel instances for the ViewModel lookup: it holds providers for the repository,
 * Context, AdRequest and AdsSpace, and only reads them when create is called, so building this
 * factory resolves none of those dependencies.
 */
package com.melronor.minecraft.ui.category.map;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MapViewModel_AssistedFactory implements ViewModelAssistedFactory<MapViewModel> {
  private final Provider<MainRepository> repository;

  private final Provider<Context> context;

  private final Provider<AdRequest> adRequest;

  private final Provider<AdsSpace> adsSpace;

  @Inject
  MapViewModel_AssistedFactory(Provider<MainRepository> repository, Provider<Context> context,
      Provider<AdRequest> adRequest, Provider<AdsSpace> adsSpace) {
    this.repository = repository;
    this.context = context;
    this.adRequest = adRequest;
    this.adsSpace = adsSpace;
  }

  @Override
  public MapViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is not used; each call reads all four providers in the order
    // repository, context, adRequest, adsSpace and passes the values positionally to the
    // MapViewModel constructor, producing a new view model per call.
    return new MapViewModel(repository.get(), context.get(), adRequest.get(), adsSpace.get());
  }
}
