/*
 * Creates a fresh DefaultActivityTextAndCallDetailUseCase on every get call, with no caching;
 * InstanceHolder's static block also constructs one factory without keeping it.
 */
package app.android.cloaked.usecases;

import xb.b_2;

public final class DefaultActivityTextAndCallDetailUseCase_Factory implements b_2 {
  @Override
  public final Object get() {
    return new DefaultActivityTextAndCallDetailUseCase();
  }

  public static final class InstanceHolder {
    static {
      new DefaultActivityTextAndCallDetailUseCase_Factory();
    }

    private InstanceHolder() {
    }
  }
}
