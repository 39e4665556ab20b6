/*
 * Presents a flow of nullable cloaks as a flow of identity-card pairings. Each collect subscribes
 * to the upstream once, through the filtering collector, so nothing runs until the flow is
 * collected.
 */
package app.android.cloaked.features.wallet.carddetail

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CloakIdentityCardFlow(
    private val upstream: Flow<Cloak?>,
) : Flow<IdentityWithCloakedCard> {
    override suspend fun collect(collector: FlowCollector<IdentityWithCloakedCard>) {
        upstream.collect(CloakIdentityCardCollector(collector))
    }
}
