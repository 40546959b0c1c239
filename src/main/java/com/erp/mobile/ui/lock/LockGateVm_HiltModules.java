/*
 * Registers LockGateVm with Hilt's view model lookup under one class key. BindsModule, installed
 * in ViewModelComponent, puts the view model into a map keyed by its class. KeyModule, installed
 * in ActivityRetainedComponent, adds the same key to a key set, so the two keys must match.
 */
package com.erp.mobile.ui.lock;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt-generated internal module that installs the @IntoMap entry for LockGateVm.
 */
public final class LockGateVm_HiltModules {
  /**
   * Private so the outer class only groups the two modules.
   */
  private LockGateVm_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LockGateVm.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LockGateVm vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LockGateVm.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is the map value; the entry is identified by its class key.
      return true;
    }
  }
}
