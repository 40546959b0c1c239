package com.erp.mobile.ui.edit;

/** Hilt-generated modules for EditSaleVm; the component reads the key entry through KeyModule.provide(). */
public final class EditSaleVm_HiltModules {
  private EditSaleVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
