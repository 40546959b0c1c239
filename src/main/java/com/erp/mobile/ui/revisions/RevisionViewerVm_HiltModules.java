package com.erp.mobile.ui.revisions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RevisionViewerVm_HiltModules {
  private RevisionViewerVm_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers RevisionViewerVm in the ViewModel map under a lazy class key. Without it the map
     * has no entry for this class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RevisionViewerVm.class)
    public abstract ViewModel binds(RevisionViewerVm vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only entry. The returned true just marks RevisionViewerVm as bound.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RevisionViewerVm.class)
    public static boolean provide() {
      return true;
    }
  }
}
