/*
 * Exposes an untyped Realm change flow as a flow of email contact lists by wrapping each collector
 * in an EmailContactsMapCollector that uses the store's email mapper.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.EmailContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailContactsMapFlow(
  private val upstream: Flow<Any>,
  private val store: RealmContactDataStore,
) : Flow<List<EmailContact>> {
  override suspend fun collect(collector: FlowCollector<List<EmailContact>>) {
    upstream.collect(EmailContactsMapCollector<Any>(collector, store))
  }
}
