package com.erp.mobile.ui.reports;

/** Hilt-generated modules for ReportsViewModel; the component reads the key entry through KeyModule.provide(). */
public final class ReportsViewModel_HiltModules {
  private ReportsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
