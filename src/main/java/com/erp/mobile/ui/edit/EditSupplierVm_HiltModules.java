package com.erp.mobile.ui.edit;

/** Hilt-generated modules for EditSupplierVm; the component reads the key entry through KeyModule.provide(). */
public final class EditSupplierVm_HiltModules {
  private EditSupplierVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
