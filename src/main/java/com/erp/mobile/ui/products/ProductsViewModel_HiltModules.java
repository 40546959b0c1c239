/*
 * Hooks ProductsViewModel into Hilt's view-model lookup. BindsModule in the view-model component
 * supplies the ViewModel binding keyed by class. KeyModule in the activity-retained component adds
 * that same class key to the key set, so the two class keys must stay identical.
 */
package com.erp.mobile.ui.products;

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

public final class ProductsViewModel_HiltModules {
  private ProductsViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProductsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ProductsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProductsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned flag is always true. Only the class key makes each key-set contribution
      // distinct.
      return true;
    }
  }
}
