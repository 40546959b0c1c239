package com.erp.mobile.ui.receipts;

/** Hilt-generated modules for PayOutstandingVm; the component reads the key entry through KeyModule.provide(). */
public final class PayOutstandingVm_HiltModules {
  private PayOutstandingVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
