package com.erp.mobile.ui.sales;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SalesViewModel_HiltModules {
  private SalesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts this view model into the ViewModel map keyed by its class, so a shared factory can
     * create it by lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    public abstract ViewModel binds(SalesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean entry under the same key marks the class as injectable; its value is always
     * true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SalesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
