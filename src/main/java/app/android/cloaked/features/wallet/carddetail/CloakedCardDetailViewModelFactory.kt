/*
 * Dagger generates the implementation of this factory.
 */
package app.android.cloaked.features.wallet.carddetail

import dagger.assisted.AssistedFactory

/**
 * Creates a card detail view model from a card id and a newly created flag.
 */
@AssistedFactory
interface CloakedCardDetailViewModelFactory {
    /**
     * Both arguments go to the view model's assisted constructor parameters, which must match them
     * in type.
     */
    fun create(cloakedCardId: Long, isNewlyCreated: Boolean): CloakedCardDetailViewModel
}
