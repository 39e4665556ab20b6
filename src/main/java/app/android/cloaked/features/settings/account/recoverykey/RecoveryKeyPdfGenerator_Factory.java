/*
 * Implements PropertyTypeReader through one get() override whose declared result type is Object.
 */
package app.android.cloaked.features.settings.account.recoverykey;

import xb.PropertyTypeReader;

public final class RecoveryKeyPdfGenerator_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
