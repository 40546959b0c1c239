package com.erp.mobile.ui.transfers;

/** Hilt-generated modules for CreateTransferVm; the component reads the key entry through KeyModule.provide(). */
public final class CreateTransferVm_HiltModules {
  private CreateTransferVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
