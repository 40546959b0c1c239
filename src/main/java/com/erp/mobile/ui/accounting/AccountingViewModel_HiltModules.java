package com.erp.mobile.ui.accounting;

/** Hilt-generated modules for AccountingViewModel; the component reads the key entry through KeyModule.provide(). */
public final class AccountingViewModel_HiltModules {
  private AccountingViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
