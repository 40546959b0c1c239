/*
 * Exposes SalesViewModel's key-set entry as a stateless Dagger Factory of Boolean whose get and
 * provide both forward to KeyModule.provide and so yield true. The create method hands back one
 * shared instance instead of allocating a new factory.
 */
package com.erp.mobile.ui.sales;

import dagger.internal.Factory;

public final class SalesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SalesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SalesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create call, so class initialisation builds the singleton lazily and once.
   */
  private static final class InstanceHolder {
    private static final SalesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SalesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
