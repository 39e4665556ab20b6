/*
 * Presents an untyped flow as a flow of contact lists by collecting upstream through
 * PhoneContactMapCollector, which does the filtering.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.PhoneContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneContactFlow(private val upstream : Flow<Any?>) : Flow<List<PhoneContact>> {

	override suspend fun collect(collector: FlowCollector<List<PhoneContact>>) =
		upstream.collect(PhoneContactMapCollector(collector))
}
