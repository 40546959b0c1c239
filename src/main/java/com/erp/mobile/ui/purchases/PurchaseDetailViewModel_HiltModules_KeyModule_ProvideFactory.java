/*
 * Wraps KeyModule.provide as a Factory of Boolean. create returns one shared instance, and get
 * boxes the constant true that provide forwards.
 */
package com.erp.mobile.ui.purchases;

import dagger.internal.Factory;

public final class PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PurchaseDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The nested holder delays building the single instance until create first reads it. Java
     * class initialization runs this only once.
     */
    private static final PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PurchaseDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
