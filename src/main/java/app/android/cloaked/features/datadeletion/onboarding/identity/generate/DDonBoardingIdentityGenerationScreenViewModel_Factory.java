/*
 * Implements PropertyTypeReader, but its get method throws instead of returning any object, so no
 * caller receives a result from it.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate;

import provider.PropertyTypeReader;

public final class DDonBoardingIdentityGenerationScreenViewModel_Factory implements PropertyTypeReader {
  @Override
  public Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
