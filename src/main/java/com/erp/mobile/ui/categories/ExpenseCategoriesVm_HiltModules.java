package com.erp.mobile.ui.categories;

/** Hilt-generated modules for ExpenseCategoriesVm; the component reads the key entry through KeyModule.provide(). */
public final class ExpenseCategoriesVm_HiltModules {
  private ExpenseCategoriesVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
