package com.erp.mobile.ui.create;

/** Hilt-generated modules for CreatePurchaseVm; the component reads the key entry through KeyModule.provide(). */
public final class CreatePurchaseVm_HiltModules {
  private CreatePurchaseVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
