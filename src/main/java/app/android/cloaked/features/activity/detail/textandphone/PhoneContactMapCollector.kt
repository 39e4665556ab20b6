/*
 * Keeps only the PhoneContact elements of each upstream value and forwards that list downstream.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.domain.entities.PhoneContact
import kotlinx.coroutines.flow.FlowCollector

class PhoneContactMapCollector<T>(
	private val downstream: FlowCollector<List<PhoneContact>>
) : FlowCollector<T> {

	override suspend fun emit(value: T) {
		// A value that is not a List throws here.
		downstream.emit((value as List<Any>).mapNotNull {
			it as? PhoneContact
		})
	}

}
