package com.erp.mobile.ui.units;

/** Hilt-generated modules for UnitsVm; the component reads the key entry through KeyModule.provide(). */
public final class UnitsVm_HiltModules {
  private UnitsVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
