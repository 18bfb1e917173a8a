/*
 * Dagger factory whose get() builds a new SearchViewModel_AssistedFactory on each call. It hands
 * over the repository Provider itself, not a repository taken from it. The static create() and
 * newInstance() build the factory and the product without calling an instance method.
 */
package com.melronor.minecraft.ui.search;

import com.melronor.minecraft.repository.MainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the search view model factory from a repository provider.
 */
public final class SearchViewModel_AssistedFactory_Factory implements Factory<SearchViewModel_AssistedFactory> {
  private final Provider<MainRepository> repositoryProvider;

  public SearchViewModel_AssistedFactory_Factory(Provider<MainRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchViewModel_AssistedFactory get() {
    // Nothing is cached here; each call to get() yields a separate instance.
    return newInstance(repositoryProvider);
  }

  public static SearchViewModel_AssistedFactory_Factory create(
      Provider<MainRepository> repositoryProvider) {
    return new SearchViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static SearchViewModel_AssistedFactory newInstance(
      Provider<MainRepository> repository) {
    return new SearchViewModel_AssistedFactory(repository);
  }
}
