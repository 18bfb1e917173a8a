/*
 * Builds TexturesViewModel instances on demand from four held providers. Each create call pulls a
 * value from every provider and passes the values to the view model's constructor.
 */
package com.melronor.minecraft.ui.category.textures;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class TexturesViewModel_AssistedFactory implements ViewModelAssistedFactory<TexturesViewModel> {
  private final Provider<MainRepository> repository;

  private final Provider<Context> context;

  private final Provider<AdRequest> adRequest;

  private final Provider<AdsSpace> adsSpace;

  /**
   * The providers are stored rather than resolved here, so no dependency is fetched until create
   * runs.
   */
  @Inject
  TexturesViewModel_AssistedFactory(Provider<MainRepository> repository,
      Provider<Context> context, Provider<AdRequest> adRequest, Provider<AdsSpace> adsSpace) {
    this.repository = repository;
    this.context = context;
    this.adRequest = adRequest;
    this.adsSpace = adsSpace;
  }

  @Override
  public TexturesViewModel create(SavedStateHandle handle) {
    // The argument order must match TexturesViewModel's constructor: repository, context, ad
    // request, then ads space.
    return new TexturesViewModel(repository.get(), context.get(), adRequest.get(), adsSpace.get());
  }
}
