/*
 * Builds MainViewModel instances on demand from four held providers. Each create call resolves
 * every provider once and passes the four values to the view model's constructor.
 */
package com.melronor.minecraft.ui.main;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MainViewModel_AssistedFactory implements ViewModelAssistedFactory<MainViewModel> {
  private final Provider<MainRepository> repository;

  private final Provider<Context> context;

  private final Provider<AdRequest> adRequest;

  private final Provider<AdsSpace> adsSpace;

  /**
   * Only the providers are kept, so no repository, context or ad object is fetched until create is
   * called.
   */
  @Inject
  MainViewModel_AssistedFactory(Provider<MainRepository> repository, Provider<Context> context,
      Provider<AdRequest> adRequest, Provider<AdsSpace> adsSpace) {
    this.repository = repository;
    this.context = context;
    this.adRequest = adRequest;
    this.adsSpace = adsSpace;
  }

  @Override
  public MainViewModel create(SavedStateHandle handle) {
    // The argument order must follow MainViewModel's constructor: repository, context, ad request,
    // then ads space.
    return new MainViewModel(repository.get(), context.get(), adRequest.get(), adsSpace.get());
  }
}
