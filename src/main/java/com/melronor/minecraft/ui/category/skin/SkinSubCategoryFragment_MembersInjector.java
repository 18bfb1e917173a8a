/*
 * Fills the adRequest field of a SkinSubCategoryFragment from the stored provider. Each
 * injectMembers call pulls one AdRequest from the provider and passes it to the static
 * injectAdRequest, which does the actual write.
 */
package com.melronor.minecraft.ui.category.skin;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SkinSubCategoryFragment_MembersInjector implements MembersInjector<SkinSubCategoryFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public SkinSubCategoryFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<SkinSubCategoryFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new SkinSubCategoryFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(SkinSubCategoryFragment instance) {
    injectAdRequest(instance, adRequestProvider.get());
  }

  /**
   * Writes the field directly, so adRequest must be visible to this package and cannot be private.
   */
  public static void injectAdRequest(SkinSubCategoryFragment instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }
}
