package com.erp.mobile.ui.auth;

/** Hilt-generated modules for LoginViewModel; the component reads the key entry through KeyModule.provide(). */
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
