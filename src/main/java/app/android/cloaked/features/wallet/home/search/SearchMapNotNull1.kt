/*
 * A Flow of identity lists that, when collected, collects its upstream cloak lists through
 * SearchMapNotNull1Collector, which converts and filters each list before passing it on.
 */
package app.android.cloaked.features.wallet.home.search

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.wallet.common.IdentityWithCloakedCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects given flow into [collector]
 */
class SearchMapNotNull1(private val upstream: Flow<List<Cloak>>) :
    Flow<List<IdentityWithCloakedCard>> {
    /**
     * Nothing is read until collect is called, and each call starts a separate collection of the
     * upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<List<IdentityWithCloakedCard>>) {
        this.upstream.collect(SearchMapNotNull1Collector<List<Cloak>>(collector))
    }
}
