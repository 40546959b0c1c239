/*
 * Creates PurchaseDetailViewModel objects from a single purchase-detail repository provider. get
 * asks the provider for a repository on every call and passes it to newInstance, which calls the
 * constructor, so each call yields a new view model.
 */
package com.erp.mobile.ui.purchases;

import com.erp.mobile.data.repository.PurchaseDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseDetailViewModel_Factory implements Factory<PurchaseDetailViewModel> {
  private final Provider<PurchaseDetailRepository> repoProvider;

  public PurchaseDetailViewModel_Factory(Provider<PurchaseDetailRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PurchaseDetailViewModel get() {
    // The repository is resolved at call time, not when the factory is created.
    return newInstance(repoProvider.get());
  }

  public static PurchaseDetailViewModel_Factory create(
      Provider<PurchaseDetailRepository> repoProvider) {
    return new PurchaseDetailViewModel_Factory(repoProvider);
  }

  public static PurchaseDetailViewModel newInstance(PurchaseDetailRepository repo) {
    return new PurchaseDetailViewModel(repo);
  }
}
