package com.erp.mobile.ui.sections;

/** Hilt-generated modules for SuppliersViewModel; the component reads the key entry through KeyModule.provide(). */
public final class SuppliersViewModel_HiltModules {
  private SuppliersViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
