package com.erp.mobile.di;

import kotlinx.serialization.json.Json;

import dagger.internal.Preconditions;

/** Hilt-generated provider for {@code NetworkModule.provideJson}; the component calls the static method. */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideJsonFactory {
  private NetworkModule_ProvideJsonFactory() {
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideJson());
  }
}
