package app.android.cloaked.features.identity.select

import app.android.cloaked.features.identity.components.SimpleIdentityListItem
import app.android.cloaked.features.wallet.create.SelectOrCreateIdentityData

/**
 * Receives the identity picked or created on the select-identity screen.
 */
internal interface SelectIdentityRequester {
    /**
     * Suspends until the chosen or created identity has been handed back.
     */
    suspend fun submitIdentitySelection(result: SelectOrCreateIdentityData)
    /**
     * Converts raw entries to list items, returning a new mutable list.
     */
    fun mapToItems(source: List<Any?>): ArrayList<SimpleIdentityListItem>
}
