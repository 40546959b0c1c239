/*
 * Turns KeyModule.provide into a Factory of Boolean. create hands out one shared instance, and get
 * boxes the true value.
 */
package com.erp.mobile.ui.revisions;

import dagger.internal.Factory;

public final class RevisionViewerVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RevisionViewerVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RevisionViewerVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created lazily and only once, through the holder's class initialization.
     */
    private static final RevisionViewerVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RevisionViewerVm_HiltModules_KeyModule_ProvideFactory();
  }
}
