package com.erp.mobile.ui.scanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScanResultViewModel_HiltModules {
  private ScanResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts this view model into the ViewModel map under its class key, so a shared factory can
     * create it by lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    public abstract ViewModel binds(ScanResultViewModel vm);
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
    @LazyClassKey(ScanResultViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
