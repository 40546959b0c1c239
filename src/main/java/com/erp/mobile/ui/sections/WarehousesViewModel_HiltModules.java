package com.erp.mobile.ui.sections;

/** Hilt-generated modules for WarehousesViewModel; the component reads the key entry through KeyModule.provide(). */
public final class WarehousesViewModel_HiltModules {
  private WarehousesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
