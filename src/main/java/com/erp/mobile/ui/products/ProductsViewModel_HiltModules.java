package com.erp.mobile.ui.products;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProductsViewModel_HiltModules {
  private ProductsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds ProductsViewModel to the ViewModel map under a lazy class key. Removing it drops the
     * map entry for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ProductsViewModel.class)
    public abstract ViewModel binds(ProductsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only entry. The value true just records that ProductsViewModel is bound.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ProductsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
