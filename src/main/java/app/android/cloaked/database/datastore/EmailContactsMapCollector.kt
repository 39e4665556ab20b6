/*
 * Turns each Realm results notification into a list of email contact entities and forwards it,
 * giving one downstream emit per upstream change.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class EmailContactsMapCollector<T>(
  private val downstream: FlowCollector<List<EmailContact>>,
  private val store: RealmContactDataStore,
) :
  FlowCollector<Any> {
    override suspend fun emit(value: Any) {
      // Upstream must emit ResultsChange values, and any other type throws ClassCastException
      // here.
      val change = value as ResultsChange<RmEmailContact>
      val list = mapToEntities(store.emailMapper, change.list)
      downstream.emit(list)
    }
  }
