/*
 * get() creates a separate DefaultGetPasswordStrengthUseCase per call with its no-argument
 * constructor, so each caller receives its own instance.
 */
package app.android.cloaked.features.identity.detail.identifiers.password;

import inject.PropertyTypeReader;

public final class DefaultGetPasswordStrengthUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return new DefaultGetPasswordStrengthUseCase();
  }

  public static final class InstanceHolder {
    static {
      // Executes once, at class initialization of InstanceHolder.
      new DefaultGetPasswordStrengthUseCase_Factory();
    }

    private InstanceHolder() {
    }
  }
}
