/*
 * Answers PropertyTypeReader's get with the card-detail view model's fully qualified class name.
 */
package app.android.cloaked.features.wallet.carddetail;

import inject.PropertyTypeReader;

public final class CloakedCardDetailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  /**
   * The literal is interned, so every call yields the identical String object without loading that
   * class.
   */
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.carddetail.CloakedCardDetailViewModel";
  }

  public static final class InstanceHolder {
    private static final CloakedCardDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CloakedCardDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
