/*
 * Assigns a WaitingFragment's adRequest field from a Provider<AdRequest>. The static create builds
 * this injector, and injectMembers passes the provided value to the static injectAdRequest.
 */
package com.melronor.minecraft.ui.waiting;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingFragment_MembersInjector implements MembersInjector<WaitingFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public WaitingFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<WaitingFragment> create(Provider<AdRequest> adRequestProvider) {
    return new WaitingFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(WaitingFragment instance) {
    // The provider is asked again on every call, so whether fragments share one AdRequest depends
    // on how that provider is scoped.
    injectAdRequest(instance, adRequestProvider.get());
  }

  public static void injectAdRequest(WaitingFragment instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }
}
