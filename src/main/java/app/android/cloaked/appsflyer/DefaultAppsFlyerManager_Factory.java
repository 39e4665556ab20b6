package app.android.cloaked.appsflyer;

import dagger.internal.Factory;

/**
 * Resolution of this binding always throws.
 */
public final class DefaultAppsFlyerManager_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
