/*
 * A stateless PropertyTypeReader made of a single no-argument get override, with no fields.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords;

import injection.PropertyTypeReader;

public final class DDCreatePasswordViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
