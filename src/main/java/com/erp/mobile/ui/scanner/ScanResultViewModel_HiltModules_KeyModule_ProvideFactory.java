/*
 * Provides ScanResultViewModel's key-set entry as a Dagger Factory of Boolean, with get and
 * provide both forwarding to KeyModule.provide, which returns true. The factory has no state, so
 * create returns a single shared instance.
 */
package com.erp.mobile.ui.scanner;

import dagger.internal.Factory;

public final class ScanResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanResultViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on the first create call, giving a lazily built instance that
   * class initialisation creates only once.
   */
  private static final class InstanceHolder {
    private static final ScanResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
