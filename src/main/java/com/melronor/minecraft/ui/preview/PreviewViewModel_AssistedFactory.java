/*
 * Builds PreviewViewModel instances on demand from a single held MainRepository provider.
 */
package com.melronor.minecraft.ui.preview;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PreviewViewModel_AssistedFactory implements ViewModelAssistedFactory<PreviewViewModel> {
  private final Provider<MainRepository> repository;

  @Inject
  PreviewViewModel_AssistedFactory(Provider<MainRepository> repository) {
    this.repository = repository;
  }

  @Override
  public PreviewViewModel create(SavedStateHandle handle) {
    // The repository is resolved on each create call, not when this factory is built.
    return new PreviewViewModel(repository.get());
  }
}
