package com.erp.mobile.ui.edit;

/** Hilt-generated modules for EditProductVm; the component reads the key entry through KeyModule.provide(). */
public final class EditProductVm_HiltModules {
  private EditProductVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
