/*
 * Dagger Factory that returns a new DefaultDateTimeProvider on every get call and caches no
 * instance between calls.
 */
package app.android.cloaked.common;

import dagger.internal.Factory;

public final class DefaultDateTimeProvider_Factory implements Factory {
  @Override
  public final Object get() {
    return new DefaultDateTimeProvider();
  }

  public static final class InstanceHolder {
    static {
      new DefaultDateTimeProvider_Factory();
    }

    private InstanceHolder() {
    }
  }
}
