/*
 * Supplies SettingViewModel_AssistedFactory instances. get() passes the stored
 * Provider<MainRepository> itself to newInstance, not a repository resolved from it. No repository
 * is looked up until the assisted factory creates a view model. The static create wraps a provider
 * in this class, and newInstance builds the assisted factory directly.
 */
package com.melronor.minecraft.ui.setting;

import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_AssistedFactory_Factory implements Factory<SettingViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  public SettingViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingViewModel_AssistedFactory get() {
    // Each get() returns a new assisted factory, but all of them share the same repository
    // provider.
    return newInstance(repositoryProvider);
  }

  public static SettingViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider) {
    return new SettingViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static SettingViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repository) {
    return new SettingViewModel_AssistedFactory(repository);
  }
}
