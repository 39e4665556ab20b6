/*
 * Implements the b_2 interface through its single get method, which is declared to return Object.
 */
package app.android.cloaked.features.identity.detail.customfields.edit;

import xb.b_2;

public final class EditCustomFieldTypeViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
