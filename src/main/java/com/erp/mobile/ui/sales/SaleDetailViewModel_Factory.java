/*
 * Builds a SaleDetailViewModel for Dagger each time get is called, pulling a SaleDetailRepository
 * and an ApiProvider from the two stored providers and passing them to the view model's
 * constructor. The create method wraps the providers into a factory once, and get delegates to
 * newInstance, so both routes build the view model the same way.
 */
package com.erp.mobile.ui.sales;

import com.erp.mobile.data.remote.ApiProvider;
import com.erp.mobile.data.repository.SaleDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaleDetailViewModel_Factory implements Factory<SaleDetailViewModel> {
  private final Provider<SaleDetailRepository> repoProvider;

  private final Provider<ApiProvider> apiProvider;

  public SaleDetailViewModel_Factory(Provider<SaleDetailRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SaleDetailViewModel get() {
    // Both providers are asked again on every call, so whether view models share the repository
    // and API objects depends on how those providers are scoped, not on this factory.
    return newInstance(repoProvider.get(), apiProvider.get());
  }

  public static SaleDetailViewModel_Factory create(Provider<SaleDetailRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    return new SaleDetailViewModel_Factory(repoProvider, apiProvider);
  }

  public static SaleDetailViewModel newInstance(SaleDetailRepository repo, ApiProvider apiProvider) {
    return new SaleDetailViewModel(repo, apiProvider);
  }
}
