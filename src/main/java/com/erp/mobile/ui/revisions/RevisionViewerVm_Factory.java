/*
 * Builds RevisionViewerVm objects from a sale-detail repository and a purchase-detail repository.
 * create stores the two providers. get resolves both each time it runs and forwards them to
 * newInstance, which calls the constructor, so no view model instance is reused between calls.
 */
package com.erp.mobile.ui.revisions;

import com.erp.mobile.data.repository.PurchaseDetailRepository;
import com.erp.mobile.data.repository.SaleDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevisionViewerVm_Factory implements Factory<RevisionViewerVm> {
  private final Provider<SaleDetailRepository> saleRepoProvider;

  private final Provider<PurchaseDetailRepository> purchaseRepoProvider;

  public RevisionViewerVm_Factory(Provider<SaleDetailRepository> saleRepoProvider,
      Provider<PurchaseDetailRepository> purchaseRepoProvider) {
    this.saleRepoProvider = saleRepoProvider;
    this.purchaseRepoProvider = purchaseRepoProvider;
  }

  @Override
  public RevisionViewerVm get() {
    // Argument order follows the constructor, sale repository then purchase repository. The two
    // types differ, so a mix-up fails at compile time.
    return newInstance(saleRepoProvider.get(), purchaseRepoProvider.get());
  }

  public static RevisionViewerVm_Factory create(Provider<SaleDetailRepository> saleRepoProvider,
      Provider<PurchaseDetailRepository> purchaseRepoProvider) {
    return new RevisionViewerVm_Factory(saleRepoProvider, purchaseRepoProvider);
  }

  public static RevisionViewerVm newInstance(SaleDetailRepository saleRepo,
      PurchaseDetailRepository purchaseRepo) {
    return new RevisionViewerVm(saleRepo, purchaseRepo);
  }
}
