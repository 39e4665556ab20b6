/*
 * Declares an empty final class with no fields or methods.
 */
package app.android.cloaked.features.wallet.transactions.timewindows;

public final class CardTransactionTimeWindowListViewModel_Factory {
}
