/*
 * Factory whose get() produces no value; every call ends in a NullPointerException from throw
 * null.
 */
package app.android.cloaked.features.identity.detail.initactivity;

import inject.PropertyTypeReader;

public final class CloakDetailInitActivityViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
