/*
 * Static entry the Hilt component calls to build the SectionLockStore from the application
 * context, reaching the Kotlin module object through its INSTANCE.
 */
package com.erp.mobile.di;

import android.content.Context;

import com.erp.mobile.data.local.SectionLockStore;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code NetworkModule.provideSectionLockStore}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideSectionLockStoreFactory {
  private NetworkModule_ProvideSectionLockStoreFactory() {
  }

  public static SectionLockStore provideSectionLockStore(Context context) {
    // checkNotNullFromProvides throws if the provider returns null rather than let a null store be
    // injected.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSectionLockStore(context));
  }
}
