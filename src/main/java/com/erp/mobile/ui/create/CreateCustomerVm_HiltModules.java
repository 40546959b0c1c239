package com.erp.mobile.ui.create;

/** Hilt-generated modules for CreateCustomerVm; the component reads the key entry through KeyModule.provide(). */
public final class CreateCustomerVm_HiltModules {
  private CreateCustomerVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
