/*
 * Supplies the key-set entry for SaleDetailViewModel as a Dagger Factory of Boolean, forwarding
 * get and provide to KeyModule.provide, which returns true. The create method returns one shared
 * instance, because the factory holds no state.
 */
package com.erp.mobile.ui.sales;

import dagger.internal.Factory;

public final class SaleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SaleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SaleDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised only on the first create call, so the JVM's class
   * initialisation builds the single instance lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final SaleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SaleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
