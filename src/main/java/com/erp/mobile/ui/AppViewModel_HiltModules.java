package com.erp.mobile.ui;

/** Hilt-generated modules for AppViewModel; the component reads the key entry through KeyModule.provide(). */
public final class AppViewModel_HiltModules {
  private AppViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
