/*
 * Builds ServerViewModel instances from four stored providers. The constructor only keeps the
 * providers. Each create call then pulls a value from every provider and passes them, in
 * repository, context, ad request, ads space order, to the ServerViewModel constructor.
 */
package com.melronor.minecraft.ui.category.server;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.ads.AdRequest;
import com.melronor.minecraft.dto.AdsSpace;
import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class ServerViewModel_AssistedFactory implements ViewModelAssistedFactory<ServerViewModel> {
  private final Provider<MainRepository> repository;

  private final Provider<Context> context;

  private final Provider<AdRequest> adRequest;

  private final Provider<AdsSpace> adsSpace;

  @Inject
  ServerViewModel_AssistedFactory(Provider<MainRepository> repository, Provider<Context> context,
      Provider<AdRequest> adRequest, Provider<AdsSpace> adsSpace) {
    this.repository = repository;
    this.context = context;
    this.adRequest = adRequest;
    this.adsSpace = adsSpace;
  }

  @Override
  public ServerViewModel create(SavedStateHandle arg0) {
    // The SavedStateHandle argument is not used, so the view model gets no saved state through
    // this path.
    return new ServerViewModel(repository.get(), context.get(), adRequest.get(), adsSpace.get());
  }
}
