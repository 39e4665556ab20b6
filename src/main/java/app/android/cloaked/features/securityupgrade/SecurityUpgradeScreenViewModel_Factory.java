/*
 * A PropertyTypeReader whose get() ends only by throwing, never returning a value.
 */
package app.android.cloaked.features.securityupgrade;

import provider.PropertyTypeReader;

public final class SecurityUpgradeScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
