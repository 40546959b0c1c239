package com.erp.mobile.ui.reports;

/** Hilt-generated modules for CommissionsListVm; the component reads the key entry through KeyModule.provide(). */
public final class CommissionsListVm_HiltModules {
  private CommissionsListVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
