/*
 * Implements b_2 through one get() override with an Object return type.
 */
package app.android.cloaked.repository.cloaked;

import xb.b_2;

public final class DefaultCommunicationSettingsRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
