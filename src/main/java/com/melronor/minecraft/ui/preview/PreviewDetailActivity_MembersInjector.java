/*
 * Sets the adRequest field of a PreviewDetailActivity from a held AdRequest provider. create only
 * wraps the provider. injectMembers resolves it once per call and delegates to injectAdRequest,
 * which callers may also use with a ready value.
 */
package com.melronor.minecraft.ui.preview;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PreviewDetailActivity_MembersInjector implements MembersInjector<PreviewDetailActivity> {
  private final Provider<AdRequest> adRequestProvider;

  public PreviewDetailActivity_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<PreviewDetailActivity> create(
      Provider<AdRequest> adRequestProvider) {
    return new PreviewDetailActivity_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(PreviewDetailActivity instance) {
    // A new get call runs for each injection, so sharing one AdRequest depends on the provider's
    // scope.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(PreviewDetailActivity instance, AdRequest adRequest) {
    // The field is assigned directly, so it must be visible within this package.
    instance.adRequest = adRequest;
  }
}
