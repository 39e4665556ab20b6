package app.android.cloaked.features.contacts.details;

import xb.b_2;

/**
 * Provider registered through b_2; get never returns an instance.
 */
public final class ContactDetailsViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
