package com.erp.mobile.ui.dashboard;

/** Hilt-generated modules for DashboardViewModel; the component reads the key entry through KeyModule.provide(). */
public final class DashboardViewModel_HiltModules {
  private DashboardViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
