/*
 * Implements b_2 with one get() override that is declared to return Object.
 */
package app.android.cloaked.features.zendesk;

import xb.b_2;

public final class ZendeskChatViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
