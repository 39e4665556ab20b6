package app.android.cloaked.biometrics;

import dagger.internal.Factory;

/**
 * Callers of get() always get an exception instead of a provider.
 */
public final class DefaultBiometricsTypeProvider_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
