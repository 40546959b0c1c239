package com.erp.mobile.ui.tasks;

/** Hilt-generated modules for TaskDetailVm; the component reads the key entry through KeyModule.provide(). */
public final class TaskDetailVm_HiltModules {
  private TaskDetailVm_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
