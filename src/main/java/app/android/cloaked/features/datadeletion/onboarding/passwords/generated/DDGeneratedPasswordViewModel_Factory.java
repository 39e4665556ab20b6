/*
 * A field-free PropertyTypeReader whose single member overrides the no-argument get.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated;

import injection.PropertyTypeReader;

public final class DDGeneratedPasswordViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
