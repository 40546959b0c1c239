package com.erp.mobile.ui.reports;

/** Hilt-generated modules for SupplierReportsVm; the component reads the key entry through KeyModule.provide(). */
public final class SupplierReportsVm_HiltModules {
  private SupplierReportsVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
