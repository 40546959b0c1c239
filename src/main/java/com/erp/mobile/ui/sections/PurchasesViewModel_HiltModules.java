package com.erp.mobile.ui.sections;

/** Hilt-generated modules for PurchasesViewModel; the component reads the key entry through KeyModule.provide(). */
public final class PurchasesViewModel_HiltModules {
  private PurchasesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
