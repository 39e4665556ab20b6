/*
 * Implements the b_2 provider interface through one get method declared to return Object.
 */
package app.android.cloaked.repository.inviteFriend;

import xb.b_2;

public final class DefaultInviteFriendsRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
