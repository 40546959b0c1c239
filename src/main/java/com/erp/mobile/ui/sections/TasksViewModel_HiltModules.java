package com.erp.mobile.ui.sections;

/** Hilt-generated modules for TasksViewModel; the component reads the key entry through KeyModule.provide(). */
public final class TasksViewModel_HiltModules {
  private TasksViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
