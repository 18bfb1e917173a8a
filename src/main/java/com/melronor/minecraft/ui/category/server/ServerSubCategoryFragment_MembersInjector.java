/*
 * Fills the adRequest field of a ServerSubCategoryFragment from the stored provider. Each
 * injectMembers call pulls one AdRequest from the provider and passes it to the static
 * injectAdRequest, which does the actual write.
 */
package com.melronor.minecraft.ui.category.server;

import com.google.android.gms.ads.AdRequest;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServerSubCategoryFragment_MembersInjector implements MembersInjector<ServerSubCategoryFragment> {
  private final Provider<AdRequest> adRequestProvider;

  public ServerSubCategoryFragment_MembersInjector(Provider<AdRequest> adRequestProvider) {
    this.adRequestProvider = adRequestProvider;
  }

  public static MembersInjector<ServerSubCategoryFragment> create(
      Provider<AdRequest> adRequestProvider) {
    return new ServerSubCategoryFragment_MembersInjector(adRequestProvider);
  }

  @Override
  public void injectMembers(ServerSubCategoryFragment instance) {
    injectAdRequest(instance, adRequestProvider.get());
  }

  /**
   * Writes the field directly, so adRequest must be visible to this package and cannot be private.
   */
  public static void injectAdRequest(ServerSubCategoryFragment instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }
}
