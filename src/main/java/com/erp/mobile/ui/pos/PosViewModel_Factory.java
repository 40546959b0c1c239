/*
 * Builds PosViewModel instances by taking one object from each of five providers (context, API
 * provider, API cache, pending-sale DAO and JSON codec) and passing them to the view model's
 * constructor. create wraps the five providers once. get is then called whenever a view model is
 * needed, and it reads every provider at that moment. Each call therefore yields a new
 * PosViewModel, while each dependency's lifetime follows its own provider's binding.
 */
package com.erp.mobile.ui.pos;

import android.content.Context;

import com.erp.mobile.data.local.ApiCache;
import com.erp.mobile.data.local.dao.PendingSaleDao;
import com.erp.mobile.data.remote.ApiProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class PosViewModel_Factory implements Factory<PosViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiProvider> apiProvider;

  private final Provider<ApiCache> apiCacheProvider;

  private final Provider<PendingSaleDao> pendingSaleDaoProvider;

  private final Provider<Json> jsonProvider;

  public PosViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiProvider> apiProvider, Provider<ApiCache> apiCacheProvider,
      Provider<PendingSaleDao> pendingSaleDaoProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.apiCacheProvider = apiCacheProvider;
    this.pendingSaleDaoProvider = pendingSaleDaoProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PosViewModel get() {
    // Providers are read in the constructor's parameter order. The five types all differ, so a
    // wrong order would fail to compile rather than misroute an argument.
    return newInstance(contextProvider.get(), apiProvider.get(), apiCacheProvider.get(), pendingSaleDaoProvider.get(), jsonProvider.get());
  }

  public static PosViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiProvider> apiProvider, Provider<ApiCache> apiCacheProvider,
      Provider<PendingSaleDao> pendingSaleDaoProvider, Provider<Json> jsonProvider) {
    return new PosViewModel_Factory(contextProvider, apiProvider, apiCacheProvider, pendingSaleDaoProvider, jsonProvider);
  }

  /**
   * Direct construction path that bypasses providers. get delegates here, so a change to the
   * PosViewModel constructor needs a matching change only in this method and its callers.
   */
  public static PosViewModel newInstance(Context context, ApiProvider apiProvider,
      ApiCache apiCache, PendingSaleDao pendingSaleDao, Json json) {
    return new PosViewModel(context, apiProvider, apiCache, pendingSaleDao, json);
  }
}
