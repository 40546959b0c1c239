/*
 * Creates ProductsViewModel objects from a product repository and an API provider. create captures
 * the providers, get resolves both each time it runs, and newInstance performs the construction,
 * so each get returns a new view model.
 */
package com.erp.mobile.ui.products;

import com.erp.mobile.data.remote.ApiProvider;
import com.erp.mobile.data.repository.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsViewModel_Factory implements Factory<ProductsViewModel> {
  private final Provider<ProductRepository> repoProvider;

  private final Provider<ApiProvider> apiProvider;

  public ProductsViewModel_Factory(Provider<ProductRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProductsViewModel get() {
    return newInstance(repoProvider.get(), apiProvider.get());
  }

  public static ProductsViewModel_Factory create(Provider<ProductRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    return new ProductsViewModel_Factory(repoProvider, apiProvider);
  }

  /**
   * Bypasses providers when the caller already holds resolved dependencies. get funnels through
   * here too.
   */
  public static ProductsViewModel newInstance(ProductRepository repo, ApiProvider apiProvider) {
    return new ProductsViewModel(repo, apiProvider);
  }
}
