package com.erp.mobile.ui.sections;

/** Hilt-generated modules for InventoryViewModel; the component reads the key entry through KeyModule.provide(). */
public final class InventoryViewModel_HiltModules {
  private InventoryViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
