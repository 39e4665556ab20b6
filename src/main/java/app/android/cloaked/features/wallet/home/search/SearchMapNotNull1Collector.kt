/*
 * A collector that turns each incoming list of cloaks into a new list of identities with cloaked
 * cards, keeping only non-null conversions in their original order, and emits that list
 * downstream.
 */
package app.android.cloaked.features.wallet.home.search

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import app.android.cloaked.features.wallet.common.toIdentityWithCloakedCard
import kotlinx.coroutines.flow.FlowCollector
import java.util.ArrayList

class SearchMapNotNull1Collector<T>(
    private val downstream: FlowCollector<List<IdentityWithCloakedCard>>) : FlowCollector<List<Cloak>> {
    override suspend fun emit(value: List<Cloak>) {
        val cards = ArrayList<IdentityWithCloakedCard>()
        for (cloak in value) {
            val card = cloak.toIdentityWithCloakedCard()
            if (card != null) {
                cards.add(card)
            }
        }
        // Emits even when nothing converted: three cloaks that all map to null send an empty list.
        this.downstream.emit(cards)
    }
}
