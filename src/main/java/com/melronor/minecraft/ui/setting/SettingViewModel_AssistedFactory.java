/*
 * Builds SettingViewModel instances on demand, passing each one the MainRepository that the stored
 * Provider returns at the moment create is called.
 */
package com.melronor.minecraft.ui.setting;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.melronor.minecraft.repository.MainRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SettingViewModel_AssistedFactory implements ViewModelAssistedFactory<SettingViewModel> {
  private final Provider<MainRepository> repository;

  @Inject
  SettingViewModel_AssistedFactory(Provider<MainRepository> repository) {this.repository = repository;}

  @Override
  public SettingViewModel create(SavedStateHandle handle) {
    // The handle argument is unused, and each call does a fresh repository.get(), whose scoping
    // decides whether instances share one repository.
    return new SettingViewModel(repository.get());
  }
}
