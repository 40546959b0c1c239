/*
 * Registers EmployeeViewModel with Hilt's view model lookup in two parts under the same class key.
 * BindsModule, installed in ViewModelComponent, puts the view model into a map keyed by its class.
 * KeyModule, installed in ActivityRetainedComponent, adds that class key to a key set, so both
 * keys must stay in step.
 */
package com.erp.mobile.ui.employees;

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
 * Hilt-generated internal module that installs the @IntoMap entry for EmployeeViewModel.
 */
public final class EmployeeViewModel_HiltModules {
  /**
   * Private so the outer class only groups the two modules.
   */
  private EmployeeViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmployeeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EmployeeViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmployeeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true is the map value; the entry is identified by its class key.
      return true;
    }
  }
}
