/*
 * Injects the adRequest field of a MapSubCategoryFragment: injectMembers asks the stored provider
 * for an AdRequest and hands it to the static injectAdRequest, which assigns it.
 */
package com.melronor.minecraft.ui.category.map;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapSubCategoryFragment_MembersInjector implements MembersInjector<MapSubCategoryFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public MapSubCategoryFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<MapSubCategoryFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new MapSubCategoryFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(MapSubCategoryFragment instance) {
    // The provider is queried at injection time, not when the injector is built, so each injected
    // fragment gets the value bound at that moment.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(MapSubCategoryFragment instance, AdRequest adRequest) {
    // Direct field write; the field stays at its default until this runs.
    instance.adRequest = adRequest;
  }
}
