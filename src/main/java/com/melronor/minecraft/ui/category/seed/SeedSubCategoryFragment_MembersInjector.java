/*
 * Fills the adRequest field of a SeedSubCategoryFragment from the stored provider. Each
 * injectMembers call pulls one AdRequest from the provider and passes it to the static
 * injectAdRequest, which does the actual write.
 */
package com.melronor.minecraft.ui.category.seed;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SeedSubCategoryFragment_MembersInjector implements MembersInjector<SeedSubCategoryFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public SeedSubCategoryFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<SeedSubCategoryFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new SeedSubCategoryFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(SeedSubCategoryFragment instance) {
    injectAdRequest(instance, adRequestProvider.get());
  }

  /**
   * Writes the field directly, so adRequest must be visible to this package and cannot be private.
   */
  public static void injectAdRequest(SeedSubCategoryFragment instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }
}
