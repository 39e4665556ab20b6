/*
 * Final b_2 implementation containing just the get() override that returns Object.
 */
package app.android.cloaked.repository.account;

import xb.b_2;

public final class DefaultAccountRepository_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
