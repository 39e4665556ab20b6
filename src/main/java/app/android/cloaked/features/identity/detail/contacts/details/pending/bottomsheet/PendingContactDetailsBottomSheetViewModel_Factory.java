/*
 * Implements PropertyTypeReader with a get() that never returns a value; each call to it ends in
 * the throw.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet;

import inject.PropertyTypeReader;

public final class PendingContactDetailsBottomSheetViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
