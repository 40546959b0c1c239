/*
 * Produces ProductDetailViewModel objects from a product-detail repository and an API provider.
 * create stores the two providers. get resolves both on each call and hands them to newInstance,
 * the plain constructor path. Every call to get builds a new view model.
 */
package com.erp.mobile.ui.products;

import com.erp.mobile.data.remote.ApiProvider;
import com.erp.mobile.data.repository.ProductDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDetailViewModel_Factory implements Factory<ProductDetailViewModel> {
  private final Provider<ProductDetailRepository> repoProvider;

  private final Provider<ApiProvider> apiProvider;

  public ProductDetailViewModel_Factory(Provider<ProductDetailRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProductDetailViewModel get() {
    // The repository is fetched before the API provider, matching the constructor's parameter
    // order. The two types differ, so a swap would not compile.
    return newInstance(repoProvider.get(), apiProvider.get());
  }

  public static ProductDetailViewModel_Factory create(Provider<ProductDetailRepository> repoProvider,
      Provider<ApiProvider> apiProvider) {
    return new ProductDetailViewModel_Factory(repoProvider, apiProvider);
  }

  public static ProductDetailViewModel newInstance(ProductDetailRepository repo,
      ApiProvider apiProvider) {
    return new ProductDetailViewModel(repo, apiProvider);
  }
}
