/*
 * Exposes an untyped single-query change flow as a flow of phone contacts, wrapping each collector
 * in a PhoneMapNotNullCollector so null objects are skipped.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PhoneContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneMapNotNullFlow(
  private val upstream: Flow<Any>,
  private val store: RealmContactDataStore,
) : Flow<PhoneContact> {
  override suspend fun collect(collector: FlowCollector<PhoneContact>) {
    upstream.collect(PhoneMapNotNullCollector<Any>(collector, store))
  }
}
