/*
 * Implements PropertyTypeReader with a get() that never returns a value; each call ends in the
 * throw.
 */
package app.android.cloaked.features.identity.detail.common;

import inject.PropertyTypeReader;

public final class GetCommunicationSettingsUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
