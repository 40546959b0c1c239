/*
 * Registers ScanResultViewModel with Hilt through two Dagger modules that use the same class key.
 * BindsModule, in the ViewModelComponent, places the view model in a map of ViewModel entries
 * keyed by its class. KeyModule, in the ActivityRetainedComponent, adds that key with the value
 * true to the key set that lists available view models.
 */
package com.erp.mobile.ui.scanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanResultViewModel_HiltModules {
  /**
   * Private so the outer holder class is never created; only the nested modules are used.
   */
  private ScanResultViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanResultViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The true value only marks the key as present in the set.
      return true;
    }
  }
}
