/*
 * Dagger Factory that returns a new CrashlyticsAnalyticsEngine on every get call, so each
 * injection receives its own engine.
 */
package app.android.cloaked.analytics.engine;

import dagger.internal.Factory;

public final class CrashlyticsAnalyticsEngine_Factory implements Factory {
  @Override
  public final Object get() {
    return new CrashlyticsAnalyticsEngine();
  }

  public static final class InstanceHolder {
    static {
      new CrashlyticsAnalyticsEngine_Factory();
    }

    private InstanceHolder() {
    }
  }
}
