/*
 * Factory whose get() yields no object: every call throws NullPointerException by throwing a null
 * reference.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding.email;

import inject.PropertyTypeReader;

public final class EmailRecoveryInformationalViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
