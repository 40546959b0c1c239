package com.erp.mobile.ui.accounting;

/** Hilt-generated modules for CashAccountsViewModel; the component reads the key entry through KeyModule.provide(). */
public final class CashAccountsViewModel_HiltModules {
  private CashAccountsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
