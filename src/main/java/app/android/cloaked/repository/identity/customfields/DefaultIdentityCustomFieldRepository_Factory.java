/*
 * Implements the b_2 provider interface through one get method declared to return Object.
 */
package app.android.cloaked.repository.identity.customfields;

import xb.b_2;

public final class DefaultIdentityCustomFieldRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
