package app.android.cloaked.analytics.engine;

import dagger.internal.Factory;

/**
 * Any binding that resolves through this factory fails as soon as it is requested.
 */
public final class PostHogAnalyticsEngine_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
