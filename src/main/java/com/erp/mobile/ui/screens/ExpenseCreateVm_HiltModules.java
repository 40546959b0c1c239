package com.erp.mobile.ui.screens;

/** Hilt-generated modules for ExpenseCreateVm; the component reads the key entry through KeyModule.provide(). */
public final class ExpenseCreateVm_HiltModules {
  private ExpenseCreateVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
