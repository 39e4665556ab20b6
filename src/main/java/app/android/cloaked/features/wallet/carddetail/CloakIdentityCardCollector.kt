/*
 * Turns a stream of cloaks that may be null into identity-card pairings. A cloak is passed
 * downstream only when it exists and converts to a non-null pairing.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import app.android.cloaked.features.wallet.common.toIdentityWithCloakedCard
import kotlinx.coroutines.flow.FlowCollector

internal class CloakIdentityCardCollector(private val downstream: FlowCollector<IdentityWithCloakedCard>) :
    FlowCollector<Cloak?> {
    override suspend fun emit(value: Cloak?) {
        val identityWithCloakedCard = value?.toIdentityWithCloakedCard()

        // A null cloak, or a conversion that yields null, is dropped without a trace, so
        // downstream never receives a null.
        if (identityWithCloakedCard != null) {
            downstream.emit(identityWithCloakedCard)
        }
    }
}
