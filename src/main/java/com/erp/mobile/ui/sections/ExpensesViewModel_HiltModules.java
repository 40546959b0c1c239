package com.erp.mobile.ui.sections;

/** Hilt-generated modules for ExpensesViewModel; the component reads the key entry through KeyModule.provide(). */
public final class ExpensesViewModel_HiltModules {
  private ExpensesViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
