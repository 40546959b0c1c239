package com.erp.mobile.ui.sections;

/** Hilt-generated modules for CustomersViewModel; the component reads the key entry through KeyModule.provide(). */
public final class CustomersViewModel_HiltModules {
  private CustomersViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
