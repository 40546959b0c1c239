package com.erp.mobile.ui.create;

/** Hilt-generated modules for CreateProductVm; the component reads the key entry through KeyModule.provide(). */
public final class CreateProductVm_HiltModules {
  private CreateProductVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
