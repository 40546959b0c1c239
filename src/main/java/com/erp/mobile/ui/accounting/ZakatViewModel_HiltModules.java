package com.erp.mobile.ui.accounting;

/** Hilt-generated modules for ZakatViewModel; the component reads the key entry through KeyModule.provide(). */
public final class ZakatViewModel_HiltModules {
  private ZakatViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
