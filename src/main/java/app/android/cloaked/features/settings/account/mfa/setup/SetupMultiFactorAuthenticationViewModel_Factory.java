/*
 * Implements PropertyTypeReader through a single get() override whose declared result type is
 * Object.
 */
package app.android.cloaked.features.settings.account.mfa.setup;

import xb.PropertyTypeReader;

public final class SetupMultiFactorAuthenticationViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
