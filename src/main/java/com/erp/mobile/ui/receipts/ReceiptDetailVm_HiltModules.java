package com.erp.mobile.ui.receipts;

/** Hilt-generated modules for ReceiptDetailVm; the component reads the key entry through KeyModule.provide(). */
public final class ReceiptDetailVm_HiltModules {
  private ReceiptDetailVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
