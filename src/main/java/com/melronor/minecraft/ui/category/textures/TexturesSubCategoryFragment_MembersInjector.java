/*
 * Fills the adRequest field of a TexturesSubCategoryFragment from a held AdRequest provider. The
 * create method only wraps the provider. Each call to injectMembers takes one value from the
 * provider and passes it to injectAdRequest.
 */
package com.melronor.minecraft.ui.category.textures;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TexturesSubCategoryFragment_MembersInjector implements MembersInjector<TexturesSubCategoryFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public TexturesSubCategoryFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<TexturesSubCategoryFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new TexturesSubCategoryFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(TexturesSubCategoryFragment instance) {
    // get is called on every injection, so whether fragments share one AdRequest depends on the
    // provider's scope.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(TexturesSubCategoryFragment instance, AdRequest adRequest) {
    // The field is assigned directly, so adRequest must be visible within this package.
    instance.adRequest = adRequest;
  }
}
