package com.erp.mobile.ui.reports;

/** Hilt-generated modules for CustomerReportDetailVm; the component reads the key entry through KeyModule.provide(). */
public final class CustomerReportDetailVm_HiltModules {
  private CustomerReportDetailVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
