package app.android.cloaked.analytics.manager;

import dagger.internal.Factory;

/**
 * Requesting this binding throws, so callers never receive a manager.
 */
public final class DefaultAnalyticsManager_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
