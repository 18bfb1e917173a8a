/*
 * Creates SearchViewModel instances, giving each one a MainRepository taken from an injected
 * Provider when the view model is built, not when this factory is built.
 */
package com.melronor.minecraft.ui.search;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SearchViewModel_AssistedFactory implements ViewModelAssistedFactory<SearchViewModel> {
  private final Provider<MainRepository> repository;

  @Inject
  SearchViewModel_AssistedFactory(Provider<MainRepository> repository) {this.repository = repository;}

  @Override
  public SearchViewModel create(SavedStateHandle handle) {
    // The SavedStateHandle is ignored, and get() runs once per call, so the Provider's scoping
    // decides whether view models share one repository.
    return new SearchViewModel(repository.get());
  }
}
