/*
 * Returns a new DefaultCoroutineDispatcherProvider from each get call, so instances are never
 * shared; InstanceHolder's static initializer builds one factory without keeping it.
 */
package app.android.cloaked.utils.coroutines;

import xb.b_2;

public final class DefaultCoroutineDispatcherProvider_Factory implements b_2 {
  @Override
  public final Object get() {
    return new DefaultCoroutineDispatcherProvider();
  }

  public static final class InstanceHolder {
    static {
      new DefaultCoroutineDispatcherProvider_Factory();
    }

    private InstanceHolder() {
    }
  }
}
