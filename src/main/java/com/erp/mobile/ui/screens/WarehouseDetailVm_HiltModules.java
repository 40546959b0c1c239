package com.erp.mobile.ui.screens;

/** Hilt-generated modules for WarehouseDetailVm; the component reads the key entry through KeyModule.provide(). */
public final class WarehouseDetailVm_HiltModules {
  private WarehouseDetailVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
