/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create() returns a single shared
 * instance held in a lazily initialized nested class.
 */
package com.erp.mobile.ui.lock;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class LockGateVm_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to fit Factory<Boolean>.
    return provide();
  }

  public static LockGateVm_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LockGateVm_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, thread-safely, on the first create call, and reused after that.
     */
    private static final LockGateVm_HiltModules_KeyModule_ProvideFactory INSTANCE = new LockGateVm_HiltModules_KeyModule_ProvideFactory();
  }
}
