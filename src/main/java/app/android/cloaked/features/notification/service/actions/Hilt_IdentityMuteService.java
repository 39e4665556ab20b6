/*
 * Base for the identity mute service: generatedComponent builds one ServiceComponentManager on
 * demand and returns its component, and onCreate uses that component to inject the subclass once
 * before calling the platform Service onCreate.
 */
package app.android.cloaked.features.notification.service.actions;

import android.app.Service;

import managers.ServiceComponentManager;

import components.GeneratedComponentManager;

public abstract class Hilt_IdentityMuteService extends Service implements GeneratedComponentManager {
  /**
   * Volatile write publishes the manager safely to other threads that skip the lock.
   */
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: after the first call the lock is never taken, and only one manager
    // is created even under concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      ((IdentityMuteService_GeneratedInjector) generatedComponent()).injectIdentityMuteService(((IdentityMuteService) this));
    }
    // Injection comes first so the subclass's dependency fields are set before any later lifecycle
    // code reads them.
    super.onCreate();
  }
}
