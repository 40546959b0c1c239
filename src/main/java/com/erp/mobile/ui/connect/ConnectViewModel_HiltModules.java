package com.erp.mobile.ui.connect;

/** Hilt-generated modules for ConnectViewModel; the component reads the key entry through KeyModule.provide(). */
public final class ConnectViewModel_HiltModules {
  private ConnectViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
