/*
 * Sets the adRequest field of an ExitActivity from a held AdRequest provider. injectMembers
 * resolves the provider once per call and delegates to injectAdRequest, which can also be called
 * directly with a ready value.
 */
package com.melronor.minecraft.ui.exit;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExitActivity_MembersInjector implements MembersInjector<ExitActivity> {
  private final Provider<AdRequest> adRequestProvider;

  public ExitActivity_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<ExitActivity> create(Provider<AdRequest> adRequestProvider) {
    return new ExitActivity_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(ExitActivity instance) {
    // Each injection makes a fresh get call, so sharing one AdRequest across activities depends on
    // the provider's scope.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(ExitActivity instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }
}
