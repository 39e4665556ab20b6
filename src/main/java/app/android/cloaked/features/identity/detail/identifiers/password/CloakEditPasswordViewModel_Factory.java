/*
 * Factory whose get() never yields an object: each call throws, because throwing a null reference
 * raises NullPointerException.
 */
package app.android.cloaked.features.identity.detail.identifiers.password;

import inject.PropertyTypeReader;

public final class CloakEditPasswordViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
