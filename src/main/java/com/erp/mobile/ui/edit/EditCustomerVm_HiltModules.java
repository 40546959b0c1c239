package com.erp.mobile.ui.edit;

/** Hilt-generated modules for EditCustomerVm; the component reads the key entry through KeyModule.provide(). */
public final class EditCustomerVm_HiltModules {
  private EditCustomerVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
