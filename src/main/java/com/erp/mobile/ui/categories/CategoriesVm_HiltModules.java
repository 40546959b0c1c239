package com.erp.mobile.ui.categories;

/** Hilt-generated modules for CategoriesVm; the component reads the key entry through KeyModule.provide(). */
public final class CategoriesVm_HiltModules {
  private CategoriesVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
