/*
 * Implements b_2 with a get() that never returns; each call throws a NullPointerException.
 */
package app.android.cloaked.features.autofill.service;

public final class AutofillRequestHandler_Factory implements xb.b_2 {
  @Override
  public final Object get() {
    throw null;
  }
}
