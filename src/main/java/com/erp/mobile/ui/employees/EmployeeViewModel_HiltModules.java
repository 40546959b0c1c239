package com.erp.mobile.ui.employees;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt-generated internal module that installs the @IntoMap entry for EmployeeViewModel.
 */
public final class EmployeeViewModel_HiltModules {
  private EmployeeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The private constructor leaves the abstract binding methods as the module's only contents.
     */
    private BindsModule() {
    }

    /**
     * Places this ViewModel in the ViewModel map under its class key, so lookups by class find it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EmployeeViewModel.class)
    public abstract ViewModel binds(EmployeeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true entry under the same key records that this ViewModel class can be injected.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EmployeeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
