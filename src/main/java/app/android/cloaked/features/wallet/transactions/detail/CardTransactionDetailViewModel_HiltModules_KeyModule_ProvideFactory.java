/*
 * Answers PropertyTypeReader.get with a constant, the fully qualified name of
 * CardTransactionDetailViewModel, which is this package plus that simple name.
 */
package app.android.cloaked.features.wallet.transactions.detail;

import inject.PropertyTypeReader;

public final class CardTransactionDetailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Because it is a literal, the result is interned and identical on every call.
    return "app.android.cloaked.features.wallet.transactions.detail.CardTransactionDetailViewModel";
  }

  public static final class InstanceHolder {
    // The instance is created on class initialization and not kept.
    static {
      new CardTransactionDetailViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}
