/*
 * Registers RevisionViewerVm for Hilt's view-model lookup. BindsModule, in the view-model
 * component, binds it as a ViewModel under its class key. KeyModule, in the activity-retained
 * component, contributes the same key to the key set, so both annotations must refer to
 * RevisionViewerVm.
 */
package com.erp.mobile.ui.revisions;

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

public final class RevisionViewerVm_HiltModules {
  private RevisionViewerVm_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RevisionViewerVm.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RevisionViewerVm vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RevisionViewerVm.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true value, so only the class key makes this key-set contribution distinct from
      // others.
      return true;
    }
  }
}
