/*
 * Static entry the Hilt component calls to build the Room database through the Kotlin module
 * object's INSTANCE.
 */
package com.erp.mobile.di;

import android.content.Context;

import com.erp.mobile.data.local.ErpDatabase;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code DatabaseModule.provideDb}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DatabaseModule_ProvideDbFactory {
  private DatabaseModule_ProvideDbFactory() {
  }

  public static ErpDatabase provideDb(Context context) {
    // checkNotNullFromProvides throws at once if the provider returns null, instead of injecting a
    // null database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDb(context));
  }
}
