/*
 * Implements PropertyTypeReader for the login package through one get() override declared to
 * return Object.
 */
package app.android.cloaked.features.login;

import inject.PropertyTypeReader;

public final class DefaultLoggedInSessionStartedHandler_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
