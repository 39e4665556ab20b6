/*
 * Answers PropertyTypeReader's get with the wallet landing page view model's fully qualified class
 * name as a String.
 */
package app.android.cloaked.features.wallet;

import inject.PropertyTypeReader;

public final class WalletLandingPageViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return
    "app.android.cloaked.features.wallet.WalletLandingPageViewModel";
  }

  /**
   * The JVM creates the single instance lazily, on the first initialization of this holder class.
   */
  public static final class InstanceHolder {
    private static final WalletLandingPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletLandingPageViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
