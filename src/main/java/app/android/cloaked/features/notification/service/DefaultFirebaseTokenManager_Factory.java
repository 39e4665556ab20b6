/*
 * Provider that builds the Firebase token manager with its no-argument constructor.
 */
package app.android.cloaked.features.notification.service;

import providers.Factory;

public final class DefaultFirebaseTokenManager_Factory implements Factory {
  @Override
  public final Object get() {
    // A fresh manager is constructed on each call, so two callers of get never share an instance
    // through this factory.
    return new DefaultFirebaseTokenManager();
  }

  /**
   * The static block runs on first initialization of this holder and creates a factory that
   * nothing keeps.
   */
  public static final class InstanceHolder {
    static {
      new DefaultFirebaseTokenManager_Factory();
    }

    private InstanceHolder() {}
  }
}
