/*
 * Final implementation of b_2 whose only member is the get() override.
 */
package app.android.cloaked.features.zendesk;

import xb.b_2;

public final class DefaultZendeskManager_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
