package com.erp.mobile.ui.screens;

/** Hilt-generated modules for WarehouseEditVm; the component reads the key entry through KeyModule.provide(). */
public final class WarehouseEditVm_HiltModules {
  private WarehouseEditVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
