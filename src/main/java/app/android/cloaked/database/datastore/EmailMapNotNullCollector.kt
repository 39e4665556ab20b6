/*
 * Maps single-object Realm query notifications to email contact entities and emits downstream only
 * when the observed object is present.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.domain.entities.EmailContact
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

class EmailMapNotNullCollector<T>(
  private val downstream: FlowCollector<EmailContact>,
  private val store: RealmContactDataStore,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // If the object or its mapped entity is null, the change is dropped and nothing is emitted.
    val contact = (value as SingleQueryChange<*>).obj as RmEmailContact?
    contact?.let { store.emailMapper.toEntity(it) }?.let { result -> downstream.emit(result) }
  }
}
