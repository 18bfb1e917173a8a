/*
 * Supplies PreviewViewModel_AssistedFactory instances to the dependency graph by holding the
 * repository provider and passing it on unresolved. The constructor and create only store the
 * provider. get and newInstance build a new assisted factory on every call.
 */
package com.melronor.minecraft.ui.preview;

import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreviewViewModel_AssistedFactory_Factory implements Factory<PreviewViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  public PreviewViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreviewViewModel_AssistedFactory get() {
    // Passes the provider itself so the assisted factory can resolve the repository later, when it
    // creates a view model.
    return newInstance(repositoryProvider);
  }

  public static PreviewViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider) {
    return new PreviewViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  // Being static, this lets code that already holds the provider build the assisted factory
  // directly.
  public static PreviewViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repositoryProvider) {
    return new PreviewViewModel_AssistedFactory(repositoryProvider);
  }
}
