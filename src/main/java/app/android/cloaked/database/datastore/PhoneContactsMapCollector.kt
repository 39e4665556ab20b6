/*
 * Turns each Realm results notification into a list of phone contact entities and forwards it,
 * giving one downstream emit per upstream change.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.mapper.mapToEntities
import io.realm.kotlin.notifications.ResultsChange
import kotlinx.coroutines.flow.FlowCollector

class PhoneContactsMapCollector<T>(
  private val downstream: FlowCollector<List<PhoneContact>>,
  private val store: RealmContactDataStore,
) :
  FlowCollector<Any> {
    override suspend fun emit(value: Any) {
      // Upstream must emit ResultsChange values, and any other type throws ClassCastException
      // here.
      val change = value as ResultsChange<RmPhoneContact>
      val list = mapToEntities(store.phoneMapper, change.list)
      downstream.emit(list)
    }
  }
