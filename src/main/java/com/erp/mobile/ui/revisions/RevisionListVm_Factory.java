/*
 * Builds RevisionListVm objects from a sale-detail repository and a purchase-detail repository.
 * create captures both providers. get fetches both repositories on every call and passes them to
 * newInstance, the direct constructor route, so each call yields a new view model.
 */
package com.erp.mobile.ui.revisions;

import com.erp.mobile.data.repository.PurchaseDetailRepository;
import com.erp.mobile.data.repository.SaleDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevisionListVm_Factory implements Factory<RevisionListVm> {
  private final Provider<SaleDetailRepository> saleRepoProvider;

  private final Provider<PurchaseDetailRepository> purchaseRepoProvider;

  public RevisionListVm_Factory(Provider<SaleDetailRepository> saleRepoProvider,
      Provider<PurchaseDetailRepository> purchaseRepoProvider) {
    this.saleRepoProvider = saleRepoProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
  }

  @Override
  public RevisionListVm get() {
    // Sale repository first, purchase repository second, matching the constructor. The types
    // differ, so swapping them would not compile.
    return newInstance(saleRepoProvider.get(), purchaseRepoProvider.get());
  }

  public static RevisionListVm_Factory create(Provider<SaleDetailRepository> saleRepoProvider,
      Provider<PurchaseDetailRepository> purchaseRepoProvider) {
    return new RevisionListVm_Factory(saleRepoProvider, purchaseRepoProvider);
  }

  public static RevisionListVm newInstance(SaleDetailRepository saleRepo,
      PurchaseDetailRepository purchaseRepo) {
    return new RevisionListVm(saleRepo, purchaseRepo);
  }
}
