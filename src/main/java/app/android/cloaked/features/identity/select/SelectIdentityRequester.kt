package app.android.cloaked.features.identity.select

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.wallet.create.SelectOrCreateIdentityData

/**
 * Receives the identity picked or created on the select-identity screen.
 */
interface SelectIdentityRequester {
    /**
     * Suspends until the chosen or created identity has been handed back.
     */
    suspend fun submitIdentitySelection(data: SelectOrCreateIdentityData)
    /**
     * Picks the identities the screen offers, returning a new mutable list.
     */
    fun mapToItems(identities: List<Cloak>): ArrayList<Cloak>
}
