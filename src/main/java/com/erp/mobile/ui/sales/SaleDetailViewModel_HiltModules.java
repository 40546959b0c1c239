package com.erp.mobile.ui.sales;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SaleDetailViewModel_HiltModules {
  private SaleDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts this view model into the ViewModel map under its own class key, so a shared factory can
     * build it by class lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SaleDetailViewModel.class)
    public abstract ViewModel binds(SaleDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean under the same class key marks the class as injectable; the value is always
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SaleDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
