/*
 * Builds a SalesViewModel for Dagger on every get call, taking a fresh SaleRepository from the
 * stored provider and passing it to the constructor. The create method wraps the provider once,
 * and get goes through newInstance, so both routes construct the view model identically.
 */
package com.erp.mobile.ui.sales;

import com.erp.mobile.data.repository.SaleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SalesViewModel_Factory implements Factory<SalesViewModel> {
  private final Provider<SaleRepository> repoProvider;

  public SalesViewModel_Factory(Provider<SaleRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public SalesViewModel get() {
    // The provider is queried on each call, so whether instances share a repository depends on
    // that provider's scope.
    return newInstance(repoProvider.get());
  }

  public static SalesViewModel_Factory create(Provider<SaleRepository> repoProvider) {
    return new SalesViewModel_Factory(repoProvider);
  }

  public static SalesViewModel newInstance(SaleRepository repo) {
    return new SalesViewModel(repo);
  }
}
