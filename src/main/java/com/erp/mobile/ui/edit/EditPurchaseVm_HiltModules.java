package com.erp.mobile.ui.edit;

/** Hilt-generated modules for EditPurchaseVm; the component reads the key entry through KeyModule.provide(). */
public final class EditPurchaseVm_HiltModules {
  private EditPurchaseVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
