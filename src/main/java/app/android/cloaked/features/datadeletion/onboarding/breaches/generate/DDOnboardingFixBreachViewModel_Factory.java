/*
 * Implements b_2 with a get() that never returns normally, so it yields no object.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.generate;

import xb.b_2;

public final class DDOnboardingFixBreachViewModel_Factory implements b_2 {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
