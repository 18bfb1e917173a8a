/*
 * Fills the adRequest field of a FavouriteFragment from a held AdRequest provider. create only
 * wraps the provider. injectMembers resolves one value per call and passes it to the static
 * injectAdRequest.
 */
package com.melronor.minecraft.ui.favourite;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FavouriteFragment_MembersInjector implements MembersInjector<FavouriteFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public FavouriteFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<FavouriteFragment> create(Provider<AdRequest> adRequestProvider) {
    return new FavouriteFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(FavouriteFragment instance) {
    // get runs on every injection, so reuse of one AdRequest depends on the provider's scope.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(FavouriteFragment instance, AdRequest adRequest) {
    // The field is written directly, which requires it to be accessible from this package.
    instance.adRequest = adRequest;
  }
}
