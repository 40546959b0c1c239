package com.erp.mobile.ui.transfers;

/** Hilt-generated modules for TransfersViewModel; the component reads the key entry through KeyModule.provide(). */
public final class TransfersViewModel_HiltModules {
  private TransfersViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
