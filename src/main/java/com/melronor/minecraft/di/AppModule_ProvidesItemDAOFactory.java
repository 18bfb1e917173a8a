/*
 * Supplies an MCPEItemDAO built from a DatabaseHolder: get() pulls a holder from the stored
 * provider each time and hands it to providesItemDAO, so the DAO depends on the database binding
 * being available first.
 */
package com.melronor.minecraft.di;

import com.melronor.minecraft.db.DatabaseHolder;
import com.melronor.minecraft.db.MCPEItemDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesItemDAOFactory implements Factory<MCPEItemDAO> {
  private final Provider<DatabaseHolder> dbProvider;

  public AppModule_ProvidesItemDAOFactory(Provider<DatabaseHolder> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MCPEItemDAO get() {
    return providesItemDAO(dbProvider.get());
  }

  public static AppModule_ProvidesItemDAOFactory create(Provider<DatabaseHolder> dbProvider) {
    return new AppModule_ProvidesItemDAOFactory(dbProvider);
  }

  public static MCPEItemDAO providesItemDAO(DatabaseHolder db) {
    // Any null DAO from AppModule is turned into a NullPointerException carrying this message, so
    // injected consumers can assume a non-null value.
    return Preconditions.checkNotNull(AppModule.INSTANCE.providesItemDAO(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
