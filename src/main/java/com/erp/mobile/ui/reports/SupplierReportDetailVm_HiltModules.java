package com.erp.mobile.ui.reports;

/** Hilt-generated modules for SupplierReportDetailVm; the component reads the key entry through KeyModule.provide(). */
public final class SupplierReportDetailVm_HiltModules {
  private SupplierReportDetailVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
