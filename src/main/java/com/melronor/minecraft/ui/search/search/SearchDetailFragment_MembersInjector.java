/*
 * Fills a SearchDetailFragment's adRequest field from a Provider<AdRequest>. The static create
 * wraps a provider in this class. injectMembers takes a value from the provider on each call and
 * passes it to the static injectAdRequest, which can also be called directly with an AdRequest
 * already in hand.
 */
package com.melronor.minecraft.ui.search.search;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDetailFragment_MembersInjector implements MembersInjector<SearchDetailFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public SearchDetailFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<SearchDetailFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new SearchDetailFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(SearchDetailFragment instance) {
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(SearchDetailFragment instance, AdRequest adRequest) {
    // This direct field write needs adRequest to be non-private, because it is set from this class
    // in the same package.
    instance.adRequest = adRequest;
  }
}
