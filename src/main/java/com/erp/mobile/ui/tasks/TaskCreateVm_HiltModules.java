package com.erp.mobile.ui.tasks;

/** Hilt-generated modules for TaskCreateVm; the component reads the key entry through KeyModule.provide(). */
public final class TaskCreateVm_HiltModules {
  private TaskCreateVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
