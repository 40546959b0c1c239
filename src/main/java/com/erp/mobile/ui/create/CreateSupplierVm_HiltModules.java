package com.erp.mobile.ui.create;

/** Hilt-generated modules for CreateSupplierVm; the component reads the key entry through KeyModule.provide(). */
public final class CreateSupplierVm_HiltModules {
  private CreateSupplierVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
