/*
 * Registers SalesViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule, in the ViewModelComponent, binds the concrete view model into a map of ViewModel
 * entries. KeyModule, in the ActivityRetainedComponent, contributes a true entry under that key to
 * the key set that declares the class available.
 */
package com.erp.mobile.ui.sales;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SalesViewModel_HiltModules {
  /**
   * Private so the outer holder is never instantiated; only its nested modules matter.
   */
  private SalesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SalesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is always true.
      return true;
    }
  }
}
