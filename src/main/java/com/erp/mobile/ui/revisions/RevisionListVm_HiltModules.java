/*
 * Exposes RevisionListVm to Hilt's view-model lookup. BindsModule, in the view-model component,
 * maps its class key to a ViewModel binding. KeyModule, in the activity-retained component, adds
 * the same key to the key set, and both key annotations must name RevisionListVm.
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

public final class RevisionListVm_HiltModules {
  private RevisionListVm_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RevisionListVm.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RevisionListVm vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RevisionListVm.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true. The key set distinguishes view models only by their class key.
      return true;
    }
  }
}
