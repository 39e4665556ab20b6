/*
 * get() builds a new DefaultGeneratePasswordUseCase on every call through its no-argument
 * constructor, so nothing is cached or shared between callers.
 */
package app.android.cloaked.features.identity.detail.identifiers.password;

import inject.PropertyTypeReader;

public final class DefaultGeneratePasswordUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return new DefaultGeneratePasswordUseCase();
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at class initialization of InstanceHolder.
      new DefaultGeneratePasswordUseCase_Factory();
    }

    private InstanceHolder() {
    }
  }
}
