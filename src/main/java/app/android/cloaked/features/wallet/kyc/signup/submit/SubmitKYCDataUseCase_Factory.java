/*
 * Implements PropertyTypeReader with a get that never yields an object, so no caller receives an
 * instance.
 */
package app.android.cloaked.features.wallet.kyc.signup.submit;

import inject.PropertyTypeReader;

public final class SubmitKYCDataUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always throws a NullPointerException.
    throw null;
  }
}
