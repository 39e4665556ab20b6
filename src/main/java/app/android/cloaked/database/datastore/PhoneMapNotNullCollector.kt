/*
 * Maps single-object Realm query notifications to phone contact entities and emits downstream only
 * when the observed object is present.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.domain.entities.PhoneContact
import io.realm.kotlin.notifications.SingleQueryChange
import kotlinx.coroutines.flow.FlowCollector

class PhoneMapNotNullCollector<T>(
  private val downstream: FlowCollector<PhoneContact>,
  private val store: RealmContactDataStore,
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    // If the object or its mapped entity is null, the change is dropped and nothing is emitted.
    val contact = (value as SingleQueryChange<*>).obj as RmPhoneContact?
    contact?.let { store.phoneMapper.toEntity(it) }?.let { result -> downstream.emit(result) }
  }
}
