/*
 * Builds a ScanResultViewModel for Dagger from three dependencies: a ProductRepository, a
 * SaleRepository and an ApiProvider. Each get call pulls one object from each stored provider and
 * hands all three to newInstance, which calls the constructor in that parameter order. The create
 * method wraps the three providers once, so repeated get calls produce new view models without
 * rewiring. Whether successive view models share the repositories or the API object depends on how
 * each provider is scoped.
 */
package com.erp.mobile.ui.scanner;

import com.erp.mobile.data.remote.ApiProvider;
import com.erp.mobile.data.repository.ProductRepository;
import com.erp.mobile.data.repository.SaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanResultViewModel_Factory implements Factory<ScanResultViewModel> {
  private final Provider<ProductRepository> productRepoProvider;

  private final Provider<SaleRepository> saleRepoProvider;

  private final Provider<ApiProvider> apiProvider;

  public ScanResultViewModel_Factory(Provider<ProductRepository> productRepoProvider,
      Provider<SaleRepository> saleRepoProvider, Provider<ApiProvider> apiProvider) {
    this.productRepoProvider = productRepoProvider;
    this.saleRepoProvider = saleRepoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ScanResultViewModel get() {
    // Java evaluates arguments left to right, so the product, sale and API providers are queried
    // in that order on every call, and the order matters if one of them fails or has side effects.
    return newInstance(productRepoProvider.get(), saleRepoProvider.get(), apiProvider.get());
  }

  public static ScanResultViewModel_Factory create(Provider<ProductRepository> productRepoProvider,
      Provider<SaleRepository> saleRepoProvider, Provider<ApiProvider> apiProvider) {
    return new ScanResultViewModel_Factory(productRepoProvider, saleRepoProvider, apiProvider);
  }

  public static ScanResultViewModel newInstance(ProductRepository productRepo,
      SaleRepository saleRepo, ApiProvider apiProvider) {
    // The argument order must match the constructor's, because the two repository types and the
    // API type are passed positionally.
    return new ScanResultViewModel(productRepo, saleRepo, apiProvider);
  }
}
