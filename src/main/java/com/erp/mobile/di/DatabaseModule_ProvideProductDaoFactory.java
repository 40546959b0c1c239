/*
 * Static entry the Hilt component calls to get the ProductDao; it reaches the Kotlin module object
 * through its INSTANCE field.
 */
package com.erp.mobile.di;

import com.erp.mobile.data.local.ErpDatabase;
import com.erp.mobile.data.local.dao.ProductDao;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code DatabaseModule.provideProductDao}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideProductDaoFactory {
  private DatabaseModule_ProvideProductDaoFactory() {
  }

  public static ProductDao provideProductDao(ErpDatabase db) {
    // checkNotNullFromProvides throws if the provider hands back null, since a @Provides method
    // may not yield null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProductDao(db));
  }
}
