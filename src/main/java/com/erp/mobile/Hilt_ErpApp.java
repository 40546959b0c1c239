/*
 * Base class of ErpApp. It creates the singleton component on first use, with the application as
 * its context, and injects ErpApp's fields at the start of onCreate.
 */
package com.erp.mobile;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/** Hilt-generated base of {@link ErpApp}: builds the singleton component and injects the application. */
public abstract class Hilt_ErpApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * ApplicationComponentManager runs this builder lazily, on the first generatedComponent call.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerErpApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ErpApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so injected fields are ready before
    // Application.onCreate runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes repeat calls do nothing, so fields are injected only once.
    if (!injected) {
      injected = true;
      ((ErpApp_HiltComponents.SingletonC) generatedComponent()).injectErpApp((ErpApp) this);
    }
  }
}
