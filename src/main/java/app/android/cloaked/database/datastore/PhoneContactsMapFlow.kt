/*
 * Exposes an untyped Realm change flow as a flow of phone contact lists by wrapping each collector
 * in a PhoneContactsMapCollector that uses the store's phone mapper.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.PhoneContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhoneContactsMapFlow(
  private val upstream: Flow<Any>,
  private val store: RealmContactDataStore,
) :
  Flow<List<PhoneContact>> {
    override suspend fun collect(collector: FlowCollector<List<PhoneContact>>) {
      upstream.collect(PhoneContactsMapCollector<Any>(collector, store))
    }
  }
