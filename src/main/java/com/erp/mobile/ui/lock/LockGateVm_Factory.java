/*
 * Builds LockGateVm instances for Dagger: get() fetches a SectionLockStore from its provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.erp.mobile.ui.lock;

import com.erp.mobile.data.local.SectionLockStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LockGateVm_Factory implements Factory<LockGateVm> {
  private final Provider<SectionLockStore> storeProvider;

  public LockGateVm_Factory(Provider<SectionLockStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public LockGateVm get() {
    // No caching; each get makes a new LockGateVm.
    return newInstance(storeProvider.get());
  }

  public static LockGateVm_Factory create(Provider<SectionLockStore> storeProvider) {
    // Only wraps the provider; the store is not fetched until get runs.
    return new LockGateVm_Factory(storeProvider);
  }

  public static LockGateVm newInstance(SectionLockStore store) {
    return new LockGateVm(store);
  }
}
