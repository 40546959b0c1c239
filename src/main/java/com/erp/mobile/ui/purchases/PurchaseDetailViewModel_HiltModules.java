package com.erp.mobile.ui.purchases;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PurchaseDetailViewModel_HiltModules {
  private PurchaseDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds PurchaseDetailViewModel to the ViewModel map by lazy class key. Removing it makes the
     * view model unreachable through that map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PurchaseDetailViewModel.class)
    public abstract ViewModel binds(PurchaseDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Records the key's presence. The returned true means nothing beyond that.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PurchaseDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
