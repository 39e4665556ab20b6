/*
 * Implements PropertyTypeReader, but its get method throws instead of ever returning an object to
 * its caller.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro;

import provider.PropertyTypeReader;

public final class DDOnboardingSetupIntroViewModel_Factory implements PropertyTypeReader {
  @Override
  public Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
