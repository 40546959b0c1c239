package com.erp.mobile.ui.screens;

/** Hilt-generated modules for StockInVm; the component reads the key entry through KeyModule.provide(). */
public final class StockInVm_HiltModules {
  private StockInVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
