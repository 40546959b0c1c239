/*
 * Supplies a PendingSaleDao to Dagger: get() takes the database from its provider and passes it to
 * DatabaseModule.providePendingSaleDao, which builds the DAO.
 */
package com.erp.mobile.di;

import com.erp.mobile.data.local.ErpDatabase;
import com.erp.mobile.data.local.dao.PendingSaleDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvidePendingSaleDaoFactory implements Factory<PendingSaleDao> {
  private final Provider<ErpDatabase> dbProvider;

  public DatabaseModule_ProvidePendingSaleDaoFactory(Provider<ErpDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PendingSaleDao get() {
    // The provider is asked again on every get, so whether the same database comes back depends on
    // how that provider is scoped.
    return providePendingSaleDao(dbProvider.get());
  }

  public static DatabaseModule_ProvidePendingSaleDaoFactory create(
      Provider<ErpDatabase> dbProvider) {
    return new DatabaseModule_ProvidePendingSaleDaoFactory(dbProvider);
  }

  public static PendingSaleDao providePendingSaleDao(ErpDatabase db) {
    // Throws if the module returns null, so a null DAO never enters the graph.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePendingSaleDao(db));
  }
}
