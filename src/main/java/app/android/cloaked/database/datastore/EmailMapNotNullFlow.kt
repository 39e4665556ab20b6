/*
 * Exposes an untyped single-query change flow as a flow of email contacts, wrapping each collector
 * in an EmailMapNotNullCollector so null objects are skipped.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.domain.entities.EmailContact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmailMapNotNullFlow(private val upstream: Flow<Any>, private val store: RealmContactDataStore) :
  Flow<EmailContact> {
    override suspend fun collect(collector: FlowCollector<EmailContact>) {
      upstream.collect(EmailMapNotNullCollector<Any>(collector, store))
    }
  }
