/*
 * Implements PropertyTypeReader through one get() override whose declared result type is Object.
 */
package app.android.cloaked.features.settings.account.recoverykey.save;

import xb.PropertyTypeReader;

public final class SaveRecoveryKeyHandler_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
