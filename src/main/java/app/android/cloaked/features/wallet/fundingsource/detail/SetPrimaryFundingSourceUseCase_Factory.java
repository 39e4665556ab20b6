/*
 * Implements PropertyTypeReader; get never produces an object, because throwing null raises a
 * NullPointerException on every call.
 */
package app.android.cloaked.features.wallet.fundingsource.detail;

import inject.PropertyTypeReader;

public final class SetPrimaryFundingSourceUseCase_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
