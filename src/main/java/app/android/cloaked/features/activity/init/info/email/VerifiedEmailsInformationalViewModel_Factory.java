/*
 * Implements PropertyTypeReader, but get() never returns, because throw null raises a
 * NullPointerException on every call.
 */
package app.android.cloaked.features.activity.init.info.email;

import provider.PropertyTypeReader;

public final class VerifiedEmailsInformationalViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
