/*
 * Dagger Factory that returns a new NoOpAnalyticsEngine on every get call and caches no instance
 * between calls.
 */
package app.android.cloaked.analytics;

import dagger.internal.Factory;

public final class NoOpAnalyticsEngine_Factory implements Factory {
  @Override
  public final Object get() {
    return new NoOpAnalyticsEngine();
  }

  public static final class InstanceHolder {
    static {
      new NoOpAnalyticsEngine_Factory();
    }

    private InstanceHolder() {
    }
  }
}
