package com.erp.mobile.ui.screens;

/** Hilt-generated modules for StockOutVm; the component reads the key entry through KeyModule.provide(). */
public final class StockOutVm_HiltModules {
  private StockOutVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
