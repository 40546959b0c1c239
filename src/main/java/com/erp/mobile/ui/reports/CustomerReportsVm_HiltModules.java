package com.erp.mobile.ui.reports;

/** Hilt-generated modules for CustomerReportsVm; the component reads the key entry through KeyModule.provide(). */
public final class CustomerReportsVm_HiltModules {
  private CustomerReportsVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
