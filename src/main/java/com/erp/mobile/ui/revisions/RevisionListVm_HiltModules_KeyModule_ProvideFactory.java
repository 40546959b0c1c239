/*
 * Adapts KeyModule.provide into a Factory of Boolean. create always returns the same instance, and
 * get boxes the true value.
 */
package com.erp.mobile.ui.revisions;

import dagger.internal.Factory;

public final class RevisionListVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RevisionListVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RevisionListVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class gives lazy, one-time creation through Java class initialization.
     */
    private static final RevisionListVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new RevisionListVm_HiltModules_KeyModule_ProvideFactory();
  }
}
