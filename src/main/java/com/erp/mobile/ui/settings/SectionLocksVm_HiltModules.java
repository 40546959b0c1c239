package com.erp.mobile.ui.settings;

/** Hilt-generated modules for SectionLocksVm; the component reads the key entry through KeyModule.provide(). */
public final class SectionLocksVm_HiltModules {
  private SectionLocksVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
