/*
 * Supplies the optional identity id at creation while Hilt injects everything else.
 */
package app.android.cloaked.features.wallet.transactions.timewindows

import dagger.assisted.AssistedFactory

@AssistedFactory
interface CardTransactionTimeWindowListViewModelFactory {
    fun create(identityId: Long?): CardTransactionTimeWindowListViewModel
}
