package com.erp.mobile.ui.sections;

/** Hilt-generated modules for AlertsViewModel; the component reads the key entry through KeyModule.provide(). */
public final class AlertsViewModel_HiltModules {
  private AlertsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
