/*
 * Provider class for the push notification handler, with no fields or dependencies to build from.
 */
package app.android.cloaked.features.notification.service;

import providers.Factory;

public final class PushNotificationHandler_Factory implements Factory {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
