/*
 * Static entry the Hilt component calls to get the ApiCacheDao; it reaches the Kotlin module
 * object through its INSTANCE field.
 */
package com.erp.mobile.di;

import com.erp.mobile.data.local.ErpDatabase;
import com.erp.mobile.data.local.dao.ApiCacheDao;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code DatabaseModule.provideApiCacheDao}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideApiCacheDaoFactory {
  private DatabaseModule_ProvideApiCacheDaoFactory() {
  }

  public static ApiCacheDao provideApiCacheDao(ErpDatabase db) {
    // checkNotNullFromProvides throws if the provider hands back null, since a @Provides method
    // may not yield null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideApiCacheDao(db));
  }
}
