package app.android.cloaked.applocking;

import dagger.internal.Factory;

/**
 * Any get() call ends in an exception, never an instance.
 */
public final class DefaultLockAppManager_Factory implements Factory {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
