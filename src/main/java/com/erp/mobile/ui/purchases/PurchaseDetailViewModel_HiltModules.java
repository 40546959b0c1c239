/*
 * Registers PurchaseDetailViewModel with Hilt's view-model map. BindsModule, in the view-model
 * component, binds the class as a ViewModel under its class key. KeyModule, in the
 * activity-retained component, adds that same key to the key set, which is why both carry
 * identical key annotations.
 */
package com.erp.mobile.ui.purchases;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PurchaseDetailViewModel_HiltModules {
  private PurchaseDetailViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PurchaseDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PurchaseDetailViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PurchaseDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. Entries in the key set are told apart solely by their class key, never by
      // this value.
      return true;
    }
  }
}
