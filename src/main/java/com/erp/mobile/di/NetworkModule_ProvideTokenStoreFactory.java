/*
 * Static entry the Hilt component calls to build the TokenStore from the application context,
 * reaching the Kotlin module object through INSTANCE.
 */
package com.erp.mobile.di;

import android.content.Context;

import com.erp.mobile.data.local.TokenStore;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code NetworkModule.provideTokenStore}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideTokenStoreFactory {
  private NetworkModule_ProvideTokenStoreFactory() {
  }

  public static TokenStore provideTokenStore(Context context) {
    // checkNotNullFromProvides throws if the provider returns null rather than inject a null
    // store.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenStore(context));
  }
}
