package com.erp.mobile.ui.settings;

/** Hilt-generated modules for WhatsAppSettingsViewModel; the component reads the key entry through KeyModule.provide(). */
public final class WhatsAppSettingsViewModel_HiltModules {
  private WhatsAppSettingsViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
