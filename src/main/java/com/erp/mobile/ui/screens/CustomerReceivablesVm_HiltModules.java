package com.erp.mobile.ui.screens;

/** Hilt-generated modules for CustomerReceivablesVm; the component reads the key entry through KeyModule.provide(). */
public final class CustomerReceivablesVm_HiltModules {
  private CustomerReceivablesVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
