package com.erp.mobile.ui.create;

/** Hilt-generated modules for CreateSaleVm; the component reads the key entry through KeyModule.provide(). */
public final class CreateSaleVm_HiltModules {
  private CreateSaleVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
