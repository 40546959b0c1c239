package com.erp.mobile.ui.pos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosViewModel_HiltModules {
  private PosViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts PosViewModel into the ViewModel map under a lazy class key. Without this entry the map
     * has no PosViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PosViewModel.class)
    public abstract ViewModel binds(PosViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only entry. The value true only records that PosViewModel has a binding.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
