/*
 * Builds a MainRepository around an MCPEItemDAO: get() fetches a DAO from the provider and passes
 * it to newInstance, which calls the constructor, so every get() yields a new repository object.
 */
package com.melronor.minecraft.repository;

import com.melronor.minecraft.db.MCPEItemDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<MCPEItemDAO> itemDAOProvider;

  public MainRepository_Factory(Provider<MCPEItemDAO> itemDAOProvider) {
    this.itemDAOProvider = itemDAOProvider;
  }

  @Override
  public MainRepository get() {
    return newInstance(itemDAOProvider.get());
  }

  public static MainRepository_Factory create(Provider<MCPEItemDAO> itemDAOProvider) {
    return new MainRepository_Factory(itemDAOProvider);
  }

  /**
   * Usable on its own when a DAO is already at hand and no provider is needed.
   */
  public static MainRepository newInstance(MCPEItemDAO itemDAO) {
    return new MainRepository(itemDAO);
  }
}
